/*
 * Builds an EventsRepository from a ParseConverter and a ParseEventsApi. get pulls both from
 * providers and delegates to the static providesEventsRepository, which calls ParseDataModule and
 * null-checks the result.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseEventsApi;
import io.wondrous.sns.data.EventsRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesEventsRepositoryFactory implements Factory<EventsRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseEventsApi> eventsApiProvider;

  public ParseDataModule_ProvidesEventsRepositoryFactory(Provider<ParseConverter> converterProvider,
      Provider<ParseEventsApi> eventsApiProvider) {
    this.converterProvider = converterProvider;
    this.eventsApiProvider = eventsApiProvider;
  }

  @Override
  public EventsRepository get() {
    // Nothing is stored between calls: each get() reads both providers and builds through the
    // module method again.
    return providesEventsRepository(converterProvider.get(), eventsApiProvider.get());
  }

  public static ParseDataModule_ProvidesEventsRepositoryFactory create(
      Provider<ParseConverter> converterProvider, Provider<ParseEventsApi> eventsApiProvider) {
    // The create method only wraps the two providers. No provider is read until get() is called.
    return new ParseDataModule_ProvidesEventsRepositoryFactory(converterProvider, eventsApiProvider);
  }

  public static EventsRepository providesEventsRepository(ParseConverter converter,
      ParseEventsApi eventsApi) {
    // A null return from ParseDataModule.providesEventsRepository fails here with a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(ParseDataModule.providesEventsRepository(converter, eventsApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
