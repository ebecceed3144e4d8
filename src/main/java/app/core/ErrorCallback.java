/*
 * Logs any error at error level under the SyncManager tag and swallows it, so the stream's
 * subscriber needs no separate failure path.
 */
package app.core;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Logs an error of a stream whose failure needs no other handling (kind 23: the sync manager's
 * change stream).
 */
public final class ErrorCallback implements Consumer<Throwable> {
    public final int kind;

    public ErrorCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Log.e("SyncManager", "Sync change failed", error);
    }
}
