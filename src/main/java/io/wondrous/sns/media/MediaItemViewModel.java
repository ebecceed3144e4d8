/*
 * Turns a single Media value into a thumbnail Result. Each value set on media starts a repository
 * load on the io scheduler through switchMap, and success or failure is wrapped in a Result that
 * the view holder observes.
 */
package io.wondrous.sns.media;

import android.graphics.Bitmap;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.rx.Result;

import javax.inject.Inject;

/**
 * Manages only the data for a single media item.
 *
 * See {@link LiveDataReactiveStreams} and {@link Transformations}.
 */
public class MediaItemViewModel extends ViewModel {

    /**
     * Input set by the view holder on bind; every change restarts the thumbnail load.
     */
    public final MutableLiveData<Media> media = new MutableLiveData<>();

    private final MediaRepository mRepository;

    /**
     * The field initializer reads mRepository only inside apply, which runs after the constructor
     * has assigned it. A null media returns a LiveData with no value, so observers get no update.
     */
    public final LiveData<Result<Bitmap>> thumbnail = Transformations.switchMap(media, new Function<Media, LiveData<Result<Bitmap>>>() {
        @Override
        public LiveData<Result<Bitmap>> apply(Media m) {
            if (m == null) {
                return new MutableLiveData<>();
            }
            Flowable<Result<Bitmap>> flowable = mRepository.getThumbnail(m)
                    .subscribeOn(Schedulers.io())
                    .map(Result::success)
                    .onErrorResumeNext(Result.fail());
            return LiveDataReactiveStreams.fromPublisher(flowable);
        }
    });

    /**
     * Dagger injects the repository used by each thumbnail load.
     */
    @Inject
    public MediaItemViewModel(MediaRepository repository) {
        mRepository = repository;
    }
}
