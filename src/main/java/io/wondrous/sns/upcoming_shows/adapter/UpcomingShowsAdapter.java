/*
 * Backs a RecyclerView of upcoming shows. Position 0 shows the first show's banner as a header,
 * and every later position shows a show row. onCreateViewHolder picks the holder from
 * getItemViewType, and onBindViewHolder passes each item and its position to that holder's bind.
 * Item holders get the viewing user's id and the listener, so they can hide the follow control on
 * the viewer's own show and report taps.
 */
package io.wondrous.sns.upcoming_shows.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.android.recyclerview.BindableRecyclerAdapter;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.UpcomingShow;

import java.util.ArrayList;

public class UpcomingShowsAdapter extends BindableRecyclerAdapter<UpcomingShow, View, UpcomingShowsViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; any other
     * value makes creation throw.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    private final SnsImageLoader mImageLoader;
    private final String mUserId;
    private final OnUpcomingShowsItemListener mOnUpcomingShowsItemListener;

    public UpcomingShowsAdapter(@NonNull String userId,
            @NonNull SnsImageLoader imageLoader,
            @NonNull OnUpcomingShowsItemListener onUpcomingShowsItemListener) {
        super(new ArrayList<>());
        mUserId = userId;
        mImageLoader = imageLoader;
        mOnUpcomingShowsItemListener = onUpcomingShowsItemListener;
    }

    @Nullable
    public UpcomingShow getItemForUserId(@NonNull String userId) {
        for (int i = 0; i < getItemCount(); i++) {
            final UpcomingShow item = getItem(i);
            if (item.getUserDetails() != null) {
                if (item.getUserDetails().getUser().getObjectId().equalsIgnoreCase(userId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Rebinds only the first row whose user id matches updatedItem's, comparing
     * case-insensitively. updatedItem itself is never stored, so the rebind reads whatever object
     * the list already holds at that position. updatedItem must have user details, because its id
     * is read before the loop.
     */
    public void updateItem(@NonNull UpcomingShow updatedItem) {
        final String userId = updatedItem.getUserDetails().getUser().getObjectId();
        for (int i = 0; i < getItemCount(); i++) {
            final UpcomingShow item = getItem(i);
            if (item.getUserDetails() != null) {
                if (item.getUserDetails().getUser().getObjectId().equalsIgnoreCase(userId)) {
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public UpcomingShowsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sns_upcoming_shows_header, parent, false);
            return new UpcomingShowsHeaderViewHolder(view, mImageLoader);
        } else if (viewType == TYPE_ITEM) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sns_upcoming_shows_item, parent, false);
            return new UpcomingShowsItemViewHolder(view, mImageLoader, mUserId, mOnUpcomingShowsItemListener);
        } else {
            throw new IllegalArgumentException("Unknown viewType: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(UpcomingShowsViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is a header, so a one-item list shows just the header and no
        // show rows.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }
}
