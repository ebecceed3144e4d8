/*
 * Assigns the three injected fields of RequestPermissionsFragment from providers. Each
 * injectMembers call takes one value from every provider, in the order app specifics, navigation
 * factory, config repository. The static inject methods each set one package-visible field, so the
 * fields can also be assigned one at a time.
 */
package io.wondrous.sns.util.permissions;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RequestPermissionsFragment_MembersInjector implements MembersInjector<RequestPermissionsFragment> {
  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<NavigationController.Factory> mNavFactoryProvider;

  private final Provider<ConfigRepository> mConfigRepositoryProvider;

  /**
   * The providers are stored as given and are not read until injectMembers runs.
   */
  public RequestPermissionsFragment_MembersInjector(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider) {
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mNavFactoryProvider = mNavFactoryProvider;
    this.mConfigRepositoryProvider = mConfigRepositoryProvider;
  }

  public static MembersInjector<RequestPermissionsFragment> create(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider) {
    return new RequestPermissionsFragment_MembersInjector(
        mAppSpecificsProvider, mNavFactoryProvider, mConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(RequestPermissionsFragment instance) {
    // Each call asks every provider again, so whether two fragments share an instance depends on
    // the provider.
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMNavFactory(instance, mNavFactoryProvider.get());
    injectMConfigRepository(instance, mConfigRepositoryProvider.get());
  }

  public static void injectMAppSpecifics(
      RequestPermissionsFragment instance, SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMNavFactory(
      RequestPermissionsFragment instance, NavigationController.Factory mNavFactory) {
    instance.mNavFactory = mNavFactory;
  }

  public static void injectMConfigRepository(
      RequestPermissionsFragment instance, ConfigRepository mConfigRepository) {
    instance.mConfigRepository = mConfigRepository;
  }
}
