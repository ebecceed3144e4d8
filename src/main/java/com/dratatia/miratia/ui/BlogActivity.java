/*
 * Shows a feed of blog posts in a swipe-to-refresh list, with badges that count new followers and
 * new likes. onCreate wires the refresh and scroll listeners, registers receivers for the two
 * count broadcasts, fills the badges from default shared preferences and starts the first load
 * through loadBlogs. loadBlogs sends the id of the last loaded post as a paging cursor. The
 * request runs on an IO thread, and its results and errors reach BlogCallback handlers on the main
 * thread. The add menu item opens BlogCreateActivity for a result, and a created post is put at
 * the top of the list.
 */
package com.dratatia.miratia.ui;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratatia.miratia.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

import core.ActivityReceiver;
import app.core.BlogCallback;
import app.core.InsetsPaddingListener;
import com.miratia.api.data.BlogInsert;
import com.miratia.api.data.BlogMessage;
import app.core.LambdaObserver;
import app.core.BlogAdapter;
import app.core.PaginationScrollListener;
import io.reactivex.Observable;
import androidx.core.content.ContextCompat;
import io.reactivex.internal.functions.Functions;
import androidx.core.view.ViewCompat;

public class BlogActivity extends BaseActivity {
    public static final int NO_REQUEST_CODE = 0;

    /**
     * Decides whether loadBlogs pages on from the last loaded item or requests from the start;
     * onCreate sets it back to false.
     */
    public Boolean listShown;
    public View blogLayout;
    public SwipeRefreshLayout swipeRefresh;
    public ListView blogList;
    /**
     * Holds BlogMessage items, cast when read. While it is null, loadBlogs shows the full loading
     * view and onActivityResult only scrolls instead of inserting.
     */
    public ArrayList blogs;
    public BlogAdapter adapter;
    /**
     * Set to true as each page request starts in loadBlogs.
     */
    public boolean loading;
    public boolean hasMorePages;
    /**
     * The follow-count and like-count receivers live from onCreate to onDestroy; the delete and
     * follow-update receivers exist only while the activity is paused.
     */
    public ActivityReceiver followCountReceiver, likeCountReceiver, blogDeleteReceiver, followUpdateReceiver;

