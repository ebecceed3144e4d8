/*
 * Its fields are public and are set by its owner. onChange keeps only the latest change and
 * replaces any earlier one, so past changes are not retained.
 */
package app.core;

import android.app.Application;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Owns the sync repository for the process: started keeps the startup jobs from being set up
 * twice, startupJob is the running startup sequence, and lastChange the last change the
 * repository reported.
 */
public final class SyncManager implements DefaultLifecycleObserver {
    public final Application application;
    public final SyncRepository repository;
    /**
     * Stays false until its owner sets it; this class never changes it.
     */
    public boolean started;
    public JobHandle startupJob;
    public Object lastChange;

    public SyncManager(Application application, SyncRepository repository) {
        this.application = application;
        this.repository = repository;
    }

    public void onChange(Object change) {
        lastChange = change;
    }
}
