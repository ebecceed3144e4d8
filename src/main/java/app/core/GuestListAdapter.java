/*
 * Shows a guest list in a RecyclerView with a count header at position 0 and one row per guest
 * after it, so adapter position p maps to guests index p - 1. getItemViewType gives 0 to the
 * header and 1 to rows, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * fills the header with a pluralised count, or fills a row with the guest's name, thumbnail and
 * click listener. The thumbnail base path is read once from default shared preferences when the
 * adapter is built.
 */
package app.core;

import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.GuestsActivity;
import com.dratatia.miratia.widget.ThumbnailView;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class GuestListAdapter extends RecyclerView.Adapter
{

    public final GuestsActivity activity;

    public final ArrayList guests;

    public final GuestsActivity host;

    /**
     * Prefix for thumbnail paths, null when the ProfilePicRoot preference is absent; later changes
     * to the preference are not seen by this adapter.
     */
    public final String profilePicRoot;

    public GuestListAdapter(ArrayList arraylist, GuestsActivity guestsactivity, GuestsActivity guestsactivity1)
    {
        guests = arraylist;
        activity = guestsactivity;
        host = guestsactivity1;
        profilePicRoot = PreferenceManager.getDefaultSharedPreferences(guestsactivity).getString("ProfilePicRoot", null);
    }

    /**
     * One extra slot holds the header, so an empty list still shows a header with a count of zero.
     */
    @Override
    public final int getItemCount()
    {
        return guests.size() + 1;
    }

    @Override
    public final int getItemViewType(int i)
    {
        return i != 0 ? 1 : 0;
    }

    /**
     * Dispatches on the holder's class rather than the view type; a holder of neither class is
     * left unbound.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
    {
        if(holder instanceof RelativeViewHolder)
        {
            RelativeViewHolder relativeviewholder = (RelativeViewHolder)holder;
            // Position 1 binds the first guest; position 0 never reaches here because it gets a
            // HeaderViewHolder.
            User user = (User)guests.get(i - 1);
            Intrinsics.checkNotNullParameter(user, "item");
            ExecutorHolder executorholder = relativeviewholder.binding;
            GuestListAdapter owner = relativeviewholder.owner;
            ((ThumbnailView)executorholder.third).loadImage(owner.profilePicRoot + user.getThumbnailPath());
            ((TextView)executorholder.second).setText(user.getName());
            relativeviewholder.itemView.setOnClickListener(new ImageClickListener(owner, 7, user));
        } else
        if(holder instanceof HeaderViewHolder)
        {
            Object aobj[] = new Object[1];
            HeaderViewHolder headerviewholder = (HeaderViewHolder)holder;
            TextView textview = (TextView)headerviewholder.binding.first;
            GuestListAdapter owner = headerviewholder.owner;
            GuestsActivity guestsactivity = owner.activity;
            ArrayList list = owner.guests;
            Resources resources = guestsactivity.getResources();
            int j = list.size();
            // The count serves both as the plural selector and as the formatted argument: 3 guests
            // picks the plural form for 3 and fills in "3".
            aobj[0] = String.valueOf(list.size());
            textview.setText(resources.getQuantityString(R.plurals.guest_header, j, aobj));
        }
    }

    /**
     * View type 1 builds a guest row; any other value builds the header.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        if(i == 1)
        {
            View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.adapter_guest_item, viewgroup, false);
            // id tracks the child being checked, so when a lookup fails the exception names the
            // first missing view among name, thumbnail and arrow.
            int id = R.id.guest_name;
            TextView textview = (TextView)Utf8Base.findChildView(view, R.id.guest_name);
            if(textview != null)
            {
                id = R.id.guest_thumbnail;
                ThumbnailView thumbnailview = (ThumbnailView)Utf8Base.findChildView(view, R.id.guest_thumbnail);
                if(thumbnailview != null)
                {
                    id = R.id.guests_arrow;
                    if((ImageView)Utf8Base.findChildView(view, R.id.guests_arrow) != null)
                    {
                        // The arrow is only checked for presence; the binding keeps the root, name
                        // and thumbnail.
                        ExecutorHolder executorholder = new ExecutorHolder((RelativeLayout)view, textview, thumbnailview, 5);
                        return new RelativeViewHolder(this, executorholder);
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.header_count, viewgroup, false);
        FrameLayout framelayout = (FrameLayout)view;
        TextView textview1 = (TextView)Utf8Base.findChildView(view, R.id.header_text);
        if(textview1 == null)
        {
            String resourceName = view.getResources().getResourceName(R.id.header_text);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        MessageSetWriter messagesetwriter = new MessageSetWriter(framelayout, textview1, false);
        return new HeaderViewHolder(this, messagesetwriter);
    }
}
