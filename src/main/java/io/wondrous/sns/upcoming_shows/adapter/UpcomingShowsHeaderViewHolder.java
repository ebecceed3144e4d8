/*
 * Header row holder. After the base bind it loads the show's banner into the header image view
 * with default loader options. The adapter creates it only for position 0, so the banner comes
 * from the first show in the list.
 */
package io.wondrous.sns.upcoming_shows.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.UpcomingShow;

public class UpcomingShowsHeaderViewHolder extends UpcomingShowsViewHolder {

    private ImageView mImageView;

    UpcomingShowsHeaderViewHolder(@NonNull View itemView, SnsImageLoader imageLoader) {
        super(itemView, imageLoader);
        mImageView = itemView.findViewById(R.id.sns_upcoming_shows_header_image_view);
    }

    @Override
    public void bind(UpcomingShow data, int position) {
        super.bind(data, position);
        mImageLoader.loadImage(data.getBanner(), mImageView, SnsImageLoader.Options.DEFAULT);
    }
}
