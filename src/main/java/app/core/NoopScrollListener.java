/*
 * Gives an AbsListView a scroll listener that records a kind number at construction. Both
 * overridden callbacks return at once, so it reacts to no scroll position or scroll-state change.
 */
package app.core;

import android.widget.AbsListView;

import com.dratatia.miratia.ui.BaseActivity;

// Scroll listener whose callbacks do nothing.
public final class NoopScrollListener implements AbsListView.OnScrollListener {
    /**
     * Public and final, so it is fixed at construction and readable by anyone holding the
     * listener.
     */
    public final int kind;

    /**
     * The activity argument is not kept. Only kind is stored.
     */
    public NoopScrollListener(BaseActivity activity, int kind) {
        this.kind = kind;
    }

    private final void onScrollNoop(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // empty
    }

    private final void onScrollIgnored(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // empty
    }

    private final void onScrollSkipped(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // empty
    }

    private final void onScrollStateNoop(AbsListView view, int scrollState) {
        // empty
    }

    private final void onScrollStateIgnored(AbsListView view, int scrollState) {
        // empty
    }

    private final void onScrollStateSkipped(AbsListView view, int scrollState) {
        // empty
    }

    /**
     * AbsListView calls this for every scroll with the visible range. Because the body is empty,
     * paging or any other scroll work has to come from a different listener.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
