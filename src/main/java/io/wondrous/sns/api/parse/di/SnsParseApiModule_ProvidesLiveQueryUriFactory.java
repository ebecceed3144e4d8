/*
 * Turns an optional live-query URL string into a ParseLiveQueryUri through the module method. A
 * fresh value is built on each get().
 */
package io.wondrous.sns.api.parse.di;

import io.wondrous.sns.api.parse.config.ParseLiveQueryUri;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SnsParseApiModule_ProvidesLiveQueryUriFactory implements Factory<ParseLiveQueryUri> {
  private final Provider<String> liveQueryUrlProvider;

  public SnsParseApiModule_ProvidesLiveQueryUriFactory(Provider<String> liveQueryUrlProvider) {
    this.liveQueryUrlProvider = liveQueryUrlProvider;
  }

  @Override
  public ParseLiveQueryUri get() {
    // A null string from the provider is passed through unchanged. The module then swaps it for
    // its fallback before wrapping.
    return providesLiveQueryUri(liveQueryUrlProvider.get());
  }

  public static SnsParseApiModule_ProvidesLiveQueryUriFactory create(Provider<String> liveQueryUrlProvider) {
    return new SnsParseApiModule_ProvidesLiveQueryUriFactory(liveQueryUrlProvider);
  }

  /** Proxies {@link SnsParseApiModule#providesLiveQueryUri(String)} */
  public static ParseLiveQueryUri providesLiveQueryUri(String liveQueryUrl) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(
        SnsParseApiModule.providesLiveQueryUri(liveQueryUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
