/*
 * Asks a screen for its next page when its list scrolls to the end. onScroll tests whether the
 * last visible item reaches the item count and then checks the target screen's own flags before
 * calling its load method. This listener keeps no paging state of its own: it only reads the
 * screen's flags, and onScrollStateChanged does nothing for any kind.
 */
package app.core;

import android.widget.AbsListView;

import com.dratatia.miratia.ui.BarsActivity;
import com.dratatia.miratia.ui.BlogActivity;
import com.dratatia.miratia.ui.LikersActivity;
import com.dratatia.miratia.ui.LikesActivity;
import com.dratatia.miratia.ui.MeetsReceivedActivity;
import com.dratatia.miratia.ui.MeetsSentActivity;

/**
 * kind selects both the branch and the type target must have: 0 bars, 1 blog, 2 likers, 3 likes, 4
 * ListPopupWindow, 5 meets received, and any other value meets sent. A mismatched target fails
 * with ClassCastException. Kind 4 is in PaginationScrollListenerRest until its screen builds.
 */
public final class PaginationScrollListener implements AbsListView.OnScrollListener {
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
     * Fixed at construction. A target that does not match the kind's branch fails only when the
     * list first reaches its end.
     */
    public final int kind;
    public final Object target;

    public PaginationScrollListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        switch (kind) {
            case 0:
                // With firstVisibleItem 10, visibleItemCount 5 and totalItemCount 15, the test 15
                // >= 15 passes; with 20 items it fails. An empty list gives 0 + 0 >= 0, so it
                // passes too, and only the screen's flags then decide.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    BarsActivity activity = (BarsActivity) target;
                    // While loading is false and hasMorePages is true, every onScroll at the end
                    // calls loadBars again. The screen therefore has to raise loading for as long
                    // as a request runs.
                    if (!activity.loading && activity.hasMorePages) {
                        activity.loadBars();
                    }
                }
                return;
            case 1:
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    BlogActivity activity = (BlogActivity) target;
                    if (!activity.loading && activity.hasMorePages) {
                        activity.loadBlogs();
                    }
                }
                return;
            case 2:
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    LikersActivity activity = (LikersActivity) target;
                    // This screen names its flag isLoading; otherwise the rule matches the other
                    // kinds.
                    if (!activity.isLoading && activity.hasMorePages) {
                        activity.loadLikers();
                    }
                }
                return;
            case 3:
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    LikesActivity activity = (LikesActivity) target;
                    // Only hasMorePages gates this call; no loading flag is read. Every
                    // end-of-list scroll event while pages remain calls loadLikes.
                    if (activity.hasMorePages) {
                        activity.loadLikes();
                    }
                }
                return;
            case 5:
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    MeetsReceivedActivity activity = (MeetsReceivedActivity) target;
                    if (!activity.loading && activity.hasMorePages) {
                        activity.loadMeets();
                    }
                }
                return;
            // Any kind not matched above, negative values included, takes this branch and casts
            // target to MeetsSentActivity.
            default:
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    MeetsSentActivity activity = (MeetsSentActivity) target;
                    if (!activity.loading && activity.hasMorePages) {
                        activity.loadMeets();
                    }
                }
                return;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Every kind, case 0 included, returns without acting on a state change.
        switch (kind) {
            case 0:
                // empty
                return;
            default:
                return;
        }
    }
}
