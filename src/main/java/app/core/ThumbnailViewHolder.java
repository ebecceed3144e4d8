/*
 * RecyclerView holder for an item view. The constructor does not set the thumbnail field, so it
 * stays null until assigned.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.widget.ThumbnailView;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {

  public ThumbnailView thumbnail;

  public ThumbnailViewHolder(View itemView) {
    super(itemView);
  }
}
