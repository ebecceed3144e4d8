/*
 * Each Throwable passed to accept is written to the log as a warning with its stack trace and then
 * dropped; the kind given to the constructor is stored but plays no part in accept.
 */
package app.core;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * MiratiaApplication's RxJava error handler (kind 24): an error no subscriber could take is
 * logged instead of crashing the app.
 */
public final class ForegroundInfoSupplier implements Consumer<Throwable> {
    public final int kind;

    public ForegroundInfoSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Log.w("MiratiaApplication", "Undeliverable error", error);
    }
}
