/*
 * Paged data sources made by a Factory report load failures into that factory's liveError
 * LiveData. Each create() clears any previous error by posting null, then gives the new source a
 * callback that posts errors there. Subclasses report failures through onError.
 */
package io.wondrous.sns.data.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.meetme.util.Objects;

/**
 * PageKeyedDataSource that reports errors to an {@link ErrorCallback}.
 *
 * @param <K> Key type
 * @param <V> Value type
 */
public abstract class ErrorDataSource<K, V> extends PageKeyedDataSource<K, V> {

    private final ErrorCallback mErrorCallback;

    public ErrorDataSource(ErrorCallback errorCallback) {
        mErrorCallback = Objects.requireNonNull(errorCallback);
    }

    protected void onError(Throwable error) {
        mErrorCallback.onError(error);
    }

    public static abstract class Factory<Key, Value> extends DataSource.Factory<Key, Value> {

        public final MutableLiveData<Throwable> liveError = new MutableLiveData<>();

        @Override
        public final DataSource<Key, Value> create() {
            // Clearing before the new source is created lets observers see that a fresh source
            // starts with no error.
            liveError.postValue(null);
            return create(liveError::postValue);
        }

        public abstract DataSource<Key, Value> create(ErrorCallback callback);
    }

    public interface ErrorCallback {

        void onError(Throwable throwable);
    }

}
