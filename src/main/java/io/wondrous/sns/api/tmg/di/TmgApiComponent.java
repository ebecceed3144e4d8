/*
 * Declares the singleton-scoped Dagger graph for the API library, built from TmgApiModule and
 * exposing whatever TmgApiLibrary declares. Callers get a builder from builder(), supply a logger,
 * config, base OkHttpClient, app characteristics, economy config and topic-event stream, then call
 * build().
 */
package io.wondrous.sns.api.tmg.di;

import io.reactivex.Observable;
import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;
import io.wondrous.sns.api.tmg.realtime.TopicEvent;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import dagger.BindsInstance;
import dagger.Component;

@Singleton
@Component(modules = TmgApiModule.class)
public interface TmgApiComponent extends TmgApiLibrary {

    static Builder builder() {
        return DaggerTmgApiComponent.builder();
    }

    @Component.Builder
    interface Builder {

        TmgApiComponent build();

        @BindsInstance
        Builder logger(SnsLogger logger);

        @BindsInstance
        Builder config(TmgApiConfig config);

        @BindsInstance
        Builder client(OkHttpClient client);

        @BindsInstance
        Builder appCharacteristics(AppCharacteristics appCharacteristics);

        @BindsInstance
        Builder economyConfig(TmgEconomyConfig economyConfig);

        @BindsInstance
        Builder topicEvents(Observable<TopicEvent> topicEvents);
    }
}
