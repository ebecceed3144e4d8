/*
 * Links a completer to a future and finishes it once with a value or an error; finalize fails the
 * completer's source, naming the tag, if this object is collected before that happens.
 */
package app.core;

public final class FutureCompleter {
    public Object tag;
    public Completer completer;
    public FutureImpl future;
    public boolean completed;

    public final void set(Object object) {
        this.completed = true;
        Completer completer = this.completer;
        // References are dropped only when the source accepts the value; completed is set even
        // when there is no completer or the source refuses it.
        if (completer != null && completer.completionSource.set(object)) {
            this.tag = null;
            this.completer = null;
            this.future = null;
        }
    }

    public final void setException(Throwable throwable) {
        this.completed = true;
        Completer completer = this.completer;
        if (completer != null && completer.completionSource.setException(throwable)) {
            this.tag = null;
            this.completer = null;
            this.future = null;
        }
    }

    @Override
    public final void finalize() {
        Completer completer = this.completer;
        if (completer != null) {
            CompletionSource completionSource = completer.completionSource;
            if (!completionSource.isDone()) {
                completionSource.setException(new FutureException("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + this.tag, 1));
            }
        }
        // If neither set nor setException ran, the held future is completed with null.
        if (!this.completed) {
            FutureImpl future = this.future;
            if (future != null) {
                future.set(null);
            }
        }
    }
}
