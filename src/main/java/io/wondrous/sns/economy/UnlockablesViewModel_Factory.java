/*
 * Builds UnlockablesViewModel instances for Dagger's object graph from twelve providers, one per
 * constructor argument. The providers are stored at construction. Each get() call asks every
 * provider for a value and passes the results, in constructor order, to newInstance, which calls
 * the view model's constructor. create is a static entry point that wraps the same providers, and
 * newInstance lets callers that already hold the dependencies skip the providers. No value is
 * cached here, so whether two view models share a repository or preference depends only on how
 * each provider is scoped.
 */
package io.wondrous.sns.economy;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.comparator.UnlockablesComparator;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.preference.StringListPreference;
import io.wondrous.sns.preference.StringPreference;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Under the Factory contract get() may be called many times, and each call yields a new
 * UnlockablesViewModel.
 */
public final class UnlockablesViewModel_Factory implements Factory<UnlockablesViewModel> {
  /**
   * Providers are held without being invoked, so no dependency is resolved until get() runs and
   * creation of every dependency waits until a view model is needed.
   */
  private final Provider<SnsEconomyManager> economyManagerProvider;

  private final Provider<SnsHostEconomy> economyProvider;

  private final Provider<GiftsRepository> giftsRepositoryProvider;

  private final Provider<InventoryRepository> inventoryRepositoryProvider;

  private final Provider<SnsFeatures> snsFeaturesProvider;

  private final Provider<ConfigRepository> configRepoProvider;

  private final Provider<UnlockablesDownloadManager> downloadManagerProvider;

  private final Provider<UnlockablesComparator> unlockablesComparatorProvider;

  /**
   * Two providers share the StringListPreference type and two share StringPreference, so they are
   * told apart only by position; swapping faseMaskPreferenceProvider with
   * backgroundPreferenceProvider would still compile but would wire the wrong preference.
   */
  private final Provider<StringListPreference> faseMaskPreferenceProvider;

  private final Provider<StringListPreference> backgroundPreferenceProvider;

  private final Provider<StringPreference> latestUsedFacemasksTabPreferenceProvider;

  private final Provider<StringPreference> latestUsedBackgroundsTabPreferenceProvider;

  /**
   * Only stores the providers; no provider is called here, so building the factory creates no
   * dependency.
   */
  public UnlockablesViewModel_Factory(Provider<SnsEconomyManager> economyManagerProvider,
      Provider<SnsHostEconomy> economyProvider,
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<SnsFeatures> snsFeaturesProvider, Provider<ConfigRepository> configRepoProvider,
      Provider<UnlockablesDownloadManager> downloadManagerProvider,
      Provider<UnlockablesComparator> unlockablesComparatorProvider,
      Provider<StringListPreference> faseMaskPreferenceProvider,
      Provider<StringListPreference> backgroundPreferenceProvider,
      Provider<StringPreference> latestUsedFacemasksTabPreferenceProvider,
      Provider<StringPreference> latestUsedBackgroundsTabPreferenceProvider) {
    this.economyManagerProvider = economyManagerProvider;
    this.economyProvider = economyProvider;
    this.giftsRepositoryProvider = giftsRepositoryProvider;
    this.inventoryRepositoryProvider = inventoryRepositoryProvider;
    this.snsFeaturesProvider = snsFeaturesProvider;
    this.configRepoProvider = configRepoProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.unlockablesComparatorProvider = unlockablesComparatorProvider;
    this.faseMaskPreferenceProvider = faseMaskPreferenceProvider;
    this.backgroundPreferenceProvider = backgroundPreferenceProvider;
    this.latestUsedFacemasksTabPreferenceProvider = latestUsedFacemasksTabPreferenceProvider;
    this.latestUsedBackgroundsTabPreferenceProvider = latestUsedBackgroundsTabPreferenceProvider;
  }

  @Override
  public UnlockablesViewModel get() {
    // Each provider is called once per get(), in the order of newInstance's parameters; that order
    // matters most for the four preference arguments, since same-typed values would be accepted in
    // any order.
    return newInstance(economyManagerProvider.get(), economyProvider.get(), giftsRepositoryProvider.get(), inventoryRepositoryProvider.get(), snsFeaturesProvider.get(), configRepoProvider.get(), downloadManagerProvider.get(), unlockablesComparatorProvider.get(), faseMaskPreferenceProvider.get(), backgroundPreferenceProvider.get(), latestUsedFacemasksTabPreferenceProvider.get(), latestUsedBackgroundsTabPreferenceProvider.get());
  }

  /**
   * Static equivalent of the constructor, letting wiring code obtain a factory from the twelve
   * providers.
   */
  public static UnlockablesViewModel_Factory create(
      Provider<SnsEconomyManager> economyManagerProvider,
      Provider<SnsHostEconomy> economyProvider,
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<SnsFeatures> snsFeaturesProvider, Provider<ConfigRepository> configRepoProvider,
      Provider<UnlockablesDownloadManager> downloadManagerProvider,
      Provider<UnlockablesComparator> unlockablesComparatorProvider,
      Provider<StringListPreference> faseMaskPreferenceProvider,
      Provider<StringListPreference> backgroundPreferenceProvider,
      Provider<StringPreference> latestUsedFacemasksTabPreferenceProvider,
      Provider<StringPreference> latestUsedBackgroundsTabPreferenceProvider) {
    return new UnlockablesViewModel_Factory(economyManagerProvider, economyProvider, giftsRepositoryProvider, inventoryRepositoryProvider, snsFeaturesProvider, configRepoProvider, downloadManagerProvider, unlockablesComparatorProvider, faseMaskPreferenceProvider, backgroundPreferenceProvider, latestUsedFacemasksTabPreferenceProvider, latestUsedBackgroundsTabPreferenceProvider);
  }

  /**
   * Builds the view model directly from dependencies already in hand; get() also routes through
   * here, so adding a constructor argument means adding a provider field, a constructor and create
   * parameter, and a slot in get() as well as here.
   */
  public static UnlockablesViewModel newInstance(SnsEconomyManager economyManager,
      SnsHostEconomy economy, GiftsRepository giftsRepository,
      InventoryRepository inventoryRepository, SnsFeatures snsFeatures, ConfigRepository configRepo,
      UnlockablesDownloadManager downloadManager, UnlockablesComparator unlockablesComparator,
      StringListPreference faseMaskPreference, StringListPreference backgroundPreference,
      StringPreference latestUsedFacemasksTabPreference,
      StringPreference latestUsedBackgroundsTabPreference) {
    return new UnlockablesViewModel(economyManager, economy, giftsRepository, inventoryRepository, snsFeatures, configRepo, downloadManager, unlockablesComparator, faseMaskPreference, backgroundPreference, latestUsedFacemasksTabPreference, latestUsedBackgroundsTabPreference);
  }
}
