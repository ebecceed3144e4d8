/*
 * Turns the builder's nullable debugging flag into the named non-null Boolean. It reads the
 * upstream provider on each get() and passes the value through StreamServiceModule.isDebugging.
 */
package io.wondrous.sns.broadcast.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StreamServiceModule_IsDebuggingFactory implements Factory<Boolean> {
  private final Provider<Boolean> debuggingProvider;

  public StreamServiceModule_IsDebuggingFactory(Provider<Boolean> debuggingProvider) {
    this.debuggingProvider = debuggingProvider;
  }

  @Override
  public Boolean get() {
    return isDebugging(debuggingProvider.get());
  }

  public static StreamServiceModule_IsDebuggingFactory create(
      Provider<Boolean> debuggingProvider) {
    return new StreamServiceModule_IsDebuggingFactory(debuggingProvider);
  }

  public static Boolean isDebugging(Boolean debugging) {
    // The module method maps null input to false and never returns null, so this check always
    // passes.
    return Preconditions.checkNotNull(StreamServiceModule.isDebugging(debugging), "Cannot return null from a non-@Nullable @Provides method");
  }
}
