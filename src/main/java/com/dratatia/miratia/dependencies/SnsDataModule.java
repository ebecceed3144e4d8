/*
 * Assembles the SNS data layer. It binds the ad-video and profile repository implementations and
 * builds separate TMG and Parse data components. It then merges both into one SnsDataComponent,
 * together with the payments repository and the TMG profile repository. It includes the OAuth and
 * payments modules. The two sub-components are singletons, and the merged component uses those
 * same instances.
 */
package com.dratatia.miratia.dependencies;

import android.content.Context;
import android.graphics.Bitmap;

import dagger.Binds;
import dagger.Provides;

import io.reactivex.Flowable;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.api.parse.SnsParseApi;
import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.data.AdVideoRepository;
import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.TmgProfileRepository;
import io.wondrous.sns.data.ad.video.TmgAdVideoRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.di.TmgDataComponent;
import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.model.MediaType;
import io.wondrous.sns.data.parse.di.DaggerParseDataComponent;
import io.wondrous.sns.data.parse.di.ParseDataComponent;
import io.wondrous.sns.data.rx.Result;

import java.util.List;

import javax.inject.Singleton;

@dagger.Module(includes = {
        OAuthModule.class,
        PaymentsModule.class
})
public abstract class SnsDataModule {

    // Within the singleton scope, one TmgAdVideoRepository backs every AdVideoRepository
    // injection.
    @Singleton
    @Binds
    abstract AdVideoRepository providesAdVideoRepository(TmgAdVideoRepository adVideoRepository);

    // This binding has no scope, so each SnsProfileRepository request resolves to a
    // TmgProfileRepository with no caching here.
    @Binds
    abstract SnsProfileRepository bindsProfileRepository(TmgProfileRepository repository);

    @Provides
    @Singleton
    static TmgDataComponent providesTmgDataComponent(TmgApiLibrary tmgApiLibrary, Context context, SnsAppSpecifics hostAppConfig) {
        // The TMG data component combines the TMG API library with the Android context and the
        // host-app config. Because the component is a singleton, it captures one library instance
        // even though the library binding has no scope.
        return TmgDataComponent.builder()
                .tmgApi(tmgApiLibrary)
                .context(context)
                .hostAppConfig(hostAppConfig)
                .build();
    }

    @Provides
    @Singleton
    static ParseDataComponent providesParseDataComponent(SnsParseApi parseApi) {
        // "miratia" is the social network name passed to the Parse data layer.
        return DaggerParseDataComponent.builder()
                .parseApi(parseApi)
                .socialNetwork("miratia")
                .build();
    }

    @Provides
    @Singleton
    static SnsDataComponent providesSnsDataComponent(ParseDataComponent parseDataComponent, TmgDataComponent tmgDataComponent, MiratiaPaymentsRepository paymentsComponent) {
        final SnsDataComponent.Builder builder = SnsDataComponent.builder();
        // TMG repositories are applied to the builder first and Parse repositories second. After
        // that, payments and profile are set explicitly from the app's payments repository and the
        // TMG data component.
        TmgDataComponent.apply(builder, tmgDataComponent);
        ParseDataComponent.applyTo(builder, parseDataComponent);

        return builder.payments(paymentsComponent)
                .profile(tmgDataComponent.profileRepo())
                .media(new MediaRepository() {
                           @Override
                           public Flowable<List<Media>> getMedia(List<MediaType> mediaTypes, int offset, int limit) {
                               return null;
                           }

                           @Override
                           public Flowable<Bitmap> getThumbnail(Media media) {
                               return null;
                           }

                           @Override
                           public Flowable<Result<String>> upload(Media media) {
                               return null;
                           }
                       }
                ).build();
    }

}
