/*
 * getItemCount is fixed at 1, so the adapter always shows exactly one row. The title text is
 * rebuilt from the string resource each time that row is bound. HeaderHolder looks up the title
 * TextView once, when the row is created, so binding only sets text.
 */
package io.wondrous.sns.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.Strings;

import io.wondrous.sns.core.R;

/**
 * The one-row title above a fans list; the title string takes the streamer's name when one is given.
 */
public class FansNameHeaderAdapter extends RecyclerView.Adapter<FansNameHeaderAdapter.HeaderHolder> {

    @StringRes
    private final int mTitleRes;

    @Nullable
    private final String mName;

    public FansNameHeaderAdapter(@StringRes int titleRes, @Nullable String name) {
        mTitleRes = titleRes;
        mName = name;
    }

    @NonNull
    @Override
    public HeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HeaderHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sns_fans_name_header, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HeaderHolder holder, int position) {
        // Without a name, as judged by Strings.isEmpty, the resource is used as is. Any other name
        // fills the resource's format argument through getString, so the resource needs one
        // placeholder for that case.
        holder.title.setText(Strings.isEmpty(mName)
                ? holder.itemView.getContext().getString(mTitleRes)
                : holder.itemView.getContext().getString(mTitleRes, mName));
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        final TextView title;

        HeaderHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.sns_fans_name_header_title);
        }
    }
}
