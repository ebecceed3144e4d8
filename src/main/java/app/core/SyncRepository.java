/*
 * runStep only records the step number. finishSync returns a Completable that does its work each
 * time it is subscribed, not when it is created, so each subscription stores a new time and emits
 * it again.
 */
package app.core;

import android.content.SharedPreferences;

import io.reactivex.Completable;
import io.reactivex.subjects.PublishSubject;

/**
 * The data the app syncs at start: MiratiaApplication runs its startup steps (0, 3, 4) in order
 * on the io scheduler, then finishSync; every finished sync is sent to the SyncManager through
 * changes.
 */
public final class SyncRepository {
    public final SharedPreferences store;
    public final PublishSubject<Object> changes = PublishSubject.create();
    /**
     * Volatile, so a read on another thread sees the latest step; it is -1 before any step runs.
     */
    public volatile int lastStep = -1;

    public SyncRepository(SharedPreferences store) {
        this.store = store;
    }

    public void runStep(int step) {
        lastStep = step;
    }

    /**
     * Stores the time of the finished sync and reports it as a change.
     */
    public Completable finishSync() {
        return Completable.fromAction(() -> {
            long time = System.currentTimeMillis();
            // apply writes the preference asynchronously, so the change can be emitted before the
            // write reaches disk.
            store.edit().putLong("LastSync", time).apply();
            changes.onNext(time);
        });
    }
}
