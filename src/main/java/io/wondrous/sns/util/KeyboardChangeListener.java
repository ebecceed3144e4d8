/*
 * Detects the soft keyboard opening and closing by comparing the window's visible display frame
 * with the root view's height on every global layout pass. The listener is called only when the
 * derived state flips. A static map keyed by the listener holds at most one instance per listener.
 * addOnKeyboardChangeListener creates and registers that instance, and
 * removeOnKeyboardChangeListener unregisters it from the view tree and drops it from the map.
 * Until it is removed, the map keeps both the listener and the view reachable.
 */
package io.wondrous.sns.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.meetme.util.android.Contexts;

/**
 * Listen for changes in the keyboard state
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardChangedListener {
        void onKeyboardChanged(boolean visible);
    }

    /**
     * This map is static and holds strong references to each listener and its view until the
     * listener is removed.
     */
    private static final SimpleArrayMap<OnKeyboardChangedListener, KeyboardChangeListener> mKeyboardChangeListeners = new SimpleArrayMap<>();

    private View mContentView;
    private View mRootView;
    private OnKeyboardChangedListener mOnKeyboardChangedListener;
    private ViewTreeObserver mViewTreeObserver;
    /**
     * This default value is kept only when no activity can be found for the listener or the view.
     */
    private int mSoftInputMode = 16;
    private boolean mKeyboardIsOpen = false;
    private boolean mUseVisibleDisplayFrame = false;

    private KeyboardChangeListener(@NonNull OnKeyboardChangedListener onKeyboardChangedListener,
                                   @NonNull View contentView) {
        mOnKeyboardChangedListener = onKeyboardChangedListener;
        mContentView = contentView;
        mRootView = mContentView.getRootView();
        // The observer is captured here because a view's observer can change, which is why removal
        // checks both this one and the current one.
        mViewTreeObserver = mContentView.getViewTreeObserver();
        if (mRootView == null) {
            throw new NullPointerException("root View cannot be null");
        }

        // Reads the soft input mode from the listener's activity, falling back to the
        // activity of the given view. Without an activity the default mode is kept.
        Activity activity = null;
        if (onKeyboardChangedListener instanceof Context) {
            activity = Contexts.unwrapActivityFrom(((Context) onKeyboardChangedListener));
        }
        if (activity == null) {
            activity = Contexts.unwrapActivityFrom(contentView);
        }
        if (activity != null) {
            mSoftInputMode = activity.getWindow().getAttributes().softInputMode;
        }

        mViewTreeObserver.addOnGlobalLayoutListener(this);
        // For CoordinatorLayout content, onGlobalLayout always takes the second branch.
        mUseVisibleDisplayFrame = contentView instanceof CoordinatorLayout;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mRootView.getWindowVisibleDisplayFrame(r);

        int heightDiff;
        int rootHeight = mRootView.getRootView().getHeight();
        if (!mUseVisibleDisplayFrame && (mSoftInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) {
            heightDiff = rootHeight - (r.bottom - r.top);
        } else {
            heightDiff = rootHeight - r.height();
        }

        // Example: with a root height of 1920 the threshold is 640. A visible frame of 1000 gives
        // a difference of 920, so the keyboard counts as open. A frame of 1800 gives 120, so it
        // counts as closed.
        boolean keyboardIsOpen = heightDiff > rootHeight / 3;
        // Only transitions notify. Because the initial state is closed, a first layout with the
        // keyboard closed calls nothing.
        if (keyboardIsOpen != mKeyboardIsOpen) {
            mKeyboardIsOpen = keyboardIsOpen;
            mOnKeyboardChangedListener.onKeyboardChanged(mKeyboardIsOpen);
        }
    }

    private void removeKeyboardChangeListener() {
        // The listener is removed from the current observer and then from the one captured at
        // construction, each only if it is still alive.
        ViewTreeObserver observer = mContentView.getViewTreeObserver();
        if (observer != null && observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this);
        }
        // Also remove from the observer captured at construction time
        if (mViewTreeObserver != null && mViewTreeObserver.isAlive()) {
            mViewTreeObserver.removeOnGlobalLayoutListener(this);
        }
    }

    public static void addOnKeyboardChangeListener(@NonNull OnKeyboardChangedListener listener,
                                                   @NonNull View contentView) {
        // Not currently allowing multiple views to observe the same listener at the same time
        if (listener == null) {
            throw new NullPointerException("OnKeyboardChangedListener cannot be null");
        }
        if (contentView == null) {
            throw new NullPointerException("content View cannot be null");
        }
        // Each listener may observe only one view at a time. A second add without a remove throws.
        if (mKeyboardChangeListeners.containsKey(listener)) {
            throw new IllegalStateException("Listener is already observing a View, call KeyboardChangeListener.removeOnKeyboardChangeListener first");
        }
        mKeyboardChangeListeners.put(listener, new KeyboardChangeListener(listener, contentView));
    }

    public static void removeOnKeyboardChangeListener(@Nullable OnKeyboardChangedListener listener) {
        if (listener != null) {
            // Null or unknown listeners are ignored, so calling remove twice is harmless.
            KeyboardChangeListener keyboardChangeListener = mKeyboardChangeListeners.remove(listener);
            if (keyboardChangeListener != null) {
                keyboardChangeListener.removeKeyboardChangeListener();
            }
        }
    }

    /**
     * @param context the context to determine orientation
     * @return true if orientation != ORIENTATION_LANDSCAPE
     */
    public static boolean shouldWatchForSoftInputMethod(Context context) {
        // The result is false only for landscape, and true for portrait and for undefined
        // orientation.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
