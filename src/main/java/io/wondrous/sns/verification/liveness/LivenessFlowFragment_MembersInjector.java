/*
 * Assigns the view-model factory, the verification navigator and the app specifics to a
 * LivenessFlowFragment. injectMembers takes one value from each provider per call, in that order.
 * The static inject methods each write one field directly.
 */
package io.wondrous.sns.verification.liveness;

import androidx.lifecycle.ViewModelProvider;

import com.selvetor.verification.navigation.VerificationNavigator;

import io.wondrous.sns.SnsAppSpecifics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LivenessFlowFragment_MembersInjector implements MembersInjector<LivenessFlowFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  private final Provider<VerificationNavigator> navigatorProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public LivenessFlowFragment_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<VerificationNavigator> navigatorProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.factoryProvider = factoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  public static MembersInjector<LivenessFlowFragment> create(
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<VerificationNavigator> navigatorProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new LivenessFlowFragment_MembersInjector(factoryProvider, navigatorProvider, appSpecificsProvider);
  }

  @Override
  public void injectMembers(LivenessFlowFragment instance) {
    // The providers are queried at injection time rather than at construction, so each call can
    // receive fresh values.
    injectFactory(instance, factoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
  }

  public static void injectFactory(LivenessFlowFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectNavigator(LivenessFlowFragment instance,
      VerificationNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectAppSpecifics(LivenessFlowFragment instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }
}
