/*
 * Root Dagger component for core services. Its builder takes five instances: the application, app
 * specifics, tracker, image loader and a location manager. It draws further bindings from
 * SnsCoreModule and SnsLocationModule. The accessors expose these to callers such as subcomponents
 * or non-injected code.
 */
package io.wondrous.sns.di;

import android.app.Application;
import android.os.Looper;

import io.wondrous.sns.OAuthManager;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.location.SnsLocationManager;
import io.wondrous.sns.tracker.SnsTracker;

import dagger.BindsInstance;
import dagger.Component;

@Component(modules = { SnsCoreModule.class, SnsLocationModule.class})
public interface SnsCoreComponent {

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder appContext(Application app);

        @BindsInstance
        Builder appSpecifics(SnsAppSpecifics appSpecifics);

        @BindsInstance Builder tracker(SnsTracker tracker);

        @BindsInstance Builder imageLoader(SnsImageLoader imageLoader);

        /**
         * The builder's location manager carries the FromBuilder qualifier, so it is a separate
         * binding from the unqualified SnsLocationManager that locationManager() exposes.
         */
        @BindsInstance Builder locationManager(@FromBuilder SnsLocationManager locationManager);

        SnsCoreComponent build();
    }

    static Builder builder() {
        // Dagger creates DaggerSnsCoreComponent from this interface. Every @BindsInstance value is
        // non-nullable here and must be set before build().
        return DaggerSnsCoreComponent.builder();
    }

    SnsAppSpecifics appSpecifics();

    SnsEconomyManager economyManager();

    OAuthManager oauthHelper();

    Looper looper();

    SnsLocationManager locationManager();

    SnsTracker tracker();

    SnsImageLoader imageLoader();
}
