/*
 * Adds timed forward paging to a LinearLayoutManager. While attached with a positive interval, it
 * posts a delayed message to a main-looper Handler; when the message arrives, it smooth-scrolls
 * one item past the first visible one. No message is re-posted after a page. Instead, a scroll
 * listener pauses on any non-idle state and schedules the next page when scrolling returns to
 * idle. The attach and detach callbacks install and remove that listener and start or stop the
 * cycle.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A subclass of {@link LinearLayoutManager} that permits auto paging forward.
 */
public class AutoPagingLinearLayoutManager extends LinearLayoutManager {

    /**
     * Created lazily on resume and set back to null on pause, so null means nothing is scheduled.
     */
    private Handler mPagingHandler;
    /**
     * Milliseconds from the point scrolling settles to the next page; zero or below turns paging
     * off.
     */
    private long mAutoPageInterval;
    private RecyclerView mRecyclerView;
    private RecyclerView.OnScrollListener mScrollStateListener;

    public AutoPagingLinearLayoutManager(Context context) {
        super(context);
    }

    public AutoPagingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AutoPagingLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Configure if auto-paging is enabled or disabled. Default, if this method is not called, assumes to be disabled.
     * @param ms the interval, in milliseconds to apply. If set to zero or less, auto paging is disabled.
     */
    public void setAutoPaging(long ms) {
        mAutoPageInterval = ms;
        // Example: setAutoPaging(3000) on an attached manager schedules a page in three seconds.
        // Before attachment the value is only stored, and onAttachedToWindow starts paging.
        if (mAutoPageInterval <= 0) {
            pauseAutoPaging();
        } else if (isAttachedToWindow()) {
            resumeAutoPaging();
        }
    }

    private void resumeAutoPaging() {
        if (mAutoPageInterval <= 0) {
            return;
        }
        if (mPagingHandler == null) {
            mPagingHandler = new PagingHandler(Looper.getMainLooper(), this);
        }
        mPagingHandler.sendEmptyMessageDelayed(PagingHandler.PAGE, mAutoPageInterval);
    }

    private void pauseAutoPaging() {
        if (mPagingHandler == null) {
            return;
        }
        // Removing the pending message before dropping the handler keeps a scheduled page from
        // firing after a pause or detach.
        mPagingHandler.removeMessages(PagingHandler.PAGE);
        mPagingHandler = null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        mRecyclerView = view;
        mScrollStateListener = new ScrollStateListener(this);
        mRecyclerView.addOnScrollListener(mScrollStateListener);

        if (mAutoPageInterval > 0L) {
            resumeAutoPaging();
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        pauseAutoPaging();

        if (mScrollStateListener != null) {
            mRecyclerView.removeOnScrollListener(mScrollStateListener);
            mScrollStateListener = null;
        }
        mRecyclerView = null;
    }

    private void autoPage() {
        // With fewer than two items there is nothing to page to. Returning here posts no new
        // message, so paging halts until the next idle scroll, attach or setAutoPaging call.
        if (mRecyclerView == null || mAutoPageInterval <= 0 || getItemCount() < 2) {
            return;
        }
        // Example: with items 4 and 5 visible, this scrolls to item 5. The scroll states this
        // produces drive the next pause and resume.
        mRecyclerView.smoothScrollToPosition(findFirstVisibleItemPosition() + 1);
    }

    private static class ScrollStateListener extends RecyclerView.OnScrollListener {

        private final AutoPagingLinearLayoutManager mLayoutManager;

        ScrollStateListener(AutoPagingLinearLayoutManager layoutManager) {
            mLayoutManager = layoutManager;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Idle restarts the countdown; dragging or settling cancels it, so a user swipe resets
            // the timer.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                mLayoutManager.resumeAutoPaging();
            } else {
                mLayoutManager.pauseAutoPaging();
            }
        }
    }

    private static class PagingHandler extends Handler {

        static final int PAGE = 0;

        private final AutoPagingLinearLayoutManager mLayoutManager;

        PagingHandler(Looper looper, AutoPagingLinearLayoutManager layoutManager) {
            super(looper);
            mLayoutManager = layoutManager;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != PAGE) {
                super.handleMessage(msg);
                return;
            }

            mLayoutManager.autoPage();
        }
    }
}
