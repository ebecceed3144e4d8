package com.meetme.util.androidx.recyclerview;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * This is similar in behavior to {@link androidx.recyclerview.widget.ListAdapter}
 * but does not enforce the presentation of immutable items from the adapter. This allows a user of this
 * base class to choose an immutable or mutable presentation of item objects and to manually call
 * {@link RecyclerView.Adapter#notifyDataSetChanged()} to propagate updates.
 *
 * @param <T>  The type of item
 * @param <VH> The viewholder
 *
 * @see androidx.recyclerview.widget.ListAdapter
 */
public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    /**
     * All item access goes through this differ, so the adapter never holds its own copy of the
     * list; size and items always reflect the differ's current list.
     */
    private final AsyncListDiffer<T> mHelper;

    /**
     * See {@link androidx.recyclerview.widget.ListAdapter#ListAdapter(DiffUtil.ItemCallback)}
     *
     * @param callback {@link DiffUtil.ItemCallback} to compute changes between lists.
     */
    protected ListAdapter(DiffUtil.ItemCallback<T> callback) {
        // AdapterListUpdateCallback forwards computed diffs as insert, remove, move and change
        // notifications on this adapter.
        mHelper = new AsyncListDiffer<>(
                new AdapterListUpdateCallback(this),
                new AsyncDifferConfig.Builder<T>(callback).build());
    }

    /**
     * See {@link androidx.recyclerview.widget.ListAdapter#ListAdapter(AsyncDifferConfig)}
     *
     * @param config configuration used by {@link androidx.recyclerview.widget.AsyncListDiffer} for background threads.
     */
    protected ListAdapter(AsyncDifferConfig<T> config) {
        mHelper = new AsyncListDiffer<>(new AdapterListUpdateCallback(this), config);
    }

    /**
     * See {@link androidx.recyclerview.widget.ListAdapter#submitList(List)}
     *
     * @param list The new list to be displayed
     */
    public void submitList(List<T> list) {
        // The diff runs on a background thread, so getItemCount and getItem may still report the
        // previous list right after this returns.
        mHelper.submitList(list);
    }

    protected void onDestroy() {
    }

    /**
     * Get the item at the position
     *
     * @param position The item position
     * @return The item object at the position supplied
     */
    protected T getItem(int position) {
        // Throws IndexOutOfBoundsException if position is outside the current list.
        return mHelper.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return mHelper.getCurrentList().size();
    }

    /**
     * Get an unmodifiable list of the items in the list
     *
     * @return the list of items provided to the adapter
     */
    protected List<T> getItems() {
        // Item objects are not copied, so changes made to them are not diffed; call
        // notifyDataSetChanged to show them.
        return mHelper.getCurrentList();
    }
}
