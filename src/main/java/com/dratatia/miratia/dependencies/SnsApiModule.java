/*
 * Builds the network side of the SNS stack. The gateway URL config and the economy config both
 * come from AuthenticationManager. A TmgApiLibrary is assembled from those two configs, fixed app
 * characteristics, the named HTTP client and the tracker. A Parse API is configured from host-app
 * specifics and the application's optional Parse settings. OAuthModule is included alongside.
 */
package com.dratatia.miratia.dependencies;

import android.content.Context;

import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.live.MiratiaEconomyConfig;
import com.dratatia.miratia.util.AuthenticationManager;

import dagger.Provides;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.api.parse.SnsParseApi;
import io.wondrous.sns.api.parse.config.ParseServerConfig;
import io.wondrous.sns.api.parse.di.SnsParseApiComponent;
import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.api.tmg.di.AppCharacteristics;
import io.wondrous.sns.api.tmg.di.TmgApiComponent;
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@dagger.Module(includes = OAuthModule.class)
public abstract class SnsApiModule {

    @Provides
    @Singleton
    static TmgApiConfig providesApiConfig(AuthenticationManager authenticationManager) {
        // The anonymous config reads AuthenticationManager on every call instead of caching
        // values, so the next URL lookup sees a changed override or environment even though the
        // config object is a singleton.
        return new TmgApiConfig() {
            @Override
            public String getTmgApiBaseUrl() {
                String root = authenticationManager.getUrlOverride(AuthenticationManager.GATEWAY_ROOT_OVERRIDE);
                if (root != null) return root;
                return String.format("https://api.gateway.%s.com/", authenticationManager.getEnvironmentName());
            }

            @Override
            public String getWebSocketUrl() {
                String socket = authenticationManager.getUrlOverride(AuthenticationManager.GATEWAY_SOCKET_OVERRIDE);
                if (socket != null) return socket;
                return authenticationManager.getEnvironmentName().contains(".use1.amz.mtmetest") ? String.format("wss://tmg-stream.%s.com/", authenticationManager.getEnvironmentName()) : String.format("wss://tmg-stream.gateway.%s.com/", authenticationManager.getEnvironmentName());
            }
        };
    }

    @Provides
    @Singleton
    static TmgEconomyConfig providesTmgEconomyConfig(AuthenticationManager authenticationManager) {
        return new MiratiaEconomyConfig(authenticationManager);
    }

    @Provides
    @Singleton
    static AppCharacteristics providesMeetMeAppCharacteristics() {
        // These fixed identity values go to the TMG API component and do not change with the
        // environment.
        return new AppCharacteristics("miratia", 98, "com.dratatia.miratia", "release");
    }

    /**
     * This method has no scope, so each request builds a new TmgApiComponent from the same
     * dependencies; the client is the one bound under the name "sns-http-client".
     */
    @Provides
    static TmgApiLibrary providesTmgApiLibrary(@Named("sns-http-client") OkHttpClient client, TmgApiConfig apiConfig,
                                               AppCharacteristics appCharacteristics, TmgEconomyConfig tmgEconomyConfig,
                                               SnsTracker tracker) {
        return TmgApiComponent.builder()
                .appCharacteristics(appCharacteristics)
                .client(client)
                .config(apiConfig)
                .logger(tracker)
                .economyConfig(tmgEconomyConfig)
                .build();
    }

    @Provides
    @Singleton
    static SnsParseApi providesParseApi(Context context, SnsAppSpecifics appSpecific, SnsTracker tracker, MiratiaApplication application) {
        SnsParseApiComponent.Builder component = SnsParseApiComponent.builder()
                .context(context)
                .debugging(false)
                .logger(tracker)
                .tokenProvider(appSpecific::fetchUpdatedSessionTokenAsync)
                .clientKey(appSpecific.getAppDefinition().getAppId())
                .clientBuilder(appSpecific.createHttpClientBuilder());
        // When the application returns no Parse settings, the app id, live-query URL and server
        // URL are never set on the builder.
        final ParseServerConfig parseSettings = application.getParseSettings();
        if (parseSettings != null) {
            component.applicationId(parseSettings.getAppId())
                    .liveQueryUrl(parseSettings.getLiveQueryServer())
                    .parseServerUrl(parseSettings.getParseServer());
        }
        return component.build();
    }
}
