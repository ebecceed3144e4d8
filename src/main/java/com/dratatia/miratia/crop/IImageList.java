package com.dratatia.miratia.crop;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Parcelable;

import java.io.IOException;
import java.util.HashMap;

/**
 * Provides a common interface for manipulating a list of images.
 */
public interface IImageList extends Parcelable {

    /**
     * Gets an {@link IImage} based on its index/position.
     *
     * @param index The position in the list.
     * @return The {@link IImage}.
     */
    IImage getImageAt(int index);

    /**
     * Gets the {@link IImage} based on its path.
     *
     * @param path The path or uri.
     * @return The {@link IImage}.
     */
    IImage getImageForUri(Uri path);

    /**
     * Gets the index of an image.
     *
     * @param image The {@link IImage}.
     * @return The index.  -1 when not found.
     */
    int getImageIndex(IImage image);

    /**
     * Opens the list of images.  This does the actual fetch/load of the images.
     *
     * @param cr The {@link ContentResolver} object.
     */
    void open(ContentResolver cr);

    /**
     * Gets the map of all bucket ids used in the list.
     * <p/>
     * <b>This is required for fetching thumbnails</b>
     *
     * @return The Hashmap of bucket ids.
     */
    HashMap<String, String> getBucketIds();

    /**
     * Gets the number of items in the list.
     *
     * @return The count.
     */
    int getCount();

    /**
     * Returns true if the list is empty.
     *
     * @return true if it's empty.
     */
    boolean isEmpty();

    /**
     * Checks to see if the thumbnail needs to be created for that image index.  If so, then it builds
     * the thumbnail.
     *
     * @param index The index of the image.
     * @throws IOException If there is an issue creating the thumbnail.
     */
    void checkThumbnail(int index) throws IOException;

    /**
     * Should completely close the list of images and return all resources the list references.
     */
    void close();

    /**
     * Deactivate the list.
     */
    void deactivate();

    /**
     * Removes the image at the specified index.
     *
     * @param index THe index of the image.
     * @return <b>true</b> if the image was successfully removed.
     */
    boolean removeImageAt(int index);

    /**
     * Removes the image from the list.
     *
     * @param image The image to remove.
     * @return <b>true</b> if the image was successfully removed.
     */
    boolean removeImage(IImage image);
}
