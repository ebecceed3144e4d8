/*
 * Delivers values to an EventObserver, queueing them in a chunked buffer while buffering is set
 * and delivering them directly otherwise. The first emit that gets through the lock sets started,
 * and later values then skip both the lock and the index check. dispose() sets the volatile
 * disposed flag once and removes the emitter from its EmitterOwner.
 */
package app.core;

/**
 * Delivers values to an observer, queueing them in a buffer while buffering is set.
 */
public final class BufferedEmitter implements Releasable {

    public final EventObserver source;

    public final EmitterOwner parent;

    /**
     * Each chunk holds four values, and slot 4 of a full chunk links to the next chunk.
     */
    public LinkedArrayBuffer buffer;

    public boolean started;

    public volatile boolean disposed;

    public boolean buffering;

    public boolean pending;

    public long lastIndex;
    public BufferedEmitter(EventObserver source, EmitterOwner parent) {
        this.source = source;
        this.parent = parent;
    }

    public final void emit(long index, Object value) {
        if (!disposed) {
            if (!started) {
                boolean currentBuffering;
                synchronized (this) {
                    // disposed is checked again under the lock because dispose() can run on
                    // another thread between the outer check and this point.
                    if (!disposed) {
                        if (lastIndex != index) {
                            currentBuffering = buffering;
                            if (!currentBuffering) {
                                pending = true;
                            } else {
                                LinkedArrayBuffer b = buffer;
                                if (b == null) {
                                    b = new LinkedArrayBuffer(2);
                                    buffer = b;
                                }
                                int position = b.offset;
                                // Example: with offset 4, a new five-slot chunk is linked at slot
                                // 4, the value goes into slot 0 of that chunk, and offset becomes
                                // 1.
                                if (position == 4) {
                                    Object next = new Object[5];
                                    ((Object[]) b.tail)[4] = next;
                                    b.tail = next;
                                    position = 0;
                                }
                                ((Object[]) b.tail)[position] = value;
                                b.offset = position + 1;
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                started = true;
            }
            accept(value);
        }
    }

    public final boolean accept(Object value) {
        // Returns true without delivering once the emitter is disposed.
        return disposed || Notifications.accept(value, source);
    }

    @Override
    public final void dispose() {
        if (!disposed) {
            disposed = true;
            parent.remove(this);
        }
    }
}
