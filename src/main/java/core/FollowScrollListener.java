package core;

import android.widget.AbsListView;

import com.dratatia.miratia.ui.FollowersActivity;
import com.dratatia.miratia.ui.FollowingActivity;

/**
 * Loads the next page of a follow list (kind 0 FollowersActivity, 1 FollowingActivity) when it is
 * scrolled to its end; a list length already asked for is not asked for again while that load is
 * running.
 */
public final class FollowScrollListener implements AbsListView.OnScrollListener {
    public final Object target;
    public final int kind;
    public int requestedTotal = -1;

    public FollowScrollListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount || totalItemCount == requestedTotal) {
            return;
        }
        if (kind == 0) {
            FollowersActivity activity = (FollowersActivity) target;
            if (activity.hasMore) {
                requestedTotal = totalItemCount;
                activity.loadFollowers();
            }
        } else {
            FollowingActivity activity = (FollowingActivity) target;
            if (activity.hasMore) {
                requestedTotal = totalItemCount;
                activity.loadFollowing();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
