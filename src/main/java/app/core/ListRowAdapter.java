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
 * item picks the row type: 0 bar, 1 gallery, 2 liker, 3 meet type, any other value venue checkin.
 * Each type casts elements to its own class, so the list must hold only that class. Type 0 and the
 * default (checkins) are in ListRowAdapterRest until their row classes build.
 */
public final class ListRowAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final int item;
    public final List items;
    public String picRoot;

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
                return (com.miratia.api.data.UserSummary) list.get(i);
            case 3:
                return list.get(i);
            default:
                return list.get(i);
        }
    }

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
     * item 1 keeps the list as given; a null list then throws in getCount. Every other value
     * replaces null with an empty list. Values 1, 2 and 4 read ProfilePicRoot; any other value,
     * including 0 and 3, reads BarPicRoot. A missing preference leaves picRoot null, and
     * concatenated image paths then begin with the text null.
     */
    public ListRowAdapter(Context context, List list, int i) {
        this.item = i;
        switch (i) {
            case 1:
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

    /**
     * For meet types picRoot holds the selected description, not a picture path. The list is not
     * null-checked.
     */
    public ListRowAdapter(Context context, List list, String str) {
        this.item = 3;
        this.picRoot = str;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.items = list;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        int i2 = this.item;
        List list = this.items;
        switch (i2) {
            case 1:
                Gallery gallerySummary = (Gallery) list.get(i);
                GalleryRowHolder galleryHolder = null;
                if (view == null) {
                    view = this.inflater.inflate(R.layout.listrow_gallerysummary, (ViewGroup) null);
                    GalleryRowHolder newGalleryHolder = new GalleryRowHolder();
                    newGalleryHolder.image = (ThumbnailView) view.findViewById(R.id.gallery_image);
                    newGalleryHolder.name = (TextView) view.findViewById(R.id.gallery_name);
                    view.setTag(newGalleryHolder);
                    galleryHolder = newGalleryHolder;
                } else {
                    galleryHolder = (GalleryRowHolder) view.getTag();
                }
                galleryHolder.image.loadImage(this.picRoot + gallerySummary.getThumbnail());
                galleryHolder.name.setText(gallerySummary.getName());
                return view;
            case 2:
                String picsRoot = this.picRoot;
                com.miratia.api.data.UserSummary userSummary = (com.miratia.api.data.UserSummary) list.get(i);
                LikerRowHolder likerHolder = null;
                if (view == null) {
                    view = this.inflater.inflate(R.layout.listrow_liker, viewGroup, false);
                    likerHolder = new LikerRowHolder();
                    LikerRowHolder liker = likerHolder;
                    likerHolder.thumbnail = (ThumbnailView) view.findViewById(R.id.thumbnail);
                    likerHolder.name = (TextView) view.findViewById(R.id.name);
                    view.setTag(liker);
                } else {
                    likerHolder = (LikerRowHolder) view.getTag();
                }
                // setImageUrl and loadImage both receive the same picsRoot plus thumbnail path.
                likerHolder.thumbnail.setImageUrl(new StringBuilder().append(picsRoot).append(userSummary.getThumbnail()).toString());
                likerHolder.thumbnail.loadImage(new StringBuilder().append(picsRoot).append(userSummary.getThumbnail()).toString());
                likerHolder.name.setText(userSummary.getName());
                return view;
            case 3:
                com.miratia.api.data.MeetType meetsType = (com.miratia.api.data.MeetType) list.get(i);
                MeetTypeRowHolder meetHolder = null;
                if (view == null) {
                    view = this.inflater.inflate(R.layout.listrow_meettype, (ViewGroup) null);
                    MeetTypeRowHolder newMeetHolder = new MeetTypeRowHolder();
                    newMeetHolder.description = (TextView) view.findViewById(R.id.meet_type_description);
                    newMeetHolder.selected = (RadioButton) view.findViewById(R.id.meet_type_selected);
                    view.setTag(newMeetHolder);
                    meetHolder = newMeetHolder;
                } else {
                    meetHolder = (MeetTypeRowHolder) view.getTag();
                }
                meetHolder.description.setText(meetsType.getDescription());
                if (this.picRoot != null) {
                    // The match ignores case; a null picRoot leaves every row unchecked.
                    meetHolder.selected.setChecked(meetsType.getDescription().compareToIgnoreCase(this.picRoot) != 0 ? false : true);
                } else {
                    meetHolder.selected.setChecked(false);
                }
                return view;
            default:
                return view;
        }
    }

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
