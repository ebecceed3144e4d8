/*
 * Holds a Throwable describing why a future failed; construction rejects a null cause before
 * storing it.
 */
package app.core;

public final class FutureFailure {
    public final Throwable cause;

    static {
        new FutureFailure(new FailureException("Failure occurred while trying to finish a future.", 0));
    }

    public FutureFailure(Throwable cause) {
        boolean enabled = CompletionSource.enabled;
        // throws NullPointerException when cause is null
        cause.getClass();
        this.cause = cause;
    }
}
