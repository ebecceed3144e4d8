/*
 * Triggers RecyclerPaginationHelper.paginate as the user nears the end of a list. On each real
 * scroll it counts how many items lie past the visible window, and it asks for more once that
 * number falls to the window size times mPagesCount.
 */
package com.selvetor.rx;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerPaginationScrollListener extends RecyclerView.OnScrollListener {

    private static final int OFFSCREEN_DATA_PAGES = 1;
    private final RecyclerPaginationHelper mHelper;
    private final int mPagesCount;

    public RecyclerPaginationScrollListener(RecyclerPaginationHelper helper) {
        this(helper, OFFSCREEN_DATA_PAGES);
    }

    public RecyclerPaginationScrollListener(RecyclerPaginationHelper helper, int pagesCount) {
        mHelper = helper;
        mPagesCount = pagesCount;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dx != 0 || dy != 0) {
            // The cast requires a LinearLayoutManager; any other layout manager throws
            // ClassCastException here.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int visibleItemCount = layoutManager.findLastVisibleItemPosition() - firstVisiblePosition;
            int totalItemCount = recyclerView.getAdapter().getItemCount();

            // Skips the check when the first and last visible positions match, as when nothing is
            // laid out and both are NO_POSITION.
            if (visibleItemCount > 0) {
                handleScroll(firstVisiblePosition, visibleItemCount, totalItemCount);
            }
        }

    }

    private void handleScroll(int firstVisiblePosition, int visibleItemCount, int totalItemCount) {
        int remaining = calculateRemaining(firstVisiblePosition, visibleItemCount, totalItemCount);

        if (shouldPaginate(remaining, visibleItemCount)) {
            if (!mHelper.isPaginating()) {
                mHelper.paginate();
            }
        }
    }

    private boolean shouldPaginate(int remaining, int visibleItemCount) {
        // With the default of one page, first 20, last 25 and total 30 give a window of 5 and a
        // remaining count of 30 - 25 = 5. Since 5 <= 5, a load starts; at first 10 the remaining
        // count is 15, so it does not.
        return remaining <= (visibleItemCount * mPagesCount);
    }

    private int calculateRemaining(int firstVisiblePosition, int visibleItemCount, int totalItemCount) {
        int firstItemAfterScreen = firstVisiblePosition + visibleItemCount;
        return (totalItemCount - firstItemAfterScreen);
    }
}
