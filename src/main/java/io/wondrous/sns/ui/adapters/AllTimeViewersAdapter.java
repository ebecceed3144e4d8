/*
 * Shows leaderboard viewers in a recycler list, starting from the items of a paginated collection
 * and keeping that collection's next cursor for loading further pages. Binding goes through
 * ViewersAdapterHelper with the default layout spec. A row whose user details are not yet loaded
 * starts a background fetch and is rebound on the main thread once the fetch succeeds. Fetch
 * subscriptions are collected in one CompositeDisposable, which onDestroy clears; onDestroy also
 * drops the callback. Callers keep paging going by passing each new cursor to setNextCursor.
 */
package io.wondrous.sns.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.android.recyclerview.RecyclerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection;
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer;
import io.wondrous.sns.data.model.SnsUserDetails;

public class AllTimeViewersAdapter extends RecyclerAdapter<SnsTopFansLeaderboardViewer, VideoViewerHolder> {

    /**
     * Rows at positions 0, 1 and 2 are flagged as top fans when bound.
     */
    private static final int TOP_FANS_POSITION = 2;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private final ViewersAdapterHelper mHelper;

    private String mCursor;
    private ViewerAdapter.ViewerLayout mLayoutSpec;
    private IAdapterCallback mCallback;

    public AllTimeViewersAdapter(@NonNull SnsLeaderboardPaginatedCollection collection, IAdapterCallback callback, @NonNull SnsImageLoader imageLoader) {
        mCallback = callback;
        mCursor = collection.getNextCursor();
        // The callback is cast to ViewerAdapter.IBroadcastViewersCallback, so a non-null callback
        // that does not implement it throws ClassCastException here at construction.
        mHelper = new ViewersAdapterHelper(imageLoader, (ViewerAdapter.IBroadcastViewersCallback) mCallback);
        mLayoutSpec = ViewerAdapter.ViewerLayout.getDefault();
        setItems(collection.getItems());
    }

    @Override
    public VideoViewerHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return mHelper.onCreateViewHolder(parent, viewType, mLayoutSpec);
    }

    @Override
    public void onBindViewHolder(final VideoViewerHolder holder, final int position) {
        SnsTopFansLeaderboardViewer model = getItem(position);
        SnsUserDetails user = model.getUserDetails();
        // A viewer with no user details has nothing to show, so its row is hidden.
        if (user == null) {
            holder.itemView.setVisibility(View.GONE);
        } else if (!user.isDataAvailable()) {
            // The fetch runs on the io scheduler and reports on the main thread, so the view work
            // below happens on the UI thread.
            Disposable disposable = user.fetchIfNeeded()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<SnsUserDetails>() {
                        @Override
                        public void onSuccess(SnsUserDetails snsUserDetails) {
                            // Rebinding this position runs onBindViewHolder again, which now takes
                            // the loaded-data branch.
                            notifyItemChanged(holder.getAdapterPosition());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed fetch hides the row instead of leaving it blank.
                            holder.itemView.setVisibility(View.GONE);
                        }
                    });
            mCompositeDisposable.add(disposable);
        } else {
            // For example, position 2 is a top fan and position 3 is not.
            boolean isTopFan = position <= TOP_FANS_POSITION;
            mHelper.onBindViewHolder(holder, model, isTopFan);
            // The row is made visible again because a recycled holder may have been hidden by an
            // earlier bind.
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isSelected(@Nullable SnsUserDetails userDetails) {
        return (userDetails != null && userDetails.getUser().getObjectId().equals(userDetails.getUser().getObjectId()));
    }

    @Nullable
    public String getCursor() {
        return mCursor;
    }

    public boolean canLoadMoreFromApi() {
        // A null cursor or the value "0" means there is no further page, so callers stop
        // requesting more.
        return mCursor != null && !mCursor.equals("0");
    }

    public void setNextCursor(String cursor) {
        mCursor = cursor;
    }

    public void onDestroy() {
        // Clearing disposes fetches still in flight, so their callbacks cannot touch views after
        // the screen is gone.
        mCompositeDisposable.clear();
        mCallback = null;
    }
}
