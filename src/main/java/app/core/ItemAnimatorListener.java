/*
 * Finishes one half of an item change animation in a RecyclerView: mode 0 handles the new holder
 * and any other mode the old one. When the animation ends it detaches itself from the property
 * animator and restores the view's alpha and translation. It then reports the change finished for
 * its holder, removes that holder from pendingChanges and finally calls
 * dispatchAnimationsFinished.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Zero selects the newHolder side of changeInfo; every other value selects oldHolder.
     */
    public final int mode;
    public final ItemAnimatorImpl adapter;
    public final ChangeInfo changeInfo;
    public final ViewPropertyAnimator animator;
    public final View view;

    public ItemAnimatorListener(ItemAnimatorImpl itemanimator, ChangeInfo changeinfo, ViewPropertyAnimator viewpropertyanimator, View view, int mode) {
        super();
        this.mode = mode;
        adapter = itemanimator;
        changeInfo = changeinfo;
        animator = viewpropertyanimator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            default: {
                // Clearing the listener first keeps it from firing again if the same
                // ViewPropertyAnimator is reused for another animation.
                this.animator.setListener(null);
                View view = this.view;
                // Full opacity and zero translation return the view to a neutral state before its
                // holder is reported finished.
                view.setAlpha(1.0F);
                view.setTranslationX(0.0F);
                view.setTranslationY(0.0F);
                ChangeInfo changeinfo = changeInfo;
                RecyclerView.ViewHolder holder;
                ItemAnimatorImpl itemanimator;
                holder = changeinfo.oldHolder;

                itemanimator = adapter;
                itemanimator.dispatchChangeFinished(holder);

                // Removal happens before dispatchAnimationsFinished, so that call runs with this
                // holder already out of pendingChanges.
                itemanimator.pendingChanges.remove(changeinfo.oldHolder);
                itemanimator.dispatchAnimationsFinished();
                return;
            }

            case 0: {
                this.animator.setListener(null);
                View view = this.view;
                view.setAlpha(1.0F);
                view.setTranslationX(0.0F);
                view.setTranslationY(0.0F);
                ChangeInfo changeinfo = changeInfo;
                RecyclerView.ViewHolder holder = changeinfo.newHolder;
                ItemAnimatorImpl itemanimator = adapter;
                itemanimator.dispatchChangeFinished(holder);
                itemanimator.pendingChanges.remove(changeinfo.newHolder);
                itemanimator.dispatchAnimationsFinished();
                return;
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            default: {
                RecyclerView.ViewHolder holder = changeInfo.oldHolder;
                adapter.getClass();
                return;
            }

            case 0: {
                RecyclerView.ViewHolder holder = changeInfo.newHolder;
                adapter.getClass();
                return;
            }
        }
    }
}
