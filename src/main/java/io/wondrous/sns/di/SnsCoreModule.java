/*
 * Derives core services for the core component. It binds Application as Context, reads the economy
 * and OAuth managers from SnsAppSpecifics, and exposes the main looper. None of these providers
 * has a scope, so each request calls through to the getter again.
 */
package io.wondrous.sns.di;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import io.wondrous.sns.OAuthManager;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public abstract class SnsCoreModule {
    // bindings
    @Binds
    abstract Context bindsApplicationContext(Application application);

    // providers
    @Provides
    static SnsEconomyManager providesEconomyManager(SnsAppSpecifics appSpecifics) {
        // Whatever SnsAppSpecifics returns is passed through. Dagger rejects a null here because
        // the method is not marked Nullable.
        return appSpecifics.getEconomyManager();
    }

    @Provides
    static OAuthManager providesOAuthHelper(SnsAppSpecifics appSpecifics) {
        return appSpecifics.getOAuthManager();
    }

    @Provides
    static Looper providesMainLooper() {
        return Looper.getMainLooper();
    }
}
