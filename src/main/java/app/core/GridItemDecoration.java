/*
 * Hooks into RecyclerView item-decoration drawing and acts only when the list uses a GridAdapter
 * together with a GridLayoutManager; with any other adapter or layout manager the canvas is left
 * untouched.
 */
package app.core;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridItemDecoration extends androidx.recyclerview.widget.g {
    @Override // androidx.recyclerview.widget.g
    public final void b(Canvas canvas, RecyclerView recyclerView) {
        if ((recyclerView.getAdapter() instanceof GridAdapter) && (recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            GridAdapter adapter = (GridAdapter) recyclerView.getAdapter();
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            throw null;
        }
    }
}
