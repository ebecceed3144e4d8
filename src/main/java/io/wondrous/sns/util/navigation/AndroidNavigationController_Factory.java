/*
 * Dagger Factory for AndroidNavigationController. It holds one provider for the Activity and one
 * for SnsAppSpecifics. get() pulls from both and builds a new controller each time. create wraps
 * the providers, and newInstance builds from plain values.
 */
package io.wondrous.sns.util.navigation;

import android.app.Activity;

import io.wondrous.sns.SnsAppSpecifics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AndroidNavigationController_Factory implements Factory<AndroidNavigationController> {
  private final Provider<Activity> activityProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public AndroidNavigationController_Factory(Provider<Activity> activityProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.activityProvider = activityProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public AndroidNavigationController get() {
    // Arguments follow the constructor's order, Activity then SnsAppSpecifics; the Activity
    // provider decides which screen the controller launches from.
    return newInstance(activityProvider.get(), appSpecificsProvider.get());
  }

  public static AndroidNavigationController_Factory create(Provider<Activity> activityProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new AndroidNavigationController_Factory(activityProvider, appSpecificsProvider);
  }

  public static AndroidNavigationController newInstance(Activity activity,
      SnsAppSpecifics appSpecifics) {
    return new AndroidNavigationController(activity, appSpecifics);
  }
}
