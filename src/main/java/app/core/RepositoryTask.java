/*
 * Wraps one numbered SyncRepository step as an RxJava Action so that a reactive chain can run it
 * later; run passes the number to runStep unchanged.
 */
package app.core;

import io.reactivex.functions.Action;

/**
 * One startup step of the sync repository, by its number.
 */
public final class RepositoryTask implements Action {
    public final SyncRepository repository;
    public final int step;

    public RepositoryTask(SyncRepository repository, int step) {
        this.repository = repository;
        this.step = step;
    }

    @Override
    public void run() {
        repository.runStep(step);
    }
}
