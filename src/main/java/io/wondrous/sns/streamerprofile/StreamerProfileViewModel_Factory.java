/*
 * Builds StreamerProfileViewModel for Dagger from eight providers, one for each constructor
 * parameter. The providers are stored at construction and resolved only when get() is called,
 * which then passes them to newInstance. The static create method wraps the providers without
 * resolving them, and newInstance calls the @Inject constructor directly.
 */
package io.wondrous.sns.streamerprofile;

import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreamerProfileViewModel_Factory implements Factory<StreamerProfileViewModel> {
  /**
   * One provider per view-model dependency. Each is resolved again on every get() call, so the
   * provider's own scoping decides whether instances are shared.
   */
  private final Provider<MetadataRepository> metadataRepositoryProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<BattlesRepository> battlesRepositoryProvider;

  private final Provider<RxTransformer> transformerProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<LevelBadgeSourceUseCase> levelBadgeSourceUseCaseProvider;

  public StreamerProfileViewModel_Factory(
      Provider<MetadataRepository> metadataRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<BattlesRepository> battlesRepositoryProvider,
      Provider<RxTransformer> transformerProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<LevelBadgeSourceUseCase> levelBadgeSourceUseCaseProvider) {
    this.metadataRepositoryProvider = metadataRepositoryProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.battlesRepositoryProvider = battlesRepositoryProvider;
    this.transformerProvider = transformerProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.levelBadgeSourceUseCaseProvider = levelBadgeSourceUseCaseProvider;
  }

  @Override
  public StreamerProfileViewModel get() {
    // Builds a new view model on every call and caches nothing. Each provider's get() is called in
    // the constructor's parameter order, and the results are passed to newInstance.
    return newInstance(
        metadataRepositoryProvider.get(),
        videoRepositoryProvider.get(),
        battlesRepositoryProvider.get(),
        transformerProvider.get(),
        profileRepositoryProvider.get(),
        chatRepositoryProvider.get(),
        configRepositoryProvider.get(),
        levelBadgeSourceUseCaseProvider.get());
  }

  /**
   * Only wraps the providers in a new factory. No dependency is resolved until get() is called.
   */
  public static StreamerProfileViewModel_Factory create(
      Provider<MetadataRepository> metadataRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<BattlesRepository> battlesRepositoryProvider,
      Provider<RxTransformer> transformerProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<LevelBadgeSourceUseCase> levelBadgeSourceUseCaseProvider) {
    return new StreamerProfileViewModel_Factory(
        metadataRepositoryProvider,
        videoRepositoryProvider,
        battlesRepositoryProvider,
        transformerProvider,
        profileRepositoryProvider,
        chatRepositoryProvider,
        configRepositoryProvider,
        levelBadgeSourceUseCaseProvider);
  }

  public static StreamerProfileViewModel newInstance(MetadataRepository metadataRepository,
      VideoRepository videoRepository, BattlesRepository battlesRepository,
      RxTransformer transformer, ProfileRepository profileRepository,
      ChatRepository chatRepository, ConfigRepository configRepository,
      LevelBadgeSourceUseCase levelBadgeSourceUseCase) {
    // Arguments are passed in the constructor's parameter order. All eight types differ, so a
    // wrong order fails to compile instead of silently swapping dependencies.
    return new StreamerProfileViewModel(metadataRepository, videoRepository, battlesRepository, transformer, profileRepository, chatRepository, configRepository, levelBadgeSourceUseCase);
  }
}
