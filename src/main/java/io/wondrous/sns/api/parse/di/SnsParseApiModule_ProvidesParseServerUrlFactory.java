/*
 * Wraps an optional server URL string in a ParseServerUrl through the module method. Each get()
 * builds a new wrapper.
 */
package io.wondrous.sns.api.parse.di;

import io.wondrous.sns.api.parse.config.ParseServerUrl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SnsParseApiModule_ProvidesParseServerUrlFactory implements Factory<ParseServerUrl> {
  private final Provider<String> serverUrlProvider;

  public SnsParseApiModule_ProvidesParseServerUrlFactory(Provider<String> serverUrlProvider) {
    this.serverUrlProvider = serverUrlProvider;
  }

  @Override
  public ParseServerUrl get() {
    // A null URL from the provider reaches the module unchanged. The module then substitutes its
    // fallback.
    return providesParseServerUrl(serverUrlProvider.get());
  }

  public static SnsParseApiModule_ProvidesParseServerUrlFactory create(Provider<String> serverUrlProvider) {
    return new SnsParseApiModule_ProvidesParseServerUrlFactory(serverUrlProvider);
  }

  /** Proxies {@link SnsParseApiModule#providesParseServerUrl(String)} */
  public static ParseServerUrl providesParseServerUrl(String url) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(
        SnsParseApiModule.providesParseServerUrl(url), "Cannot return null from a non-@Nullable @Provides method");
  }
}
