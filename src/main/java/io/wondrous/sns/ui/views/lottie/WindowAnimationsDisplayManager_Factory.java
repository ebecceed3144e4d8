/*
 * Dagger factory that builds a WindowAnimationsDisplayManager from an activity provider, then sets
 * its logger and sound manager. get constructs first, which runs the base constructor's own
 * Injector call and creates the view, and then sets both fields again from these providers. create
 * only wraps the three providers, and newInstance constructs without the two extra setters.
 */
package io.wondrous.sns.ui.views.lottie;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.util.SnsSoundManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WindowAnimationsDisplayManager_Factory implements Factory<WindowAnimationsDisplayManager> {
  private final Provider<FragmentActivity> activityContextProvider;

  private final Provider<SnsLogger> mLoggerProvider;

  private final Provider<SnsSoundManager> mSoundManagerProvider;

  public WindowAnimationsDisplayManager_Factory(
      Provider<FragmentActivity> activityContextProvider, Provider<SnsLogger> mLoggerProvider,
      Provider<SnsSoundManager> mSoundManagerProvider) {
    this.activityContextProvider = activityContextProvider;
    this.mLoggerProvider = mLoggerProvider;
    this.mSoundManagerProvider = mSoundManagerProvider;
  }

  @Override
  public WindowAnimationsDisplayManager get() {
    WindowAnimationsDisplayManager instance = new WindowAnimationsDisplayManager(activityContextProvider.get());
    // Runs after the constructor returns, so these values replace whatever the constructor's
    // Injector call assigned to the fields.
    AnimationsDisplayManager_MembersInjector.injectMLogger(instance, mLoggerProvider.get());
    AnimationsDisplayManager_MembersInjector.injectMSoundManager(instance, mSoundManagerProvider.get());
    return instance;
  }

  public static WindowAnimationsDisplayManager_Factory create(
      Provider<FragmentActivity> activityContextProvider, Provider<SnsLogger> mLoggerProvider,
      Provider<SnsSoundManager> mSoundManagerProvider) {
    return new WindowAnimationsDisplayManager_Factory(activityContextProvider, mLoggerProvider, mSoundManagerProvider);
  }

  public static WindowAnimationsDisplayManager newInstance(FragmentActivity activityContext) {
    // Skips the two setters, so the fields hold only what the constructor's own injection
    // assigned.
    return new WindowAnimationsDisplayManager(activityContext);
  }
}
