package io.wondrous.sns.data.media.db;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.meetme.util.Strings;

import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.model.MediaType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaDao {

    /**
     * Files content URI for the "external" volume, so one query can return images and videos
     * together.
     */
    private static final Uri MEDIA_URI = MediaStore.Files.getContentUri("external");
    private static final String[] MEDIA_PROJECTION = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DATE_ADDED
    };
    private static final String[] THUMBNAIL_PROJECTION = new String[] {
            MediaStore.Images.Thumbnails._ID,
            MediaStore.Images.Thumbnails.IMAGE_ID,
            MediaStore.Images.Thumbnails.DATA
    };

    private final Context mContext;

    public MediaDao(Context context) {
        // ensure we only have the application context to prevent leaks
        mContext = context.getApplicationContext();
    }

    /**
     * Joins one MEDIA_TYPE equality per requested type with OR, e.g. [IMAGE, VIDEO] gives
     * "media_type = 1 OR media_type = 3". An empty list gives an empty selection, which the query
     * would treat as no filter, so getMedia does not query for one.
     */
    private String buildSelection(List<MediaType> includeTypes) {
        StringBuilder select = new StringBuilder();
        boolean first = true;
        for (MediaType type : includeTypes) {
            if (first) {
                first = false;
            } else {
                select.append(" OR ");
            }
            select.append(MediaStore.Files.FileColumns.MEDIA_TYPE)
                    .append(" = ")
                    .append(MediaTypeConverter.getTypeFromMediaType(type));
        }

        return select.toString();
    }

    /**
     * Gets a list of media stored on-device based on enabled types. Entries without a path
     * are skipped. Data is sorted in descending order to show newest first.
     *
     * @param includeTypes List of media types to include in list.
     * @param offset Offset to start loading items - base 0.
     * @param limit Maximum number of items to return.
     */
    public List<Media> getMedia(List<MediaType> includeTypes, int offset, int limit) {
        if (includeTypes.isEmpty()) {
            return Collections.emptyList();
        }
        final String select = buildSelection(includeTypes);

        final List<Media> media = new ArrayList<>();
        // Paging is added to the sort order string because the query call has no limit or offset
        // parameters. With limit 20 and offset 40 this returns rows 41 to 60, newest first.
        final Cursor cursor = mContext.getContentResolver()
                .query(MEDIA_URI, MEDIA_PROJECTION, select, null,
                        MediaStore.MediaColumns.DATE_ADDED + " DESC LIMIT " + limit + " OFFSET " + offset);

        // The content resolver may return null instead of a cursor. In that case an empty,
        // immutable list is returned.
        if (cursor == null) {
            return Collections.emptyList();
        }
        try {
            // Column indexes are resolved once, outside the loop. getColumnIndexOrThrow fails fast
            // if a projected column is missing.
            final int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            final int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            final int typeIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE);

            while (cursor.moveToNext()) {
                final String path = cursor.getString(pathIndex);
                // Skipped rows still count toward the SQL limit, so a page can hold fewer than
                // limit items.
                if (Strings.isEmpty(path)) {
                    // Invalid entry
                    continue;
                }

                final String id = String.valueOf(cursor.getLong(idIndex));
                // Throws if a row's media type is neither image nor video. This cannot happen
                // while the selection only asks for those types.
                final MediaType type = MediaTypeConverter.getTypeFromMediaStore(cursor.getInt(typeIndex));
                media.add(new Media() {
                    @Override
                    public String getId() {
                        return id;
                    }

                    @Override
                    public MediaType getType() {
                        return type;
                    }

                    @Override
                    public String getPath() {
                        return path;
                    }
                });
            }
        } finally {
            // The cursor is closed even when a row fails to convert.
            cursor.close();
        }

        return media;
    }

    /**
     * Retrieves a bitmap thumbnail representative of the supplied media.
     * <p>
     * This method should only be performed in a background thread. Use it with care as invoking
     * {@link #getMedia(List, int, int)} and this method for each index may cause GC churn due to short-lived bitmaps.
     * If you are going to use it, consider caching the thumbnail.
     *
     * @param media Media to load thumbnail.
     * @return Bitmap representing the thumbnail.
     * @throws IllegalStateException if no thumbnail could be created.
     */
    public Bitmap getThumbnail(Media media) {
        // TODO Consider caching thumbnail images
        Bitmap source = media.getType() == MediaType.VIDEO
                ? MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(),
                        Long.parseLong(media.getId()), MediaStore.Video.Thumbnails.MINI_KIND, null)
                : MediaStore.Images.Thumbnails.getThumbnail(mContext.getContentResolver(),
                        Long.parseLong(media.getId()), MediaStore.Images.Thumbnails.MINI_KIND, null);

        // The platform returns null when no thumbnail can be produced. That case becomes an
        // exception, so callers never receive a null bitmap.
        if (source == null) {
            throw new IllegalStateException("No bitmap created for media " + media.getId());
        }

        return source;
    }
}
