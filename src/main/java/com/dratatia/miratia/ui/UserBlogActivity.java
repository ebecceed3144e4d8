/*
 * Shows one user's blog posts in a list with swipe-to-refresh and scroll handling, using the user
 * id from the intent extras. loadBlog requests posts from the API and reads blogPosts and
 * hasMorePages to decide where the page starts. UserBlogCallback instances receive the refresh
 * gesture and the API results and errors, and the loaded data lands in those fields. onCreate
 * starts the first load once the views and listeners are wired.
 */
package com.dratatia.miratia.ui;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratatia.miratia.R;
import com.miratia.api.data.BlogMessage;

import app.core.BlogAdapter;
import app.core.ListScrollHandler;
import app.core.UserBlogCallback;

import java.util.ArrayList;

import app.core.LambdaObserver;

public class UserBlogActivity extends BaseActivity {

	public static final int INITIAL_PAGE = 0;
	public ListView blogList;
    public SwipeRefreshLayout refreshLayout;
	public BlogAdapter adapter;
	public Integer userId;
	public Boolean hasMorePages;
	public ArrayList blogPosts;
	public ListScrollHandler scrollListener;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
        setContentView(R.layout.userblog);
                
        setupToolbar(getString(R.string.feed));
        // Starting with no more pages makes the first loadBlog request begin at maxId 0.
        hasMorePages = false;

        // Without extras, userId stays null and is passed to the API that way.
        if(this.getIntent().getExtras() != null)
		    userId = this.getIntent().getExtras().getInt("EXTRA_USERID");

        blogList = (ListView) this.findViewById(R.id.blog_list);
        blogList.setEmptyView(findViewById(android.R.id.empty));

		scrollListener = new ListScrollHandler(this, 2);
		blogList.setOnScrollListener(scrollListener);

		refreshLayout = this.findViewById(R.id.swipe_view);
		// index 0 selects the refresh action
		refreshLayout.setOnRefreshListener(new UserBlogCallback(this, 0));

        loadBlog();
	}
	
	/**
	 * Works out the paging cursor from the last loaded post. For example, if more pages exist and
	 * the last post has blogId 57, the request uses maxId 57; otherwise it uses 0.
	 */
	public final void loadBlog() {
		long maxId = 0;

		// continue after the last loaded post when more pages are available
		if (hasMorePages && blogPosts != null && blogPosts.size() > 0)
			maxId = (long) ((BlogMessage) blogPosts.get(blogPosts.size() - 1)).getBlogId();
		
		// The full loading view is shown only before any posts exist, so later page loads keep the
		// current list on screen.
		if (blogPosts == null)
			showLoadingView();
		
		// Work runs on the Schedulers.io() scheduler and results are delivered through AndroidSchedulers.mainThread().
		Observable posts = storeOwner.api.getUserBlogs(userId, maxId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

		// index 1 handles the result, index 2 the error
		LambdaObserver observer = new LambdaObserver(new UserBlogCallback(this, 1), new UserBlogCallback(this, 2),
                Functions.EMPTY_ACTION);
		posts.subscribe(observer);
		// The observer joins the activity's disposables alongside its other subscriptions.
		disposables.add(observer);
	}

}
