/*
 * Holds one cache entry's key, size and list of opened sources. Closing the snapshot passes each
 * source in turn to IoUtils.closeQuietly.
 */
package app.core;

import java.io.Closeable;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * A snapshot of the values for an entry.
 */
public final class CacheSnapshot implements Closeable {
	public final ArrayList entries;

	public final String key;

	public final long size;
	public final DiskCache cache;

	public CacheSnapshot(DiskCache cache, String key, long size, ArrayList entries, long[] lengths) {
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(lengths, "lengths");

		this.cache = cache;
		this.key = key;

		this.size = size;
		this.entries = entries;
	}

	@Override
	public final void close() {
		// The list is treated as CacheSource elements, so an element of any other type fails here
		// with ClassCastException.
		for (CacheSource source : (ArrayList<CacheSource>) entries) {
			IoUtils.closeQuietly(source);
		}
	}
}
