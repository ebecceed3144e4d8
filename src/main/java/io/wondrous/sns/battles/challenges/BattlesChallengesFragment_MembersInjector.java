/*
 * Fills four fields of BattlesChallengesFragment from Dagger providers: app specifics, image
 * loader, ViewModel factory and mini-profile manager. injectMembers() resolves each provider once
 * per call, in a fixed order, and assigns the results through static helpers that can also be
 * called one at a time. The fields are written directly on the fragment, so they stay unset until
 * injection runs.
 */
package io.wondrous.sns.battles.challenges;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BattlesChallengesFragment_MembersInjector implements MembersInjector<BattlesChallengesFragment> {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  private final Provider<MiniProfileViewManager> profileManagerProvider;

  public BattlesChallengesFragment_MembersInjector(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<MiniProfileViewManager> profileManagerProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.factoryProvider = factoryProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  /**
   * Returns a fresh injector holding the given providers; nothing is resolved yet.
   */
  public static MembersInjector<BattlesChallengesFragment> create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<MiniProfileViewManager> profileManagerProvider) {
    return new BattlesChallengesFragment_MembersInjector(appSpecificsProvider, imageLoaderProvider, factoryProvider, profileManagerProvider);
  }

  @Override
  public void injectMembers(BattlesChallengesFragment instance) {
    // Providers are resolved here, at injection time, not when the injector is built.
    injectAppSpecifics(instance, appSpecificsProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectFactory(instance, factoryProvider.get());
    injectProfileManager(instance, profileManagerProvider.get());
  }

  /**
   * Static, so a single field can be set without an injector instance.
   */
  public static void injectAppSpecifics(BattlesChallengesFragment instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }

  public static void injectImageLoader(BattlesChallengesFragment instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectFactory(BattlesChallengesFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectProfileManager(BattlesChallengesFragment instance,
      MiniProfileViewManager profileManager) {
    instance.profileManager = profileManager;
  }
}
