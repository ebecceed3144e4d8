/*
 * Feeds UserItem rows to UserItemViewHolder, passing the same listener and image loader to every
 * holder, and offers selection queries over its items.
 */
package io.wondrous.sns.ui;

import static com.meetme.util.android.Preconditions.checkNotNull;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selvetor.widget.adapter.ArrayListRecyclerAdapter;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;

import java.util.List;

public class UserItemsAdapter extends ArrayListRecyclerAdapter<UserItemViewHolder, UserItem> {

    private final UserItemViewHolder.OnUserClickListener mListener;

    private final SnsImageLoader mImageLoader;

    public UserItemsAdapter(UserItemViewHolder.OnUserClickListener listener, SnsImageLoader imageLoader) {
        mListener = checkNotNull(listener);
        mImageLoader = checkNotNull(imageLoader);
    }

    /**
     * The layout id doubles as the only view type, so onCreateViewHolder can inflate viewType
     * directly.
     */
    public int getItemViewType(int position) {
        return R.layout.sns_user_item;
    }

    @Override
    public UserItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), mListener, mImageLoader);
    }

    @Override
    public void onBindViewHolder(UserItemViewHolder holder, int position) {
        holder.bindItem(getItem(position));
    }

    public void onViewRecycled(UserItemViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels any pending photo load for the recycled row.
        holder.recycle();
    }

    /**
     * Returns the first selected item in list order, or null when none is selected.
     */
    public UserItem getFirstSelectedItem() {
        for(UserItem item : getItems()) {
            if (item.isSelected) return item;
        }
        return null;
    }

    public int getSelectedCount() {
        int c = 0;
        for(UserItem item : getItems()) {
            if (item.isSelected) c++;
        }
        return c;
    }

    /**
     * Replaces all items by clearing and then adding, without diffing the old and new rows.
     */
    public void swapList(List<UserItem> list) {
        clear();
        addAll(list);
    }
}
