/*
 * Fills the five dependency fields of a ProductMenuFragment (app specifics, economy manager, image
 * loader, gifts repository and economy view model) from Dagger providers. A component builds one
 * injector through create, then calls injectMembers for each fragment. That call asks every
 * provider for a value and hands it to a static setter, which writes it straight into the
 * fragment's field.
 */
package io.wondrous.sns.economy;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.GiftsRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Keeps one provider per injected field and no other state, so one injector can serve many
 * fragment instances.
 */
public final class ProductMenuFragment_MembersInjector implements MembersInjector<ProductMenuFragment> {
  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<SnsEconomyManager> mEconomyManagerProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<GiftsRepository> mGiftsRepositoryProvider;

  private final Provider<EconomyViewModel> mEconomyViewModelProvider;

  public ProductMenuFragment_MembersInjector(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<SnsEconomyManager> mEconomyManagerProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<GiftsRepository> mGiftsRepositoryProvider,
      Provider<EconomyViewModel> mEconomyViewModelProvider) {
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mEconomyManagerProvider = mEconomyManagerProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mGiftsRepositoryProvider = mGiftsRepositoryProvider;
    this.mEconomyViewModelProvider = mEconomyViewModelProvider;
  }

  /**
   * Static factory used by the component; it only wraps the five providers and does no work of its
   * own.
   */
  public static MembersInjector<ProductMenuFragment> create(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<SnsEconomyManager> mEconomyManagerProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<GiftsRepository> mGiftsRepositoryProvider,
      Provider<EconomyViewModel> mEconomyViewModelProvider) {
    return new ProductMenuFragment_MembersInjector(
        mAppSpecificsProvider,
        mEconomyManagerProvider,
        mImageLoaderProvider,
        mGiftsRepositoryProvider,
        mEconomyViewModelProvider);
  }

  @Override
  public void injectMembers(ProductMenuFragment instance) {
    // Each provider's get() is called once per injection, in the order the fields are listed, so a
    // provider with unscoped bindings gives each fragment its own fresh instance.
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMEconomyManager(instance, mEconomyManagerProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMGiftsRepository(instance, mGiftsRepositoryProvider.get());
    injectMEconomyViewModel(instance, mEconomyViewModelProvider.get());
  }

  /**
   * The static setters assign fields directly, so those fields must be visible from this package;
   * they also let a single dependency be injected by hand, for example in tests.
   */
  public static void injectMAppSpecifics(
      ProductMenuFragment instance, SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMEconomyManager(
      ProductMenuFragment instance, SnsEconomyManager mEconomyManager) {
    instance.mEconomyManager = mEconomyManager;
  }

  public static void injectMImageLoader(ProductMenuFragment instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMGiftsRepository(
      ProductMenuFragment instance, GiftsRepository mGiftsRepository) {
    instance.mGiftsRepository = mGiftsRepository;
  }

  public static void injectMEconomyViewModel(
      ProductMenuFragment instance, EconomyViewModel mEconomyViewModel) {
    instance.mEconomyViewModel = mEconomyViewModel;
  }
}
