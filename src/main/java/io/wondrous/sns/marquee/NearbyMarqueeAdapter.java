/*
 * Adapts a list of VideoItem to nearby-marquee tiles, all of a single view type. The adapter holds
 * the image loader, the click listener and a tile Config. Each holder receives them from create(),
 * and onViewRecycled() lets a holder cancel its own work before reuse. updateItems() swaps in a
 * new Config and a new list together.
 */
package io.wondrous.sns.marquee;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meetme.util.android.Preconditions;
import com.meetme.util.android.recyclerview.RecyclerAdapter;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.VideoItem;

import java.util.List;

public class NearbyMarqueeAdapter extends RecyclerAdapter<VideoItem, NearbyMarqueeVideoTileHolder> {

    private final OnNearbyMarqueeTileClickListener mListener;
    private final SnsImageLoader mImageLoader;
    private NearbyMarqueeVideoTileHolder.Config mConfig;

    public NearbyMarqueeAdapter(@NonNull SnsImageLoader imageLoader, 
                                int showBattles, 
                                int tileSize, 
                                boolean showStreamViews, 
                                boolean isNextDateDecorationEnabled, 
                                boolean isBlindDateEnabled, 
                                boolean isStreamerAgeEnabled, 
                                @NonNull OnNearbyMarqueeTileClickListener listener) {
        mListener = Preconditions.checkNotNull(listener);
        mImageLoader = Preconditions.checkNotNull(imageLoader);
        mConfig = new NearbyMarqueeVideoTileHolder.Config(tileSize, showStreamViews, showBattles, isNextDateDecorationEnabled, isBlindDateEnabled, isStreamerAgeEnabled);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the tile layout id as its view type.
        return R.layout.sns_nearby_marquee_tile;
    }

    @Override
    public NearbyMarqueeVideoTileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type is rejected, since only one kind of tile exists.
        if (viewType != R.layout.sns_nearby_marquee_tile) {
            throw new IllegalArgumentException("Unknown viewType: " + viewType);
        }
        return NearbyMarqueeVideoTileHolder.create(parent, mImageLoader, mConfig, mListener);
    }

    @Override
    public void onBindViewHolder(NearbyMarqueeVideoTileHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    public void onViewRecycled(NearbyMarqueeVideoTileHolder holder) {
        // The holder cancels its own work before the base class handles recycling.
        holder.onRecycled();

        super.onViewRecycled(holder);
    }

    /**
     * The new Config is built with the next-date and blind-date flags false, and
     * isGenderBadgeViewEnabled goes in the last slot. Holders created earlier keep the Config
     * object they were given.
     */
    public void updateItems(List<VideoItem> video, int showBattles, int tileSize, boolean showStreamViews, boolean isGenderBadgeViewEnabled) {
        mConfig = new NearbyMarqueeVideoTileHolder.Config(tileSize, showStreamViews, showBattles, false, false, isGenderBadgeViewEnabled);
        setItems(video);
    }

    public interface OnNearbyMarqueeTileClickListener { 
        void onMarqueeTileClick(@NonNull VideoItem item);
    }
}
