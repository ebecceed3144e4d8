/*
 * A static holder filled by install. The field is null until install runs, and a later call
 * replaces it.
 */
package app.core;

import android.content.Context;

/**
 * Keeps the application context from attachBaseContext on, for code that runs before the
 * application's onCreate.
 */
public final class ContextInstaller {
    public static Context context;

    public static void install(Context application) {
        context = application;
    }
}
