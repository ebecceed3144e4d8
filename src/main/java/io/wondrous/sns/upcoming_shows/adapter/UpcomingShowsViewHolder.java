/*
 * Base holder for both upcoming-show row types. It only keeps the image loader the adapter hands
 * in, so subclasses can use it for their banner and avatar loads.
 */
package io.wondrous.sns.upcoming_shows.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.meetme.util.android.recyclerview.RecyclerViewHolder;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.UpcomingShow;

public class UpcomingShowsViewHolder extends RecyclerViewHolder<UpcomingShow, View> {

    protected final SnsImageLoader mImageLoader;

    UpcomingShowsViewHolder(@NonNull View itemView, SnsImageLoader imageLoader) {
        super(itemView);
        mImageLoader = imageLoader;
    }
}
