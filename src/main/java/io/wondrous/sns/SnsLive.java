/*
 * Assembles the live-streaming dependency graph and exposes it. The static builder takes the app's
 * Application, collects app specifics, an image loader, data, stream-service, verification,
 * tracker and feature parts, fills defaults for the optional ones and calls the private
 * constructor. That constructor builds a core component, builds the live component on top of it
 * and registers the Parse model classes. Callers then run init on the main thread and reach the
 * component either directly or through the getSystemService lookups.
 */
package io.wondrous.sns;

import android.app.Application;
import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.Objects;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.verification.VerificationRepositoryImpl;
import com.selvetor.verification.navigation.VerificationNavigatorImpl;

import io.wondrous.sns.api.parse.model.SnsParseObjects;
import io.wondrous.sns.broadcast.di.StreamServiceComponent;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.di.SnsCoreComponent;
import io.wondrous.sns.di.SnsLiveComponent;
import io.wondrous.sns.di.VerificationComponent;
import io.wondrous.sns.tracker.LogSnsTracker;
import io.wondrous.sns.tracker.NoopSnsTracker;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.SnsTheme;

public class SnsLive {

    private final SnsLiveComponent mSnsLiveComponent;

    public interface Provider {
        SnsLive provideSnsLive();
    }

    private SnsLive(@NonNull Application application, @NonNull SnsAppSpecifics appSpecifics, @NonNull SnsImageLoader imageLoader,
            @NonNull SnsTracker tracker, @NonNull SnsDataComponent dataComponent, @NonNull StreamServiceComponent streamServiceComponent,
            @NonNull VerificationComponent verificationComponent, @Nullable SnsFeatures features) {
        // The core component is built first because the live component below takes it as a
        // dependency; the image loader is wrapped in SnsImageLoaderDelegate rather than passed in
        // directly.
        SnsCoreComponent coreComponent = SnsCoreComponent.builder()
                .appSpecifics(appSpecifics)
                .imageLoader(new SnsImageLoaderDelegate(imageLoader))
                .tracker(tracker)
                .appContext(application)
                .build();

        mSnsLiveComponent = SnsLiveComponent.builder()
                .snsCoreComponent(coreComponent)
                .dataComponent(dataComponent)
                .appContext(application)
                .streamServiceComponent(streamServiceComponent)
                .features(features)
                .verificationComponent(verificationComponent)
                .build();

        // Parse model registration runs after both components exist, and only on this path; the
        // public constructor skips it.
        SnsParseObjects.register();
    }

    /**
     * Takes a ready-made component, skipping both the core-component wiring and
     * SnsParseObjects.register.
     */
    public SnsLive(
            @NonNull SnsLiveComponent snsLiveComponent
    ) {
        mSnsLiveComponent = snsLiveComponent;
    }

    @MainThread
    public void init() {
        // Throws IllegalArgumentException when no component was given, before any initializer work
        // runs.
        if (mSnsLiveComponent == null) {
            throw new IllegalArgumentException("SnsLiveComponent is not initialized.");
        }

        mSnsLiveComponent.initializer().init();
    }

    @Nullable
    public SnsLiveComponent getSystemService(@NonNull String name) {
        return SnsLiveComponent.SERVICE_NAME.equals(name) ? component() : null;
    }

    @Nullable
    public SnsLiveComponent getSystemService(@NonNull Class serviceClass) {
        // isAssignableFrom matches SnsLiveComponent and any of its supertypes: passing
        // SnsLiveComponent.class or Object.class returns the component, while a subtype of
        // SnsLiveComponent or an unrelated class returns null.
        return SnsLiveComponent.class.isAssignableFrom(serviceClass) ? component() : null;
    }

    @NonNull
    public SnsLiveComponent component() {
        return mSnsLiveComponent;
    }

    @NonNull
    public static Builder builder(@NonNull Context context) {
        Context appContext = context.getApplicationContext();
        // The constructor needs the Application itself, so any context whose application context
        // is not an Application is rejected here.
        if (!(appContext instanceof Application)) {
            throw new IllegalArgumentException("SnsLive requires ApplicationContext to be Application");
        }

        return new Builder((Application) appContext);
    }

    public static class Builder {

        private final Application mApplication;
        private SnsAppSpecifics mAppSpecifics;
        private SnsDataComponent mDataComponent;
        private SnsImageLoader mImageLoader;
        private SnsTracker mTracker;
        private StreamServiceComponent mStreamServiceComponent;
        private SnsFeatures mFeatures;
        private VerificationComponent mVerificationComponent;

        private Builder(@NonNull Application application) {
            mApplication = application;
        }

        @NonNull
        public Builder appSpecifics(@NonNull SnsAppSpecifics appSpecifics) {
            mAppSpecifics = Objects.requireNonNull(appSpecifics);
            return this;
        }

        @NonNull
        public Builder imageLoader(@NonNull SnsImageLoader imageLoader) {
            mImageLoader = Objects.requireNonNull(imageLoader);
            return this;
        }

        @NonNull
        public Builder tracker(@NonNull SnsTracker tracker) {
            mTracker = Objects.requireNonNull(tracker);
            return this;
        }

        @NonNull
        public Builder dataComponent(@NonNull SnsDataComponent dataComponent) {
            mDataComponent = Objects.requireNonNull(dataComponent);
            return this;
        }

        @NonNull
        public Builder streamServiceComponent(@NonNull StreamServiceComponent streamServiceComponent) {
            mStreamServiceComponent = Objects.requireNonNull(streamServiceComponent);
            return this;
        }

        @NonNull
        public Builder features(@Nullable SnsFeatures snsFeatures) {
            mFeatures = snsFeatures;
            return this;
        }

        public Builder verificationComponent(@Nullable VerificationComponent verificationComponent) {
            mVerificationComponent = verificationComponent;
            return this;
        }

        @NonNull
        public SnsLive build() {
            // Defaults are resolved here, not in the setters; the stream service and tracker
            // defaults read mAppSpecifics.isDebugging(), so appSpecifics must be set before build.
            if (mStreamServiceComponent == null) {
                mStreamServiceComponent = StreamServiceComponent.builder()
                        .isDebugging(mAppSpecifics.isDebugging())
                        .build();
            }
            if(mVerificationComponent == null) {
                // With no verification component given, one is built from the shared
                // VerificationRepositoryImpl and VerificationNavigatorImpl instances.
                mVerificationComponent = VerificationComponent.Companion.builder()
                        .repository(VerificationRepositoryImpl.instance())
                        .navigator(VerificationNavigatorImpl.instance())
                        .build();
            }
            if (mTracker == null) {
                // Debugging apps get a LogSnsTracker and others a NoopSnsTracker; a tracker passed
                // to tracker() is kept instead.
                mTracker = mAppSpecifics.isDebugging()
                        ? new LogSnsTracker()
                        : new NoopSnsTracker();
            }

            // Sets the static default SnsTheme on every build call, before the graph is created.
            SnsTheme.setDefaultTheme(R.style.Sns_ThemeOverlay);

            // The image loader and data component have no default here, so they must be set on the
            // builder; features may stay null and is passed on as is.
            return new SnsLive(
                    mApplication,
                    Objects.requireNonNull(mAppSpecifics),
                    Objects.requireNonNull(mImageLoader),
                    Objects.requireNonNull(mTracker),
                    Objects.requireNonNull(mDataComponent),
                    Objects.requireNonNull(mStreamServiceComponent),
                    Objects.requireNonNull(mVerificationComponent),
                    mFeatures
            );
        }
    }
}
