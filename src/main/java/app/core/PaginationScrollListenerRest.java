/*
 * Scroll listener whose behavior is picked by kind on each callback. Of all kinds only 4 does
 * anything: when a touch scroll starts on a ListPopupWindow's list, it cancels the popup's pending
 * task and runs it at once. Every other kind, and every onScroll call, returns without effect, so
 * target is read only for kind 4.
 */
package app.core;

import android.widget.AbsListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

import com.dratatia.miratia.ui.LikersActivity;
import com.dratatia.miratia.ui.LikesActivity;

/**
 * The kinds of PaginationScrollListener whose targets are not in the build yet (this file is listed in
 * build/excludes.txt); kinds 0 (bars), 1 (blog), 5 and the default (meets) are in PaginationScrollListener.
 *
 * kind selects both the branch and the type target must have: 0 bars, 1 blog, 2 likers, 3 likes, 4
 * ListPopupWindow, 5 meets received, and any other value meets sent. A mismatched target fails
 * with ClassCastException.
 */
public final class PaginationScrollListenerRest implements AbsListView.OnScrollListener {
    private final void onPopupScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // empty
    }

    private final void onBarsScrollStateChanged(AbsListView view, int scrollState) {
        // empty
    }

    private final void onBlogScrollStateChanged(AbsListView view, int scrollState) {
        // empty
    }

    private final void onLikersScrollStateChanged(AbsListView view, int scrollState) {
        // empty
    }

    private final void onLikesScrollStateChanged(AbsListView view, int scrollState) {
        // empty
    }

    private final void onMeetsReceivedScrollStateChanged(AbsListView view, int scrollState) {
        // empty
    }

    private final void onMeetsSentScrollStateChanged(AbsListView view, int scrollState) {
        // empty
    }

    /**
     * Fixed at construction; the switch reads it on every callback, so a listener never changes
     * branch.
     */
    public final int kind;
    /**
     * Only kind 4 casts this, so only that kind needs a ListPopupWindow; other kinds accept any
     * object, even null.
     */
    public final Object target;

    public PaginationScrollListenerRest(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Kind 4 and the default both return at once; scroll positions are never examined.
        switch (kind) {
            case 4:
                // empty
                return;
            default:
                return;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (kind) {
            case 0:
                // empty
                return;
            case 1:
                // empty
                return;
            case 2:
                // empty
                return;
            case 3:
                // empty
                return;
            case 4:
                {
                    // The cast happens here, on a state change, so a wrong target type throws only
                    // then, not at construction.
                    ListPopupWindow popup = (ListPopupWindow) target;
                    // The task and the window are read from the popup on every state change rather
                    // than kept.
                    PopupResizer task = popup.J;
                    PopupWindow window = popup.R;
                    // Runs only when a touch scroll starts (state 1), when the popup's input
                    // method mode is not INPUT_METHOD_NOT_NEEDED, and when the popup has content.
                    if (scrollState == 1 && window.getInputMethodMode() != 2 && window.getContentView() != null) {
                        // The pending post is removed before running now, so the task does not run
                        // a second time later.
                        popup.N.removeCallbacks(task);
                        task.run();
                    }
                }
                return;
            case 5:
                // empty
                return;
            default:
                // empty
                return;
        }
    }
}
