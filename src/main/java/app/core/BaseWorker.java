/*
 * Abstract base for a background worker. It keeps the application context, the worker parameters,
 * a stopped flag and an atomic stop reason, and subclasses supply startWork. The constructor
 * throws IllegalArgumentException when either the context or the parameters are null.
 */
package app.core;

import android.content.Context;

import androidx.work.WorkerParameters;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseWorker {
    public final Context appContext;
    public final AtomicInteger stopReason;
    public boolean stopped;
    public final WorkerParameters workerParams;

    public BaseWorker(Context appContext, WorkerParameters workerParams) {
        this.stopReason = new AtomicInteger(-256);
        if (appContext == null) {
            throw new IllegalArgumentException("Application Context is null");
        }
        if (workerParams == null) {
            throw new IllegalArgumentException("WorkerParameters is null");
        }
        this.appContext = appContext;
        this.workerParams = workerParams;
    }

    /**
     * Each call builds a new ForegroundInfoSupplier with the value 27 and returns the future that
     * AsyncUtils.future makes from it.
     */
    public ListenableFuture getForegroundInfoAsync() {
        ForegroundInfoSupplier supplier = new ForegroundInfoSupplier(27);
        return AsyncUtils.future(supplier);
    }

    public abstract ListenableFuture startWork();
}
