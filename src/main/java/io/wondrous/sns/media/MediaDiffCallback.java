/*
 * Treats two entries as the same row when their ids match, and as unchanged when their paths
 * match, so a changed path rebinds the row.
 */
package io.wondrous.sns.media;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.meetme.util.Objects;

import io.wondrous.sns.data.model.Media;

/**
 * Diffing for media items based on their IDs.
 *
 */

class MediaDiffCallback extends DiffUtil.ItemCallback<Media> {

    @Override
    public boolean areItemsTheSame(@NonNull Media oldItem, @NonNull Media newItem) {
        return Objects.equals(oldItem.getId(), newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull Media oldItem, @NonNull Media newItem) {
        return Objects.equals(oldItem.getPath(), newItem.getPath());
    }
}
