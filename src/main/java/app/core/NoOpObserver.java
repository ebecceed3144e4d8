/*
 * Result listener that ignores every change event it receives.
 */
package app.core;

public final class NoOpObserver implements ResultListener3 {

    @Override
    public final void onResult(ChangeEvent result) {
        //Intentionally does nothing.
    }
}
