package com.meetme.util.android.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import com.meetme.util.android.recyclerview.layout.GridSpanSizeLookup;

import java.util.List;

/**
 * An added layer of convenience onto {@link RecyclerAdapter} to force implementing a {@link
 * RecyclerViewHolder}, which is bound with the item at each position.
 *
 * @param <T> The type of backing data
 * @param <V> The type of the root View in the view holder
 * @param <VH> Required view holder, must extend {@link RecyclerViewHolder}
 */
public abstract class BindableRecyclerAdapter<T, V extends View, VH extends RecyclerViewHolder<T, V>>
    extends RecyclerAdapter<T, VH> implements GridSpanSizeLookup {

  public BindableRecyclerAdapter() {
    super();
  }

  public BindableRecyclerAdapter(List<T> items) {
    super();

    // Items are set after the parent constructor runs, so a null or empty list goes through the
    // same path as any later setItems call.
    setItems(items);
  }

  @Override
  public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

  @Override
  public void onBindViewHolder(VH holder, int position) {
    // Passes the item at this adapter position along with the position itself; subclasses that
    // override bind should call super so getItem on the holder stays current.
    holder.bind(getItem(position), position);
  }

  @Override
  public int getSpanSize(int position) {
    return 1;
  }
}
