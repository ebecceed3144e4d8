/*
 * Builds an UpcomingShowsRepository from a ParseConverter and a ParseUpcomingShowsApi. get reads
 * both providers and passes them to the static providesUpcomingShowsRepository, which calls
 * ParseDataModule and rejects a null result.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseUpcomingShowsApi;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesUpcomingShowsRepositoryFactory
    implements Factory<UpcomingShowsRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseUpcomingShowsApi> apiProvider;

  public ParseDataModule_ProvidesUpcomingShowsRepositoryFactory(
      Provider<ParseConverter> converterProvider, Provider<ParseUpcomingShowsApi> apiProvider) {
    this.converterProvider = converterProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public UpcomingShowsRepository get() {
    // Converter first, then API; both are fetched on every call, and nothing is kept between
    // calls.
    return providesUpcomingShowsRepository(converterProvider.get(), apiProvider.get());
  }

  public static ParseDataModule_ProvidesUpcomingShowsRepositoryFactory create(
      Provider<ParseConverter> converterProvider, Provider<ParseUpcomingShowsApi> apiProvider) {
    // Wraps the two providers without reading them. Reads are deferred until get() is called.
    return new ParseDataModule_ProvidesUpcomingShowsRepositoryFactory(converterProvider, apiProvider);
  }

  public static UpcomingShowsRepository providesUpcomingShowsRepository(ParseConverter converter,
      ParseUpcomingShowsApi api) {
    // A null from ParseDataModule.providesUpcomingShowsRepository is turned into a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(ParseDataModule.providesUpcomingShowsRepository(converter, api), "Cannot return null from a non-@Nullable @Provides method");
  }
}
