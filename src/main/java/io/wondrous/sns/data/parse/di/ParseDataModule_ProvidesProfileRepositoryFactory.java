/*
 * Builds a ProfileRepository from three provided inputs: a ParseConverter, a ParseProfileApi held
 * under the name snsApiProvider, and a TimedCache.Factory. get reads the three providers in that
 * order and delegates to the static providesProfileRepository. That method calls ParseDataModule
 * and null-checks what it returns.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseProfileApi;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;
import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesProfileRepositoryFactory implements Factory<ProfileRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseProfileApi> snsApiProvider;

  /**
   * Supplies the TimedCache.Factory given to the repository as its third argument. A fresh read
   * happens on every get().
   */
  private final Provider<TimedCache.Factory> cacheFactoryProvider;

  public ParseDataModule_ProvidesProfileRepositoryFactory(Provider<ParseConverter> converterProvider,
      Provider<ParseProfileApi> snsApiProvider, Provider<TimedCache.Factory> cacheFactoryProvider) {
    this.converterProvider = converterProvider;
    this.snsApiProvider = snsApiProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  @Override
  public ProfileRepository get() {
    // Read order matches the argument order: converter, profile API, cache factory. Every call
    // builds through the module method again.
    return providesProfileRepository(converterProvider.get(), snsApiProvider.get(), cacheFactoryProvider.get());
  }

  public static ParseDataModule_ProvidesProfileRepositoryFactory create(
      Provider<ParseConverter> converterProvider, Provider<ParseProfileApi> snsApiProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider) {
    return new ParseDataModule_ProvidesProfileRepositoryFactory(converterProvider, snsApiProvider, cacheFactoryProvider);
  }

  public static ProfileRepository providesProfileRepository(ParseConverter converter,
      ParseProfileApi snsApi, TimedCache.Factory cacheFactory) {
    // A null profile repository from ParseDataModule triggers a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(ParseDataModule.providesProfileRepository(converter, snsApi, cacheFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
