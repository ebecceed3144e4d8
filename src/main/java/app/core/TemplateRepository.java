/*
 * Holds what template loading needs: the context, the API, the alert store, the template file
 * cache and Gson. It also holds two TemplateState slots, and the current slot starts as the
 * primary one. loadTemplates wraps a TemplateLoadTask in a DeferredOperation and sets it to run on
 * the IO scheduler.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public final class TemplateRepository {
    public final TemplateState currentTemplates;
    public final Object lock;
    public final AtomicInteger refCount;
    /**
     * Volatile, so a write from one thread is seen by reads on other threads.
     */
    public volatile int retryCount;
    public final TemplateState secondaryTemplates;
    public final TemplateState primaryTemplates;

    public final Context context;
    public final TemplateApi api;
    public final ServerAlertStore store;
    public final TemplateCache templateFiles;
    public final Gson gson;

    public TemplateRepository(Context context, TemplateApi api, ServerAlertStore store, TemplateCache templateFiles, Gson gson) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(templateFiles, "templateFiles");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.context = context;
        this.api = api;
        this.store = store;
        this.templateFiles = templateFiles;
        this.gson = gson;
        // Both template slots start from the same Constants.INSTANCE value.
        this.primaryTemplates = new TemplateState(Constants.INSTANCE);
        this.secondaryTemplates = new TemplateState(Constants.INSTANCE);
        this.refCount = new AtomicInteger(0);
        this.lock = new Object();


        // currentTemplates is the same object as primaryTemplates, so a change made through one is
        // seen through the other.
        this.currentTemplates = this.primaryTemplates;
    }

    public final AsyncOperation loadTemplates() {
        TemplateLoadTask function0 = new TemplateLoadTask(this, 2);
        AsyncOperation task = new DeferredOperation(2, function0);
        return task.on(SchedulerSet.IO);
    }
}
