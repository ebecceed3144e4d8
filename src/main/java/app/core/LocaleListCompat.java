/*
 * Wraps an Android LocaleList in a LocaleListPlatform and builds instances from a comma-separated
 * list of language tags. Equality compares the wrapped values, while hashCode and toString come
 * from the underlying list.
 */
package app.core;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public static final LocaleListCompat EMPTY;
    public final LocaleListPlatform wrapped;

    static {
        // One shared empty instance, returned for null or empty input.
        LocaleList emptyList = new LocaleList(new Locale[0]);
        EMPTY = new LocaleListCompat(new LocaleListPlatform(emptyList));
    }

    public LocaleListCompat(LocaleListPlatform wrapped) {
        this.wrapped = wrapped;
    }

    public static LocaleListCompat forLanguageTags(String str) {
        if (str == null || str.isEmpty()) {
            return EMPTY;
        }
        // A limit of -1 keeps trailing empty pieces, so "en,fr," splits into three entries.
        // Duplicate tags such as "en,en" make the LocaleList constructor throw
        // IllegalArgumentException.
        String[] split = str.split(",", -1);
        int length = split.length;
        Locale[] localeArr = new Locale[length];
        for (int i = 0; i < length; i++) {
            localeArr[i] = Locale.forLanguageTag(split[i]);
        }
        LocaleList list = new LocaleList(localeArr);
        return new LocaleListCompat(new LocaleListPlatform(list));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LocaleListCompat) {
            LocaleListPlatform other = ((LocaleListCompat) obj).wrapped;
            if (this.wrapped.equals(other)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash comes from the inner list, so instances that are equal through their wrappers
        // also hash alike when that equality matches the list's.
        return this.wrapped.list.hashCode();
    }

    @Override
    public final String toString() {
        return this.wrapped.list.toString();
    }
}
