/*
 * Wraps one supplied View as a single-item RecyclerView adapter with a fixed view type. When a
 * holder is created, the view is detached from any current parent and placed in a new FrameLayout,
 * sized for the orientation recorded at attach time. Attaching also stores the span size that
 * getSpanSize reports. It also replaces the RecyclerView's item animator with one that skips add
 * and remove animations for this adapter's holders.
 */
package com.meetme.util.android.recyclerview.merge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.Views;
import com.meetme.util.android.recyclerview.RecyclerViews;
import com.meetme.util.android.recyclerview.layout.GridSpanSizeLookup;

/**
 * Reusable {@link RecyclerView.Adapter} that adapts a specific View to the RecyclerView framework.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter implements GridSpanSizeLookup {

    private final View mView;
    private final int mViewType;

    /**
     * -1 means not attached, and createLayoutParams then falls back to WRAP_CONTENT on both axes.
     */
    private int mOrientation = -1;
    /**
     * Stays 1 until attach replaces it with the value read from the RecyclerView.
     */
    private int mSpanSize = 1;

    public RecyclerViewAdapter(View view, int viewType) {
        mView = view;
        mViewType = viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // nothing to bind
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Remove "mView" from its parent if needed.
        Views.removeFromParent(mView);

        final FrameLayout frame = new FrameLayout(parent.getContext());
        // With a vertical list the frame gets MATCH_PARENT width and WRAP_CONTENT height, and a
        // horizontal list swaps the two.
        frame.setLayoutParams(createLayoutParams(mOrientation));
        frame.addView(mView);

        return new ViewHolder(frame);
    }

    @Override
    public int getItemViewType(int position) {
        return mViewType;
    }

    @Override
    public final int getItemCount() {
        // Always exactly one item, and final so subclasses cannot change it.
        return 1;
    }

    public boolean has(View view) {
        // Compares by identity, not equals.
        return mView == view;
    }

    @Override
    public int getSpanSize(int position) {
        return mSpanSize;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        mOrientation = RecyclerViews.getOrientation(recyclerView);

        // This replaces the animator for the whole RecyclerView, so other adapters' holders use
        // the superclass animations.
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Save off the span size now. Most likely a definite static value that won't change
        // in the future.
        mSpanSize = RecyclerViews.getSpanSize(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Only orientation is reset, so the last span size is still reported after detach.
        mOrientation = -1;
    }

    private static class DefaultItemAnimator extends androidx.recyclerview.widget.DefaultItemAnimator {

        @Override
        public boolean animateRemove(RecyclerView.ViewHolder holder) {
            if (holder instanceof ViewHolder) {
                // Reports the removal finished at once and returns false, so no pending animation
                // is queued for this holder.
                dispatchRemoveFinished(holder);
                return false;
            }

            return super.animateRemove(holder);
        }
    
        @Override
        public boolean animateAdd(RecyclerView.ViewHolder holder) {
            if (holder instanceof ViewHolder) {
                // Same as removal: the add finishes immediately without animating.
                dispatchAddFinished(holder);
                return false;
            }

            return super.animateAdd(holder);
        }
    }

    private static ViewGroup.LayoutParams createLayoutParams(int orientation) {
        if (orientation == RecyclerView.VERTICAL) {
            // <View> must match parent since it's possibly being allowed 100% span size
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (orientation == RecyclerView.HORIZONTAL) {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Reached for -1 before attach, or for any orientation value other than the two constants.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static boolean hasView(RecyclerView.Adapter adapter, View view) {
        // The instanceof test comes first, so a null or foreign adapter yields false rather than a
        // cast failure.
        return (adapter instanceof RecyclerViewAdapter) && ((RecyclerViewAdapter) adapter).has(view);
    }
}