    /*
    Activity
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog);

        setupToolbar(getString(R.string.my_feed));

        // Paging state is reset so the first loadBlogs call requests from the start with a cursor
        // of 0.
        loading = false;
        hasMorePages = false;
        listShown = false;

        //Swipe Layout
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        // Pull-to-refresh goes to a BlogCallback selected with 0; the same class selected with 1
        // and 2 handles the load in loadBlogs.
        swipeRefresh.setOnRefreshListener(new BlogCallback(this, 0));

        //Listview
        blogList = (ListView) findViewById(R.id.blog_list);
        blogList.setOnScrollListener(new PaginationScrollListener(1, this));

        //NewFollowerCount Receiver
        if (followCountReceiver == null) {
            // The null check stops the same field being registered twice, and
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
            IntentFilter ifilter = new IntentFilter("com.dratatia.miratia.newnotificationmanager.action.NEWFOLLOWERCOUNT_UPDATE");
            followCountReceiver = new ActivityReceiver(this, 2);
            ContextCompat.registerReceiver(this, followCountReceiver, ifilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        //NewLikeCount Receiver
        if (likeCountReceiver == null) {
            IntentFilter ifilter = new IntentFilter("com.dratatia.miratia.newnotificationmanager.action.NEWLIKECOUNT_UPDATE");
            likeCountReceiver = new ActivityReceiver(this, 3);
            ContextCompat.registerReceiver(this, likeCountReceiver, ifilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        // Badges are filled from preferences at once, so they are right before any count broadcast
        // arrives.
        updateFollowsBadge();
        updateLikesBadge();

        //Load the blogs
        loadBlogs();

        //Show the tooltip
        showTooltip(5, getString(R.string.sharing_tooltip_message), "Blog_Tip1");

        View view = findViewById(R.id.layout_blog);
        InsetsPaddingListener listener = new InsetsPaddingListener(0);
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_menu, menu);

        return true;
    }

    //Start the create blog activity
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            Intent intent = new Intent(this, BlogCreateActivity.class);
            // Request code 1 is the value onActivityResult checks to recognise a finished create
            // form.
            startActivityForResult(intent, 1);
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (followCountReceiver != null) {
            // Each receiver still registered is unregistered and its field cleared, including the
            // pause-time ones if the activity is destroyed without resuming.
            unregisterReceiver(followCountReceiver);
            followCountReceiver = null;
        }

        if (likeCountReceiver != null) {
            unregisterReceiver(likeCountReceiver);
            likeCountReceiver = null;
        }

        if (blogDeleteReceiver != null) {
            unregisterReceiver(blogDeleteReceiver);
            blogDeleteReceiver = null;
        }

        if (followUpdateReceiver != null) {
            unregisterReceiver(followUpdateReceiver);
            followUpdateReceiver = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        //Blog Delete Receiver
        if (blogDeleteReceiver == null) {
            // Delete and follow-update broadcasts are received only while another screen is in
            // front; the null checks prevent a double registration across repeated pauses.
            IntentFilter ifilter = new IntentFilter("com.dratatia.miratia.BlogActivity.action.BLOGDELETE");
            blogDeleteReceiver = new ActivityReceiver(this, 0);
            ContextCompat.registerReceiver(this, blogDeleteReceiver, ifilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        //Follow Update Receiver
        if (followUpdateReceiver == null) {
            IntentFilter ifilter = new IntentFilter("com.dratatia.miratia.FollowService.action.FOLLOWUPDATE");
            followUpdateReceiver = new ActivityReceiver(this, 1);
            ContextCompat.registerReceiver(this, followUpdateReceiver, ifilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Coming back to the foreground drops the pause-time receivers, so the next pause
        // registers them afresh.
        if (blogDeleteReceiver != null) {
            unregisterReceiver(blogDeleteReceiver);
            blogDeleteReceiver = null;
        }

        if (followUpdateReceiver != null) {
            unregisterReceiver(followUpdateReceiver);
            followUpdateReceiver = null;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //If created blog, we will refresh prepend the blog on top of the listview if it created successfully, else show error message.
        if (resultCode == RESULT_OK) {
            //Create blog form
            if (requestCode == 1) {
                // The created post arrives as the EXTRA_BLOG parcelable; a null message inside it
                // means the server status message is shown instead.
                BlogInsert blog = data.getExtras().getParcelable("EXTRA_BLOG");
                if (blog != null) {
                    if (blog.getBlogMessage() != null) {
                        if (blogs != null) {
                            // Index 0 puts the new post first, and the adapter is told so the list
                            // redraws; when no page has loaded yet, the list is only scrolled.
                            blogs.add(0, blog.getBlogMessage());
                            adapter.notifyDataSetChanged();
                        }

                        blogList.setSelection(0);
                    } else {
                        showErrorDialog("MIRATIA", blog.getStatus().getMessage());
                    }
                }
            }
        }
    }

    /*
    Class methods
     */
    public final void loadBlogs() {
        // A cursor of 0 asks for the first page.
        long lastId = 0;

        // Once the list is shown, the id of the last item loaded is the cursor for the next page;
        // for example, a last item with id 812 requests posts after 812.
        if (listShown && (blogs != null)) {
            int count = blogs.size();
            if (count > 0) {
                lastId = ((BlogMessage) blogs.get(count - 1)).getBlogId();
            }
        }

        loading = true;

        // The full loading view appears only on the very first load; later pages and refreshes
        // keep the current list on screen.
        if (blogs == null)
            showLoadingView();

        // The request is subscribed on an IO thread and observed on the main thread, so the
        // BlogCallback handlers can touch views.
        Observable request = storeOwner.api.getBlogs(lastId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        LambdaObserver observer = new LambdaObserver(new BlogCallback(this, 1), new BlogCallback(this, 2), Functions.EMPTY_ACTION);
        request.subscribe(observer);
        // The observer joins the inherited disposables collection along with the activity's other
        // subscriptions.
        disposables.add(observer);
    }

    public final void updateFollowsBadge() {
        // A missing preference reads as 0, which hides the badge; a stored 3 shows "3" and marks
        // the follows button selected.
        int newFollowerCount = PreferenceManager.getDefaultSharedPreferences(this).getInt("NumNewFollowers", 0);

        TextView txtFollows = (TextView) findViewById(R.id.badge_follows);
        ImageButton btnFollows = (ImageButton) findViewById(R.id.btn_follows);

        if (newFollowerCount > 0) {
            txtFollows.setVisibility(View.VISIBLE);
            txtFollows.setText(String.format("%d", newFollowerCount));
            btnFollows.setSelected(true);
        } else {
            txtFollows.setVisibility(View.GONE);
            btnFollows.setSelected(false);
        }
    }

    public final void updateLikesBadge() {
        // Same rule as the follows badge, driven by the NumNewLikes preference.
        int newLikeCount = PreferenceManager.getDefaultSharedPreferences(this).getInt("NumNewLikes", 0);

        TextView txtLikes = (TextView) findViewById(R.id.badge_likes);
        ImageButton btnLikes = (ImageButton) findViewById(R.id.btn_likes);

        if (newLikeCount > 0) {
            txtLikes.setVisibility(View.VISIBLE);
            txtLikes.setText(String.format("%d", newLikeCount));
            btnLikes.setSelected(true);
        } else {
            txtLikes.setVisibility(View.GONE);
            btnLikes.setSelected(false);
        }
    }

    /*
    UI event handlers
     */
    //Move to the Follows Activity
    public void onFollowClick(View view) {
        Intent intent = new Intent(this, FollowsActivity.class);
        startActivity(intent);
    }

    //Move to the Likes Activity
    public void onLikesClick(View view) {
        Intent intent = new Intent(this, LikesActivity.class);
        startActivity(intent);
    }
}
