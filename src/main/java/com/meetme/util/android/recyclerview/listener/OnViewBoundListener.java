package com.meetme.util.android.recyclerview.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Allows a listener to be notified when a view is bound (verses bind + deallocated).
 * <br><br>
 * Called from {@link RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)}
 */
public interface OnViewBoundListener {
    /**
     * The position is the adapter position passed to onBindViewHolder, not a layout position.
     */
    void onViewHolderBound(RecyclerView.ViewHolder viewHolder, int adapterPosition);
}
