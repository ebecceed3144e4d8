/*
 * Keeps the owning adapter and the row binding, and the binding's root becomes the holder's
 * itemView, so the row on screen is the one the binding created.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.databinding.AdapterUserEventItemBinding;

/**
 * One event row of an EventsAdapter.
 */
public final class EventViewHolder extends RecyclerView.ViewHolder {
    public final EventsAdapter adapter;
    public final AdapterUserEventItemBinding binding;

    public EventViewHolder(EventsAdapter adapter, AdapterUserEventItemBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
