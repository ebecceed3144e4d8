/*
 * Keeps an EmojiMetadataHolder binding with its holder; the binding's root, cast to View, is the
 * item view.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ProfileActionViewHolder extends RecyclerView.ViewHolder {
    public final EmojiMetadataHolder binding;

    public ProfileActionViewHolder(EmojiMetadataHolder binding) {
        super((View) binding.root);
        this.binding = binding;
    }
}
