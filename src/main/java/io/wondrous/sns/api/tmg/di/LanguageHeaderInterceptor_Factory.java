/*
 * Dagger factory for LanguageHeaderInterceptor, which needs no dependencies, so every create()
 * call returns the one shared stateless INSTANCE, while get() and newInstance() each construct a
 * new interceptor.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;

public final class LanguageHeaderInterceptor_Factory implements Factory<LanguageHeaderInterceptor> {
  private static final LanguageHeaderInterceptor_Factory INSTANCE = new LanguageHeaderInterceptor_Factory();

  @Override
  public LanguageHeaderInterceptor get() {
    return new LanguageHeaderInterceptor();
  }

  public static LanguageHeaderInterceptor_Factory create() {
    return INSTANCE;
  }

  public static LanguageHeaderInterceptor newInstance() {
    return new LanguageHeaderInterceptor();
  }
}
