/*
 * Loads Media of the given types from the repository by position, blocking on the first emission
 * of each query. Paging calls loadInitial once and then loadRange for later pages.
 */
package io.wondrous.sns.media;

import androidx.annotation.NonNull;
import androidx.paging.PositionalDataSource;

import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.model.MediaType;

import java.util.List;

public class MediaDataSource extends PositionalDataSource<Media> {

    private final MediaRepository mRepository;
    private final List<MediaType> mTypes;

    MediaDataSource(MediaRepository repository, List<MediaType> types) {
        mRepository = repository;
        mTypes = types;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<Media> callback) {
        // Always starts at position 0 with one page, ignoring any requested start position.
        List<Media> initMedia = mRepository.getMedia(mTypes, 0, params.pageSize).blockingFirst();
        // The total is unknown, so later pages load by range until one comes back empty.
        callback.onResult(initMedia, 0);
    }

    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<Media> callback) {
        // For example, the second page with page size 10 asks for startPosition 10 and loadSize
        // 10.
        List<Media> moreMedia = mRepository.getMedia(mTypes, params.startPosition, params.loadSize).blockingFirst();
        callback.onResult(moreMedia);
    }
}
