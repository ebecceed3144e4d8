/*
 * Shows one inflated layout as a one-item adapter, for use as a header or footer inside a merged
 * list. The view type doubles as a layout id for inflation, and the span size is read once when
 * the adapter is attached to a RecyclerView and then reported for its single item.
 */
package com.meetme.util.android.recyclerview.merge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.recyclerview.RecyclerViews;
import com.meetme.util.android.recyclerview.layout.GridSpanSizeLookup;

/**
 * Reusable {@link RecyclerView.Adapter} that adapts a specific View to the RecyclerView framework.
 * Allows duplicates.
 *
 * @see RecyclerViewAdapter
 */
public class LayoutRecyclerViewAdapter<V extends View> extends RecyclerView.Adapter<LayoutRecyclerViewAdapter.ViewHolder<V>> implements GridSpanSizeLookup {

    /**
     * Returned for every position and used as the layout to inflate.
     */
    private final int mViewType;

    /**
     * 1 until onAttachedToRecyclerView reads the real value.
     */
    private int mSpanSize = 1;

    public LayoutRecyclerViewAdapter(int viewType) {
        mViewType = viewType;
    }

    @Override
    public void onBindViewHolder(ViewHolder<V> holder, int position) {
        // nothing to bind
    }

    @Override
    public ViewHolder<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type doubles as a layout resource id, so mViewType must name a layout whose
        // root is a V or the cast fails.
        V view = (V) LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder<>(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has the same type, so one layout serves all holders.
        return mViewType;
    }

    @Override
    public int getItemCount() {
        // Always exactly one item, but each new holder inflates a fresh view, so several instances
        // can coexist.
        return 1;
    }

    @Override
    public int getSpanSize(int position) {
        // The position is ignored; the value read at attach time applies.
        return mSpanSize;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The base call comes first, so base behaviour runs before the span size is read.
        super.onAttachedToRecyclerView(recyclerView);

        // Save off the span size now. Most likely a definite static value that won't change
        // in the future.
        mSpanSize = RecyclerViews.getSpanSize(recyclerView);
    }

    public static class ViewHolder<V extends View> extends RecyclerView.ViewHolder {

        /**
         * Hides the base itemView field with the typed V so callers need no cast.
         */
        public V itemView;

        public ViewHolder(V itemView) {
            super(itemView);

            // super only sets the base field; this line sets the hiding typed field, so the two
            // refer to the same view.
            this.itemView = itemView;
        }
    }
}
