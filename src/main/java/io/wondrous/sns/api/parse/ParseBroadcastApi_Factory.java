/*
 * Creates ParseBroadcastApi for Dagger from a Context provider and an SnsLogger provider. get()
 * takes a fresh value from each provider and builds a new instance each time, so each instance
 * opens its own RxLiveQuery. create only stores the providers, and newInstance skips them and
 * builds from ready values.
 */
package io.wondrous.sns.api.parse;

import android.content.Context;

import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParseBroadcastApi_Factory implements Factory<ParseBroadcastApi> {
  private final Provider<Context> contextProvider;

  private final Provider<SnsLogger> loggerProvider;

  public ParseBroadcastApi_Factory(
      Provider<Context> contextProvider, Provider<SnsLogger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ParseBroadcastApi get() {
    return new ParseBroadcastApi(contextProvider.get(), loggerProvider.get());
  }

  public static ParseBroadcastApi_Factory create(
      Provider<Context> contextProvider, Provider<SnsLogger> loggerProvider) {
    return new ParseBroadcastApi_Factory(contextProvider, loggerProvider);
  }

  public static ParseBroadcastApi newInstance(Context context, SnsLogger logger) {
    return new ParseBroadcastApi(context, logger);
  }
}
