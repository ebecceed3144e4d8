/*
 * Feeds a ListView with Meet rows. Mode 0 shows received meets from the received-row layout and
 * hides the sender of meets whose user id is 0. Every other mode shows sent meets from the
 * sent-row layout. Both branches cache row views through a MeetViewHolder tag. They also tint rows
 * that fall within the "NumNewMeets" preference count.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.widget.ThumbnailView;
import com.miratia.api.data.Meet;

import java.util.ArrayList;
import java.util.List;

/**
 * Count, item and id lookups behave the same in every mode; only getView differs between modes.
 */
public final class MeetListAdapter extends BaseAdapter {

    public final Context context;
    public final List meets;
    public final LayoutInflater inflater;
    /**
     * Base URL prefix from the "ProfilePicRoot" preference; each thumbnail path is appended to it.
     */
    public final String profilePicRoot;
    /**
     * Read once at construction, so a later change to the "UsesMetricSystem" preference only
     * applies to adapters built afterwards.
     */
    public final boolean usesMetricSystem;

    /**
     * 0 selects the received-meet rows; any other value selects sent-meet rows.
     */
    public final int mode;

    /**
     * Both constructor branches set the same fields the same way. A null list becomes an empty
     * ArrayList, so getCount returns 0 instead of throwing.
     */
    public MeetListAdapter(Context context, List meets, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.context = context;
                this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                this.profilePicRoot = prefs.getString("ProfilePicRoot", null);
                this.usesMetricSystem = prefs.getBoolean("UsesMetricSystem", false);

                if (meets != null)
                    this.meets = meets;
                else
                    this.meets = new ArrayList();
                break;
            default:
                this.context = context;
                this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");

                SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                this.profilePicRoot = defaultPrefs.getString("ProfilePicRoot", null);
                this.usesMetricSystem = defaultPrefs.getBoolean("UsesMetricSystem", false);

                if (meets != null)
                    this.meets = meets;
                else
                    this.meets = new ArrayList();
                break;
        }
    }

    @Override
    public int getCount() {
        switch (mode) {
            case 0:
                return meets.size();
            default:
                return meets.size();
        }
    }

    @Override
    public Object getItem(int index) {
        switch (mode) {
            case 0:
                return meets.get(index);
            default:
                return meets.get(index);
        }
    }

    @Override
    public long getItemId(int index) {
        switch (mode) {
            case 0:
                return index;
            default:
                return index;
        }
    }

    /**
     * Fills one row. A recycled convertView reuses the holder stored in its tag, so findViewById
     * runs only when a new row is inflated. A recycled row keeps its previous background until the
     * colouring step below resets it.
     */
    public View getView(int index, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0:
                Meet meet = (Meet) meets.get(index);
                MeetViewHolder holder;

                if (convertView == null) {
                    // Inflated with a null parent, so layout params from the row's root element
                    // are not applied.
                    convertView = inflater.inflate(R.layout.listrow_meet_received, null);

                    holder = new MeetViewHolder();
                    holder.thumbnail = (ThumbnailView) convertView
                            .findViewById(R.id.meet_image);
                    holder.name = (TextView) convertView
                            .findViewById(R.id.meet_name);
                    holder.distance = (TextView) convertView
                            .findViewById(R.id.meet_distance);
                    holder.forText = (TextView) convertView
                            .findViewById(R.id.meet_for);
                    holder.timestamp = (TextView) convertView
                            .findViewById(R.id.meet_timestamp);

                    // The holder is stored in the tag so the recycled-view branch can cast it
                    // back; that cast assumes every recycled view came from this adapter.
                    convertView.setTag(holder);
                } else {
                    holder = (MeetViewHolder) convertView.getTag();
                }

                // A user id of 0 marks a meet whose sender is hidden. The row shows a locked photo
                // and upgrade prompts in place of picture, name and distance, keeps the
                // description, and clears the timestamp.
                if (meet.getUserId() == 0) {
                    holder.thumbnail.setImageDrawable(context.getDrawable(R.drawable.locked_photo));
                    holder.name.setText(R.string.upgrade_to_pro_to_reveal);
                    holder.distance.setText(R.string.pic_name_distance_and_time);
                    holder.forText.setText(context.getString(R.string.for_meet_description,
                            meet.getDescription()));
                    // Clearing the timestamp matters because a recycled row may still show text
                    // from an unlocked meet.
                    holder.timestamp.setText(null);
                } else {
                    // The same full URL (profile root plus thumbnail path) is set as the image URL
                    // and then passed to loadImage.
                    holder.thumbnail.setImageUrl(Bits.newBuilder(profilePicRoot)
                            .append(meet.getThumbnail()).toString());
                    holder.thumbnail.loadImage(Bits.newBuilder(profilePicRoot)
                            .append(meet.getThumbnail()).toString());
                    holder.name.setText(meet.getName());
                    holder.distance.setText(UserFormatter.formatDistance(meet.getDistance(),
                            usesMetricSystem));
                    holder.forText.setText(context.getString(R.string.for_meet_description,
                            meet.getDescription()));
                    // The cast widens the timestamp to long before multiplying by 1000, so a large
                    // int value does not overflow.
                    holder.timestamp.setText(context.getString(R.string.sent_meet_timestamp,
                            UserFormatter.formatTimestamp((long) meet
                                    .getTimestamp() * 1000)));
                }

                // Set the visited and not visited pic colors
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(context);
                // The preference is read on every getView call, so a new value shows on the next
                // redraw without rebuilding the adapter.
                int newMeetIndex = prefs.getInt("NumNewMeets", 0);
                // The first NumNewMeets rows count as new. With NumNewMeets = 3, indexes 0, 1 and
                // 2 get the opaque pale-yellow background, and index 3 onward are white. With 0,
                // every row is white.
                if ((index + 1) > newMeetIndex) {
                    // viewed meet
                    convertView
                            .setBackgroundColor(Color.WHITE);
                } else {
                    // new meet
                    convertView
                            .setBackgroundColor(Color.argb(255, 255, 255, 217));
                }

                return convertView;
            default:
                // Sent rows have no locked state; every meet shows its picture, name, distance and
                // timestamp.
                Meet sentMeet = (Meet) meets.get(index);
                MeetViewHolder sentHolder;

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.listrow_meet_sent, null);

                    sentHolder = new MeetViewHolder();
                    sentHolder.thumbnail = (ThumbnailView) convertView
                            .findViewById(R.id.meet_image);
                    sentHolder.name = (TextView) convertView
                            .findViewById(R.id.meet_name);
                    sentHolder.distance = (TextView) convertView
                            .findViewById(R.id.meet_distance);
                    sentHolder.forText = (TextView) convertView
                            .findViewById(R.id.meet_for);
                    sentHolder.timestamp = (TextView) convertView
                            .findViewById(R.id.meet_timestamp);

                    convertView.setTag(sentHolder);
                } else {
                    sentHolder = (MeetViewHolder) convertView.getTag();
                }

                sentHolder.thumbnail.setImageUrl(Bits.newBuilder(profilePicRoot)
                        .append(sentMeet.getThumbnail()).toString());
                sentHolder.thumbnail.loadImage(Bits.newBuilder(profilePicRoot)
                        .append(sentMeet.getThumbnail()).toString());
                sentHolder.name.setText(sentMeet.getName());
                sentHolder.distance.setText(UserFormatter.formatDistance(sentMeet.getDistance(),
                        usesMetricSystem));
                sentHolder.forText.setText(context.getString(R.string.for_meet_description,
                        sentMeet.getDescription()));
                sentHolder.timestamp.setText(context.getString(R.string.sent_meet_timestamp,
                        UserFormatter.formatTimestamp((long) sentMeet
                                .getTimestamp() * 1000)));

                // Set the visited and not visited pic colors
                SharedPreferences sentPrefs = PreferenceManager
                        .getDefaultSharedPreferences(context);
                // Same new-row rule and preference key as the received branch.
                int sentNewMeetIndex = sentPrefs.getInt("NumNewMeets", 0);
                if ((index + 1) > sentNewMeetIndex) {
                    // viewed meet
                    convertView
                            .setBackgroundColor(Color.WHITE);
                } else {
                    // new meet
                    convertView
                            .setBackgroundColor(Color.argb(255, 255, 255, 217));
                }

                return convertView;
        }
    }
}
