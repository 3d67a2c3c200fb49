package net.prirovik.lockscreen;

public class ViewIds {
    public static final int speed_charging = R.id.speed_charging;
}
