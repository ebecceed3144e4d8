/*
 * Tells DiffUtil how two UserItem lists differ. Rows match when their details share an object id,
 * and a matched row counts as unchanged when its details are equal.
 */
package io.wondrous.sns.ui;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class UserItemDiffCallback extends DiffUtil.Callback {

    private List<UserItem> mOldList;
    private List<UserItem> mNewList;

    public UserItemDiffCallback(List<UserItem> oldList, List<UserItem> newList) {
        this.mOldList = oldList;
        this.mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        return mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        UserItem oldItem = mOldList.get(oldItemPosition);
        UserItem newItem = mNewList.get(newItemPosition);
        return oldItem.details.getObjectId().equals(newItem.details.getObjectId());

    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        UserItem oldItem = mOldList.get(oldItemPosition);
        UserItem newItem = mNewList.get(newItemPosition);
        // Only details are compared, so a change to isSelected alone is not reported as a content
        // change.
        return oldItem.details.equals(newItem.details);
    }
}
