/*
 * Keeps the application given to init and lazily builds one SnsComponent from it on the first
 * request; every getter and logout go through that component. init must run first: with no
 * application, getSnsComponent passes null to the builder, whose checkNotNull throws.
 */
package com.dratatia.miratia.dependencies;

import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.di.ApiModule;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.SnsLive;
import io.wondrous.sns.data.di.SnsDataComponent;
import com.meetme.util.Objects;

public class DependencyRegistry {
    private static final String TAG = DependencyRegistry.class.getSimpleName();

    /**
     * Set by init; logout checks it for null to tell whether the registry has been initialized.
     */
    static MiratiaApplication sApplication;

    private static Throwable sInitializedFrom;

    public static void init(MiratiaApplication application) {
        sApplication = Objects.requireNonNull(application);
    }

    private static SnsComponent sSnsComponent;

    public static SnsComponent getSnsComponent() {
        // Built on the first call only; every later call returns the same component and so the
        // same cached services.
        if (sSnsComponent == null) {
            sSnsComponent = SnsComponent
                    .builder()
                    .application(DependencyRegistry.sApplication)
                    .apiModule(new ApiModule())
                    .build();
        }
        return sSnsComponent;
    }

    /**
     * Logs out of the parse api and the oauth interceptor, if the registry was initialized.
     */
    public static void logout() {

        // Returning early avoids building a component with no application, which would throw.
        if(DependencyRegistry.sApplication == null) {
            return;
        }

        getSnsComponent().parseApi().settings().logout();
        getSnsComponent().oauthInterceptor().logout();
    }

    public static SnsLive getSnsLive() {
        return getSnsComponent().snsLive();
    }

    public static SnsAppSpecifics getSnsAppSpecifics() {
        return getSnsComponent().snsAppSpecifics();
    }

    public static SnsImageLoader getSnsImageLoader() {
        return getSnsComponent().snsImageLoader();
    }

    public static SnsDataComponent getSnsData() {
        return getSnsComponent().snsDataComponent();
    }
}
