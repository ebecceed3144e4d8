package com.dratatia.miratia.dependencies;

import com.dratatia.miratia.MiratiaApplication;
import com.meetme.util.Objects;

/**
 * Process-wide static access to the SNS component. init must run before the first getter, because
 * the component captures whatever application is set at that time.
 */
public class DependencyRegistry {
    private static final String TAG = DependencyRegistry.class.getSimpleName();

    static MiratiaApplication sApplication;

    private static Throwable sInitializedFrom;

    public static void init(MiratiaApplication application) {
        // Null is rejected, so a non-null sApplication means init has run.
        sApplication = Objects.requireNonNull(application);
    }
}
