/*
 * Builds ConversationInputViewModel instances from seven injected providers, to satisfy the
 * dependency-injection framework's Factory contract. The constructor and create only store the
 * providers. Nothing is resolved until get runs; it then asks each provider for a value and passes
 * the results to the view model constructor in a fixed order. newInstance takes dependencies that
 * are already resolved and skips the providers entirely.
 */
package io.wondrous.sns.conversation;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.videocalling.VideoCallChatCalloutPreference;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConversationInputViewModel_Factory implements Factory<ConversationInputViewModel> {
  private final Provider<GiftsRepository> giftRepositoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsFeatures> featuresProvider;

  private final Provider<VideoCallChatCalloutPreference> videoCallChatCalloutPreferenceProvider;

  private final Provider<ChatGiftsVersionPreference> chatGiftsVersionPreferenceProvider;

  private final Provider<ChatGiftsIconAnimatePreference> animatePreferenceProvider;

  /**
   * Only stores the providers and calls none of them, so a provider that fails does so later, from
   * get.
   */
  public ConversationInputViewModel_Factory(
      Provider<GiftsRepository> giftRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsFeatures> featuresProvider,
      Provider<VideoCallChatCalloutPreference> videoCallChatCalloutPreferenceProvider,
      Provider<ChatGiftsVersionPreference> chatGiftsVersionPreferenceProvider,
      Provider<ChatGiftsIconAnimatePreference> animatePreferenceProvider) {
    this.giftRepositoryProvider = giftRepositoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.featuresProvider = featuresProvider;
    this.videoCallChatCalloutPreferenceProvider = videoCallChatCalloutPreferenceProvider;
    this.chatGiftsVersionPreferenceProvider = chatGiftsVersionPreferenceProvider;
    this.animatePreferenceProvider = animatePreferenceProvider;
  }

  /**
   * Resolves every provider on each call, so each call returns a new view model. Its dependencies
   * are shared or fresh depending on how each provider behaves. Arguments go in the same order as
   * the constructor parameters; reordering the provider calls would pass objects to the wrong
   * parameters.
   */
  @Override
  public ConversationInputViewModel get() {
    return new ConversationInputViewModel(
        giftRepositoryProvider.get(), appSpecificsProvider.get(), configRepositoryProvider.get(), featuresProvider.get(), videoCallChatCalloutPreferenceProvider.get(), chatGiftsVersionPreferenceProvider.get(), animatePreferenceProvider.get());
  }

  /**
   * Static form of the constructor, taking the providers in the same order.
   */
  public static ConversationInputViewModel_Factory create(
      Provider<GiftsRepository> giftRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsFeatures> featuresProvider,
      Provider<VideoCallChatCalloutPreference> videoCallChatCalloutPreferenceProvider,
      Provider<ChatGiftsVersionPreference> chatGiftsVersionPreferenceProvider,
      Provider<ChatGiftsIconAnimatePreference> animatePreferenceProvider) {
    return new ConversationInputViewModel_Factory(giftRepositoryProvider, appSpecificsProvider, configRepositoryProvider, featuresProvider, videoCallChatCalloutPreferenceProvider, chatGiftsVersionPreferenceProvider, animatePreferenceProvider);
  }

  /**
   * Builds the view model straight from resolved dependencies, so no provider is called.
   */
  public static ConversationInputViewModel newInstance(GiftsRepository giftRepository,
      SnsAppSpecifics appSpecifics, ConfigRepository configRepository, SnsFeatures features,
      VideoCallChatCalloutPreference videoCallChatCalloutPreference,
      ChatGiftsVersionPreference chatGiftsVersionPreference,
      ChatGiftsIconAnimatePreference animatePreference) {
    return new ConversationInputViewModel(giftRepository, appSpecifics, configRepository, features, videoCallChatCalloutPreference, chatGiftsVersionPreference, animatePreference);
  }
}
