/*
 * Wires the Parse client configuration into the Dagger graph. Optional named strings for the
 * server URL, live-query URL, application id and client key are wrapped in config types, with a
 * fallback whenever a string is null. The server URL, application id and client key build the host
 * interceptor, which goes onto an OkHttp builder together with the user-agent interceptor. That
 * builder, the config values, the token holder and the invalid-session handler are then combined
 * into one ParseSettings. Every provider here is @Singleton except the client builder and the
 * connectivity flag, which are recomputed on each injection.
 */
package io.wondrous.sns.api.parse.di;

import android.content.Context;
import android.net.TrafficStats;

import androidx.annotation.Nullable;

import com.meetme.util.android.Networks;
import com.parse.ParseSettings;

import io.wondrous.sns.api.parse.R;
import io.wondrous.sns.api.parse.auth.ParseHostInterceptor;
import io.wondrous.sns.api.parse.auth.ParseTokenHolder;
import io.wondrous.sns.api.parse.auth.ParseTokenProvider;
import io.wondrous.sns.api.parse.auth.ParseUserAgentInterceptor;
import io.wondrous.sns.api.parse.config.ParseAppId;
import io.wondrous.sns.api.parse.config.ParseClientKey;
import io.wondrous.sns.api.parse.config.ParseLiveQueryUri;
import io.wondrous.sns.api.parse.config.ParseServerUrl;
import io.wondrous.sns.api.parse.util.ParseInvalidSessionHandler;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import dagger.Provides;

/**
 * Dagger module that provides all the SnsVideo global Parse Configurations
 */
@dagger.Module
public abstract class SnsParseApiModule {

    /* package */
    @Provides @Singleton static ParseTokenHolder providesTokenHolder(Context context) {
        // Keeps only the application context, so this singleton never holds on to a shorter-lived
        // context such as an Activity.
        return new ParseTokenHolder(context.getApplicationContext());
    }

    /* package */
    @Provides @Singleton static ParseInvalidSessionHandler providesInvalidSessionHandler(
            ParseTokenProvider tokenProvider,
            ParseTokenHolder tokenHolder) {
        return new ParseInvalidSessionHandler(tokenProvider, tokenHolder);
    }

    /* package */
    @Provides @Named("client-builder") static OkHttpClient.Builder providesClientBuilder(
            @Nullable OkHttpClient.Builder builder,
            ParseHostInterceptor hostInterceptor,
            ParseUserAgentInterceptor userAgentInterceptor) {
        // The incoming builder is optional, so a null one is replaced with a plain OkHttp default
        // builder.
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        } else {
            // Copies the caller's builder through a built client. The interceptors below go onto
            // the copy and not onto the shared builder. Without the copy, this unscoped provider
            // would add another set of interceptors to the same builder on every call.
            builder = builder.build().newBuilder();
        }
        // Application interceptors run in the order they are added, after any already on the
        // incoming builder: first the traffic tag, then host rewriting, then the user agent.
        return builder.addInterceptor((chain) -> {
                    // tags the socket traffic of this thread as Parse API traffic
                    TrafficStats.setThreadStatsTag(R.id.sns_socket_tag_api_parse);
                    // The tag only affects sockets this thread opens from now on, so it must be
                    // set before the request proceeds.
                    return chain.proceed(chain.request());
                })
                .addInterceptor(hostInterceptor)
                .addInterceptor(userAgentInterceptor)
                .pingInterval(5, TimeUnit.SECONDS);
    }

    @Provides @Singleton static ParseServerUrl providesParseServerUrl(@Nullable @Named("server-url") String url) {
        // A missing server URL is replaced rather than passed on as null, so ParseServerUrl never
        // receives null from here.
        return new ParseServerUrl(url != null ? url : "");
    }

    /**
     * Not scoped, so each injection reads connectivity again and gives a snapshot from that
     * moment.
     */
    @Provides @Named("network-connectivity") static Boolean providesNetworkConnectivity(Context context) {
        return Networks.isConnected(context);
    }

    @Provides @Singleton static ParseLiveQueryUri providesLiveQueryUri(@Nullable @Named("live-query-url") String url) {
        return new ParseLiveQueryUri(url != null ? url : "");
    }

    @Provides @Singleton static ParseAppId providesParseAppId(@Nullable @Named("application-id") String applicationId) {
        // Falls back to "sns-video" when no application id is bound.
        return new ParseAppId(applicationId != null ? applicationId : "sns-video");
    }

    @Provides @Singleton static ParseClientKey providesParseClient(@Nullable @Named("client-key") String clientKey) {
        // Falls back to "io.wondrous.sns" when no client key is bound.
        return new ParseClientKey(clientKey != null ? clientKey : "io.wondrous.sns");
    }

    /**
     * Boolean.TRUE.equals turns a null debugging flag into false, so an unbound flag disables
     * debugging.
     */
    @Provides @Singleton static ParseSettings providesParseSettings(
            Context context,
            ParseInvalidSessionHandler sessionHandler,
            @Nullable @Named("debugging") Boolean debugging,
            @Named("client-builder") OkHttpClient.Builder clientBuilder,
            ParseClientKey clientKey,
            ParseAppId applicationId,
            ParseServerUrl serverUrl,
            ParseLiveQueryUri liveQueryUri,
            ParseTokenHolder tokenHolder) {
        // The constructor takes clientKey before clientBuilder and applicationId, which is not the
        // order of this method's parameters, so keep the positions when editing.
        return new ParseSettings(context,
                sessionHandler,
                Boolean.TRUE.equals(debugging),
                clientKey,
                clientBuilder,
                applicationId,
                tokenHolder,
                serverUrl,
                liveQueryUri);
    }

    @Provides @Singleton static ParseHostInterceptor providesMutableHostInterceptor(
            ParseServerUrl serverUrl,
            ParseAppId applicationId,
            ParseClientKey clientKey) {
        // The constructor expects clientKey before applicationId, the reverse of this method's
        // parameter order.
        return new ParseHostInterceptor(serverUrl, clientKey, applicationId);
    }
}
