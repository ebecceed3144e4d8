/*
 * Handles blog page loads for BlogActivity as both an RxJava consumer and a swipe-to-refresh
 * listener. With kind 1, a loaded Blogs page is merged into the activity's list, footer and
 * adapter; any other kind handles a failure. A refresh clears listShown and calls loadBlogs, so
 * the next successful page replaces the list. All list, footer and loading state is kept on the
 * activity.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.BlogActivity;
import com.miratia.api.data.Blogs;

import io.reactivex.functions.Consumer;

public final class BlogCallback implements Consumer, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final BlogActivity activity;

    public BlogCallback(BlogActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object object) {
        switch (kind) {
            case 1: {
                Blogs model = (Blogs) object;
                BlogActivity activity = this.activity;
                activity.swipeRefresh.setRefreshing(false);
                activity.loading = false;
                // A page counts as full only when it has exactly 25 items. A page of 25 keeps or
                // adds the more-button footer, while a page of 24 or 26 removes it.
                activity.hasMorePages = model.getBlogs().size() == 25;
                // listShown decides whether this page is appended to the shown list or replaces
                // the list outright.
                if (activity.listShown) {
                    activity.blogs.addAll(model.getBlogs());
                } else {
                    activity.blogs = model.getBlogs();
                }
                if (activity.blogs != null) {
                    if (activity.hasMorePages) {
                        // The footer is inflated when absent and reused for later pages.
                        if (activity.blogLayout == null) {
                            View layout = ((LayoutInflater) activity.getSystemService("layout_inflater"))
                                    .inflate(R.layout.morebutton, null);
                            activity.blogLayout = layout;
                            activity.blogList.addFooterView(layout);
                        }
                    } else if (activity.blogLayout != null) {
                        activity.blogList.removeFooterView(activity.blogLayout);
                        activity.blogLayout = null;
                    }
                    if (activity.listShown) {
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        // The first load creates the adapter and sets listShown, so later pages take
                        // the append path.
                        BlogAdapter adapter = new BlogAdapter(activity, activity.blogs,
                                new BlogPostListener(activity));
                        activity.adapter = adapter;
                        adapter.editMode = true;
                        activity.listShown = true;
                        activity.blogList.setAdapter(adapter);
                        // The empty view is linked only once, on the first load, when the adapter
                        // is created.
                        activity.blogList.setEmptyView(activity.findViewById(android.R.id.empty));
                    }
                }
                // The loading view is hidden whether or not a list was produced.
                activity.hideLoadingView();
                break;
            }

            // The failure path clears the same refresh and loading state as the success path, then
            // shows the network error.
            default: {
                BlogActivity activity = this.activity;
                activity.loading = false;
                activity.swipeRefresh.setRefreshing(false);
                activity.showNetworkError();
                activity.hideLoadingView();
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        BlogActivity activity = this.activity;
        // Clearing listShown makes the next page replace the list rather than append to it.
        activity.listShown = false;
        activity.loadBlogs();
    }
}
