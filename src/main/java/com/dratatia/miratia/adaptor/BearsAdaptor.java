/*
 * Grid adapter that shows one cell per User: profile picture, name, check-in text, online marker
 * and a border colour for travelling users. Each getView rereads the zoom preference, which
 * switches the grid between one column with 20 sp text and three columns with 12 sp text. It loads
 * the full-size picture through Picasso, and in zoom mode it also asks ImageLoader to prefetch
 * pictures for the following users. When the last position is bound, a supporter toast may show
 * once, guarded by a flag kept for the adapter's lifetime.
 */
package com.dratatia.miratia.adaptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.miratia.api.data.User;
import com.dratatia.miratia.R;
import com.dratatia.miratia.cache.ImageLoader;
import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.widget.ThumbnailView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BearsAdaptor extends BaseAdapter {

    /**
     * Padding in pixels around a travelling user's thumbnail; the padding lets the orange
     * background show through as a border.
     */
    private static final int TRAVELLING_BORDER_SIZE = 7;
    private Context mContext;
    private List<User> mUsers;
    private Boolean mShowSupporter;
    /**
     * Set once the last-row check has run, whether or not the toast showed, so it runs at most
     * once per adapter instance.
     */
    private Boolean mSupportShown;
    private LayoutInflater mInflater;
    private String mSupportMessage;
    private String mPicRoot;
    private float density;
    private int screenWidth;

    public BearsAdaptor(Context context, List<User> users, Boolean showSupporter, String supportMessage) {
        mContext = context;
        mUsers = users;
        mShowSupporter = showSupporter;
        mSupportShown = false;
        mSupportMessage = supportMessage;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        mPicRoot = preferences.getString("ProfilePicRoot", null);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        density = context.getResources().getDisplayMetrics().density;
        // Screen width in density-independent units: for example, 1080 px at density 3.0 gives
        // 360.
        screenWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels / density);
    }

    /**
     * A screen counts as a tablet when its configured size class is large or bigger.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public int getCount() {
        return mUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        User user = (User) getItem(position);
        // Read on every bind, so a changed zoom setting applies as cells are redrawn.
        boolean isZoom = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("IsZoom", false);
        int sizeDSQ = isTablet(mContext) ? 150 : 75;
        final int columnSize = ((isZoom) ? screenWidth - 6 : sizeDSQ);
        // Integer division, used only for the prefetch range below: zoom at width 360 gives
        // 360/354 = 1 column, and a phone without zoom gives 360/75 = 4.
        int columnCount = (int) Math.floor(screenWidth/columnSize);

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bear_grid_item, null);
            holder = new ViewHolder();
            holder.thumbnail = (ThumbnailView) convertView.findViewById(R.id.bear_grid_webimage);
            holder.name = (TextView) convertView.findViewById(R.id.bear_grid_name);
            holder.checkIn = (TextView) convertView.findViewById(R.id.bear_grid_checkin);
            holder.online = (ImageView) convertView.findViewById(R.id.bear_online_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // For a recycled cell past position 30, the ImageLoader task for the URL the cell
            // showed before is removed.
            if (position > 30)
            {
                ImageLoader.removeTask(holder.thumbnail.getImageUrl());
            }
        }

        String pictureUrl;

        // Every "_th" is stripped from the thumbnail path to get the full picture; when the
        // thumbnail is null, the else branch concatenates the null, giving the root followed by
        // "null".
        if (user.getThumbnail() != null)
            pictureUrl = mPicRoot + user.getThumbnail().replace("_th", "");
        else
            pictureUrl = mPicRoot + user.getThumbnail();

        int parentWidth = parent.getWidth();
        // The cast requires this adapter to sit in a GridView.
        GridView grid = ((GridView) parent);
        // Cells are square at the grid's width divided by its column count: for example, 1080 px
        // over 3 columns gives 360 px per side.
        int actualSize = parentWidth / grid.getNumColumns();
        holder.thumbnail.getLayoutParams().height = actualSize;
        holder.thumbnail.getLayoutParams().width = actualSize;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((BaseActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int globalWidth = displayMetrics.widthPixels;


        if (isZoom) {
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            holder.checkIn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

            grid.setNumColumns(1);
            // A load starts only when the URL differs from the thumbnail's current getImageUrl
            // value, so rebinding the same user does not restart it.
            if (!pictureUrl.equals(holder.thumbnail.getImageUrl())) {
                Picasso.get().load(pictureUrl).resize(globalWidth, globalWidth)
                        .placeholder(R.drawable.default_profile_pic).centerCrop().into(holder.thumbnail);
            }
        } else {
            grid.setNumColumns(3);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.checkIn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            if (!pictureUrl.equals(holder.thumbnail.getImageUrl())) {
                Picasso.get().load(pictureUrl).resize(globalWidth / 3, globalWidth / 3)
                        .placeholder(R.drawable.nophoto).centerCrop().into(holder.thumbnail);
            }
        }

        // The server can send the text "null". In that case the text of a recycled cell is
        // cleared.
        if (user.getName() != null && !user.getName().equals("null"))
            holder.name.setText(user.getName());
        else
            holder.name.setText("");

        // Same "null" handling as the name above.
        if (user.getCheckIn() != null && !user.getCheckIn().equals("null"))
            holder.checkIn.setText(user.getCheckIn());
        else
            holder.checkIn.setText("");

        // Both branches set visibility, since a recycled cell keeps the previous user's state.
        if (user.getOnline()) {
            holder.online.setVisibility(View.VISIBLE);
        }
        else {
            holder.online.setVisibility(View.GONE);
        }

        // Both branches set padding and colour, so a recycled cell never keeps the other user's
        // border.
        if (user.getTraveling()) {
            holder.thumbnail.setPadding(TRAVELLING_BORDER_SIZE, TRAVELLING_BORDER_SIZE, TRAVELLING_BORDER_SIZE, TRAVELLING_BORDER_SIZE);
            holder.thumbnail.setBackgroundColor(ContextCompat.getColor(mContext, R.color.miratia_orange));
        }
        else {
            holder.thumbnail.setPadding(1, 1, 1, 1);
            holder.thumbnail.setBackgroundColor(ContextCompat.getColor(mContext, R.color.miratia_grey));
        }


        if (isZoom) {
            // Prefetch covers the next columnCount*5 users, clamped to the list size: position 10
            // with 1 column prefetches positions 11 to 14.
            int maxIndexToLoad=position + (columnCount*5);

            if (maxIndexToLoad >= mUsers.size()) {
                maxIndexToLoad = mUsers.size();
            }


            for (int i=position+1; i<maxIndexToLoad; i++) {
                User u = mUsers.get(i);

                // Users without a thumbnail are skipped.
                if (u.getThumbnail() != null) {
                    ImageLoader.start(mPicRoot + u.getThumbnail().replace("_th", ""));
                }
            }
        }

        DisplaySupportAd(position);
        return convertView;
    }

    private void DisplaySupportAd(int position) {
        // Acts only when the last row is bound, supporter display is enabled and it has not run
        // yet. Supporters get no toast, but the flag is still set so the check is not repeated.
        if (mShowSupporter && !mSupportShown && mUsers != null && position + 1 == mUsers.size()) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            boolean isSupporter = preferences.getBoolean("IsSupporter", false);

            if (!isSupporter)
            {
                Toast.makeText(mContext, mSupportMessage, Toast.LENGTH_LONG).show();
                mSupportShown = true;
            }
            else
            {
                mSupportShown = true;
            }
        }
    }

    private static final class ViewHolder {
        private ThumbnailView thumbnail;
        private TextView name;
        private TextView checkIn;
        private ImageView online;
    }
}
