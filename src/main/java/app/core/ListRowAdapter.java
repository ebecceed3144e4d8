/*
 * Backs an Android list with one of several row kinds, fixed by rowType at construction. getItem,
 * getItemId and getCount index the items list the same way for every type. getView inflates the
 * matching row layout once, stores its child views in a holder set as the view tag, and reuses
 * that holder when a recycled view comes back. picRoot is a URL prefix for thumbnails in gallery
 * and liker rows, while meet type rows compare their descriptions against it.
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
import com.miratia.api.data.Gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * rowType picks the row type: 0 bar, 1 gallery, 2 liker, 3 meet type, any other value venue checkin.
 * Each type casts elements to its own class, so the list must hold only that class. Type 0 and the
 * default (checkins) are in ListRowAdapterRest until their row classes build.
 */
public final class ListRowAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final int rowType;
    public final List items;
    public String picRoot;

    @Override
    public final Object getItem(int position) {
        int rowType = this.rowType;
        List list = this.items;
        switch (rowType) {
            case 0:
                return list.get(position);
            case 1:
                return list.get(position);
            case 2:
                // Type 2 casts here, so a non-UserSummary element throws ClassCastException
                // already in getItem.
                return (com.miratia.api.data.UserSummary) list.get(position);
            case 3:
                return list.get(position);
            default:
                return list.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (this.rowType) {
            case 0:
                // Every type uses the position as its id, so ids follow positions and shift when
                // items are inserted or removed.
                return position;
            case 1:
                return position;
            case 2:
                return position;
            case 3:
                return position;
            default:
                return position;
        }
    }

    /**
     * rowType 1 keeps the list as given; a null list then throws in getCount. Every other value
     * replaces null with an empty list. Values 1, 2 and 4 read ProfilePicRoot; any other value,
     * including 0 and 3, reads BarPicRoot. A missing preference leaves picRoot null, and
     * concatenated image paths then begin with the text null.
     */
    public ListRowAdapter(Context context, List list, int rowType) {
        this.rowType = rowType;
        switch (rowType) {
            case 1:
                // The literal is the system service name under which Context returns a
                // LayoutInflater.
                this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                this.picRoot = PreferenceManager.getDefaultSharedPreferences(context).getString("ProfilePicRoot", null);
                this.items = list;
                return;
            case 2:
                this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                this.picRoot = PreferenceManager.getDefaultSharedPreferences(context).getString("ProfilePicRoot", null);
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

    public ListRowAdapter(Context context, List list, String selectedDescription) {
        this.rowType = 3;
        // This constructor reads no preference: picRoot holds the selected description rather than
        // a path, and the list is kept as given, so a null list fails in getCount.
        this.picRoot = selectedDescription;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.items = list;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int rowType = this.rowType;
        List list = this.items;
        switch (rowType) {
            case 1:
                // A position outside the list throws IndexOutOfBoundsException, and an element
                // that is not a Gallery throws ClassCastException.
                Gallery gallerySummary = (Gallery) list.get(position);
                GalleryRowHolder galleryHolder = null;
                // A fresh row is inflated and its child views are looked up once; recycled rows
                // skip findViewById by reading the holder back from the tag.
                if (convertView == null) {
                    // Inflating with a null root leaves the row layout's own root layout
                    // parameters unapplied.
                    convertView = this.inflater.inflate(R.layout.listrow_gallerysummary, (ViewGroup) null);
                    GalleryRowHolder newGalleryHolder = new GalleryRowHolder();
                    newGalleryHolder.image = (ThumbnailView) convertView.findViewById(R.id.gallery_image);
                    newGalleryHolder.name = (TextView) convertView.findViewById(R.id.gallery_name);
                    convertView.setTag(newGalleryHolder);
                    galleryHolder = newGalleryHolder;
                } else {
                    // The tag holds a GalleryRowHolder because this adapter has a single rowType,
                    // so every view it gets back was built by this branch.
                    galleryHolder = (GalleryRowHolder) convertView.getTag();
                }
                // The URL is plain concatenation: picRoot /pics/ and thumbnail a.jpg give
                // /pics/a.jpg.
                galleryHolder.image.loadImage(this.picRoot + gallerySummary.getThumbnail());
                galleryHolder.name.setText(gallerySummary.getName());
                return convertView;
            case 2:
                String picsRoot = this.picRoot;
                com.miratia.api.data.UserSummary userSummary = (com.miratia.api.data.UserSummary) list.get(position);
                LikerRowHolder likerHolder = null;
                if (convertView == null) {
                    // Inflating against parent with attachToRoot false applies the parent's layout
                    // parameters without adding the row to parent.
                    convertView = this.inflater.inflate(R.layout.listrow_liker, parent, false);
                    likerHolder = new LikerRowHolder();
                    LikerRowHolder liker = likerHolder;
                    likerHolder.thumbnail = (ThumbnailView) convertView.findViewById(R.id.thumbnail);
                    likerHolder.name = (TextView) convertView.findViewById(R.id.name);
                    convertView.setTag(liker);
                } else {
                    likerHolder = (LikerRowHolder) convertView.getTag();
                }
                // Sets the full URL on the thumbnail view and then loads that same URL.
                likerHolder.thumbnail.setImageUrl(new StringBuilder().append(picsRoot).append(userSummary.getThumbnail()).toString());
                likerHolder.thumbnail.loadImage(new StringBuilder().append(picsRoot).append(userSummary.getThumbnail()).toString());
                likerHolder.name.setText(userSummary.getName());
                return convertView;
            case 3:
                com.miratia.api.data.MeetType meetsType = (com.miratia.api.data.MeetType) list.get(position);
                MeetTypeRowHolder meetHolder = null;
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.listrow_meettype, (ViewGroup) null);
                    MeetTypeRowHolder newMeetHolder = new MeetTypeRowHolder();
                    newMeetHolder.description = (TextView) convertView.findViewById(R.id.meet_type_description);
                    newMeetHolder.selected = (RadioButton) convertView.findViewById(R.id.meet_type_selected);
                    convertView.setTag(newMeetHolder);
                    meetHolder = newMeetHolder;
                } else {
                    meetHolder = (MeetTypeRowHolder) convertView.getTag();
                }
                meetHolder.description.setText(meetsType.getDescription());
                // Selection is a case-insensitive match: description Lunch with picRoot lunch
                // checks the button. With the int constructor, picRoot here is the BarPicRoot
                // preference. setChecked runs on every bind, so a recycled row never keeps an old
                // check.
                if (this.picRoot != null) {
                    meetHolder.selected.setChecked(meetsType.getDescription().compareToIgnoreCase(this.picRoot) != 0 ? false : true);
                } else {
                    meetHolder.selected.setChecked(false);
                }
                return convertView;
            default:
                return convertView;
        }
    }

    @Override
    public final int getCount() {
        List list;
        switch (this.rowType) {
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
