package net.prirovik.lockscreen;

public class DrawableIds {
    public static final int ic_notif = R.drawable.ic_notif;
}
