package core;

import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.FollowersActivity;
import com.miratia.api.data.Followers;

import java.util.ArrayList;

import app.core.ProfileListAdapter;
import io.reactivex.functions.Consumer;

/**
 * FollowersActivity's callbacks: kind 0 pull-to-refresh, 1 a loaded page of followers, any other kind a
 * failed load.
 */
public final class FollowersCallback implements Consumer, SwipeRefreshLayout.OnRefreshListener {
    public final FollowersActivity activity;
    public final int kind;

    public FollowersCallback(FollowersActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        FollowersActivity activity = this.activity;
        ((SwipeRefreshLayout) activity.findViewById(R.id.swipe_view)).setRefreshing(false);
        activity.hideLoadingView();
        // Answered or failed, the load is over: the next scroll to the end may ask again, even at a
        // list length asked for before.
        activity.scrollListener.requestedTotal = -1;
        if (kind != 1) {
            activity.showNetworkError();
            return;
        }
        Followers page = (Followers) value;
        // Later pages are appended; the first page (or a refresh) replaces the list.
        if (activity.hasMore && activity.users != null && activity.adapter != null) {
            activity.users.addAll(page.getUsers());
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.users = new ArrayList(page.getUsers());
            activity.adapter = new ProfileListAdapter(activity, activity.users, 0);
            ((ListView) activity.findViewById(R.id.follower_list)).setAdapter(activity.adapter);
        }
        // A full page of 25 means more may follow.
        activity.hasMore = page.getUsers().size() == 25;
    }

    @Override
    public void onRefresh() {
        activity.hasMore = false;
        activity.loadFollowers();
    }
}
