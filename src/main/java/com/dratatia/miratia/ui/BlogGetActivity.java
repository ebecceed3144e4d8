/*
 * Shows one blog post, chosen by an id in the launching intent, in a swipe-to-refresh list.
 * loadBlog reads the id, cancels the matching like notification and fetches the post, with results
 * and errors going to BlogGetCallback handlers on the main thread. A blog delete receiver is
 * registered for the life of the screen. On destroy, if the loaded post has new likes, the
 * activity starts NewNotificationManager with the REMOVELIKE action, and it resets the static
 * fromNotification flag.
 */
package com.dratatia.miratia.ui;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratatia.miratia.R;
import com.dratatia.miratia.manager.MessagingService;
import com.dratatia.miratia.manager.NewNotificationManager;

import java.util.ArrayList;

import core.BlogEventReceiver;
import app.core.LambdaObserver;
import app.core.BlogGetCallback;
import io.reactivex.Observable;
import com.miratia.api.data.BlogMessage;
import androidx.core.content.ContextCompat;
import io.reactivex.internal.functions.Functions;

//Activity use to retrieve a single blog post from the api server
public class BlogGetActivity extends BaseActivity {
    //region Fields
    public static boolean fromNotification;

    public SwipeRefreshLayout swipeRefresh;
    public ListView blogList;
    /**
     * Only the first element is read here, as the post this screen shows.
     */
    public ArrayList blogs;
    public BlogEventReceiver deleteReceiver;
    //endregion

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_get);

        setupToolbar(getString(R.string.post));

        // An open from a notification is recorded with the analytics tracker using the extra's
        // value.
        if (getIntent().getStringExtra("OPEN_NOTIFICATION_EXTRA") != null) {
            //Change BaseActivity initialized to true
            initialized = true;
            BaseActivity.analyticsTracker.trackNotificationOpen(getIntent().getStringExtra("OPEN_NOTIFICATION_EXTRA"));
        }

        //Listview
        blogList = (ListView) findViewById(R.id.blog_list);
        blogList.setEmptyView(findViewById(android.R.id.empty));

        //Swipe Layout
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        swipeRefresh.setOnRefreshListener(new BlogGetCallback(this, 0));

        //Blog Delete Receiver
        if (deleteReceiver == null) {
            // Registered for the whole life of the activity and released in onDestroy.
            IntentFilter ifilter = new IntentFilter("com.dratatia.miratia.BlogActivity.action.BLOGDELETE");
            deleteReceiver = new BlogEventReceiver(2, this);
            ContextCompat.registerReceiver(this, deleteReceiver, ifilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        //load the blog
        loadBlog();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (deleteReceiver != null) {
            unregisterReceiver(deleteReceiver);
            deleteReceiver = null;
        }

        BlogMessage blogItem = null;

        // The first list item is taken as this screen's post; with no items, no service is
        // started.
        if ((blogs != null) && (blogs.size() > 0))
            blogItem = (BlogMessage) blogs.get(0);

        if ((blogItem != null) && (blogItem.hasNewLikes())) {
            Intent intent = new Intent("com.dratatia.miratia.newnotificationmanager.action.REMOVELIKE", null, this, NewNotificationManager.class);
            startService(intent);
        }

        // The flag is static, so it is cleared here to keep it from carrying into the next
        // instance.
        fromNotification = false;
    }

    public final void loadBlog() {
        Bundle bun = getIntent().getExtras();
        int blogId = 0;
        int fromUserId = 0;

        if (bun != null) {
            // A missing int extra reads as 0, so EXTRA_BLOGID wins when set, and the notification
            // id is used only otherwise.
            if (bun.getInt("EXTRA_BLOGID") != 0) {
                blogId = bun.getInt("EXTRA_BLOGID");
            } else if (bun.getInt("EXTRA_BLOGID_FROM_NOTIFICATION") != 0) {
                //From a notification
                blogId = bun.getInt("EXTRA_BLOGID_FROM_NOTIFICATION");
                fromNotification = true;
            }

            if (bun.getInt("fromUserId") != 0) {
                fromUserId = bun.getInt("fromUserId");
            }
        }

        // With no usable id, nothing is cancelled or requested.
        if (blogId != 0) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (fromUserId != 0) {
                // The like notification is tagged by type and numbered by the sum of ids: user 40
                // liking post 7 cancels id 47, and without a sender the id is 7.
                notificationManager.cancel(MessagingService.MessageType.LIKE.typeText, fromUserId + blogId);
            } else {
                notificationManager.cancel(MessagingService.MessageType.LIKE.typeText, blogId);
            }

            // The full loading view appears only when nothing has loaded yet.
            if (blogs == null)
                showLoadingView();

            Observable request = storeOwner.api
                    .getBlog(blogId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
            LambdaObserver observer = new LambdaObserver(new BlogGetCallback(this, 1), new BlogGetCallback(this, 2), Functions.EMPTY_ACTION);
            request.subscribe(observer);
            disposables.add(observer);
        }
    }
}
