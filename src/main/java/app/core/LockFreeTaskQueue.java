/*
 * Lock-free task queue built from linked QueueSegments. A volatile field holds the current segment
 * and is changed only by compare-and-set. Adding, removing and closing each retry on the current
 * segment and move to its next() whenever that segment reports it cannot serve the call. size
 * reads the packed state word of the current segment.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeTaskQueue {
    /**
     * The string must match the field name exactly, or the updater cannot be created when the
     * class loads.
     */
    public static final AtomicReferenceFieldUpdater CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeTaskQueue.class, Object.class, "_cur$volatile");
    private volatile Object _cur$volatile = new QueueSegment(8, false);


    public final boolean addLast(Runnable runnable) {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CUR_UPDATER;
            QueueSegment queueSegment = (QueueSegment) atomicReferenceFieldUpdater.get(this);
            // Result 0 means added and returns true, 2 returns false, and 1 moves on to the next
            // segment; any other code retries on the same segment.
            int addLast = queueSegment.addLast(runnable);
            if (addLast == 0) {
                return true;
            }
            if (addLast != 1) {
                if (addLast != 2) {
                    continue;
                } else {
                    return false;
                }
            }
            QueueSegment next = queueSegment.next();
            // Tries to swing the current pointer from the old segment to next, and stops once the
            // CAS succeeds or another thread has already moved it. The outer loop then retries on
            // whichever segment is current.
            while (!atomicReferenceFieldUpdater.compareAndSet(this, queueSegment, next) && atomicReferenceFieldUpdater.get(this) == queueSegment) {
            }
        }
    }

    public final void close() {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CUR_UPDATER;
            QueueSegment queueSegment = (QueueSegment) atomicReferenceFieldUpdater.get(this);
            // A true result ends the close; otherwise the queue moves to the next segment and
            // tries again.
            if (queueSegment.close()) {
                return;
            }
            QueueSegment next = queueSegment.next();
            while (!atomicReferenceFieldUpdater.compareAndSet(this, queueSegment, next) && atomicReferenceFieldUpdater.get(this) == queueSegment) {
            }
        }
    }

    public final int size() {
        QueueSegment queueSegment = (QueueSegment) CUR_UPDATER.get(this);
        long j = QueueSegment.state.get(queueSegment);
        // The state packs two 30-bit values: bits 30–59, taken with mask (2^30−1)<<30, and bits
        // 0–29, taken with 2^30−1. Their difference is masked to 30 bits so it survives
        // wraparound. For example, a high value of 2 and a low value of 1073741820 give 6.
        return ((int) ((1152921503533105152L & j) >> 30)) - ((int) (j & 1073741823)) & 1073741823;
    }

    public final Object removeFirstOrNull() {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CUR_UPDATER;
            QueueSegment queueSegment = (QueueSegment) atomicReferenceFieldUpdater.get(this);
            Object removeFirstOrNull = queueSegment.removeFirstOrNull();
            // TAKE_EMPTY means this segment cannot supply an element for this call, so the queue
            // advances and retries; any other value, null included, is returned as is.
            if (removeFirstOrNull != QueueSegment.TAKE_EMPTY) {
                return removeFirstOrNull;
            }
            QueueSegment next = queueSegment.next();
            while (!atomicReferenceFieldUpdater.compareAndSet(this, queueSegment, next) && atomicReferenceFieldUpdater.get(this) == queueSegment) {
            }
        }
    }
}
