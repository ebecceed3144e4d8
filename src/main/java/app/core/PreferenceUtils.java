package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

public abstract class PreferenceUtils {

    public static final boolean deletePreferences(Context context, String name) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        return context.deleteSharedPreferences(name);
    }
}
