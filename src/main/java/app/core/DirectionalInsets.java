/*
 * Keeps start and end insets and resolves them onto left and right according to rtl, setting
 * changed on every call.
 */
package app.core;

public final class DirectionalInsets {
    public int left;
    public int right;
    public int start;
    public int end;
    public int startOverride;
    public int endOverride;
    public boolean rtl;
    public boolean changed;

    // Integer.MIN_VALUE marks a side that is not set.
    public final void setRelative(int start, int end) {
        this.start = start;
        this.end = end;
        changed = true;
        // RTL swaps the sides: start 8 and end 16 give left 16 and right 8; a MIN_VALUE side keeps
        // the old left or right.
        if (rtl) {
            if (end != Integer.MIN_VALUE) {
                left = end;
            }
            if (start != Integer.MIN_VALUE) {
                right = start;
                return;
            }
        } else {
            if (start != Integer.MIN_VALUE) {
                left = start;
            }
            if (end != Integer.MIN_VALUE) {
                right = end;
            }
        }
    }
}
