/*
 * Holds items in its own list, so later changes to a list passed in do not reach the adapter.
 * setItems does a full refresh, updateItems dispatches a precomputed DiffUtil result, and addItems
 * and removeItem send the matching range notifications. The list is always changed before the
 * notification goes out.
 */
package com.meetme.util.android.recyclerview;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A {@link RecyclerView.Adapter} over a list of items that it keeps in its own copy.
 */
public abstract class RecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Filled by copying, so the caller's list is never kept.
     */
    private final List<T> mItems = new ArrayList<>();

    public RecyclerAdapter() {
    }

    /**
     * Replaces all the items; a null list leaves the adapter empty.
     */
    public void setItems(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // The list is replaced wholesale, so no finer notification applies.
        notifyDataSetChanged();
    }

    /**
     * Replaces all the items, notifying the changes that the diff of the old and new lists found.
     */
    public void updateItems(List<T> items, DiffUtil.DiffResult diff) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // The diff must have been computed between the previous contents and items; it is
        // dispatched only after the list already holds the new items.
        diff.dispatchUpdatesTo(this);
    }

    public void addItems(Collection<T> items) {
        // Taken before addAll, so it is the position of the first new item.
        int start = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void removeItem(int position) {
        // Removed first, so the adapter already reports the smaller count when notified.
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
