/*
 * Supplies an OAuthManager built from the app's SnsAppSpecifics. get() fetches the specifics from
 * its provider on each call and passes them to the static providesOAuthHelper. That method calls
 * SnsCoreModule.providesOAuthHelper and throws a NullPointerException with Dagger's standard
 * message if it returns null.
 */
package io.wondrous.sns.di;

import io.wondrous.sns.OAuthManager;
import io.wondrous.sns.SnsAppSpecifics;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsCoreModule_ProvidesOAuthHelperFactory implements Factory<OAuthManager> {
  /**
   * The provider is read inside get(), not in the constructor, so the specifics are resolved only
   * when an OAuthManager is requested.
   */
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public SnsCoreModule_ProvidesOAuthHelperFactory(Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public OAuthManager get() {
    return providesOAuthHelper(appSpecificsProvider.get());
  }

  public static SnsCoreModule_ProvidesOAuthHelperFactory create(
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new SnsCoreModule_ProvidesOAuthHelperFactory(appSpecificsProvider);
  }

  public static OAuthManager providesOAuthHelper(SnsAppSpecifics appSpecifics) {
    return Preconditions.checkNotNull(
        SnsCoreModule.providesOAuthHelper(appSpecifics),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
