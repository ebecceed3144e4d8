/*
 * Shows a list of top fans as rows with a profile picture and, for the first three positions, a
 * rank badge. RecyclerAdapter holds the items, onCreateViewHolder inflates each row, and the inner
 * TopFansViewHolder loads the fan's picture through the shared SnsImageLoader and sets the badge
 * through setRankImage. updateItems diffs the current items against a new list, matching fans by
 * their profile objectId. Row clicks go to the TopFansCallback, which is read at click time, so
 * setCallback also takes effect for rows already on screen.
 */
package io.wondrous.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.meetme.util.Strings;
import com.meetme.util.android.recyclerview.RecyclerAdapter;
import com.meetme.util.android.recyclerview.RecyclerViewHolder;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsUserDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopFansAdapter extends RecyclerAdapter<SnsTopFan, TopFansAdapter.TopFansViewHolder> {

    private final LayoutInflater mInflater;
    private final SnsImageLoader mImageLoader;

    /**
     * Nullable; while it is null, row clicks do nothing.
     */
    @Nullable
    private TopFansCallback mCallback;

    public TopFansAdapter(
            @NonNull Context context,
            @Nullable TopFansCallback callback,
            @NonNull SnsImageLoader imageLoader) {
        mInflater = LayoutInflater.from(context);
        mCallback = callback;
        mImageLoader = imageLoader;
    }

    public TopFansAdapter(
            @NonNull Context context,
            @NonNull SnsImageLoader imageLoader) {
        this(context, null, imageLoader);
    }

    @Override
    public TopFansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.sns_top_fan_item, parent, false);
        return new TopFansViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopFansViewHolder holder, int position) {
        // Full bind that sets the picture, the rank badge and the row visibility.
        holder.bind(getItem(position), position);
    }

    @Override
    public void onBindViewHolder(TopFansViewHolder holder, int position, List<Object> payloads) {
        SnsTopFan topFan = getItem(position);
        if (payloads.isEmpty()) {
            holder.bind(topFan, position);
        } else {
            holder.setTopFanPosition(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Derived from the hash of the profile objectId, the same key that areItemsTheSame uses to
        // match fans.
        return getItem(position).getProfile().getObjectId().hashCode();
    }

    public void updateItems(List<SnsTopFan> newItems) {
        // Copies the current items into a snapshot so DiffUtil has an old list to compare against
        // newItems; DiffUtil.calculateDiff runs synchronously on the calling thread.
        List<SnsTopFan> currentItems = new ArrayList<>(getItemCount());
        for (int i = 0; i < getItemCount(); i++) {
            currentItems.add(getItem(i));
        }
        updateItems(newItems, DiffUtil.calculateDiff(new TopFansDiffCallback(currentItems, newItems)));
    }

    public void clear() {
        // Replaces the items with an empty list through setItems.
        setItems(Collections.<SnsTopFan>emptyList());
    }

    static class TopFansDiffCallback extends DiffUtil.Callback {

        private List<SnsTopFan> mNewTopFans;
        private List<SnsTopFan> mOldTopFans;

        TopFansDiffCallback(List<SnsTopFan> oldTopFans, List<SnsTopFan> newTopFans) {
            mOldTopFans = oldTopFans;
            mNewTopFans = newTopFans;
        }

        @Override
        public int getOldListSize() {
            return mOldTopFans.size();
        }

        @Override
        public int getNewListSize() {
            return mNewTopFans.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            SnsUserDetails oldTopFan = mOldTopFans.get(oldItemPosition).getProfile();
            SnsUserDetails newTopFan = mNewTopFans.get(newItemPosition).getProfile();
            // Two entries are the same fan when their profile objectIds are equal; a null profile
            // or objectId throws a NullPointerException here.
            return oldTopFan.getObjectId().equals(newTopFan.getObjectId());
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // The DiffUtil default returns null, so changes found by this diff carry no payload
            // and lead to a full bind in onBindViewHolder.
            return super.getChangePayload(oldItemPosition, newItemPosition);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Contents count as unchanged only when a fan keeps the same index, so a fan that
            // moved, for example from index 2 to 0, is reported as changed and rebound, which
            // updates its rank badge.
            return oldItemPosition == newItemPosition;
        }
    }

    /**
     * Maps a list index to a badge: 0, 1 and 2 get the first, second and third badge, and any
     * other index, for example 3, gets the -1 marker, which hides the badge.
     */
    private void setRankImage(int position, ImageView imageView) {
        int imageResource;
        switch (position) {
            case 0:
                imageResource = R.drawable.sns_ic_top_fan_1;
                break;
            case 1:
                imageResource = R.drawable.sns_ic_top_fan_2;
                break;
            case 2:
                imageResource = R.drawable.sns_ic_top_fan_3;
                break;
            default:
                imageResource = -1;
        }
        if (imageResource == -1) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(imageResource);
            // Set visible again because a recycled view may have been hidden while it showed a
            // lower rank.
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inner rather than static, so it can reach the adapter's image loader, its callback and
     * setRankImage.
     */
    class TopFansViewHolder extends RecyclerViewHolder<SnsTopFan, View> implements View.OnClickListener {

        final ImageView mTopFanProfilePicture;
        final ImageView mTopFanPosition;

        TopFansViewHolder(View itemView) {
            super(itemView);
            mTopFanProfilePicture = itemView.findViewById(R.id.topFanImage);
            mTopFanPosition = itemView.findViewById(R.id.topFanPosition);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(SnsTopFan topFan, int position) {
            // Lets the base holder keep the item, which onClick later reads back through
            // getItem().
            super.bind(topFan, position);
            this.setTopFanPosition(position);
            this.setTopFanProfilePicture(topFan.getProfile(), mImageLoader);
            // Makes the row visible regardless of the state a recycled view was left in.
            itemView.setVisibility(View.VISIBLE);
        }

        private void setTopFanProfilePicture(SnsUserDetails userDetails, SnsImageLoader imageLoader) {
            // A missing profile or an empty square picture URL falls back to the default profile
            // drawable; otherwise the picture is loaded rounded.
            if (userDetails == null || Strings.isEmpty(userDetails.getProfilePicSquare())) {
                mTopFanProfilePicture.setImageResource(R.drawable.sns_ic_default_profile_50);
            } else {
                imageLoader.loadImage(userDetails.getProfilePicSquare(), mTopFanProfilePicture, SnsImageLoader.Options.ROUNDED);
            }
        }

        public void setTopFanPosition(int position) {
            setRankImage(position, mTopFanPosition);
        }

        @Override
        public void onClick(View view) {
            // Reads the fan bound to this holder at click time, so the callback gets the row's
            // current item.
            SnsTopFan fan = getItem();
        SnsUserDetails profile = fan.getProfile();
        if (mCallback != null) {
            mCallback.onTopFanItemClicked(profile);
        }
        }
    }

    public interface TopFansCallback {
        void onTopFanItemClicked(SnsUserDetails topFan);
    }

    public void setCallback(@Nullable TopFansCallback callback) {
        mCallback = callback;
    }
}
