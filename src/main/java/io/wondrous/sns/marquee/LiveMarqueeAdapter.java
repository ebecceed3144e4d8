/*
 * RecyclerView adapter that shows VideoItem tiles, all with one layout. The constructor folds its
 * display flags into a single LiveMarqueeVideoTileHolder.Config, which every holder it creates
 * shares. Tile clicks go to the listener given at construction.
 */
package io.wondrous.sns.marquee;

import android.view.ViewGroup;

import com.meetme.util.android.Preconditions;
import com.meetme.util.android.recyclerview.RecyclerAdapter;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.VideoItem;

public class LiveMarqueeAdapter extends RecyclerAdapter<VideoItem, LiveMarqueeVideoTileHolder> {

    private final OnLiveMarqueeTileClickListener mListener;
    private final SnsImageLoader mImageLoader;
    private final LiveMarqueeVideoTileHolder.Config mConfig;

    LiveMarqueeAdapter(SnsImageLoader imageLoader, boolean sortByViewCount, int tileSizeDp,
                       boolean showBattles, boolean isNextDateDecorationEnabled,
                       boolean isBlindDateEnabled, boolean isStreamerAgeEnabled,
                       OnLiveMarqueeTileClickListener listener) {
        // Checking the listener and image loader for null here makes a missing one fail at
        // construction, not later when a tile is created or clicked.
        this.mListener = Preconditions.checkNotNull(listener);
        this.mImageLoader = Preconditions.checkNotNull(imageLoader);
        this.mConfig = new LiveMarqueeVideoTileHolder.Config(tileSizeDp, sortByViewCount, showBattles,
            isNextDateDecorationEnabled, isBlindDateEnabled, isStreamerAgeEnabled);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, the tile layout id, and onCreateViewHolder
        // accepts only that value.
        return R.layout.sns_live_marquee_tile;
    }

    @Override
    public LiveMarqueeVideoTileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != R.layout.sns_live_marquee_tile) {
            throw new IllegalArgumentException("Unknown viewType: " + viewType);
        }
        // Every holder gets the same Config, image loader and listener, so changing the flags
        // needs a new adapter.
        return LiveMarqueeVideoTileHolder.create(parent, mImageLoader, mConfig, mListener);
    }

    @Override
    public void onBindViewHolder(LiveMarqueeVideoTileHolder holder, int position) {
        VideoItem video = getItem(position);
        holder.bind(video, position);
    }

    @Override
    public void onViewRecycled(LiveMarqueeVideoTileHolder holder) {
        // The holder runs its own cleanup first; then the base class finishes recycling.
        holder.onRecycled();
        super.onViewRecycled(holder);
    }

    public interface OnLiveMarqueeTileClickListener {
        void onMarqueeTileClick(VideoItem video);
    }
}
