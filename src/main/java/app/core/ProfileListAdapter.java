/*
 * List adapter for two kinds of rows that share one item list and the same preference-based setup:
 * mode 0 binds follower summaries, and every other mode binds like entries with text, a relative
 * time and a clickable thumbnail. The constructor reads the profile picture root once, and each
 * image URL is that root followed by the item's thumbnail path. On every bind, the first N rows
 * are tinted as new, where N comes from a stored count of new followers or new likes, and the
 * remaining rows are reset to white. Rows are reused through a holder kept in the view's tag.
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
import com.miratia.api.data.UserSummary;

import core.LikeItem;

import java.util.ArrayList;
import java.util.List;

public final class ProfileListAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final String profilePicRoot;
    /**
     * Never null: a null list passed in is replaced by an empty ArrayList, so getCount then
     * returns 0.
     */
    public final List items;
    public final Context context;
    /**
     * 0 selects follower rows in getView; any other value selects like rows.
     */
    public final int mode;

    public ProfileListAdapter(Context context, List items, int mode) {
        super();
        this.mode = mode;
        // Both branches do the same setup; ProfilePicRoot is read only here, so a later change to
        // that preference does not reach an existing adapter.
        switch (mode) {
            case 1:
                this.context = context;
                this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                this.profilePicRoot = preferences.getString("ProfilePicRoot", null);
                if (items != null) {
                    this.items = items;
                    return;
                } else {
                    this.items = new ArrayList();
                    return;
                }
            default:
                this.context = context;
                this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                this.profilePicRoot = defaultPreferences.getString("ProfilePicRoot", null);
                if (items != null) {
                    this.items = items;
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
                // Ids are positions, so they do not stay with an item when the list changes order.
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
                View row = convertView;
                UserInstance holder;
                // A new row is inflated and given a holder; a recycled view already carries its
                // holder in the tag, which assumes recycled rows came from the same mode.
                if (row == null) {
                    row = this.inflater.inflate(R.layout.listrow_follower, (ViewGroup) null);
                    UserInstance newHolder = new UserInstance();
                    newHolder.thumbnail = (ThumbnailView) row.findViewById(R.id.thumbnail);
                    newHolder.name = (TextView) row.findViewById(R.id.name);
                    row.setTag(newHolder);
                    holder = newHolder;
                } else {
                    holder = (UserInstance) row.getTag();
                }
                String lastProfilePicRoot = this.profilePicRoot;
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append(lastProfilePicRoot);
                // The same root-plus-thumbnail URL is passed to both setImageUrl and loadImage.
                String urlString = urlBuilder.append(item.getThumbnail()).toString();
                holder.thumbnail.setImageUrl(urlString);
                ThumbnailView thumbnailView = holder.thumbnail;
                StringBuilder thumbBuilder = new StringBuilder();
                thumbBuilder.append(lastProfilePicRoot);
                String thumbString = thumbBuilder.append(item.getThumbnail()).toString();
                thumbnailView.loadImage(thumbString);
                holder.name.setText(item.getName());
                // The count is read from default preferences on every bind; for example,
                // NumNewFollowers 3 tints positions 0, 1 and 2 pale yellow, while position 3 is
                // white.
                if (position + 1 <= PreferenceManager.getDefaultSharedPreferences(this.context).getInt("NumNewFollowers", 0)) {
                    row.setBackgroundColor(Color.argb(255, 255, 255, 217));
                    return row;
                }
                // White is set explicitly because a recycled row may still carry the highlight
                // from its earlier position.
                row.setBackgroundColor(Color.WHITE);
                return row;
            default:
                LikeItem likeItem = (LikeItem) this.items.get(position);
                View likeRow = convertView;
                LikeInstance likeHolder;
                if (likeRow == null) {
                    likeRow = this.inflater.inflate(R.layout.listrow_like, (ViewGroup) null);
                    LikeInstance newLikeHolder = new LikeInstance();
                    newLikeHolder.thumbnail = (ThumbnailView) likeRow.findViewById(R.id.thumbnail);
                    newLikeHolder.name = (TextView) likeRow.findViewById(R.id.name);
                    newLikeHolder.text = (TextView) likeRow.findViewById(R.id.text);
                    newLikeHolder.timestamp = (TextView) likeRow.findViewById(R.id.timestamp);
                    likeRow.setTag(newLikeHolder);
                    likeHolder = newLikeHolder;
                } else {
                    likeHolder = (LikeInstance) likeRow.getTag();
                }
                String currentProfilePicRoot = this.profilePicRoot;
                StringBuilder likeUrlBuilder = new StringBuilder();
                likeUrlBuilder.append(currentProfilePicRoot);
                String likeUrlString = likeUrlBuilder.append(likeItem.getThumbnail()).toString();
                likeHolder.thumbnail.setImageUrl(likeUrlString);
                ThumbnailView likeThumbnailView = likeHolder.thumbnail;
                StringBuilder likeThumbBuilder = new StringBuilder();
                likeThumbBuilder.append(currentProfilePicRoot);
                String likeThumbString = likeThumbBuilder.append(likeItem.getThumbnail()).toString();
                likeThumbnailView.loadImage(likeThumbString);
                // A new click handler is attached on every bind, so a recycled row's thumbnail
                // acts on its current item and not on the one it showed before.
                ClickDispatcher fav = new ClickDispatcher(this, 8, likeItem);
                likeHolder.thumbnail.setOnClickListener(fav);
                likeHolder.name.setText(likeItem.getName());
                likeHolder.text.setText(likeItem.getText());
                TextView textView = likeHolder.timestamp;
                long likeDate = likeItem.getTimestamp();
                // The timestamp is in milliseconds; timeAgo takes seconds.
                String timeAgo = UserFormatter.timeAgo(likeDate / 1000);
                textView.setText(timeAgo);
                // Same highlight rule as for followers, counted by NumNewLikes; the default of 0
                // leaves every row white when the count is unset.
                if (position + 1 <= PreferenceManager.getDefaultSharedPreferences(this.context).getInt("NumNewLikes", 0)) {
                    likeRow.setBackgroundColor(Color.argb(255, 255, 255, 217));
                    return likeRow;
                }
                likeRow.setBackgroundColor(Color.WHITE);
                return likeRow;
        }
    }
}
