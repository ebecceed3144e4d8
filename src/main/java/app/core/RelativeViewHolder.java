/*
 * Holder whose superclass receives the binding root cast to RelativeLayout, and which keeps the
 * owning adapter and the binding.
 */
package app.core;

import android.widget.RelativeLayout;

public final class RelativeViewHolder extends androidx.recyclerview.widget.l {
    public final RelativeItemAdapter owner;
    public final ExecutorHolder binding;

    public RelativeViewHolder(RelativeItemAdapter adapter, ExecutorHolder executorHolder) {
        // The cast throws ClassCastException if the root is not a RelativeLayout.
        super((RelativeLayout) executorHolder.root);
        this.owner = adapter;
        this.binding = executorHolder;
    }
}
