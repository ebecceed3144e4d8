/*
 * Binds a paged list of VideoItem feed entries to RecyclerView rows. The view-holder factory maps
 * each item to a layout id, which serves as the view type. The factory then inflates that layout
 * and builds the holder for it. Every holder gets one shared listener, which forwards clicks to
 * the adapter's Listener when one is set. Display toggles live in a single config object that is
 * passed on every bind. The toggle setters never notify the adapter, so they do not rebind rows
 * already shown.
 */
package io.wondrous.sns.feed2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.meetme.util.Objects;

import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoItem;

public class LiveFeedAdapter extends PagedListAdapter<VideoItem, LiveFeedViewHolder> {

    private static final String TAG = LiveFeedAdapter.class.getSimpleName();

    /**
     * Item identity is the video object id, so a reloaded page with equal but distinct SnsVideo
     * objects keeps the same items. Contents match when the object ids and the
     * metadata are equal.
     */
    private static final DiffUtil.ItemCallback<VideoItem> COMPARATOR = new DiffUtil.ItemCallback<VideoItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull VideoItem oldItem, @NonNull VideoItem newItem) {
            // Both items must carry a non-null video, since getObjectId is called on it with no
            // check.
            return Objects.equals(oldItem.video.getObjectId(), newItem.video.getObjectId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull VideoItem oldItem, @NonNull VideoItem newItem) {
            return Objects.equals(oldItem.video.getObjectId(), newItem.video.getObjectId())
                    && Objects.equals(oldItem.metadata, newItem.metadata);
        }
    };

    private final LayoutInflater mInflater;
    private final LiveFeedViewHolder.Factory mViewHolderFactory;
    private final LiveFeedViewHolderConfig mViewHolderConfig;
    /**
     * Nullable and replaceable at any time. The shared holder listener reads this field on every
     * click, so clicks that arrive while it is null are dropped.
     */
    private Listener mListener;

    /**
     * One instance is shared by every holder. Plain clicks pass the whole VideoItem, while badge
     * and follow events unwrap it to its SnsVideo.
     */
    private final LiveFeedViewHolder.Listener mViewHolderListener = new LiveFeedViewHolder.Listener() {
        @Override
        public void onItemClicked(VideoItem feedItem) {
            if (mListener != null) {
                mListener.onFeedItemClicked(feedItem);
            }
        }

        @Override
        public void onTopStreamerBadgeClicked(VideoItem item) {
            if (mListener != null) {
                mListener.onTopStreamerBadgeClicked(item.video);
            }
        }

        @Override
        public void onFollowClicked(VideoItem feedItem) {
            if (mListener != null) {
                mListener.onFeedItemFollowToggled(feedItem.video);
            }
        }
    };

    /**
     * Package-private. A null inflater or factory is rejected here rather than failing later
     * during inflation. Every toggle in the new config starts out false.
     */
    LiveFeedAdapter(LayoutInflater inflater, LiveFeedViewHolder.Factory viewHolderFactory) {
        super(COMPARATOR);
        mInflater = Objects.requireNonNull(inflater);
        mViewHolderFactory = Objects.requireNonNull(viewHolderFactory);
        mViewHolderConfig = new LiveFeedViewHolderConfig();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setStreamDescriptionsEnabled(boolean enabled) {
        mViewHolderConfig.setStreamDescriptionsEnabled(enabled);
    }

    public void setStreamerAgeEnabled(boolean enabled) {
        mViewHolderConfig.setStreamerAgeEnabled(enabled);
    }

    public void setTopStreamerEnabled(boolean enabled) {
        mViewHolderConfig.setTopStreamerEnabled(enabled);
    }

    public void setVsIconEnabled(boolean enabled) {
        mViewHolderConfig.setVsIconEnabled(enabled);
    }
    public void setNextDateDecorationEnabled(boolean enabled) {
        mViewHolderConfig.setNextDateDecorationEnabled(enabled);
    }

    public void setNextDateBlindDateEnabled(boolean enabled) {
        mViewHolderConfig.setNextDateBlindDateEnabled(enabled);
    }

    public void setBattleTagEnabled(boolean enabled) {
        mViewHolderConfig.setBattleTagEnabled(enabled);
    }

    /**
     * Of all the toggles, only this one can be read back from outside the adapter.
     */
    public boolean isNextDateDecorationEnabled() {
        return mViewHolderConfig.isNextDateDecorationEnabled();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id the factory picks for the item doubles as the view type, so
        // onCreateViewHolder receives that same layout id as viewType. When the paged list uses
        // placeholders, getItem can return null, and that null goes to the factory unchanged.
        return mViewHolderFactory.getLayoutForItem(getItem(position));
    }

    @NonNull
    @Override
    public LiveFeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewType. The factory inflates that layout first
        // and then wraps the resulting view in the matching holder, which gets the shared
        // listener.
        View view = mViewHolderFactory.onInflateItemView(mInflater, parent, viewType);
        return mViewHolderFactory.onCreateViewHolder(view, viewType, mViewHolderListener);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveFeedViewHolder holder, int position) {
        // Every holder receives the same config object, along with the item and its adapter
        // position.
        holder.bind(getItem(position), position, mViewHolderConfig);
    }

    /**
     * Mutable set of display toggles that all default to false. One instance exists per adapter,
     * and it is shared by every bind.
     */
    private static class LiveFeedViewHolderConfig implements LiveFeedViewHolder.Config {

        private boolean mIsStreamDescriptionsEnabled = false;
        private boolean mIsStreamerAgeEnabled = false;
        private boolean mIsTopStreamerEnabled = false;
        private boolean mVsIconEnabled = false;
        private boolean mBattleTagEnabled = false;
        private boolean mNextDateDecorationEnabled = false;
        private boolean mNextDateBlindDateEnabled = false;

        public void setStreamDescriptionsEnabled(boolean enabled) {
            mIsStreamDescriptionsEnabled = enabled;
        }

        public void setStreamerAgeEnabled(boolean enabled) {
            mIsStreamerAgeEnabled = enabled;
        }

        public void setTopStreamerEnabled(boolean enabled) {
            mIsTopStreamerEnabled = enabled;
        }

        public void setVsIconEnabled(boolean enabled) {
            mVsIconEnabled = enabled;
        }

        public void setNextDateDecorationEnabled(boolean enabled) {
            mNextDateDecorationEnabled = enabled;
        }

        public void setNextDateBlindDateEnabled(boolean enabled) {
            mNextDateBlindDateEnabled = enabled;
        }

        public void setBattleTagEnabled(boolean enabled) {
            mBattleTagEnabled = enabled;
        }

        @Override
        public boolean isStreamDescriptionsEnabled() {
            return mIsStreamDescriptionsEnabled;
        }

        @Override
        public boolean isStreamerAgeEnabled() {
            return mIsStreamerAgeEnabled;
        }

        @Override
        public boolean isTopStreamerEnabled() {
            return mIsTopStreamerEnabled;
        }

        @Override
        public boolean isVsIconEnabled() {
            return mVsIconEnabled;
        }

        @Override
        public boolean isBattleTagEnabled() {
            return mBattleTagEnabled;
        }

        @Override
        public boolean isNextDateDecorationEnabled() {
            return mNextDateDecorationEnabled;
        }

        @Override
        public boolean isNextDateBlindDateEnabled() {
            return mNextDateBlindDateEnabled;
        }
    }

    /**
     * Row callbacks. Item clicks carry the full VideoItem with its metadata, while follow and
     * top-streamer-badge events carry only the SnsVideo.
     */
    public interface Listener {
        void onFeedItemClicked(VideoItem videoItem);
        void onFeedItemFollowToggled(SnsVideo video);
        void onTopStreamerBadgeClicked(SnsVideo video);
    }
}
