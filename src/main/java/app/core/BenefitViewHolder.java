/*
 * Keeps a benefit row's ExecutorHolder binding with the holder; the binding's root becomes the
 * row's item view.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BenefitViewHolder extends RecyclerView.ViewHolder {
    public final ExecutorHolder binding;

    public BenefitViewHolder(ExecutorHolder binding) {
        super((View) binding.root);
        this.binding = binding;
    }
}
