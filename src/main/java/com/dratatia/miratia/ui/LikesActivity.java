/*
 * Shows a paged list of likes as LikeItems and opens the liked blog post, together with the
 * liker's id, when a row is tapped. Two receivers live from onCreate to onDestroy, one for
 * blog-delete broadcasts and one for new-like-count updates. Paging is cursor based: the last
 * item's timestamp is divided by 1000 before it is sent. If hasNewLikes is true when the screen is
 * destroyed, NewNotificationManager is started with the RESETNUMNEWLIKES action.
 */
package com.dratatia.miratia.ui;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratatia.miratia.R;
import com.dratatia.miratia.manager.NewNotificationManager;

import java.util.List;

import app.core.LambdaObserver;
import core.LikeItem;
import core.LikesCallback;
import com.miratia.api.data.Likes;
import core.LikesReceiver;
import app.core.Mapper;
import app.core.PaginationScrollListener;
import app.core.ProfileListAdapter;
import io.reactivex.Observable;
import androidx.core.content.ContextCompat;
import core.MapFunction;
import io.reactivex.internal.functions.Functions;

public class LikesActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final int defaultOffset = 0;
    public List likes;
    public boolean listShown;
    public ProfileListAdapter adapter;
    public LikesReceiver blogDeleteReceiver;
    public LikesReceiver newLikesReceiver;
    public View emptyView;
    public boolean hasMorePages;
    public boolean hasNewLikes;
    public ListView likesList;
    public SwipeRefreshLayout swipeLayout;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.likes);
        setupToolbar(getString(R.string.likes));
        // All three flags start false. With listShown false, the first loadLikes request starts
        // from 0.
        this.hasMorePages = false;
        this.listShown = false;
        this.hasNewLikes = false;
        this.swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        // Variant 0 of LikesCallback handles refresh; variants 1 and 2 receive the load result and
        // error.
        this.swipeLayout.setOnRefreshListener(new LikesCallback(this, 0));
        this.likesList = (ListView) findViewById(R.id.likes_list);
        this.likesList.setOnScrollListener(new PaginationScrollListener(3, this));
        this.likesList.setOnItemClickListener(this);
        // Each receiver is registered only when its field is null and is not exported, so only
        // in-app broadcasts reach it. onDestroy unregisters each one and nulls the field.
        if (this.blogDeleteReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("com.dratatia.miratia.BlogActivity.action.BLOGDELETE");
            this.blogDeleteReceiver = new LikesReceiver(this, 0);
            ContextCompat.registerReceiver(this, this.blogDeleteReceiver, intentFilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        if (this.newLikesReceiver == null) {
            IntentFilter newLikesIntentFilter = new IntentFilter("com.dratatia.miratia.newnotificationmanager.action.NEWLIKECOUNT_UPDATE");
            this.newLikesReceiver = new LikesReceiver(this, 1);
            ContextCompat.registerReceiver(this, this.newLikesReceiver, newLikesIntentFilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        loadLikes();
        // The tooltips are requested after loadLikes has started the request, and each has its own
        // key string.
        showTooltip(5, getString(R.string.click_photo_tooltip_message), "PostLike_Tip1");
        showTooltip(10, getString(R.string.new_likes_tooltip_message), "PostLike_Tip2");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LikesReceiver deleteReceiver = this.blogDeleteReceiver;
        if (deleteReceiver != null) {
            unregisterReceiver(deleteReceiver);
            this.blogDeleteReceiver = null;
        }
        LikesReceiver likesReceiver = this.newLikesReceiver;
        if (likesReceiver != null) {
            unregisterReceiver(likesReceiver);
            this.newLikesReceiver = null;
        }
        // The reset service is only started if hasNewLikes became true during this instance's
        // life.
        if (this.hasNewLikes) {
            Intent resetLikesCountService = new Intent("com.dratatia.miratia.newnotificationmanager.action.RESETNUMNEWLIKES", null, this, NewNotificationManager.class);
            startService(resetLikesCountService);
        }
    }

    /**
     * Requests a page of likes. Each page is mapped to LikeItems before LikesCallback
     * variants 1 and 2 get the result or error.
     */
    public final void loadLikes() {
        // Example: with listShown true and a last LikeItem timestamp of 12345678, the request
        // passes 12345678 / 1000 = 12345, since long division drops the remainder. A null or empty
        // list sends 0.
        long previousFromTimestamp = 0;
        if (this.listShown && this.likes != null && this.likes.size() > 0) {
            previousFromTimestamp = ((LikeItem) this.likes.get(this.likes.size() - 1)).getTimestamp();
        }
        if (this.likes == null) {
            showLoadingView();
        }
        Observable<Likes> likesObservable = this.storeOwner.api.getLikes(previousFromTimestamp / 1000);
        // The map sits before observeOn, so each Likes page is converted on the emitting thread,
        // not on the main thread.
        Mapper mapper = new Mapper(7, new MapFunction(6));
        Observable likesSource = likesObservable.map(mapper).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        LambdaObserver observer = new LambdaObserver(new LikesCallback(this, 1), new LikesCallback(this, 2), Functions.EMPTY_ACTION);
        likesSource.subscribe(observer);
        this.disposables.add(observer);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes adapter.items directly. The intent carries the like's blog id and the
        // liking user's id to BlogGetActivity.
        if (position >= 0) {
            LikeItem likeItem = (LikeItem) this.adapter.items.get(position);
            Intent likesIntent = new Intent(this, BlogGetActivity.class);
            likesIntent.putExtra("EXTRA_BLOGID", likeItem.getBlogId());
            likesIntent.putExtra("fromUserId", likeItem.getFromUserId());
            startActivity(likesIntent);
        }
    }
}
