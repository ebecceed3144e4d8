/*
 * Implements OpenHelper over an OpenHelperImpl that is created lazily. The first
 * getWritableDatabase call creates it, while close and setWriteAheadLoggingEnabled reach it only
 * if it already exists.
 */
package app.core;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class LazyDatabaseHelper implements OpenHelper {
    public final Context context;
    public final String name;
    public final OpenCallback callback;
    public final boolean enabled;
    public final boolean persistent;
    public final LazyValue lazyHelper;
    public boolean writeAheadLogging;

    public LazyDatabaseHelper(Context context, String name, OpenCallback callback, boolean enabled, boolean persistent) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.enabled = enabled;
        this.persistent = persistent;
        // The lazy value is built here, but its helper is made only on the first getValue call.
        this.lazyHelper = LazyFactory.create(new IndexedSupplier(9, this));
    }

    @Override
    public final SqlDatabase getWritableDatabase() {
        return ((OpenHelperImpl) this.lazyHelper.getValue()).getDatabase(true);
    }

    @Override
    public final void close() {
        LazyValue value = this.lazyHelper;
        // Checking isInitialized keeps close from creating a helper just to close it.
        if (value.isInitialized()) {
            ((OpenHelperImpl) value.getValue()).close();
        }
    }

    @Override
    public final String getDatabaseName() {
        return this.name;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        LazyValue lazy = this.lazyHelper;
        if (lazy.isInitialized()) {
            ((OpenHelperImpl) lazy.getValue()).setWriteAheadLoggingEnabled(enabled);
        }
        // The flag is recorded even when no helper exists yet.
        this.writeAheadLogging = enabled;
    }

}
