/*
 * Pairs a StorageProvider with an in-memory HashMap of entries that starts empty.
 */
package app.core;

import android.content.Context;

import java.util.HashMap;

public final class ResponseCache {
    public final StorageProvider storage;
    public final HashMap entries;

    public ResponseCache(Context context, StorageProvider storage) {
        this.entries = new HashMap();
        this.storage = storage;
    }
}
