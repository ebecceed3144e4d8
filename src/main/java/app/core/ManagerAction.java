package app.core;

import io.reactivex.functions.Consumer;

/**
 * Delivers a change of the sync repository to its SyncManager (kind 1).
 */
public final class ManagerAction implements Consumer<Object> {
    public final SyncManager manager;
    public final int kind;

    public ManagerAction(SyncManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void accept(Object change) {
        manager.onChange(change);
    }
}
