/*
 * Wraps an optional client key string in a ParseClientKey through the module method. Each get()
 * builds a new wrapper.
 */
package io.wondrous.sns.api.parse.di;

import io.wondrous.sns.api.parse.config.ParseClientKey;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SnsParseApiModule_ProvidesParseClientFactory implements Factory<ParseClientKey> {
  private final Provider<String> clientKeyProvider;

  public SnsParseApiModule_ProvidesParseClientFactory(Provider<String> clientKeyProvider) {
    this.clientKeyProvider = clientKeyProvider;
  }

  @Override
  public ParseClientKey get() {
    // A null key from the provider reaches the module unchanged. There it becomes
    // "io.wondrous.sns" before wrapping.
    return providesParseClient(clientKeyProvider.get());
  }

  public static SnsParseApiModule_ProvidesParseClientFactory create(Provider<String> clientKeyProvider) {
    return new SnsParseApiModule_ProvidesParseClientFactory(clientKeyProvider);
  }

  /** Proxies {@link SnsParseApiModule#providesParseClient(String)} */
  public static ParseClientKey providesParseClient(String clientKey) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(
        SnsParseApiModule.providesParseClient(clientKey), "Cannot return null from a non-@Nullable @Provides method");
  }
}
