/*
 * Builds a VideoGuestRepository by reading a ParseConverter and a ParseVideoGuestApi from
 * providers and passing them to ParseDataModule.providesVideoGuestRepository. The result is
 * null-checked before it is returned.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseVideoGuestApi;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesVideoGuestRepositoryFactory implements Factory<VideoGuestRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseVideoGuestApi> guestApiProvider;

  public ParseDataModule_ProvidesVideoGuestRepositoryFactory(
      Provider<ParseConverter> converterProvider, Provider<ParseVideoGuestApi> guestApiProvider) {
    this.converterProvider = converterProvider;
    this.guestApiProvider = guestApiProvider;
  }

  @Override
  public VideoGuestRepository get() {
    // Both providers are asked on each call, converter first. Repeated get() calls each build
    // through the module method.
    return providesVideoGuestRepository(converterProvider.get(), guestApiProvider.get());
  }

  public static ParseDataModule_ProvidesVideoGuestRepositoryFactory create(
      Provider<ParseConverter> converterProvider, Provider<ParseVideoGuestApi> guestApiProvider) {
    // Keeps the providers unread; they are only consulted once get() runs.
    return new ParseDataModule_ProvidesVideoGuestRepositoryFactory(converterProvider, guestApiProvider);
  }

  public static VideoGuestRepository providesVideoGuestRepository(ParseConverter converter,
      ParseVideoGuestApi guestApi) {
    // If the module method returns null, a NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(ParseDataModule.providesVideoGuestRepository(converter, guestApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
