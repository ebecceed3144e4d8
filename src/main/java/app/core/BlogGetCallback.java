/*
 * Serves as both an RxJava consumer and a pull-to-refresh listener for BlogGetActivity: kind 1
 * takes a loaded BlogMessage and shows it, any other kind handles a failure, and a refresh calls
 * the activity's loadBlog.
 */
package app.core;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratatia.miratia.ui.BlogGetActivity;
import com.miratia.api.data.BlogMessage;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

public final class BlogGetCallback implements Consumer, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final BlogGetActivity activity;

    public BlogGetCallback(BlogGetActivity blogGetActivity, int kind) {
        this.kind = kind;
        this.activity = blogGetActivity;
    }

    @Override
    public void accept(Object obj) {
        // Each instance handles one outcome, fixed by kind at construction; both branches stop the
        // refresh spinner and hide the loading view.
        switch (this.kind) {
            case 1:
                BlogMessage blogPost = (BlogMessage) obj;
                BlogGetActivity blogGetActivity2 = this.activity;
                blogGetActivity2.swipeRefresh.setRefreshing(false);
                // The list is replaced rather than appended to, so after this it holds just the
                // single received post.
                blogGetActivity2.blogs = new ArrayList<>();
                blogGetActivity2.blogs.add(blogPost);
                if (blogGetActivity2.blogs != null) {
                    BlogAdapter blogAdapter = new BlogAdapter(blogGetActivity2, blogGetActivity2.blogs, new BlogPostListener(blogGetActivity2));
                    blogGetActivity2.blogList.setAdapter(blogAdapter);
                }
                blogGetActivity2.hideLoadingView();
                return;
            default:
                BlogGetActivity blogGetActivity = this.activity;
                blogGetActivity.swipeRefresh.setRefreshing(false);
                blogGetActivity.showNetworkError();
                blogGetActivity.hideLoadingView();
                return;
        }
    }

    @Override
    public void onRefresh() {
        this.activity.loadBlog();
    }
}
