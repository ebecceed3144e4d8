/*
 * Lists a user's check-ins in a RecyclerView, one row each with the venue name and the time
 * formatted by UserFormatter. The adapter keeps the very list passed to its constructor, and
 * setData rewrites that list in place before redrawing every row.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.miratia.R;
import com.miratia.api.data.UserCheckin;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a user's check-ins: venue name and check-in time (the timestamp is in seconds).
 */
public final class UserCheckinsAdapter extends RecyclerView.Adapter<ProfileViewHolder> {
    public final ArrayList<UserCheckin> items;
    public final Context context;

    public UserCheckinsAdapter(ArrayList<UserCheckin> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Replaces the rows with the given check-ins.
     */
    public final void setData(List<UserCheckin> checkins) {
        // checkins must be a different list from items, because items is emptied before the copy.
        items.clear();
        items.addAll(checkins);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent still
        // supplies the row's layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_user_checkin_item, parent, false);
        TextView nameView = view.findViewById(R.id.checkinNameView);
        TextView timestampView = view.findViewById(R.id.checkinTimestampView);
        // The layout root must be a ConstraintLayout or the cast throws. onBindViewHolder then
        // writes the name to titleView and the time to messageView of this LayoutViews.
        return new ProfileViewHolder(new LayoutViews((ConstraintLayout) view, nameView, timestampView));
    }

    @Override
    public final void onBindViewHolder(ProfileViewHolder holder, int position) {
        UserCheckin checkin = items.get(position);
        LayoutViews binding = holder.binding;
        binding.titleView.setText(checkin.getName());
        // The cast comes before the multiply, so seconds become milliseconds in long arithmetic.
        binding.messageView.setText(UserFormatter.formatTimestamp((long) checkin.getTimestamp() * 1000));
    }
}
