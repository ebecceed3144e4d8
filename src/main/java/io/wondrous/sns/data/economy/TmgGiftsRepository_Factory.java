/*
 * Builds TmgGiftsRepository objects from twelve injected dependencies: a Context, the inventory
 * repository, the chat, live, economy, battles and video call APIs, the gift image size, the
 * converter, the host app config, the host economy and the gifts manager. The constructor and
 * create only store the providers. Nothing is resolved until get(), which pulls one value from
 * each provider and hands them to newInstance. Each get() therefore yields a new repository, and
 * whether the dependencies are shared is decided by the providers passed in.
 */
package io.wondrous.sns.data.economy;

import android.content.Context;

import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.chat.TmgChatApi;
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;
import io.wondrous.sns.api.tmg.economy.model.TmgGiftImageSize;
import io.wondrous.sns.api.tmg.live.TmgLiveApi;
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.config.LegacyHostAppConfig;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgGiftsRepository_Factory implements Factory<TmgGiftsRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<InventoryRepository> inventoryRepositoryProvider;

  private final Provider<TmgChatApi> chatApiProvider;

  private final Provider<TmgLiveApi> liveApiProvider;

  private final Provider<TmgEconomyApi> economyApiProvider;

  /**
   * Same type that TmgDataModule_ProvidesGiftImageSizeFactory supplies. It sets which thumbnail
   * variant the repository's gifts ask for.
   */
  private final Provider<TmgGiftImageSize> giftImageSizeProvider;

  private final Provider<TmgBattlesApi> battlesApiProvider;

  private final Provider<TmgConverter> tmgConverterProvider;

  private final Provider<LegacyHostAppConfig> configProvider;

  private final Provider<TmgVideoCallApi> videoCallApiProvider;

  /**
   * Typed as the SnsHostEconomy interface, the type TmgDataModule_ProvidesHostEconomyFactory
   * supplies, rather than a concrete economy class.
   */
  private final Provider<SnsHostEconomy> economyProvider;

  /**
   * TmgGiftsManager_Factory supplies this type and builds a new manager on each call.
   */
  private final Provider<TmgGiftsManager> giftsManagerProvider;

  /**
   * Only stores the providers and calls none of them. Building the factory therefore creates none
   * of the dependencies.
   */
  public TmgGiftsRepository_Factory(Provider<Context> contextProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<TmgChatApi> chatApiProvider, Provider<TmgLiveApi> liveApiProvider,
      Provider<TmgEconomyApi> economyApiProvider, Provider<TmgGiftImageSize> giftImageSizeProvider,
      Provider<TmgBattlesApi> battlesApiProvider, Provider<TmgConverter> tmgConverterProvider,
      Provider<LegacyHostAppConfig> configProvider,
      Provider<TmgVideoCallApi> videoCallApiProvider, Provider<SnsHostEconomy> economyProvider,
      Provider<TmgGiftsManager> giftsManagerProvider) {
    this.contextProvider = contextProvider;
    this.inventoryRepositoryProvider = inventoryRepositoryProvider;
    this.chatApiProvider = chatApiProvider;
    this.liveApiProvider = liveApiProvider;
    this.economyApiProvider = economyApiProvider;
    this.giftImageSizeProvider = giftImageSizeProvider;
    this.battlesApiProvider = battlesApiProvider;
    this.tmgConverterProvider = tmgConverterProvider;
    this.configProvider = configProvider;
    this.videoCallApiProvider = videoCallApiProvider;
    this.economyProvider = economyProvider;
    this.giftsManagerProvider = giftsManagerProvider;
  }

  @Override
  public TmgGiftsRepository get() {
    // Calls each provider exactly once, in constructor-parameter order. A provider that creates
    // objects on each call thus gives every repository its own fresh instance.
    return newInstance(contextProvider.get(), inventoryRepositoryProvider.get(), chatApiProvider.get(), liveApiProvider.get(), economyApiProvider.get(), giftImageSizeProvider.get(), battlesApiProvider.get(), tmgConverterProvider.get(), configProvider.get(), videoCallApiProvider.get(), economyProvider.get(), giftsManagerProvider.get());
  }

  public static TmgGiftsRepository_Factory create(Provider<Context> contextProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<TmgChatApi> chatApiProvider, Provider<TmgLiveApi> liveApiProvider,
      Provider<TmgEconomyApi> economyApiProvider, Provider<TmgGiftImageSize> giftImageSizeProvider,
      Provider<TmgBattlesApi> battlesApiProvider, Provider<TmgConverter> tmgConverterProvider,
      Provider<LegacyHostAppConfig> configProvider,
      Provider<TmgVideoCallApi> videoCallApiProvider, Provider<SnsHostEconomy> economyProvider,
      Provider<TmgGiftsManager> giftsManagerProvider) {
    // Calls the constructor directly with the same argument order.
    return new TmgGiftsRepository_Factory(contextProvider, inventoryRepositoryProvider, chatApiProvider, liveApiProvider, economyApiProvider, giftImageSizeProvider, battlesApiProvider, tmgConverterProvider, configProvider, videoCallApiProvider, economyProvider, giftsManagerProvider);
  }

  /**
   * Lets callers that already hold resolved values build a repository without any providers. The
   * argument order follows the TmgGiftsRepository constructor.
   */
  public static TmgGiftsRepository newInstance(Context context,
      InventoryRepository inventoryRepository, TmgChatApi chatApi, TmgLiveApi liveApi,
      TmgEconomyApi economyApi, TmgGiftImageSize giftImageSize, TmgBattlesApi battlesApi,
      TmgConverter tmgConverter, LegacyHostAppConfig config, TmgVideoCallApi videoCallApi,
      SnsHostEconomy economy, TmgGiftsManager giftsManager) {
    return new TmgGiftsRepository(context, inventoryRepository, chatApi, liveApi, economyApi, giftImageSize, battlesApi, tmgConverter, config, videoCallApi, economy, giftsManager);
  }
}
