/*
 * Builds a BouncerRepository by reading a ParseConverter and a ParseBouncerApi from their
 * providers and passing both to ParseDataModule.providesBouncerRepository. The static
 * providesBouncerRepository holds the null check, so code that already has both objects can call
 * it without a factory instance.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseBouncerApi;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesBouncerRepositoryFactory
        implements Factory<BouncerRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseBouncerApi> bouncerApiProvider;

  public ParseDataModule_ProvidesBouncerRepositoryFactory(
      Provider<ParseConverter> converterProvider,
      Provider<ParseBouncerApi> bouncerApiProvider) {
    this.converterProvider = converterProvider;
    this.bouncerApiProvider = bouncerApiProvider;
  }

  @Override
  public BouncerRepository get() {
    // Both providers are read on every call, converter first because Java evaluates arguments left
    // to right. Each get() therefore runs the module method again, and nothing is cached here.
    return providesBouncerRepository(converterProvider.get(), bouncerApiProvider.get());
  }

  public static ParseDataModule_ProvidesBouncerRepositoryFactory create(
      Provider<ParseConverter> converterProvider,
      Provider<ParseBouncerApi> bouncerApiProvider) {
    return new ParseDataModule_ProvidesBouncerRepositoryFactory(converterProvider, bouncerApiProvider);
  }

  public static BouncerRepository providesBouncerRepository(ParseConverter converter,
      ParseBouncerApi bouncerApi) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message, so a null repository is never passed on.
    return Preconditions.checkNotNull(ParseDataModule.providesBouncerRepository(converter, bouncerApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
