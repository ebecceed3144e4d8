/*
 * Finds the live component for any Context. It first tries an application that implements
 * SnsLive.Provider, and otherwise looks the component up as a system service.
 */
package io.wondrous.sns.di;

import android.content.Context;

import com.meetme.util.Objects;

import io.wondrous.sns.SnsLive;

/**
 * Provides the injector instance
 */
public class Injector {

    public static SnsLiveComponent get(Context context) {
        if (context.getApplicationContext() instanceof SnsLive.Provider) {
            return Objects.requireNonNull(((SnsLive.Provider) context.getApplicationContext()).provideSnsLive(),
                    "Application that implements SnsLive.Provider must return NonNull SnsLive").component();
        }

        // Reached only when the application is not a provider; if the service is missing, the
        // exception below is thrown.
        SnsLiveComponent component = (SnsLiveComponent) context.getSystemService(SnsLiveComponent.SERVICE_NAME);
        if (component == null)
            throw new RuntimeException("Application must implement SnsLive.Provider");

        return component;
    }
}
