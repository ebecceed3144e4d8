/*
 * Serves device media lists and thumbnails through a MediaDao that it builds itself from the
 * injected Context. Each blocking DAO read is wrapped in a Single and turned into a one-item
 * Flowable.
 */
package io.wondrous.sns.data.media;

import android.content.Context;
import android.graphics.Bitmap;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.media.db.MediaDao;
import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.model.MediaType;
import io.wondrous.sns.data.rx.Result;

import java.util.List;

import javax.inject.Inject;

public class TmgMediaRepository implements MediaRepository {

    private final MediaDao mMediaDao;

    @Inject
    public TmgMediaRepository(Context context) {
        mMediaDao = new MediaDao(context);
    }

    @Override
    public Flowable<List<Media>> getMedia(List<MediaType> mediaTypes, int offset, int limit) {
        // The DAO query runs only on subscription and on the subscriber's thread, since no
        // scheduler is applied here. An exception thrown by the DAO reaches the stream as onError.
        return Single.<List<Media>>create(emitter -> {
            emitter.onSuccess(mMediaDao.getMedia(mediaTypes, offset, limit));
        }).toFlowable();
    }

    @Override
    public Flowable<Bitmap> getThumbnail(Media media) {
        return Single.<Bitmap>create(emitter -> {
            emitter.onSuccess(mMediaDao.getThumbnail(media));
        }).toFlowable();
    }

    @Override
    public Flowable<Result<String>> upload(Media media) {
        // Throws as soon as upload is called, before any Flowable exists, so callers get the
        // exception directly and not as a stream error.
        throw new UnsupportedOperationException("No upload api provided");
    }
}
