/*
 * Shows queued animations in a separate translucent window above the activity, not inside a view
 * group. The base constructor attaches the context first, which calls onAttachContext here to
 * fetch the WindowManager. The overlay params are built only after that returns, so they are still
 * null during onAttachContext. The base class adds the view to the window with these params when
 * playback starts, and removes it on cancel or destroy.
 */
package io.wondrous.sns.ui.views.lottie;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.meetme.util.Objects;

import javax.inject.Inject;

public class WindowAnimationsDisplayManager extends AnimationsDisplayManager {

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mOverlayLayoutParams;

    @Inject
    public WindowAnimationsDisplayManager(FragmentActivity activityContext) {
        super(activityContext);
        // Full-screen sub-panel that takes neither focus nor touches, so input goes to the windows
        // beneath it.
        mOverlayLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT
        );
        // The hex hash code gives each manager's overlay window its own title.
        mOverlayLayoutParams.setTitle("WindowAnimationsDisplay " + Integer.toHexString(hashCode()));
    }

    /**
     * Get the params that are used to add the LottieAnimationView to the WindowManager
     *
     * @see WindowManager.LayoutParams
     * @return the current layout params being used
     */
    public WindowManager.LayoutParams getLayoutParams() {
        checkNotDestroyed();
        return mOverlayLayoutParams;
    }

    /**
     * Change the WindowManager.LayoutParams that will be used to add the View to the WindowManager
     * @param layoutParams the new layout parameters to be used
     */
    public void setLayoutParams(@NonNull WindowManager.LayoutParams layoutParams) {
        checkNotDestroyed();
        // The new params take effect the next time onAttachView adds the view; nothing here
        // updates a view already in the window.
        mOverlayLayoutParams = Objects.requireNonNull(layoutParams, "LayoutParams == null");
    }

    @Override
    protected void onAttachContext(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        super.onAttachContext(context);
    }

    @Override
    protected void onAttachView(SnsAnimationView lottieView) throws WindowManager.BadTokenException {
        // If this throws, playNextAnimation logs the exception and returns before starting
        // playback, leaving the request in the queue.
        mWindowManager.addView(lottieView, mOverlayLayoutParams);
    }

    @Override
    protected void onDetachView(SnsAnimationView lottieView) throws IllegalArgumentException {
        if (mWindowManager != null) {
            // removeView throws for a view that is not in this window, so only an attached view is
            // removed.
            if (ViewCompat.isAttachedToWindow(lottieView)) {
                mWindowManager.removeView(lottieView);
            }
            // Resets the token on the shared params so a later add does not reuse one from an
            // earlier attach.
            mOverlayLayoutParams.token = null;
        }
    }

    @Override
    protected void onDestroy() {
        mWindowManager = null;
        mOverlayLayoutParams.token = null;
    }

    @Override
    protected void checkInitialized() {
        super.checkInitialized();
        // Extends the base check so that playNextAnimation also fails fast if the WindowManager
        // was never set.
        if (mWindowManager == null) {
            throw new IllegalStateException("Calling method before WindowManager has been created");
        }
    }
}
