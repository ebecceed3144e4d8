/*
 * Bridges a bolts Task to LiveData by attaching a continuation to the task in the constructor.
 */
package io.wondrous.sns.model;

import androidx.lifecycle.LiveData;

import bolts.Task;

/**
 * Holds the result of a bolts {@link Task}: the value is posted once the task completes
 * successfully; a failed or cancelled task leaves it unset.
 */
public class TaskLiveData<T> extends LiveData<T> {

    public TaskLiveData(Task<T> task) {
        task.continueWith(t -> {
            if (!t.isFaulted() && !t.isCancelled()) {
                // postValue may be called from any thread and delivers on the main thread, so it
                // does not matter which thread completes the task.
                postValue(t.getResult());
            }
            return null;
        });
    }
}
