/*
 * Declares the Dagger component that exposes the SnsParseApi accessors, built from
 * SnsParseApiModule with Singleton scope; DaggerSnsParseApiComponent implements it.
 */
package io.wondrous.sns.api.parse.di;

import android.content.Context;

import androidx.annotation.Nullable;

import io.wondrous.sns.api.parse.SnsParseApi;
import io.wondrous.sns.api.parse.auth.ParseTokenProvider;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import dagger.BindsInstance;
import dagger.Component;

@Singleton
@Component(modules = SnsParseApiModule.class)
public interface SnsParseApiComponent extends SnsParseApi {

    /**
     * Shortcut to the generated builder, so callers need not name the generated class.
     */
    static Builder builder() {
        return DaggerSnsParseApiComponent.builder();
    }

    @Component.Builder
    interface Builder {
        /**
         * Each BindsInstance setter puts its argument straight into the graph. context,
         * tokenProvider and logger must be set before build.
         */
        @BindsInstance
        Builder context(Context context);
        @BindsInstance
        Builder tokenProvider(ParseTokenProvider tokenProvider);
        @BindsInstance
        Builder logger(SnsLogger logger);
        @BindsInstance
        Builder clientBuilder(@Nullable OkHttpClient.Builder builder);
        /**
         * The Named qualifiers keep the several String bindings apart; Nullable lets callers pass
         * null or leave them unset.
         */
        @BindsInstance
        Builder clientKey(@Nullable @Named("client-key") String clientKey);
        @BindsInstance
        Builder debugging(@Nullable @Named("debugging") Boolean debugging);
        @BindsInstance
        Builder applicationId(@Nullable @Named("application-id") String applicationId);
        @BindsInstance
        Builder parseServerUrl(@Nullable @Named("server-url") String parseServerUrl);
        @BindsInstance
        Builder liveQueryUrl(@Nullable @Named("live-query-url") String liveQueryUrl);
        SnsParseApiComponent build();
    }
}
