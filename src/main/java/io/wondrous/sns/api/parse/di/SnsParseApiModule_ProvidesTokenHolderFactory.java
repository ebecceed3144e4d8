/*
 * Provides the ParseTokenHolder by passing a Context to the module method, which keeps only the
 * application context. Each get() constructs a new holder.
 */
package io.wondrous.sns.api.parse.di;

import android.content.Context;

import io.wondrous.sns.api.parse.auth.ParseTokenHolder;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SnsParseApiModule_ProvidesTokenHolderFactory implements Factory<ParseTokenHolder> {
  private final Provider<Context> contextProvider;

  public SnsParseApiModule_ProvidesTokenHolderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ParseTokenHolder get() {
    // Reads the Context provider on every call, so each call builds a separate holder.
    return providesTokenHolder(contextProvider.get());
  }

  public static SnsParseApiModule_ProvidesTokenHolderFactory create(Provider<Context> contextProvider) {
    return new SnsParseApiModule_ProvidesTokenHolderFactory(contextProvider);
  }

  /** Proxies {@link SnsParseApiModule#providesTokenHolder(Context)} */
  public static ParseTokenHolder providesTokenHolder(Context context) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(SnsParseApiModule.providesTokenHolder(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
