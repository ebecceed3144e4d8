/*
 * Contracts for live feed list items: an abstract RecyclerView view holder that binds a VideoItem
 * with a feature config, and a Listener for item, follow and top streamer badge clicks. A Factory
 * chooses a layout per item, inflates it and builds the holder, and Config exposes feature
 * switches that all default to off.
 */
package io.wondrous.sns.feed2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.data.model.VideoItem;

public abstract class LiveFeedViewHolder extends RecyclerView.ViewHolder {

    public LiveFeedViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Binds data from {@code videoItem} onto the viewholder's view.
     *
     * @param videoItem The video item to bind data from.
     * @param itemType  The item's view type.
     * @param viewModel The feed feature config.
     */
    public abstract void bind(@NonNull VideoItem videoItem, int itemType, @NonNull Config viewModel);

    public interface Listener {
        void onItemClicked(VideoItem videoItem);

        void onFollowClicked(VideoItem videoItem);

        void onTopStreamerBadgeClicked(VideoItem videoItem);
    }

    public interface Factory {
        LiveFeedViewHolder onCreateViewHolder(View item, int viewType, Listener listener);

        /**
         * Passes attachToRoot false because RecyclerView attaches item views itself; the parent
         * only supplies layout params for the inflated root.
         */
        default View onInflateItemView(LayoutInflater inflater, ViewGroup parent, @LayoutRes int layoutTypeRes) {
            return inflater.inflate(layoutTypeRes, parent, false);
        }

        /**
         * Returns a layout resource id for the item, the kind of value that onInflateItemView
         * takes as its layout argument.
         */
        int getLayoutForItem(@NonNull VideoItem videoItem);
    }

    /**
     * Config contains various feature configs for feed
     */
    public interface Config {
        /**
         * Each switch in Config returns false unless overridden, so an implementer only overrides
         * the features it turns on.
         */
        default boolean isStreamerAgeEnabled() {
            return false;
        }

        default boolean isVsIconEnabled() {
            return false;
        }

        default boolean isPollsIconEnabled() {
            return false;
        }

        default boolean isStreamDescriptionsEnabled() {
            return false;
        }

        default boolean isNextDateBlindDateEnabled() {
            return false;
        }

        default boolean isNextDateDecorationEnabled() {
            return false;
        }

        default boolean isTopStreamerEnabled() {
            return false;
        }

        default boolean isBattleTagEnabled() {
            return false;
        }
    }
}
