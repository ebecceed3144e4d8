/*
 * Handles the likes list's load results and its pull-to-refresh. A page that arrives with kind 1
 * either starts the list, with an adapter built over the page itself, or is appended to it. The
 * shared listShown flag on LikesActivity chooses which, and onRefresh clears that flag so the next
 * page replaces the list.
 */
package core;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratatia.miratia.ui.LikesActivity;

import java.util.List;

import app.core.ProfileListAdapter;
import io.reactivex.functions.Consumer;

/**
 * LikesActivity's callbacks: kind 0 pull-to-refresh, 1 a loaded page of LikeItems, any other kind
 * a failed load.
 */
public final class LikesCallback implements Consumer, SwipeRefreshLayout.OnRefreshListener {
    public final LikesActivity activity;
    public final int kind;

    public LikesCallback(LikesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        LikesActivity activity = this.activity;
        // The spinner and the loading view are cleared before the kind is checked, so a failure
        // does not leave them showing.
        activity.swipeLayout.setRefreshing(false);
        activity.hideLoadingView();
        if (kind != 1) {
            activity.showNetworkError();
            return;
        }
        // value must be a List of LikeItem, as MapFunction kind 6 builds; on a first page this
        // list object itself becomes activity.likes, so it must allow addAll.
        List<LikeItem> page = (List<LikeItem>) value;
        // The likes were seen, so the new-likes count is reset when the screen closes (as
        // FollowsActivity does with new followers).
        activity.hasNewLikes = true;
        // A full page of 25 means more may follow; the scroll listener then loads the next one.
        activity.hasMorePages = page.size() == 25;
        // Once the first page is shown, later pages are appended.
        if (activity.listShown && activity.likes != null && activity.adapter != null) {
            activity.likes.addAll(page);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.likes = page;
            activity.adapter = new ProfileListAdapter(activity, activity.likes, 1);
            activity.likesList.setAdapter(activity.adapter);
            activity.listShown = true;
        }
    }

    @Override
    public void onRefresh() {
        activity.listShown = false;
        activity.loadLikes();
    }
}
