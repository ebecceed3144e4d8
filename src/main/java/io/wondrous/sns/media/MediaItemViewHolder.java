/*
 * Shows one media thumbnail in the grid. Each holder gets a MediaItemViewModel from the shared
 * provider and observes its thumbnail for the given lifecycle. bind only sets the view model's
 * media, and the observer then updates the image.
 */
package io.wondrous.sns.media;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.Media;

class MediaItemViewHolder extends RecyclerView.ViewHolder {

    private final ImageView mThumbnail;

    private final MediaItemViewModel mViewModel;

    MediaItemViewHolder(@NonNull LifecycleOwner l,
                        @NonNull ViewModelProvider fact, @NonNull View v) {
        super(v);
        mThumbnail = v.findViewById(R.id.snsThumbnail);
        // Keyed by this holder's toString() value at construction, so holders share a view model
        // only if those strings match.
        mViewModel = fact.get(toString(), MediaItemViewModel.class);
        mViewModel.thumbnail.observe(l, result -> {
            // A failed load shows the missing_asset drawable instead of leaving the previous
            // image.
            if (result.isSuccess()) {
                mThumbnail.setImageBitmap(result.data);
            } else {
                mThumbnail.setImageResource(R.drawable.missing_asset);
            }
        });
    }

    void bind(Media m) {
        // Setting the media makes the view model start a new thumbnail load and drop the previous
        // one.
        mViewModel.media.setValue(m);
    }
}
