/*
 * MediatorLiveData that drops a setValue equal to the last value it set, compared by reference or
 * Objects.equals. The first call is never compared, so even an initial null is emitted.
 */
package io.wondrous.sns.data.model;

import androidx.lifecycle.MediatorLiveData;

import com.meetme.util.Objects;

public class DistinctMediatorLiveData<T> extends MediatorLiveData<T> {

    private T mLastValue = null;

    private boolean mFirstValue = true;

    @Override
    public void setValue(T newValue) {
        if (mFirstValue) {
            mFirstValue = false;
        } else if (newValue == mLastValue || Objects.equals(newValue, mLastValue)) {
            return;
        }
        // The last value is stored only when the value is actually passed on, so it always matches
        // what observers last saw through setValue.
        mLastValue = newValue;
        super.setValue(newValue);
    }
}
