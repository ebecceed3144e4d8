/*
 * Adapts a SyncManager to a Kotlin one-argument function: each change goes straight to onChange,
 * and Unit.INSTANCE is returned because a Kotlin function typed to return Unit needs that value
 * when implemented from Java.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Delivers a change of the sync repository to its SyncManager (kind 1).
 */
public final class ManagerAction implements Function1<Object, Object> {
    public final SyncManager manager;
    public final int kind;

    public ManagerAction(SyncManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object change) {
        manager.onChange(change);
        return Unit.INSTANCE;
    }
}
