package app.core;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratatia.miratia.ui.UserBlogActivity;
import com.miratia.api.data.Blogs;

import io.reactivex.functions.Consumer;

/**
 * UserBlogActivity's callbacks: kind 0 pull-to-refresh, 1 a loaded page of posts, 2 a failed load.
 */
public final class UserBlogCallback implements Consumer, SwipeRefreshLayout.OnRefreshListener {
    public final UserBlogActivity activity;
    public final int kind;

    public UserBlogCallback(UserBlogActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        UserBlogActivity activity = this.activity;
        activity.refreshLayout.setRefreshing(false);
        activity.hideLoadingView();
        // Answered or failed, the load is over: the next scroll to the end may ask again, even at a
        // list length asked for before.
        activity.scrollListener.requestedTotal = -1;
        if (kind != 1) {
            activity.showNetworkError();
            return;
        }
        Blogs page = (Blogs) result;
        // A page after the first is appended; the first (or a refresh) replaces the list.
        if (activity.hasMorePages && activity.blogPosts != null && activity.adapter != null) {
            activity.blogPosts.addAll(page.getBlogs());
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.blogPosts = page.getBlogs();
            activity.adapter = new BlogAdapter(activity, activity.blogPosts, new BlogPostListener(activity));
            activity.blogList.setAdapter(activity.adapter);
        }
        // A full page of 25 posts means more may follow, as on BlogActivity.
        activity.hasMorePages = page.getBlogs().size() == 25;
    }

    @Override
    public void onRefresh() {
        activity.hasMorePages = false;
        activity.loadBlog();
    }
}
