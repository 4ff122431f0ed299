package c.b;

/**
 * Resource ids that the notification code uses, as aapt's R gives them.
 */
public class Resources {
    public static final int icon_small = com.calleren.R.drawable.icon_small;
}
