/*
 * Gives each name one process-wide ReentrantLock, shared through a static map guarded by
 * LOCK_GUARD. It can also create a MessageSetWriter whose file name is the name plus .lck.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class NamedFileLock {
    public final ReentrantLock lock;
    public final MessageSetWriter lockFile;
    public static final LockToken LOCK_GUARD;
    public static final LinkedHashMap LOCKS;

    public NamedFileLock(String name, boolean fileLock) {
        ReentrantLock namedLock;
        // One shared in-process lock per name
        synchronized (LOCK_GUARD) {
            LinkedHashMap locks = LOCKS;
            Object existing = locks.get(name);
            if (existing == null) {
                existing = new ReentrantLock();
                locks.put(name, existing);
            }

            namedLock = (ReentrantLock) existing;
        }

        this.lock = namedLock;
        MessageSetWriter writer;
        if (fileLock) {
            writer = new MessageSetWriter();
            // For example, the name db gives db.lck; without fileLock the writer is null.
            writer.fileName = name.concat(".lck");
        } else {
            writer = null;
        }
        this.lockFile = writer;
    }

    static {
        LOCK_GUARD = new LockToken(14);
        LOCKS = new LinkedHashMap();
    }
}
