/*
 * Fills the injectable fields of an already-created GesturesDialogFragment: its image loader,
 * view-model factory and unlockables disk-cache cleaner. create wraps the three providers in an
 * injector. injectMembers then reads one value from each provider and writes it through a static
 * setter. Those setters can also be called on their own to set a single field without providers.
 */
package io.wondrous.sns.economy;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GesturesDialogFragment_MembersInjector implements MembersInjector<GesturesDialogFragment> {
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<UnlockablesDiskCacheCleaner> unlockablesDiskCacheCleanerProvider;

  public GesturesDialogFragment_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UnlockablesDiskCacheCleaner> unlockablesDiskCacheCleanerProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.unlockablesDiskCacheCleanerProvider = unlockablesDiskCacheCleanerProvider;
  }

  public static MembersInjector<GesturesDialogFragment> create(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UnlockablesDiskCacheCleaner> unlockablesDiskCacheCleanerProvider) {
    return new GesturesDialogFragment_MembersInjector(imageLoaderProvider, viewModelFactoryProvider, unlockablesDiskCacheCleanerProvider);
  }

  @Override
  public void injectMembers(GesturesDialogFragment instance) {
    // Fields are set in a fixed order: image loader, view-model factory, then cache cleaner. The
    // fragment should read these fields only after this call has run.
    injectImageLoader(instance, imageLoaderProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUnlockablesDiskCacheCleaner(instance, unlockablesDiskCacheCleanerProvider.get());
  }

  public static void injectImageLoader(GesturesDialogFragment instance,
      SnsImageLoader imageLoader) {
    // Writes straight to the field, so the field must be visible from this package.
    instance.imageLoader = imageLoader;
  }

  public static void injectViewModelFactory(GesturesDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectUnlockablesDiskCacheCleaner(GesturesDialogFragment instance,
      UnlockablesDiskCacheCleaner unlockablesDiskCacheCleaner) {
    instance.unlockablesDiskCacheCleaner = unlockablesDiskCacheCleaner;
  }
}
