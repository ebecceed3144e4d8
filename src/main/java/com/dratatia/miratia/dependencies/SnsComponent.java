package com.dratatia.miratia.dependencies;

import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.di.ApiModule;

import dagger.BindsInstance;
import dagger.Component;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.SnsLive;
import io.wondrous.sns.api.parse.SnsParseApi;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.oauth.OAuthInterceptor;

import javax.inject.Singleton;

/**
 * The public interface of a Dagger component, providing access to SnsFeature functionality like SnsLive.
 */
@Singleton
@Component(modules = {
        SnsModule.class,
        SnsApiModule.class,
        SnsDataModule.class,
        ApiModule.class
})
public interface SnsComponent {

    static Builder builder() {
        return DaggerSnsComponent.builder();
    }

    SnsLive snsLive();

    SnsParseApi parseApi();

    SnsDataComponent snsDataComponent();

    OAuthInterceptor oauthInterceptor();

    SnsImageLoader snsImageLoader();

    SnsAppSpecifics snsAppSpecifics();

    @Component.Builder
    interface Builder {

        /**
         * Binds the given instance as MiratiaApplication for modules that take the application,
         * such as the Parse settings lookup.
         */
        @BindsInstance
        Builder application(MiratiaApplication application);

        /**
         * Lets the caller pass an ApiModule instance; the module is listed on the component, so
         * its bindings are available here.
         */
        Builder apiModule(ApiModule module);

        SnsComponent build();
    }
}
