/*
 * Feeds a ListView from one list whose row type is fixed at construction. A constructor fills the
 * shared fields: the inflater, the list (most types put an empty list in place of null) and
 * picRoot, the picture prefix read from default shared preferences or passed in. getView then
 * builds or recycles a row, keeps its child views in a holder stored as the row's tag, and loads
 * each thumbnail from picRoot plus the element's image name. getItem, getItemId and getCount
 * switch on item, but every branch reaches the same list.
 */
package app.core;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.widget.ThumbnailView;

import java.util.ArrayList;
import java.util.List;

/**
 * The row types of ListRowAdapter whose row classes are not in the build yet (this file is listed
 * in build/excludes.txt); types 1 (gallery), 2 (liker) and 3 (meet type) are drawn by ListRowAdapter.
 *
 * item picks the row type: 0 bar, 1 gallery, 2 liker, 3 meet type, any other value venue checkin.
 * Each type casts elements to its own class, so the list must hold only that class.
 */
public final class ListRowAdapterRest extends BaseAdapter {
    /**
     * Comes from the Context's layout inflater service and is used only when getView has no row to
     * recycle.
     */
    public final LayoutInflater inflater;
    public final int item;
    /**
     * Raw list of row elements: getCount reports its size and getView casts its elements.
     */
    public final List items;
    /**
     * Goes before each element's image name to form the thumbnail address. It is not final, so it
     * can be replaced after construction.
     */
    public String picRoot;

    /**
     * Returns the element at position i. Type 2 and the default branch cast it, so an element of
     * another class throws ClassCastException here as well as in getView.
     */
    @Override
    public final Object getItem(int i) {
        int i2 = this.item;
        List list = this.items;
        switch (i2) {
            case 0:
                return list.get(i);
            case 1:
                return list.get(i);
            case 2:
                return (UserSummary) list.get(i);
            case 3:
                return list.get(i);
            default:
                return (VenueCheckin) list.get(i);
        }
    }

    /**
     * The position itself is the id, so row 3 gets id 3.
     */
    @Override
    public final long getItemId(int i) {
        switch (this.item) {
            case 0:
                return i;
            case 1:
                return i;
            case 2:
                return i;
            case 3:
                return i;
            default:
                return i;
        }
    }

    /**
     * The preference key for picRoot depends on the type. Types 1, 2 and 4 read ProfilePicRoot,
     * and every other type, including bar rows (0), reads BarPicRoot. Either read gives null when
     * the key is absent.
     */
    public ListRowAdapterRest(Context context, List list, int i) {
        this.item = i;
        switch (i) {
            // Type 1 keeps the list exactly as passed and puts no empty list in place of null.
            case 1:
                this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                this.picRoot = PreferenceManager.getDefaultSharedPreferences(context).getString("ProfilePicRoot", null);
                this.items = list;
                return;
            case 2:
                this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                this.picRoot = PreferenceManager.getDefaultSharedPreferences(context).getString("ProfilePicRoot", null);
                // A null list becomes an empty one, so getCount returns 0.
                if (list != null) {
                    this.items = list;
                    return;
                } else {
                    this.items = new ArrayList();
                    return;
                }
            case 4:
                this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                this.picRoot = PreferenceManager.getDefaultSharedPreferences(context).getString("ProfilePicRoot", null);
                if (list != null) {
                    this.items = list;
                    return;
                } else {
                    this.items = new ArrayList();
                    return;
                }
            default:
                this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                this.picRoot = PreferenceManager.getDefaultSharedPreferences(context).getString("BarPicRoot", null);
                if (list != null) {
                    this.items = list;
                    return;
                } else {
                    this.items = new ArrayList();
                    return;
                }
        }
    }

    /**
     * Meet-type rows (3) take their picture root from the caller instead of from preferences, and
     * the list is kept as passed.
     */
    public ListRowAdapterRest(Context context, List list, String str) {
        this.item = 3;
        this.picRoot = str;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.items = list;
    }

    /**
     * Only two layouts are built here: type 0 draws a BarSummary row, and every other type draws a
     * VenueCheckin row.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        CheckinRowHolder checkinHolder;
        TextView textView;
        int i2 = this.item;
        List list = this.items;
        switch (i2) {
            case 0:
                BarSummary barSummary = (BarSummary) list.get(i);
                BarRowHolder barHolder = null;
                // A null view means there is no row to recycle, so one is inflated and its child
                // views go into a holder tag; a recycled row then skips findViewById.
                if (view == null) {
                    view = this.inflater.inflate(R.layout.listrow_barsummary, (ViewGroup) null);
                    BarRowHolder newBarHolder = new BarRowHolder();
                    newBarHolder.image = (ThumbnailView) view.findViewById(R.id.bar_image);
                    newBarHolder.name = (TextView) view.findViewById(R.id.bar_name);
                    newBarHolder.location = (TextView) view.findViewById(R.id.bar_location);
                    view.setTag(newBarHolder);
                    barHolder = newBarHolder;
                } else {
                    barHolder = (BarRowHolder) view.getTag();
                }
                // The address is plain concatenation: root /pics/ and image a.jpg give
                // /pics/a.jpg.
                barHolder.image.loadImage(this.picRoot + barSummary.getImage());
                barHolder.name.setText(barSummary.getName());
                barHolder.location.setText(barSummary.getLocation());
                return view;
            default:
                VenueCheckin checkin = (VenueCheckin) list.get(i);
                if (view == null) {
                    view = this.inflater.inflate(R.layout.listrow_venuecheckinsummary, (ViewGroup) null);
                    checkinHolder = new CheckinRowHolder();
                    checkinHolder.image = (ThumbnailView) view.findViewById(R.id.user_image);
                    checkinHolder.name = (TextView) view.findViewById(R.id.user_name);
                    checkinHolder.timestamp = (TextView) view.findViewById(R.id.timestamp);
                    view.setTag(checkinHolder);
                    // textView holds the name view from either branch, so the shared code below
                    // can set the user name.
                    textView = checkinHolder.name;
                } else {
                    checkinHolder = (CheckinRowHolder) view.getTag();
                    textView = checkinHolder.name;
                }
                checkinHolder.image.loadImage(this.picRoot + checkin.getImage());
                textView.setText(checkin.getUserName());
                // The time is widened to long before UserFormatter.timeAgo formats it, and the
                // result follows the fixed "Checked in " prefix.
                checkinHolder.timestamp.setText("Checked in ".concat(UserFormatter.timeAgo((long) checkin.getTime())));
                return view;
        }
    }

    /**
     * Returns the list's size, which is 0 when the constructor put an empty list in place of null.
     */
    @Override
    public final int getCount() {
        List list;
        switch (this.item) {
            case 0:
                list = this.items;
                break;
            case 1:
                list = this.items;
                break;
            case 2:
                list = this.items;
                break;
            case 3:
                list = this.items;
                break;
            default:
                list = this.items;
                break;
        }
        return list.size();
    }
}
