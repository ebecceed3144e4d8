package io.wondrous.sns.util;

import androidx.annotation.MainThread;
import androidx.lifecycle.MediatorLiveData;

import com.meetme.util.Objects;

/**
 * A {@link androidx.lifecycle.LiveData} that will trigger the observer only if the value
 * changes.
 *
 * Note: {@link #setValue(Object)} performs a {@link Objects#equals(Object, Object)}
 */
@Deprecated
public class ChangeValueGateLiveData<T> extends MediatorLiveData<T> {

    @MainThread
    @Override
    public void setValue(T value) {
        // Equal values, including two nulls, are dropped so observers only see real changes.
        if (Objects.equals(value, getValue())) {
            return;
        }
        super.setValue(value);
    }
}
