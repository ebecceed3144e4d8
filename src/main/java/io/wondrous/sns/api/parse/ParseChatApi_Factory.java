/*
 * Creates ParseChatApi for Dagger from providers of the ParseClient, the Context and the
 * SnsLogger. create only stores the providers, get() reads each provider once and constructs a new
 * ParseChatApi, and newInstance builds one directly from ready values. get() does not cache, so
 * each call also creates a new RxLiveQuery inside the new object.
 */
package io.wondrous.sns.api.parse;

import android.content.Context;

import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParseChatApi_Factory implements Factory<ParseChatApi> {
  private final Provider<ParseClient> clientProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SnsLogger> loggerProvider;

  public ParseChatApi_Factory(
      Provider<ParseClient> clientProvider,
      Provider<Context> contextProvider,
      Provider<SnsLogger> loggerProvider) {
    this.clientProvider = clientProvider;
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ParseChatApi get() {
    return new ParseChatApi(clientProvider.get(), contextProvider.get(), loggerProvider.get());
  }

  public static ParseChatApi_Factory create(
      Provider<ParseClient> clientProvider,
      Provider<Context> contextProvider,
      Provider<SnsLogger> loggerProvider) {
    return new ParseChatApi_Factory(clientProvider, contextProvider, loggerProvider);
  }

  public static ParseChatApi newInstance(
      ParseClient client, Context context, SnsLogger logger) {
    return new ParseChatApi(client, context, logger);
  }
}
