/*
 * Looks up a WorkSpec by the id and generation held in a listener payload, running the query on
 * the database through Utils.performBlocking.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class WorkSpecDao {
    public final WorkDatabase2 database;
    public final LockManager locks;

    public WorkSpecDao(WorkDatabase2 database) {
        this.database = database;
        this.locks = new LockManager(2);
    }

    public WorkSpec getWorkSpec(ListenerPayload listenerPayload) {
        // Fails at once when the payload's workSpecId is null, before the database is touched.
        Intrinsics.checkNotNullParameter(listenerPayload.workSpecId, "workSpecId");
        return (WorkSpec) Utils.performBlocking(this.database, true, false, new WorkSpecQuery(listenerPayload.workSpecId, listenerPayload.generation, 0));
    }
}
