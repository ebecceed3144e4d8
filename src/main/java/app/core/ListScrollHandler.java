package app.core;

import android.widget.AbsListView;

import com.dratatia.miratia.ui.UserBlogActivity;

/**
 * Loads UserBlogActivity's next page (kind 2) when the list is scrolled to its end; a list length
 * already asked for is not asked for again while that load is running.
 */
public final class ListScrollHandler implements AbsListView.OnScrollListener {
    public final Object target;
    public final int kind;
    public int requestedTotal = -1;

    public ListScrollHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        UserBlogActivity activity = (UserBlogActivity) target;
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && activity.hasMorePages && totalItemCount != requestedTotal) {
            requestedTotal = totalItemCount;
            activity.loadBlog();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
