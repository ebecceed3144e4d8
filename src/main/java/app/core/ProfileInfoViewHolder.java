/*
 * Holds a profile info row's LayoutViews binding, whose rootLayout is the item view.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public final class ProfileInfoViewHolder extends RecyclerView.ViewHolder {
    public final LayoutViews binding;

    public ProfileInfoViewHolder(LayoutViews binding) {
        super(binding.rootLayout);
        this.binding = binding;
    }
}
