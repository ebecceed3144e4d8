/*
 * Fills the logger and sound manager fields of any AnimationsDisplayManager from two Dagger
 * providers. injectMembers calls get on each provider once per instance, and the two static
 * setters let other code set either field directly.
 */
package io.wondrous.sns.ui.views.lottie;

import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.util.SnsSoundManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AnimationsDisplayManager_MembersInjector implements MembersInjector<AnimationsDisplayManager> {
  private final Provider<SnsLogger> mLoggerProvider;

  private final Provider<SnsSoundManager> mSoundManagerProvider;

  public AnimationsDisplayManager_MembersInjector(Provider<SnsLogger> mLoggerProvider,
      Provider<SnsSoundManager> mSoundManagerProvider) {
    this.mLoggerProvider = mLoggerProvider;
    this.mSoundManagerProvider = mSoundManagerProvider;
  }

  public static MembersInjector<AnimationsDisplayManager> create(
      Provider<SnsLogger> mLoggerProvider, Provider<SnsSoundManager> mSoundManagerProvider) {
    return new AnimationsDisplayManager_MembersInjector(mLoggerProvider, mSoundManagerProvider);
  }

  @Override
  public void injectMembers(AnimationsDisplayManager instance) {
    // The logger is set before the sound manager; the order does not matter because neither setter
    // reads the other field.
    injectMLogger(instance, mLoggerProvider.get());
    injectMSoundManager(instance, mSoundManagerProvider.get());
  }

  /**
   * Writes the field directly, which works because the field is package-private and this class is
   * in the same package.
   */
  public static void injectMLogger(AnimationsDisplayManager instance, SnsLogger mLogger) {
    instance.mLogger = mLogger;
  }

  public static void injectMSoundManager(AnimationsDisplayManager instance,
      SnsSoundManager mSoundManager) {
    instance.mSoundManager = mSoundManager;
  }
}
