/*
 * Wraps the events list inside a given view. The constructor builds the adapter and adds one-item
 * snapping and an indicator decoration. bind fills and attaches the adapter once, from the first
 * non-empty data it receives. show, hide and maybeShow then toggle the list's visibility, and
 * maybeShow decides from whether anything was bound.
 */
package io.wondrous.sns.feed;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsEvent;
import io.wondrous.sns.events.EventsAdapter;
import io.wondrous.sns.events.EventsItemDecoration;

import java.util.List;

public class EventsMarqueeHolder {

    private final RecyclerView mRecyclerView;
    private final EventsAdapter mAdapter;

    public EventsMarqueeHolder(View view, SnsImageLoader imageLoader, int layout) {
        mRecyclerView = view.findViewById(R.id.sns_events_list);
        mAdapter = new EventsAdapter(imageLoader, layout);

        // Use paging snap to lock-in position per list item
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        // The decoration gets the inactive color, then the active color, then the indicator height
        // in pixels, in that argument order.
        mRecyclerView.addItemDecoration(new EventsItemDecoration(
            ContextCompat.getColor(view.getContext(), R.color.sns_events_marquee_indicator_inactive),
            ContextCompat.getColor(view.getContext(), R.color.sns_events_marquee_indicator_active),
            view.getResources().getDimensionPixelSize(R.dimen.sns_events_marquee_indicator_height)
        ));
    }

    public void bind(List<SnsEvent> data, long autoPageIntervalMs, EventsAdapter.OnEventClickedListener onEventClickedListener) {
        // Only the first call with non-empty data has any effect. Once the adapter holds events,
        // later calls change nothing, so the listener and interval from that first call stay in
        // place. data must be non-null because isEmpty is called on it.
        if (mAdapter.isEmpty() && !data.isEmpty()) {
            mAdapter.setOnEventClickedListener(onEventClickedListener);
            mAdapter.setAutoPageInterval(autoPageIntervalMs);
            mAdapter.addEvents(data);
            // The adapter is attached only after it has events, so the list has no adapter until a
            // successful bind.
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    public void show() {
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true when the list was made visible. An adapter that was never filled leaves the
     * list GONE.
     */
    public boolean maybeShow() {
        if (!mAdapter.isEmpty()) {
            show();
            return true;
        }
        hide();
        return false;
    }

    public void hide() {
        mRecyclerView.setVisibility(View.GONE);
    }
}
