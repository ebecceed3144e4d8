/*
 * Exposes a paged list of images and videos from the repository, backed by MediaDataSource. Pages
 * hold 10 items and placeholders are off, so the adapter never receives null entries.
 */
package io.wondrous.sns.media;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.model.MediaType;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class MediaSelectorViewModel extends ViewModel {

    final LiveData<PagedList<Media>> media;

    @Inject
    public MediaSelectorViewModel(MediaRepository repository) {
        List<MediaType> types = Arrays.asList(MediaType.IMAGE, MediaType.VIDEO);
        // The factory makes a fresh MediaDataSource each time paging asks for one, such as after
        // invalidation, always reusing the same repository and type list.
        media = new LivePagedListBuilder<>(new DataSource.Factory<Integer, Media>() {
            @Override
            public DataSource<Integer, Media> create() {
                return new MediaDataSource(repository, types);
            }
        }, new PagedList.Config.Builder().setPageSize(10).setEnablePlaceholders(false).build()).build();
    }
}
