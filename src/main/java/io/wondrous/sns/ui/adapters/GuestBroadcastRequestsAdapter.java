/*
 * Lists requests from viewers to join a broadcast as guests, working from its own copy of the
 * given list. A row with loaded user details is bound through ViewersAdapterHelper and gets a join
 * button that reports the row's current adapter position to the callback. Requests created after a
 * given time are shown in bold with black info text; older ones use normal weight and a gray
 * color. A row without loaded details starts a fetch and is rebound when the fetch succeeds.
 * destroy disposes pending fetches but keeps the callback.
 */
package io.wondrous.sns.ui.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;

import java.util.ArrayList;
import java.util.List;

public class GuestBroadcastRequestsAdapter extends RecyclerView.Adapter<VideoViewerHolder> {

    /**
     * A copy of the given list is kept, so later changes to the caller's list do not reach the
     * adapter; a null list leaves it empty.
     */
    private List<SnsVideoGuestBroadcast> mGuestRequests = new ArrayList<>();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * 0 marks a color not yet read. The color is loaded from resources on the first
     * onCreateViewHolder, because the constructor has no Context.
     */
    private int mUserInfoColor = 0;
    /**
     * Compared in milliseconds against the request's creation Date.
     */
    private long mShowBoldIfNewerThan;
    private Callback mCallback;
    private ViewerAdapter.ViewerLayout mLayoutSpec;
    private final ViewersAdapterHelper mHelper;

    public GuestBroadcastRequestsAdapter(List<SnsVideoGuestBroadcast> guestRequests,
                                         Callback callback, ViewerAdapter.ViewerLayout viewerLayout,
                                         long showBoldIfNewerThan, SnsImageLoader imageLoader) {
        if (guestRequests != null) {
            mGuestRequests.addAll(guestRequests);
        }
        mCallback = callback;
        mLayoutSpec = viewerLayout;
        mShowBoldIfNewerThan = showBoldIfNewerThan;
        // The same callback also serves the helper, since Callback extends
        // IBroadcastViewersCallback.
        mHelper = new ViewersAdapterHelper(imageLoader, mCallback);
    }

    @Override
    public VideoViewerHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (mUserInfoColor == 0) {
            mUserInfoColor = parent.getResources().getColor(R.color.gray_99);
        }
        return mHelper.onCreateViewHolder(parent, viewType, mLayoutSpec);
    }

    public SnsVideoGuestBroadcast getItem(int index) {
        return mGuestRequests.get(index);
    }

    @Override
    public void onBindViewHolder(final VideoViewerHolder holder, final int position) {
        SnsVideoGuestBroadcast guestRequest = getItem(position);
        SnsVideoViewer model = guestRequest.getVideoViewer();
        SnsUserDetails user = model.getUserDetails();

        // Rows whose user details are not loaded are cleared, start a fetch and rebind on
        // success; a failed fetch leaves the row cleared.
        if (!user.isDataAvailable()) {
            holder.name.setText(null);
            holder.userInfo.setText(null);
            holder.joinBroadcastButton.setVisibility(View.GONE);
            holder.joinBroadcastButton.setOnClickListener(null);
            Disposable disposable = user.fetchIfNeeded()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<SnsUserDetails>() {
                        @Override
                        public void onSuccess(SnsUserDetails snsUserDetails) {
                            // Rebinding this position takes the loaded branch below once the
                            // details are available.
                            notifyItemChanged(holder.getAdapterPosition());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // NOOP
                        }
                    });
            mCompositeDisposable.add(disposable);
        } else {
            mHelper.onBindViewHolder(holder, model, false);
            holder.joinBroadcastButton.setVisibility(View.VISIBLE);
            // The position is read when the button is clicked, not captured at bind, so it stays
            // correct after rows shift. NO_POSITION, which a row being removed or not yet laid out
            // can report, is skipped.
            holder.joinBroadcastButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        int position = holder.getAdapterPosition();

                        if (position != RecyclerView.NO_POSITION) {
                            mCallback.onJoinBroadcastClicked(position);
                        }
                    }
                }
            });

            // The comparison is strict. For example, with a threshold of 1000, a request created
            // at 1001 is bold and one created at 1000 is not.
            if (guestRequest.getCreatedAt().getTime() > mShowBoldIfNewerThan) {
                holder.name.setTypeface(holder.name.getTypeface(), Typeface.BOLD);
                holder.userInfo.setTypeface(holder.userInfo.getTypeface(), Typeface.BOLD);
                holder.userInfo.setTextColor(Color.BLACK);
            } else {
                // The normal style is set explicitly because a recycled holder may still carry
                // bold text and black color from another row.
                holder.name.setTypeface(holder.name.getTypeface(), Typeface.NORMAL);
                holder.userInfo.setTypeface(holder.userInfo.getTypeface(), Typeface.NORMAL);
                holder.userInfo.setTextColor(mUserInfoColor);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mGuestRequests.size();
    }

    public void destroy() {
        // Only the fetch subscriptions are disposed; the callback stays attached.
        mCompositeDisposable.clear();
    }

    public interface Callback extends ViewerAdapter.IBroadcastViewersCallback {
        void onJoinBroadcastClicked(int position);
    }
}
