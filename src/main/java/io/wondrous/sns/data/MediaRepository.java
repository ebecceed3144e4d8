/*
 * Declares reactive media access: a paged listing filtered by media types, an upload emitting a
 * wrapped string result, and a thumbnail bitmap for one media item.
 */
package io.wondrous.sns.data;

import android.graphics.Bitmap;

import io.reactivex.Flowable;
import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.model.MediaType;
import io.wondrous.sns.data.rx.Result;

import java.util.List;

public interface MediaRepository {

    Flowable<List<Media>> getMedia(List<MediaType> mediaTypes, int page, int pageSize);

    Flowable<Result<String>> upload(Media media);

    Flowable<Bitmap> getThumbnail(Media media);
}
