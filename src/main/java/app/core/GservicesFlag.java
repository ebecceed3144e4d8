/*
 * Class with two roles chosen by kind. Kind 0 acts as a named constant, such as VERTICAL or
 * HORIZONTAL, whose toString gives its key. Kind 1 comes from the no-arg constructor. The key also
 * drives accept, which matches a text range, and compute, which reads a boolean flag through
 * GservicesStore's cache.
 */
package app.core;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public final class GservicesFlag implements TextBreakListener, FlagSource {

	/**
	 * Both constants use kind 0, so toString returns "VERTICAL" or "HORIZONTAL".
	 */
	public static final GservicesFlag VERTICAL = new GservicesFlag("VERTICAL", 0);
	public static final GservicesFlag HORIZONTAL = new GservicesFlag("HORIZONTAL", 0);
	public final int kind;
	public String key;

	public GservicesFlag() {
		kind = 1;
	}

	@Override
	public boolean accept(CharSequence charSequence, int i, int i2, SpanRange spanRange) {
		if (TextUtils.equals(charSequence.subSequence(i, i2), this.key)) {
			// On an exact match it keeps the low two bits of flags and sets bit 4, then returns
			// false: flags 9 becomes 1 | 4 = 5.
			spanRange.flags = (spanRange.flags & 3) | 4;
			return false;
		}
		return true;
	}

	@Override
	public Object compute() {
		String key = this.key;
		ContentResolver contentResolver = AppContextHolder.context.getContentResolver();
		Uri contentUri = GservicesStore.CONTENT_URI;
		Object version;
		// Registers the observer and reads cacheVersion under the class lock; that version is
		// later passed to cacheValue with the new value.
		synchronized (GservicesStore.class) {
			GservicesStore.ensureObserver(contentResolver);
			version = GservicesStore.cacheVersion;
		}
		HashMap map = GservicesStore.booleanCache;
		Boolean value = Boolean.FALSE;
		Boolean cached = (Boolean) GservicesStore.getCached(map, key, value);
		boolean result;
		if (cached != null) {
			result = cached;
		} else {
			String raw = GservicesStore.getString(contentResolver, key);
			result = false;
			// A missing or empty value gives false and caches null. A value matching FALSE_PATTERN
			// gives false and caches FALSE. A value matching neither pattern is logged, gives
			// false and caches null.
			if (raw != null && !raw.equals("")) {
				if (GservicesStore.TRUE_PATTERN.matcher(raw).matches()) {
					value = Boolean.TRUE;
					result = true;
				} else if (!GservicesStore.FALSE_PATTERN.matcher(raw).matches()) {
					Log.w("Gservices", HashUtils2.joinStrings("attempt to read gservices key ", key, " (value \"", raw, "\") as boolean"));
					value = cached;
				}
			} else {
				value = cached;
			}
			GservicesStore.cacheValue(version, map, key, value);
		}
		return result;
	}

	@Override
	public Object getResult() {
		return this;
	}

	@Override
	public String toString() {
		switch (this.kind) {
			case 0:
				return this.key;
			default:
				return super.toString();
		}
	}

	public GservicesFlag(String str, int i) {
		this.kind = i;
		this.key = str;
	}
}
