/*
 * Shows a list of events in a RecyclerView, one row each with a thumbnail, name, location and date
 * range. onCreateViewHolder inflates the row layout and binds its four child views,
 * onBindViewHolder fills them from the event at that position and attaches a click listener, and
 * replaceItems swaps the whole list. The adapter keeps the list given to its constructor and
 * changes it in place.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.dratatia.miratia.R;
import com.dratatia.miratia.databinding.AdapterUserEventItemBinding;
import com.dratatia.miratia.ui.EventsActivity;
import com.dratatia.miratia.widget.ThumbnailView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.miratia.api.data.Event;

public final class EventsAdapter extends RecyclerView.Adapter {
  /**
   * items is the caller's own list rather than a copy, so changes made here and by the caller are
   * shared.
   */
  public final ArrayList items; public final EventsActivity eventsActivity; public final String imageBaseUrl;
  public EventsAdapter(ArrayList<Event> items, EventsActivity eventsActivity, String imageBaseUrl) {
    this.items = items; this.eventsActivity = eventsActivity; this.imageBaseUrl = imageBaseUrl;
  }
  @Override
  public int getItemCount() {
    return this.items.size();
  }
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    EventViewHolder eventViewHolder = (EventViewHolder) viewHolder;
    Event item = (Event) this.items.get(position);
    AdapterUserEventItemBinding binding = eventViewHolder.binding;
    ThumbnailView thumbnailView = binding.eventImageView;
    EventsAdapter adapter = eventViewHolder.adapter;
    // The image address is the base URL with the event's image path appended directly, so any
    // separator between them must already be in one of the two strings.
    thumbnailView.loadImage(adapter.imageBaseUrl + item.getImage());
    binding.eventNameView.setText(item.getName());
    binding.eventLocationView.setText(item.getLocation());
    TextView textView = binding.eventDatesView;
    long startTime = item.getStartDateLong();
    long endTime = item.getEndDateLong();
    Date startDate = new Date(startTime);
    String start = DateFormat.getDateInstance(DateFormat.SHORT).format(startDate);
    Date endDate = new Date(endTime);
    String end = DateFormat.getDateInstance(DateFormat.SHORT).format(endDate);
    // Both ends are formatted as short dates in the default locale; when they print the same, as
    // for an event that starts and ends on one day, only one date is shown, otherwise the text is
    // start - end.
    textView.setText(!start.equalsIgnoreCase(end) ? start + " - " + end : start);
    eventViewHolder.itemView.setOnClickListener(new ClickDispatcher(adapter, 15, item));
  }
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_user_event_item, parent, false);
    // missingId always names the view about to be looked up, so when a lookup returns null the
    // exception below reports that view's resource name.
    int missingId = R.id.eventDatesView;
    TextView datesView = (TextView) ViewBindings.findChildViewById(view, R.id.eventDatesView);
    if (datesView != null) {
      missingId = R.id.eventImageView;
      ThumbnailView imageView = (ThumbnailView) ViewBindings.findChildViewById(view, R.id.eventImageView);
      if (imageView != null) {
        missingId = R.id.eventLocationView;
        TextView locationView = (TextView) ViewBindings.findChildViewById(view, R.id.eventLocationView);
        if (locationView != null) {
          missingId = R.id.eventNameView;
          TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.eventNameView);
          if (nameView != null) {
            AdapterUserEventItemBinding binding = new AdapterUserEventItemBinding((ConstraintLayout) view, datesView, imageView, locationView, nameView);
            return new EventViewHolder(this, binding);
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  /**
   * Clears before copying and then redraws every row, since notifyDataSetChanged carries no finer
   * change information.
   */
  public final void replaceItems(List list) {
    ArrayList items = this.items;
    items.clear();
    items.addAll(list);
    this.notifyDataSetChanged();
  }
}
