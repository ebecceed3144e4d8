/*
 * Binds a paged list of Media to grid cells inflated from sns_media_item, one MediaItemViewHolder
 * per cell. The lifecycle owner and ViewModelProvider passed in are handed to each holder, so the
 * holder can obtain its own view model and observe its thumbnail.
 */
package io.wondrous.sns.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedListAdapter;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.Media;

public class MediaAdapter extends PagedListAdapter<Media, MediaItemViewHolder> {

    private final LifecycleOwner mLifecycleOwner;
    private final ViewModelProvider mViewModelProvider;

    MediaAdapter(@NonNull LifecycleOwner lifecycleOwner, @NonNull ViewModelProvider viewModelProvider) {
        // MediaDiffCallback decides which rows changed when a new PagedList is submitted.
        super(new MediaDiffCallback());
        mLifecycleOwner = lifecycleOwner;
        mViewModelProvider = viewModelProvider;
    }

    @NonNull
    @Override
    public MediaItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sns_media_item, viewGroup, false);
        return new MediaItemViewHolder(mLifecycleOwner, mViewModelProvider, v);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaItemViewHolder holder, int i) {
        // getItem can return null only with paging placeholders, which MediaSelectorViewModel
        // disables.
        holder.bind(getItem(i));
    }
}
