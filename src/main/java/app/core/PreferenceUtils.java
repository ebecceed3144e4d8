package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferenceUtils {

    public static final boolean deletePreferences(Context context, String name) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        return context.deleteSharedPreferences(name);
    }

    public static final void putBoolean(SharedPreferences prefs, String name, boolean value) {
        prefs.edit().putBoolean(name, value).apply();
    }
}
