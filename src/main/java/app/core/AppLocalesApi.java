/*
 * Static helpers that set and read per-app locales through LocaleManager; the manager arrives as
 * Object and is cast, so any other type throws ClassCastException.
 */
package app.core;

import android.app.LocaleManager;
import android.os.LocaleList;

public abstract class AppLocalesApi
{
    public static void setApplicationLocales(
        Object localeManager,
        LocaleList localeList
    ) {
        ((LocaleManager) localeManager).setApplicationLocales(
            localeList
        );
    }

    public static LocaleList getApplicationLocales(
        Object localeManager
    ) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }
}
