package io.wondrous.sns.ui.adapters;

import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.Strings;
import com.meetme.util.android.recyclerview.adapter.RecyclerCursorAdapter;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;

import java.io.File;

public class PhotoPickerAdapter extends RecyclerCursorAdapter<PhotoPickerAdapter.PhotoHolder> {

    private SnsImageLoader mImageLoader;
    private PhotoPickerListener mListener;

    public PhotoPickerAdapter(SnsImageLoader imageLoader, PhotoPickerListener listener) {
        mImageLoader = imageLoader;
        mListener = listener;
    }

    @Override
    public void onBindViewHolderCursor(PhotoHolder holder, Cursor cursor) {
        // Column index 1 is fixed, so the cursor's projection must put the file path second.
        String path = "file://" + cursor.getString(1);
        mImageLoader.loadImage(path, holder.iv, SnsImageLoader.Options.DEFAULT);
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final PhotoHolder holder = new PhotoHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sns_square_photo_item, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so that it matches the row the user actually
                // tapped.
                int adapterPosition = holder.getAdapterPosition();
                final Cursor cursor = getCursor();
                // This moves the adapter's own cursor, so its position is not preserved across
                // clicks.
                cursor.moveToPosition(adapterPosition);
                String filePath = cursor.getString(1);

                // A row with an empty path is ignored, so no Uri is built for it.
                if (!Strings.isEmpty(filePath)) {
                    mListener.onPhotoSelected(Uri.fromFile(new File(filePath)));
                }
            }
        });

        return holder;
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {

        ImageView iv;

        PhotoHolder(View itemView) {
            super(itemView);

            iv = itemView.findViewById(R.id.sns_image);
        }
    }

    public interface PhotoPickerListener {
        void onPhotoSelected(Uri uri);
    }

    public void onDestroy() {
        mListener = null;
        mImageLoader = null;
    }
}
