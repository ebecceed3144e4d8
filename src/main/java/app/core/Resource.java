package app.core;

import java.io.Closeable;

/* Handle that drops its holder's reference count once when closed,
 * letting the owner remove the holder when it is no longer referenced.
 */
public final class Resource implements Closeable {
    public final ResourceManager owner;
    public final ResourceHolder reference;
    public boolean closed;

    public Resource(ResourceManager owner, ResourceHolder reference) {
        this.owner = owner;
        this.reference = reference;
    }

    @Override
    public final void close() {
        if (this.closed) return;

        this.closed = true;
        synchronized (this.owner) {
            ResourceHolder holder = this.reference;
            --holder.refCount;
            if (holder.refCount == 0 && holder.pendingRemoval) {
                Logger2 logger = ResourceManager.LOGGER;

                this.owner.removeHolder(holder);
            }

        }
    }
}
