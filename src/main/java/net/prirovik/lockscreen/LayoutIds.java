package net.prirovik.lockscreen;

public class LayoutIds {
    public static final int activity_appsetting = R.layout.activity_appsetting;
}
