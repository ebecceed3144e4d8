/*
 * Builds the invalid-session handler from a token provider and the token holder by delegating to
 * the module method. It caches nothing, so each get() makes a new handler. Any single-instance
 * behaviour depends on how callers reuse the result.
 */
package io.wondrous.sns.api.parse.di;

import io.wondrous.sns.api.parse.auth.ParseTokenHolder;
import io.wondrous.sns.api.parse.auth.ParseTokenProvider;
import io.wondrous.sns.api.parse.util.ParseInvalidSessionHandler;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SnsParseApiModule_ProvidesInvalidSessionHandlerFactory implements Factory<ParseInvalidSessionHandler> {
  // Supplies the ParseTokenProvider that is passed first to the handler.
  private final Provider<ParseTokenProvider> tokenProvider;

  private final Provider<ParseTokenHolder> tokenHolderProvider;

  public SnsParseApiModule_ProvidesInvalidSessionHandlerFactory(
      Provider<ParseTokenProvider> tokenProvider,
      Provider<ParseTokenHolder> tokenHolderProvider) {
    this.tokenProvider = tokenProvider;
    this.tokenHolderProvider = tokenHolderProvider;
  }

  // Both providers are read on every call, in the same order as the module parameters.
  @Override
  public ParseInvalidSessionHandler get() {
    return providesInvalidSessionHandler(tokenProvider.get(), tokenHolderProvider.get());
  }

  public static SnsParseApiModule_ProvidesInvalidSessionHandlerFactory create(
      Provider<ParseTokenProvider> tokenProvider, Provider<ParseTokenHolder> tokenHolderProvider) {
    return new SnsParseApiModule_ProvidesInvalidSessionHandlerFactory(tokenProvider, tokenHolderProvider);
  }

  /** Proxies {@link SnsParseApiModule#providesInvalidSessionHandler(ParseTokenProvider, ParseTokenHolder)} */
  public static ParseInvalidSessionHandler providesInvalidSessionHandler(
      ParseTokenProvider tokenProvider, ParseTokenHolder tokenHolder) {
    // Rejects a null result with a NullPointerException carrying the message shown.
    return Preconditions.checkNotNull(
        SnsParseApiModule.providesInvalidSessionHandler(tokenProvider, tokenHolder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
