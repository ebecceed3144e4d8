/*
 * Shows a list of Venue objects in a list view using the platform two-line item layout, with text1
 * and text2. The list is kept as given, so the count and the rows follow whatever it holds when
 * the list view asks. Each row view is inflated once and then refilled whenever the list view
 * recycles it.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratatia.miratia.model.Venue;

import java.util.List;

/**
 * Rows of the venue search results: the venue's name and, below it, its address.
 */
public final class VenueAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List venues;

    public VenueAdapter(Context context, List venues) {
        this.inflater = LayoutInflater.from(context);
        this.venues = venues;
    }

    @Override
    public int getCount() {
        return venues.size();
    }

    @Override
    public Venue getItem(int position) {
        return (Venue) venues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not anything from the venue, so ids shift when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated. A recycled view is assumed to come from this same
        // layout, because text1 and text2 are looked up in it.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // An element that is not a Venue makes the cast in getItem throw ClassCastException.
        Venue venue = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(venue.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(venue.getAddress());
        return convertView;
    }
}
