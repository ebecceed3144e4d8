/*
 * RecyclerView holder that keeps the layout binding and uses its root layout as the item view.
 */
package app.core;

public final class ProfileViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final LayoutViews binding;

    public ProfileViewHolder(LayoutViews layoutViews) {
        super(layoutViews.rootLayout);
        this.binding = layoutViews;
    }
}
