/*
 * Integer dimension resource IDs for item-touch drag and swipe limits and for fast-scroll sizing.
 */
package app.core;

public abstract class DimenIds {

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165370;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165371;

    public static final int item_touch_helper_swipe_escape_velocity = 2131165372;

    /**
     * Assigned in the static block rather than inline, so unlike the three above these are not
     * compile-time constants.
     */
    public static final int fastscroll_default_thickness;
    public static final int fastscroll_margin;
    public static final int fastscroll_minimum_range;

    static {
        fastscroll_default_thickness = 2131165359;
        fastscroll_margin = 2131165360;
        fastscroll_minimum_range = 2131165361;
    }
}
