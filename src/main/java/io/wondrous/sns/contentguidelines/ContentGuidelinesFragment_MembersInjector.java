/*
 * Sets the navigatorFactory field of a ContentGuidelinesFragment. injectMembers asks the provider
 * for a value at each call and hands it to the static injectNavigatorFactory, which writes the
 * field directly, so that field must be reachable from this package. create is a static factory
 * that wraps a provider in a new injector.
 */
package io.wondrous.sns.contentguidelines;

import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ContentGuidelinesFragment_MembersInjector implements MembersInjector<ContentGuidelinesFragment> {
  private final Provider<NavigationController.Factory> navigatorFactoryProvider;

  public ContentGuidelinesFragment_MembersInjector(Provider<NavigationController.Factory> navigatorFactoryProvider) {
    this.navigatorFactoryProvider = navigatorFactoryProvider;
  }

  public static MembersInjector<ContentGuidelinesFragment> create(Provider<NavigationController.Factory> navigatorFactoryProvider) {
      return new ContentGuidelinesFragment_MembersInjector(navigatorFactoryProvider);
  }

  @Override
  public void injectMembers(ContentGuidelinesFragment instance) {
    injectNavigatorFactory(instance, navigatorFactoryProvider.get());
  }

  public static void injectNavigatorFactory(ContentGuidelinesFragment instance, NavigationController.Factory navigatorFactory) {
    instance.navigatorFactory = navigatorFactory;
  }
}
