/*
 * Wraps a LayoutViews binding: its rootLayout becomes the holder's item view, and the binding
 * stays reachable when rows are bound.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a note row's binding so the adapter can reach its text views.
 */
public final class NoteViewHolder extends RecyclerView.ViewHolder {
    public final LayoutViews binding;

    public NoteViewHolder(LayoutViews binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
