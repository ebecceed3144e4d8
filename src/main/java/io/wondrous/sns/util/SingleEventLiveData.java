package io.wondrous.sns.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @deprecated
 */
@Deprecated
public class SingleEventLiveData<T> extends MediatorLiveData<T> {

    private static final String TAG = SingleEventLiveData.class.getSimpleName();

    /**
     * Set by every setValue and cleared by the first observer that receives it, so with several
     * observers only one gets each value.
     */
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {

        hasActiveObservers();

        // Only deliver a value once, when it is still pending
        super.observe(owner, t -> {
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(T t) {
        mPending.set(true);
        super.setValue(t);
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    public void call() {
        // Null still counts as a new event, because pending is set regardless of the value.
        setValue(null);
    }
}
