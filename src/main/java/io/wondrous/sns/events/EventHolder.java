/*
 * Binds one SnsEvent into a row of the events list. The row's click listener is set once in the
 * constructor. bind() shows a bundled banner for "feedback" events and otherwise loads the event's
 * image URL at the holder's density. A tap reports the last bound event.
 */
package io.wondrous.sns.events;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsEvent;

class EventHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final SnsImageLoader mImageLoader;
    /**
     * Captured when the holder is built, so a listener set on the adapter afterwards reaches only
     * holders created later.
     */
    private final EventsAdapter.OnEventClickedListener mListener;
    private final int mImageDensity;

    public final ImageView mEventImage;

    private SnsEvent mEvent;

    EventHolder(View itemView, SnsImageLoader imageLoader, EventsAdapter.OnEventClickedListener listener, int imageDensity) {
        super(itemView);
        mImageLoader = imageLoader;
        mListener = listener;

        mEventImage = itemView.findViewById(R.id.event_image);
        itemView.setOnClickListener(this);

        mImageDensity = imageDensity;
    }

    void bind(SnsEvent event) {
        mEvent = event;
        if ("feedback".equals(mEvent.getEventType())) {
            mEventImage.setImageDrawable(mEventImage.getResources().getDrawable(R.drawable.sns_feedback_banner));
        } else {
            mImageLoader.loadImage(mEvent.getImageUrl(mImageDensity), mEventImage, SnsImageLoader.Options.DEFAULT);
        }
    }

    @Override
    public void onClick(View v) {
        // mEvent stays null until the first bind(), so a tap before then does nothing.
        if (mEvent != null && mListener != null) {
            mListener.onEventClicked(mEvent);
        }
    }
}
