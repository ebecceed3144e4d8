/*
 * Builds ChatInputModel for Dagger-style injection by holding one Provider per constructor
 * dependency. The constructor and create only store providers. get() pulls one value from each
 * provider and passes them to newInstance, which calls the model constructor. Nothing is resolved
 * until get() runs, and each get() constructs a new model.
 */
package io.wondrous.sns.chat.input.mvp;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.chat.prefs.SnsGiftsIconAnimatePreference;
import io.wondrous.sns.chat.prefs.SnsGiftsVersionPreference;
import io.wondrous.sns.chat.prefs.SnsMysteryGiftCalloutPreference;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.ShoutoutsRepository;
import io.wondrous.sns.data.economy.SnsHostEconomy;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ChatInputModel_Factory implements Factory<ChatInputModel> {
  /**
   * Each field holds a Provider for one model dependency. Only get() reads the fields, asking each
   * provider once per call.
   */
  private final Provider<SnsAppSpecifics> snsAppSpecificsProvider;

  private final Provider<GiftsRepository> giftsRepositoryProvider;

  private final Provider<ShoutoutsRepository> shoutoutsRepositoryProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<SnsEconomyManager> economyManagerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsHostEconomy> economyProvider;

  private final Provider<SnsGiftsVersionPreference> giftsVersionPreferenceProvider;

  private final Provider<SnsGiftsIconAnimatePreference> giftsIconAnimatePreferenceProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<SnsMysteryGiftCalloutPreference> mysteryGiftCalloutPreferenceProvider;

  /**
   * Only stores the providers; no provider is called here, so dependency lookup is deferred to
   * get().
   */
  public ChatInputModel_Factory(
      Provider<SnsAppSpecifics> snsAppSpecificsProvider,
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<ShoutoutsRepository> shoutoutsRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<SnsEconomyManager> economyManagerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsHostEconomy> economyProvider,
      Provider<SnsGiftsVersionPreference> giftsVersionPreferenceProvider,
      Provider<SnsGiftsIconAnimatePreference> giftsIconAnimatePreferenceProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SnsMysteryGiftCalloutPreference> mysteryGiftCalloutPreferenceProvider) {
    this.snsAppSpecificsProvider = snsAppSpecificsProvider;
    this.giftsRepositoryProvider = giftsRepositoryProvider;
    this.shoutoutsRepositoryProvider = shoutoutsRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.economyManagerProvider = economyManagerProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.economyProvider = economyProvider;
    this.giftsVersionPreferenceProvider = giftsVersionPreferenceProvider;
    this.giftsIconAnimatePreferenceProvider = giftsIconAnimatePreferenceProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.mysteryGiftCalloutPreferenceProvider = mysteryGiftCalloutPreferenceProvider;
  }

  @Override
  public ChatInputModel get() {
    // Each call asks all eleven providers in constructor order and builds a new ChatInputModel.
    // Whether the underlying dependencies are shared between models depends on what each provider
    // returns.
    return newInstance(snsAppSpecificsProvider.get(), giftsRepositoryProvider.get(), shoutoutsRepositoryProvider.get(), chatRepositoryProvider.get(), economyManagerProvider.get(), configRepositoryProvider.get(), economyProvider.get(), giftsVersionPreferenceProvider.get(), giftsIconAnimatePreferenceProvider.get(), profileRepositoryProvider.get(), mysteryGiftCalloutPreferenceProvider.get());
  }

  /**
   * Static entry point with the same arguments and effect as the constructor.
   */
  public static ChatInputModel_Factory create(
      Provider<SnsAppSpecifics> snsAppSpecificsProvider,
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<ShoutoutsRepository> shoutoutsRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<SnsEconomyManager> economyManagerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsHostEconomy> economyProvider,
      Provider<SnsGiftsVersionPreference> giftsVersionPreferenceProvider,
      Provider<SnsGiftsIconAnimatePreference> giftsIconAnimatePreferenceProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SnsMysteryGiftCalloutPreference> mysteryGiftCalloutPreferenceProvider) {
    return new ChatInputModel_Factory(snsAppSpecificsProvider, giftsRepositoryProvider, shoutoutsRepositoryProvider, chatRepositoryProvider, economyManagerProvider, configRepositoryProvider, economyProvider, giftsVersionPreferenceProvider, giftsIconAnimatePreferenceProvider, profileRepositoryProvider, mysteryGiftCalloutPreferenceProvider);
  }

  /**
   * Builds the model directly from resolved values without using providers. The argument order
   * must match the ChatInputModel constructor, where configRepository comes before economy, unlike
   * the field order in that class.
   */
  public static ChatInputModel newInstance(SnsAppSpecifics snsAppSpecifics,
      GiftsRepository giftsRepository, ShoutoutsRepository shoutoutsRepository,
      ChatRepository chatRepository, SnsEconomyManager economyManager,
      ConfigRepository configRepository, SnsHostEconomy economy,
      SnsGiftsVersionPreference giftsVersionPreference,
      SnsGiftsIconAnimatePreference giftsIconAnimatePreference,
      ProfileRepository profileRepository,
      SnsMysteryGiftCalloutPreference mysteryGiftCalloutPreference) {
    return new ChatInputModel(snsAppSpecifics, giftsRepository, shoutoutsRepository, chatRepository, economyManager, configRepository, economy, giftsVersionPreference, giftsIconAnimatePreference, profileRepository, mysteryGiftCalloutPreference);
  }
}
