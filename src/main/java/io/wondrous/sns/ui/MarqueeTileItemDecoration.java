/*
 * Adds horizontal gaps between RecyclerView items. Each item except the first gets mSpacing on its
 * left, and each item except the last gets it on its right. The outer edges stay flush, and
 * neighbours sit twice the spacing apart; for example, spacing 8 gives 16 px between tiles.
 */
package io.wondrous.sns.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MarqueeTileItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpacing;

    public MarqueeTileItemDecoration(int spacing) {
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != 0) {
            outRect.left = mSpacing;
        }
        if (position != parent.getAdapter().getItemCount() - 1) {
            outRect.right = mSpacing;
        }
    }
}
