package io.wondrous.sns.ui.views.lottie;

import android.view.ViewGroup;

import com.meetme.util.android.Views;

/**
 * Shows animations as a full-size child of one ViewGroup, added on attach and removed on detach.
 */
public class ViewAnimationsDisplayManager extends AnimationsDisplayManager {

    private ViewGroup mParentView;

    /**
     * The parent is fixed at construction; setParentView rejects a different parent later but
     * accepts the same one again.
     */
    public ViewAnimationsDisplayManager(ViewGroup parentView) {
        super(parentView);
        setParentView(parentView);
    }

    /**
     * Set the view that will be the parent of the LottieAnimationView.
     *
     * @param parentView is the ViewGroup that the LottieAnimationView will be added as a child to.
     */
    private void setParentView(ViewGroup parentView) {
        checkNotDestroyed();
        final ViewGroup currentParentView = mParentView;
        if (parentView == currentParentView) {
            return;
        } else if (currentParentView != null) {
            throw new IllegalStateException("Parent View has already been initialized");
        }
        mParentView = parentView;
    }

    @Override
    protected void onDestroy() {
        mParentView = null;
    }

    @Override
    protected void onAttachView(SnsAnimationView lottieView) {
        // Runs only when the view is not attached to a window, so it is added once per attach
        // cycle.
        mParentView.addView(lottieView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onDetachView(SnsAnimationView lottieView) {
        Views.removeFromParent(lottieView);
    }
}
