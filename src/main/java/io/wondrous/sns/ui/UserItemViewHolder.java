/*
 * Holds one user row: bindItem fills in the name, the info text and a rounded profile photo, and
 * marks the row selected. Clicks on the whole row are passed to the listener along with the bound
 * item. recycle cancels the photo load for the image view, so a reused row does not receive an
 * earlier user's picture.
 */
package io.wondrous.sns.ui;

import static com.meetme.util.android.Preconditions.checkNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.util.Users;

public class UserItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public interface OnUserClickListener {
        void onUserClicked(View view, UserItem item);
        boolean onUserLongClicked(View view, UserItem item);
    }

    private final SnsImageLoader.Options mImageOptions;

    private final OnUserClickListener mListener;

    private final SnsImageLoader mImageLoader;
    private UserItem mItem;

    private TextView mName;
    private TextView mUserInfo;
    private ImageView mPhoto;

    public UserItemViewHolder(View itemView, OnUserClickListener listener, SnsImageLoader imageLoader) {
        super(itemView);
        // Each holder builds its own options: rounded images, falling back to the default profile
        // drawable when a load fails.
        mImageOptions = io.wondrous.sns.SnsImageLoader.Options.ROUNDED.buildUpon()
                .error(R.drawable.sns_ic_default_profile_50)
                .build();
        mListener = checkNotNull(listener);
        mImageLoader = checkNotNull(imageLoader);

        mName = itemView.findViewById(R.id.sns_viewer_name);
        mUserInfo = itemView.findViewById(R.id.sns_viewer_info);
        mPhoto = itemView.findViewById(R.id.sns_viewer_profilePhoto);

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public void bindItem(@NonNull UserItem item) {

        mItem = item;

        Users.loadProfilePhoto(item.details.getProfilePicSquare(), mImageLoader, mPhoto, mImageOptions);

        mName.setText(item.details.getFullName());
        mUserInfo.setText(Users.formatUserInfo(mUserInfo.getContext(), item.details));

        itemView.setSelected(item.isSelected);
    }

    public void recycle() {
        mImageLoader.cancel(mPhoto);
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive before the first bindItem are ignored.
        if (mItem == null) {
            return;
        }

        mListener.onUserClicked(view, mItem);
    }

    @Override
    public boolean onLongClick(View view) {
        // Before any bind this returns false, leaving the long click unconsumed; after a bind, the
        // listener's result decides.
        return mItem != null && mListener.onUserLongClicked(view, mItem);
    }
}
