/*
 * Converts between the app's MediaType enum and the MediaStore MEDIA_TYPE column integers, in both
 * directions. Only IMAGE and VIDEO are mapped, and any other value throws
 * UnsupportedOperationException instead of falling back to a default.
 */
package io.wondrous.sns.data.media.db;

import android.provider.MediaStore;

import io.wondrous.sns.data.model.MediaType;

class MediaTypeConverter {

    private MediaTypeConverter() {
        // hide constructor
    }

    /**
     * MediaDao uses this while building its query selection, so one unsupported type in the list
     * makes the whole getMedia call throw.
     */
    static int getTypeFromMediaType(MediaType type) {
        switch (type) {
            case IMAGE:
                return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            case VIDEO:
                return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            default:
                throw new UnsupportedOperationException("Unsupported MediaType: " + type);
        }
    }

    /**
     * A cursor row of any other MediaStore type makes this throw, which ends the caller's read
     * loop.
     */
    static MediaType getTypeFromMediaStore(int type) {
        switch (type) {
            case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE:
                return MediaType.IMAGE;
            case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO:
                return MediaType.VIDEO;
            default:
                throw new UnsupportedOperationException("Unsupported MediaStore type: " + type);
        }
    }
}
