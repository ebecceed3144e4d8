/*
 * Handle that removes one entry from a shared ring buffer when disposed, finding it by the
 * absolute position stored in item.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class RingBufferDisposable implements DisposableHandle {
    public final SharedBuffer buffer;
    public final long item;
    public final Object index0;
    public final ListenerRegistry consumer;

    public RingBufferDisposable(SharedBuffer sharedBuffer, long j, Object value, ListenerRegistry listenerRegistry) {
        this.buffer = sharedBuffer;
        this.item = j;
        this.index0 = value;
        this.consumer = listenerRegistry;
    }

    @Override
    public final void dispose() {
        SharedBuffer sharedBuffer = this.buffer;
        synchronized (sharedBuffer) {
            long j = this.item;
            // Positions below the head have already left the buffer, so there is nothing to
            // remove.
            if (j < sharedBuffer.headIndex()) {
                return;
            }
            Object[] slots = sharedBuffer.slots;
            Intrinsics.checkNotNull(slots);
            // The position is masked into a slot index, which wraps correctly only for a
            // power-of-two slot count; for example, position 13 in 8 slots gives slot 5.
            long j2 = this.item;
            // Only clear the slot while it still holds this entry
            if (slots[((int) j2) & (slots.length - 1)] != this) {
                return;
            }
            ErrorPlugins.setBufferAt(slots, j2, ErrorPlugins.NO_VALUE);
            // Tail cleanup runs only after the slot has been overwritten with NO_VALUE, and still
            // inside the lock.
            sharedBuffer.cleanupTail();
        }
    }
}
