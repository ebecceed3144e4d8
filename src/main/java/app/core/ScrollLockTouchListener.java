package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.dratatia.miratia.R;

public final class ScrollLockTouchListener implements View.OnTouchListener {
    /**
     * 0 consumes every touch. Any other value guards scrolling for the shout and blog message views.
     */
    public final int mode;

    public ScrollLockTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only shout_message and blog_message are handled in the non-zero mode.
        switch (this.mode) {
            case 0:
                return true;
            default:
                if (view.getId() != R.id.shout_message && view.getId() != R.id.blog_message) {
                    return false;
                }
                // Stops parents from intercepting touches while the message is being touched, so
                // it can scroll on its own.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // Action code 1 is ACTION_UP. Lifting the finger hands interception back to the
                // parent. Both paths return false so the view still handles the event.
                if ((event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_UP) {
                    return false;
                }
                view.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
        }
    }
}
