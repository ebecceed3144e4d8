/*
 * Passes a change downstream only when the source's version differs from the last one forwarded,
 * which drops repeat notifications for the same version; the first change passes unless the source
 * version is still -1.
 */
package app.core;

public final class ChangeFilterObserver implements ValueObserver {
    public final Object downstream;
    public int lastSeenVersion = -1;
    public final Versioned source;

    public ChangeFilterObserver(Versioned versioned, ValueObserver observer) {
        this.source = versioned;
        this.downstream = observer;
    }

    @Override // app.core.ValueObserver
    public final void onChanged(Object obj) {
        int i = this.lastSeenVersion;
        int i2 = this.source.version;
        if (i != i2) {
            this.lastSeenVersion = i2;
            ((ValueObserver) this.downstream).onChanged(obj);
        }
    }
}
