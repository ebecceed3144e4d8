/*
 * Shared ResultCallback2 whose error, cancel and success callbacks all do nothing, for callers
 * that need none of them.
 */
package app.core;

public final class NoOpCallback implements ResultCallback2 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public void onError() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess() {
    }
}
