/*
 * Source that emits one fixed Announcement: subscribers get onStart and then onValue within the
 * subscribe call, and call returns the same value.
 */
package app.core;

public final class ValueProvider2 extends CoroutineLauncher implements ScalarSource {
    public final Announcement value;

    public ValueProvider2(Announcement value) {
        this.value = value;
    }

    @Override
    public final void subscribeObserver(ResultObserver observer) {
        observer.onStart(CompletionHelper.INSTANCE);
        observer.onValue(this.value);
    }

    @Override
    public final Object call() {
        return this.value;
    }
}
