package com.meetme.util.android.recyclerview.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * If your adapter is a wrapper around another adapter, and you're concerned about the
 * "instanceof" check failing, be sure to implement this interface. The {@link #getAdapter()}
 * method should return the likely adapters you wrap themselves.
 */
public interface RecyclerAdapterWrapper<T extends RecyclerView.ViewHolder> {
    /**
     * Lets callers look through this wrapper to reach the inner adapter when an instanceof check
     * alone would miss it.
     */
    RecyclerView.Adapter<T> getAdapter();
}
