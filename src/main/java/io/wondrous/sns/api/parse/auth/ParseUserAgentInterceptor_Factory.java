/*
 * Dagger factory that builds a ParseUserAgentInterceptor from a Context provider. get creates a
 * new interceptor on every call, so having only one instance has to come from a provider that
 * wraps this one. newInstance skips the provider and takes the Context directly.
 */
package io.wondrous.sns.api.parse.auth;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParseUserAgentInterceptor_Factory implements Factory<ParseUserAgentInterceptor> {
  private final Provider<Context> contextProvider;

  public ParseUserAgentInterceptor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ParseUserAgentInterceptor get() {
    return new ParseUserAgentInterceptor(contextProvider.get());
  }

  public static ParseUserAgentInterceptor_Factory create(Provider<Context> contextProvider) {
    return new ParseUserAgentInterceptor_Factory(contextProvider);
  }

  public static ParseUserAgentInterceptor newInstance(Context context) {
    return new ParseUserAgentInterceptor(context);
  }
}
