/*
 * Wraps an optional application id string in a ParseAppId through the module method. Each get()
 * builds a new wrapper.
 */
package io.wondrous.sns.api.parse.di;

import io.wondrous.sns.api.parse.config.ParseAppId;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SnsParseApiModule_ProvidesParseAppIdFactory implements Factory<ParseAppId> {
  private final Provider<String> applicationIdProvider;

  public SnsParseApiModule_ProvidesParseAppIdFactory(Provider<String> applicationIdProvider) {
    this.applicationIdProvider = applicationIdProvider;
  }

  @Override
  public ParseAppId get() {
    // A null id from the provider reaches the module unchanged. There it becomes "sns-video", so
    // the result is never built from null.
    return providesParseAppId(applicationIdProvider.get());
  }

  public static SnsParseApiModule_ProvidesParseAppIdFactory create(Provider<String> applicationIdProvider) {
    return new SnsParseApiModule_ProvidesParseAppIdFactory(applicationIdProvider);
  }

  /** Proxies {@link SnsParseApiModule#providesParseAppId(String)} */
  public static ParseAppId providesParseAppId(String applicationId) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(
        SnsParseApiModule.providesParseAppId(applicationId), "Cannot return null from a non-@Nullable @Provides method");
  }
}
