/*
 * Creates SnapchatSharing objects for Dagger from a Context, a SnapchatDownloadManager, a
 * ProfileRepository, SnsAppSpecifics and a ConfigRepository. The factory keeps one provider per
 * dependency. get pulls a value from each one and newInstance forwards them unchanged to the
 * SnapchatSharing constructor in the same order. create builds the factory from providers, while
 * newInstance serves callers that already hold the dependencies.
 */
package com.selvetor.virality;

import android.content.Context;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnapchatSharing_Factory implements Factory<SnapchatSharing> {
  /**
   * Whatever Context this provider yields is passed straight through; the factory does not choose
   * which kind of context to use.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SnapchatDownloadManager> downloadManagerProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public SnapchatSharing_Factory(Provider<Context> contextProvider,
      Provider<SnapchatDownloadManager> downloadManagerProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public SnapchatSharing get() {
    // A new SnapchatSharing is built on every call; reuse of an instance can only come from a
    // scoped binding around this factory.
    return newInstance(contextProvider.get(), downloadManagerProvider.get(), profileRepositoryProvider.get(), appSpecificsProvider.get(), configRepositoryProvider.get());
  }

  public static SnapchatSharing_Factory create(Provider<Context> contextProvider,
      Provider<SnapchatDownloadManager> downloadManagerProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new SnapchatSharing_Factory(contextProvider, downloadManagerProvider, profileRepositoryProvider, appSpecificsProvider, configRepositoryProvider);
  }

  public static SnapchatSharing newInstance(Context context,
      SnapchatDownloadManager downloadManager, ProfileRepository profileRepository,
      SnsAppSpecifics appSpecifics, ConfigRepository configRepository) {
    return new SnapchatSharing(context, downloadManager, profileRepository, appSpecifics, configRepository);
  }
}
