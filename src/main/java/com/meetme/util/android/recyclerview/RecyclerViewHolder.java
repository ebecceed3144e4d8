package com.meetme.util.android.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder<T, V extends View> extends RecyclerView.ViewHolder {
  private T mItem;

  /**
   * The root view for this view holder
   */
  public final V itemView;

  public RecyclerViewHolder(V itemView) {
    super(itemView);
    this.itemView = itemView;
  }

  /**
   * Bind the provided item to your view(s)
   * 
   * @param item The item to bind
   * @param position the position of this item
   */
  public void bind(T item, int position) {
    // Stores the item so getItem returns it after binding; returns null until the first bind.
    mItem = item;
  }

  /**
   * Get the stored item provided during binding, or null if not bound yet
   *
   * @return the last bound item
   */
  public T getItem() {
    return mItem;
  }

  public boolean isPositionValid() {
    // NO_POSITION means the holder is no longer tied to an adapter position, for example after
    // removal or before layout.
    return RecyclerView.NO_POSITION != getAdapterPosition();
  }
}
