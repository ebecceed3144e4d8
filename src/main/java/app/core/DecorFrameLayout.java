/*
 * Content frame that lets a DecorDelegate see key events first and closes panel 0 when a press
 * lands outside its bounds. Background resources are resolved through StringUtils.getDrawable with
 * this view's context.
 */
package app.core;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DecorFrameLayout extends ContentFrameLayout {
    public final DecorDelegate delegate;

    public DecorFrameLayout(DecorDelegate decorDelegate, ThemedContext context) {
        super(context, null);
        this.delegate = decorDelegate;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The delegate gets the event first; super only runs if the delegate returns false.
        if (this.delegate.dispatchKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN. With the 5 pixel margin, an x of -5 still counts as inside
        // while -6 closes the panel, and returning true intercepts the gesture.
        if (motionEvent.getAction() == 0) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // A touch outside the panel closes it
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                DecorDelegate decorDelegate = this.delegate;
                decorDelegate.closePanel(decorDelegate.getPanelState(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void setBackgroundResource(int resId) {
        setBackgroundDrawable(StringUtils.getDrawable(getContext(), resId));
    }
}
