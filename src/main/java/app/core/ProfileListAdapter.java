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
import com.miratia.api.data.UserSummary;

import core.LikeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for follower rows (mode 0) or like rows (other modes); this class and the list are
 * shared.
 */
public final class ProfileListAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final String profilePicRoot;
    public final List items;
    public final Context context;
    public final int mode;

    public ProfileListAdapter(Context context, List items2, int dance) {
        super();
        this.mode = dance;
        // Both branches build the same state; a null list becomes an empty one, so getCount is
        // never handed null.
        switch (dance) {
            case 1:
                this.context = context;
                Object systemService = context.getSystemService("layout_inflater");
                this.inflater = (LayoutInflater) systemService;
                Context context2 = context;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context2);
                // The image root may be null; it is then added to URLs as the text "null".
                this.profilePicRoot = preferences.getString("ProfilePicRoot", null);
                if (items2 != null) {
                    this.items = items2;
                    return;
                } else {
                    this.items = new ArrayList();
                    return;
                }
            default:
                this.context = context;
                Object api3 = context.getSystemService("layout_inflater");
                this.inflater = (LayoutInflater) api3;
                Context context22 = context;
                SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(context22);
                this.profilePicRoot = preferences2.getString("ProfilePicRoot", null);
                if (items2 != null) {
                    this.items = items2;
                } else {
                    this.items = new ArrayList();
                }
        }
    }

    @Override
    public final int getCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (this.mode) {
            case 0:
                return this.items.get(position);
            default:
                return this.items.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (mode) {
            case 0:
                return (long) position;
            default:
                return (long) position;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (this.mode) {
            case 0:
                UserSummary item = (UserSummary) this.items.get(position);
                View convertView2 = convertView;
                UserInstance holder;
                // New rows are inflated once and get a holder tag; reused rows take the holder
                // from their tag, which assumes the same layout type.
                if (convertView2 == null) {
                    LayoutInflater Inflater = this.inflater;
                    int followerRow_ID = R.layout.listrow_follower;
                    convertView2 = Inflater.inflate(followerRow_ID, (ViewGroup) null);
                    UserInstance newInstance = new UserInstance();
                    View view = convertView2;
                    UserInstance holder2 = newInstance;
                    holder2.thumbnail = (ThumbnailView) view.findViewById(R.id.thumbnail);
                    holder2.name = (TextView) view.findViewById(R.id.name);
                    view.setTag(holder2);
                    holder = newInstance;
                } else {
                    View view2 = convertView2;
                    Object viewTag0 = view2.getTag();
                    UserInstance userHolder = (UserInstance) viewTag0;
                    holder = userHolder;
                }
                String lastProfilePicRoot = this.profilePicRoot;
                UserInstance userHolder2 = holder;
                StringBuilder sb = new StringBuilder();
                sb.append(lastProfilePicRoot);
                String str3 = item.getThumbnail();
                // The thumbnail URL is the root followed by the path with no separator, so the
                // root has to end with the separator.
                String urlString = sb.append(str3).toString();
                userHolder2.thumbnail.setImageUrl(urlString);
                UserInstance userHolder3 = holder;
                ThumbnailView thumbnailView = userHolder3.thumbnail;
                StringBuilder sb2 = new StringBuilder();
                sb2.append(lastProfilePicRoot);
                String str4 = item.getThumbnail();
                String thumbString = sb2.append(str4).toString();
                thumbnailView.loadImage(thumbString);
                holder.name.setText(item.getName());
                // The first N rows are highlighted, where N is the stored new-follower count; for
                // example a count of 3 tints positions 0 to 2.
                if (position + 1 <= PreferenceManager.getDefaultSharedPreferences(this.context).getInt("NumNewFollowers", 0)) {
                    convertView2.setBackgroundColor(Color.argb(255, 255, 255, 217));
                    View view3 = convertView2;
                    return view3;
                }
                // Reused rows are reset to white, so a tint is never left on a row that should not
                // have it.
                convertView2.setBackgroundColor(-1);
                View view4 = convertView2;
                return view4;
            default:
                LikeItem item2 = (LikeItem) this.items.get(position);
                View convertView3 = convertView;
                LikeInstance holder4;
                if (convertView3 == null) {
                    LayoutInflater inflater = this.inflater;
                    int likeRow_ID = R.layout.listrow_like;
                    convertView3 = inflater.inflate(likeRow_ID, (ViewGroup) null);
                    LikeInstance newInstance2 = new LikeInstance();
                    View view5 = convertView3;
                    LikeInstance holder3 = newInstance2;
                    holder3.thumbnail = (ThumbnailView) view5.findViewById(R.id.thumbnail);
                    holder3.name = (TextView) view5.findViewById(R.id.name);
                    holder3.text = (TextView) view5.findViewById(R.id.text);
                    holder3.timestamp = (TextView) view5.findViewById(R.id.timestamp);
                    view5.setTag(holder3);
                    holder4 = newInstance2;
                } else {
                    View view6 = convertView3;
                    Object viewTag = view6.getTag();
                    LikeInstance likeHolder = (LikeInstance) viewTag;
                    holder4 = likeHolder;
                }
                String currentProfilePicRoot = this.profilePicRoot;
                LikeInstance likeHolder2 = holder4;
                StringBuilder sb3 = new StringBuilder();
                sb3.append(currentProfilePicRoot);
                String str7 = item2.getThumbnail();
                String urlString2 = sb3.append(str7).toString();
                likeHolder2.thumbnail.setImageUrl(urlString2);
                LikeInstance likeHolder3 = holder4;
                ThumbnailView thumbnailView2 = likeHolder3.thumbnail;
                StringBuilder sb4 = new StringBuilder();
                sb4.append(currentProfilePicRoot);
                String str8 = item2.getThumbnail();
                String thumbString2 = sb4.append(str8).toString();
                thumbnailView2.loadImage(thumbString2);
                // A new click listener is set on every bind, so reused rows never keep the
                // previous item.
                ClickDispatcher fav = new ClickDispatcher(this, 8, item2);
                holder4.thumbnail.setOnClickListener(fav);
                holder4.name.setText(item2.getName());
                holder4.text.setText(item2.getText());
                TextView textView = holder4.timestamp;
                long likeDate = item2.getTimestamp();
                // The timestamp is in milliseconds; timeAgo takes seconds.
                String timeAgo = UserFormatter.timeAgo(likeDate / 1000);
                textView.setText(timeAgo);
                // Like rows are highlighted the same way, using the stored new-likes count.
                if (position + 1 <= PreferenceManager.getDefaultSharedPreferences(this.context).getInt("NumNewLikes", 0)) {
                    convertView3.setBackgroundColor(Color.argb(255, 255, 255, 217));
                    View view7 = convertView3;
                    return view7;
                }
                convertView3.setBackgroundColor(-1);
                View view8 = convertView3;
                return view8;
        }
    }
}
