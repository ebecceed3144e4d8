/*
 * Builds a FollowRepository by reading a ParseConverter and a ParseFollowApi from providers and
 * passing them to ParseDataModule.providesFollowRepository. The static method can also be called
 * directly with ready-made arguments.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseFollowApi;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesFollowRepositoryFactory implements Factory<FollowRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseFollowApi> followApiProvider;

  public ParseDataModule_ProvidesFollowRepositoryFactory(Provider<ParseConverter> converterProvider,
      Provider<ParseFollowApi> followApiProvider) {
    this.converterProvider = converterProvider;
    this.followApiProvider = followApiProvider;
  }

  @Override
  public FollowRepository get() {
    // Converter is fetched before the follow API. Both are fetched again on every call, so sharing
    // of instances depends on those providers.
    return providesFollowRepository(converterProvider.get(), followApiProvider.get());
  }

  public static ParseDataModule_ProvidesFollowRepositoryFactory create(
      Provider<ParseConverter> converterProvider, Provider<ParseFollowApi> followApiProvider) {
    // Creating the factory reads neither provider. Reads happen only when get() is called.
    return new ParseDataModule_ProvidesFollowRepositoryFactory(converterProvider, followApiProvider);
  }

  public static FollowRepository providesFollowRepository(ParseConverter converter,
      ParseFollowApi followApi) {
    // Rejects a null result from the module method by throwing a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(ParseDataModule.providesFollowRepository(converter, followApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
