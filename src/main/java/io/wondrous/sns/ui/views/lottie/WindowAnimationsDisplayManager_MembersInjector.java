/*
 * Injects a WindowAnimationsDisplayManager by delegating to the base injector's static setters,
 * because both injected fields are declared on AnimationsDisplayManager. The subclass declares no
 * injected fields of its own, so this sets exactly the same two fields as the base injector.
 */
package io.wondrous.sns.ui.views.lottie;

import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.util.SnsSoundManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class WindowAnimationsDisplayManager_MembersInjector implements MembersInjector<WindowAnimationsDisplayManager> {
  private final Provider<SnsLogger> mLoggerProvider;

  private final Provider<SnsSoundManager> mSoundManagerProvider;

  public WindowAnimationsDisplayManager_MembersInjector(Provider<SnsLogger> mLoggerProvider,
      Provider<SnsSoundManager> mSoundManagerProvider) {
    this.mLoggerProvider = mLoggerProvider;
    this.mSoundManagerProvider = mSoundManagerProvider;
  }

  public static MembersInjector<WindowAnimationsDisplayManager> create(
      Provider<SnsLogger> mLoggerProvider, Provider<SnsSoundManager> mSoundManagerProvider) {
    return new WindowAnimationsDisplayManager_MembersInjector(mLoggerProvider, mSoundManagerProvider);
  }

  @Override
  public void injectMembers(WindowAnimationsDisplayManager instance) {
    // Same order as the base injector: the logger first, then the sound manager.
    AnimationsDisplayManager_MembersInjector.injectMLogger(instance, mLoggerProvider.get());
    AnimationsDisplayManager_MembersInjector.injectMSoundManager(instance, mSoundManagerProvider.get());
  }
}
