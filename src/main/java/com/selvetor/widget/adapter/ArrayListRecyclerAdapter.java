package com.selvetor.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class ArrayListRecyclerAdapter<ViewHolderType extends RecyclerView.ViewHolder, ItemType>
        extends RecyclerView.Adapter<ViewHolderType> {


    /**
     * Owned list; changes here do not notify observers, so callers must call the notify methods
     * themselves.
     */
    private final List<ItemType> mItems = new ArrayList<>();

    public ArrayListRecyclerAdapter() {
        // Nothing more to do
    }

    public ArrayListRecyclerAdapter(Collection<ItemType> items) {
        this();

        // Null or empty collections are ignored, leaving the adapter empty.
        if ((items != null) && (!items.isEmpty())) {
            addAll(items);
        }
    }

    public void add(ItemType item) {
        mItems.add(item);
    }

    public void add(int position, ItemType item) {
        mItems.add(position, item);
    }

    public void addAll(Collection<ItemType> col) {
        mItems.addAll(col);
    }

    public void clear() {
        mItems.clear();
    }

    public ItemType getItem(int index) {
        return mItems.get(index);
    }

    public int indexOf(ItemType item) {
        return mItems.indexOf(item);
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    /**
     * Remove the item.
     *
     * @param item to remove.
     */
    public boolean remove(ItemType item) {
        return mItems.remove(item);
    }

    /**
     * Remove the item at the specified index.
     *
     * @return The removed item.
     */
    public ItemType remove(int position) {
        return mItems.remove(position);
    }

    /**
     * Remove all given items.
     *
     * @return TRUE if any items are removed, FALSE otherwise.
     */
    public boolean removeAll(Collection<ItemType> col) {
        return mItems.removeAll(col);
    }

    /**
     * Remove all items by their identifiable ID.
     *
     * @param ids List of ID to be removed.
     * @return TRUE if any items are removed, FALSE otherwise.
     */
    public boolean removeAllById(Collection<Long> ids) {
        boolean removed = false;

        if (ids != null && !ids.isEmpty()) {
            Iterator<ItemType> iterator = mItems.iterator();

            while (iterator.hasNext()) {
                ItemType next = iterator.next();

                // Items that are not Identifiable report NO_ID and are never removed by this
                // method.
                long id = getItemId(next);
                if (id != RecyclerView.NO_ID && ids.contains(id)) {
                    iterator.remove();
                    removed = true;
                }
            }
        }

        return removed;
    }


    public List<ItemType> getItems() {
        // Returns a copy, so changes to the result do not affect the adapter.
        return new ArrayList<>(mItems);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from Identifiable items; others map to NO_ID.
        return getItemId(getItem(position));
    }

    protected View inflateView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
    }

    public void onDestroy() {
        // Override to handle clean up tasks.
    }

    /**
     * Static and taking Object so it can inspect any item type without a bound on ItemType.
     */
    private static long getItemId(Object object) {
        if (object instanceof Identifiable) {
            return ((Identifiable) object).getId();
        } else {
            return RecyclerView.NO_ID;
        }
    }

}
