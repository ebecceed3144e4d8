/*
 * Reports when the soft keyboard opens or closes by watching layout passes of a content view and
 * comparing the visible height with the display height. A static map keeps at most one watcher per
 * OnKeyboardChangedListener; addOnKeyboardChangeListener creates a watcher, which registers itself
 * on the view's ViewTreeObserver, and removeOnKeyboardChangeListener drops it from the map and
 * unregisters it. Each layout pass recomputes the open state and calls the listener only when that
 * state flips, starting from closed.
 */
package com.meetme.util.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.collection.SimpleArrayMap;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Stays ADJUST_RESIZE unless an activity can be found, in which case its window's mode is
     * copied.
     */
    private int mSoftInputMode;
    private View mRootView;
    private View mContentView;
    private boolean mKeyboardIsOpen;
    private boolean mUseVisibleDisplayFrame;
    private OnKeyboardChangedListener mOnKeyboardChangedListener;
    /**
     * Entries, and the listeners and views they reference, stay here until
     * removeOnKeyboardChangeListener is called for that listener.
     */
    private static final SimpleArrayMap<OnKeyboardChangedListener, KeyboardChangeListener> mKeyboardChangeListeners =
            new SimpleArrayMap<>();

    private KeyboardChangeListener(OnKeyboardChangedListener listener, View contentView) {
        mSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        mKeyboardIsOpen = false;
        mUseVisibleDisplayFrame = false;
        mOnKeyboardChangedListener = listener;
        mContentView = contentView;
        mRootView = mContentView.getRootView();

        if (mRootView == null) {
            throw new NullPointerException("root View cannot be null");
        }

        Activity activity = null;

        // The listener itself is tried first as a source of the activity, then the content view.
        if (listener instanceof Context) {
            activity = Contexts.unwrapActivityFrom((Context) listener);
        }

        if (activity == null) {
            activity = Contexts.unwrapActivityFrom(contentView);
        }

        if (activity != null) {
            mSoftInputMode = activity.getWindow().getAttributes().softInputMode;
        }

        // The watcher is live from here; onGlobalLayout fires on later layout passes of the
        // content view's tree.
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // Coordinator Layouts have background views which may be atop
        // the content view with the same height. To fill the display frame,
        // measuring with the display frame is much better than with the content
        // view. It will respect views shown on top of the keyboard, like system bars.
        mUseVisibleDisplayFrame = contentView instanceof CoordinatorLayout;
    }

    @Override
    public void onGlobalLayout() {
        int displayHeight = mRootView.getResources().getDisplayMetrics().heightPixels;
        int contentHeight;

        // With the pan flag set the window shifts rather than shrinking the content view, so the
        // content view's height would not change; the visible display frame height is used
        // instead.
        if(mUseVisibleDisplayFrame || (mSoftInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) {
            Rect rect = new Rect();
            mRootView.getWindowVisibleDisplayFrame(rect);
            contentHeight = rect.height();
        } else {
            contentHeight = mContentView.getHeight();
        }
        
        // Example on a 1920 px display, where the threshold is 640: a height of 1100 leaves 820
        // missing, so the keyboard counts as open; a height of 1700 leaves 220, so it counts as
        // closed.
        boolean keyboardOpen = displayHeight - contentHeight > (displayHeight / 3);

        // Repeated layout passes in the same state produce no callbacks; only a change from closed
        // to open or back is reported.
        if (keyboardOpen != mKeyboardIsOpen) {
            mKeyboardIsOpen = keyboardOpen;
            mOnKeyboardChangedListener.onKeyboardChanged(mKeyboardIsOpen);
        }
    }

    public void removeKeyboardChangeListener() {
        ViewTreeObserver observer = mContentView.getViewTreeObserver();

        // Removing from an observer that is no longer alive throws IllegalStateException, so that
        // case is skipped.
        if (observer == null || !observer.isAlive()) {
            return;
        }

        observer.removeOnGlobalLayoutListener(this);
    }

    public static final void addOnKeyboardChangeListener(OnKeyboardChangedListener listener, View contentView) {
        if (listener == null) {
            throw new NullPointerException("OnKeyboardChangedListener cannot be null");
        }

        if (contentView == null) {
            throw new NullPointerException("content View cannot be null");
        }

        // Adding the same listener twice is rejected rather than silently replacing the first
        // watcher, which would stay registered on its view.
        if (mKeyboardChangeListeners.containsKey(listener)) {
            throw new IllegalStateException("Listener is already observing a View, call KeyboardChangeListener.removeOnKeyboardChangeListener first");
        }

        mKeyboardChangeListeners.put(listener, new KeyboardChangeListener(listener, contentView));
    }

    public static final void removeOnKeyboardChangeListener(OnKeyboardChangedListener listener) {
        // A null or unknown listener is a no-op; otherwise the map entry is removed first and then
        // the watcher detaches from its view.
        if (listener != null) {
            KeyboardChangeListener keyListener = mKeyboardChangeListeners.remove(listener);

            if (keyListener != null) {
                keyListener.removeKeyboardChangeListener();
            }
        }
    }

    /**
     * Test if landscape mode, because often landscape implies an overlay window.
     *
     * @param context The context
     * @return true if it's best for the view to monitor soft input mode.
     */
    public static final boolean shouldWatchForSoftInputMethod(Context context) {
        // Returns true for portrait and for any orientation other than landscape.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public interface OnKeyboardChangedListener {

        /**
         * Receives true when the keyboard has just become open and false when it has just closed.
         */
        void onKeyboardChanged(boolean open);
    }
}
