/*
 * Turns a feed row's actions into API calls on the activity's shared storeOwner. The calls run on
 * the IO scheduler and their results are handled on the main thread. Each subscription goes into
 * the activity's disposables.
 */
package app.core;

import com.dratatia.miratia.ui.BaseActivity;
import com.miratia.api.data.BlogMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * The feed adapter's listener (BlogAdapter.listener) for a screen of posts: onEvent sends a like
 * the row has just toggled, onStateChanged removes the post with that id on the server (as the first
 * BlogAdaptor's like click and blogDelete), and UserBlogConsumer broadcasts the deletion. A failed
 * like is ignored: the row keeps its local state.
 */
public final class BlogPostListener implements StateListener {
    public final BaseActivity activity;

    public BlogPostListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int blogId) {
        // The kind-1 UserBlogConsumer gets the server's answer and the kind-0 one the error, so
        // both outcomes reach the activity.
        activity.disposables.add(activity.storeOwner.api.blogDelete(blogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserBlogConsumer(activity, 1), new UserBlogConsumer(activity, 0)));
    }

    /**
     * Empty consumers for both value and error mean a failure is swallowed here rather than raised
     * as RxJava's missing-error-handler exception.
     */
    @Override
    public void onEvent(BlogMessage post) {
        // The state before the toggle is sent as delete, as the server expects.
        activity.disposables.add(activity.storeOwner.api.setLike(post.getBlogId(), !post.getLike())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer()));
    }
}
