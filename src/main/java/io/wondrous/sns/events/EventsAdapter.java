package io.wondrous.sns.events;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.recyclerview.RecyclerViews;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsEvent;
import io.wondrous.sns.ui.views.AutoPagingLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Looping carousel adapter: with two or more events, adapter position 0 repeats the last event and
 * the final position repeats the first, so three events give five items.
 */
public class EventsAdapter extends RecyclerView.Adapter<EventHolder> {

    private static final int FIRST_EVENT_OFFSET = 1;
    private static final int LAST_EVENT_OFFSET = 2;

    private final SnsImageLoader mImageLoader;
    private final List<SnsEvent> mEvents = new ArrayList<>();

    private RecyclerView.OnScrollListener mReboundingScrollListener;
    private OnEventClickedListener mOnEventClickedListener;

    private long mAutoPageInterval;
    private int mImageDensity;

    public EventsAdapter(SnsImageLoader imageLoader, int imageDensity) {
        mImageLoader = imageLoader;
        mImageDensity = imageDensity;
    }

    public void setOnEventClickedListener(OnEventClickedListener onEventClickedListener) {
        mOnEventClickedListener = onEventClickedListener;
    }

    public void setAutoPageInterval(long autoPageInterval) {
        mAutoPageInterval = autoPageInterval;
    }

    /**
     * Example: with three events there are five items; adding two inserts at position 4, just
     * before the trailing copy of the first event.
     */
    public void addEvents(List<SnsEvent> events) {
        int oldSize = getItemCount();
        int notifyStartPos = oldSize;
        int notifyItemCount = events.size();

        mEvents.addAll(events);
        // Going from one event to several turns the single item into a looped list, so the leading
        // copy of the last event is announced at position 0 and everything after shifts by one.
        if (oldSize == FIRST_EVENT_OFFSET) {
            notifyItemRangeInserted(0, FIRST_EVENT_OFFSET);
            notifyStartPos++;
            notifyItemCount++;
        } else if (oldSize > FIRST_EVENT_OFFSET) {
            // The new items go before the replicated item at the end
            notifyStartPos--;
        } else if (mEvents.size() > FIRST_EVENT_OFFSET) {
            // Starting from empty with several events also adds the two replicated items
            notifyItemCount += LAST_EVENT_OFFSET;
        }

        // Notify the content is changed starting at the position where the old end item was moved
        notifyItemRangeInserted(notifyStartPos, notifyItemCount);
    }

    public void clear() {
        mEvents.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Scroll position to the start item
        if (mEvents.size() > 1) {
            layoutManager.scrollToPosition(1);
        }

        // A fresh listener is made per attach so detach can remove exactly the one added.
        mReboundingScrollListener = new ReboundingScrollListener();
        recyclerView.addOnScrollListener(mReboundingScrollListener);

        if (layoutManager instanceof AutoPagingLinearLayoutManager) {
            ((AutoPagingLinearLayoutManager) layoutManager).setAutoPaging(mAutoPageInterval);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mReboundingScrollListener != null) {
            recyclerView.removeOnScrollListener(mReboundingScrollListener);
            mReboundingScrollListener = null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.sns_event_item;
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // The click listener is captured when the holder is created, so setting it after holders
        // exist does not reach them.
        return new EventHolder(view, mImageLoader, mOnEventClickedListener, mImageDensity);
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        holder.bind(mEvents.get(getEventsIndex(position)));
    }

    @Override
    public int getItemCount() {
        if (mEvents.isEmpty()) {
            return 0;
        } else if (mEvents.size() == 1) {
            return FIRST_EVENT_OFFSET;
        } else {
            // First and last item are replications
            return mEvents.size() + LAST_EVENT_OFFSET;
        }
    }

    int getEventsCount() {
        return mEvents.size();
    }

    /**
     * Maps adapter positions to event indexes; with three events, positions 0 to 4 give 2, 0, 1,
     * 2, 0.
     */
    int getEventsIndex(int adapterPosition) {
        if (adapterPosition == 0) {
            // The tail item occurs right before the first
            return getEventsCount() - 1;
        } else if (adapterPosition > mEvents.size()) {
            // The item after the final tail item is the beginning
            return 0;
        }

        return adapterPosition - 1;
    }

    public boolean isEmpty() {
        return mEvents.isEmpty();
    }

    /**
     * Listener to the rebounding of the list on scroll (i.e. scrolling to the front (where the tail
     * item is visible) should cause the scroll position to jump to the end (where the same item is replicated),
     * and vice versa
     */
    private static class ReboundingScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Jumps only when scrolling has stopped, so the swap from a copy to its real item is
            // not visible mid-fling.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int pos = RecyclerViews.getFirstVisiblePosition(recyclerView);
                int lastPos = recyclerView.getAdapter().getItemCount();
                if (pos == 0) {
                    // Scroll to the corresponding item
                    pos = lastPos - 2;
                    recyclerView.scrollToPosition(pos);
                } else if (pos >= lastPos - 1) {
                    // Scroll to the corresponding item
                    pos = 1;
                    recyclerView.scrollToPosition(pos);
                }
            }
        }
    }

    public interface OnEventClickedListener {
        void onEventClicked(SnsEvent event);
    }
}
