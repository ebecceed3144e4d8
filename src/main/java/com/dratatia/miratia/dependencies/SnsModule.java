/*
 * Declares SNS bindings for the injection graph: a disabled economy manager, a tracker that drops
 * every event, a fixed feature set, the app's image loader and app specifics, and the application
 * as Context. providesSnsLive combines these into one SnsLive. As a side effect, it points
 * RxJava's global error handler at the injected tracker. Every binding except Context is
 * @Singleton, so each is made at most once per component that installs this module.
 */
package com.dratatia.miratia.dependencies;

import android.content.Context;
import android.os.Bundle;

import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.live.MiratiaLiveImpl;
import com.dratatia.miratia.live.MiratiaSnsImageLoader;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;

import dagger.Binds;
import dagger.Provides;

import io.reactivex.plugins.RxJavaPlugins;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.SnsLive;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.logger.SnsLoggedEvent;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Singleton;

@dagger.Module
public abstract class SnsModule {

    @Provides
    @Singleton
    static SnsEconomyManager providesSnsEconomyManager() {
        // Returns a shared constant rather than a new object, so scoping changes nothing for this
        // binding.
        return SnsEconomyManager.DISABLED;
    }

    @Provides
    @Singleton
    static SnsTracker providesSnsTracker() {
        // Both callbacks have empty bodies, so events and exceptions sent to this tracker are
        // discarded.
        return new SnsTracker() {
            @Override
            public void track(SnsLoggedEvent snsLoggedEvent, Bundle bundle) {
            }

            @Override
            public void trackException(Throwable throwable) {
            }
        };
    }

    @Provides
    @Singleton
    static SnsLive providesSnsLive(Context context, SnsDataComponent dataComponent,
                                   SnsAppSpecifics appSpecifics, SnsTracker tracker, SnsImageLoader imageLoader,
                                   SnsFeatures features) {
        // RxJavaPlugins holds one process-wide handler, so this replaces any handler set earlier.
        // With the tracker above, errors RxJava cannot deliver to a subscriber are swallowed
        // instead of reaching the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(tracker::trackException);
        return SnsLive.builder(context)
                .appSpecifics(appSpecifics)
                .dataComponent(dataComponent)
                .imageLoader(imageLoader)
                .features(features)
                .tracker(
                new SnsTracker() {
                    @Override
                    public void track(SnsLoggedEvent snsLoggedEvent) {
                        super.track(snsLoggedEvent);
                    }
                }
                ).build();
    }

    @Provides
    @Singleton
    static SnsFeatures providesSnsFeatures() {
        // Only these two features are switched on for SnsLive.
        return SnsFeatures.of(SnsFeature.SAFETY_PLEDGE, SnsFeature.LEVELS);
    }

    @Binds
    @Singleton
    abstract SnsImageLoader providesImageLoader(MiratiaSnsImageLoader imageLoader);

    @Binds
    @Singleton
    abstract SnsAppSpecifics bindsSnsAppSpecifics(MiratiaLiveImpl miratiaLive);

    /**
     * Any request for Context is served by the MiratiaApplication instance, so the graph never
     * hands out an Activity context.
     */
    @Binds
    abstract Context bindsContext(MiratiaApplication application);

}
