/*
 * Injects the disk-cache cleaner into an UnlockablesDialogFragment from a Dagger provider.
 */
package io.wondrous.sns.economy;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UnlockablesDialogFragment_MembersInjector implements MembersInjector<UnlockablesDialogFragment> {
  private final Provider<UnlockablesDiskCacheCleaner> mUnlockablesDiskCacheCleanerProvider;

  public UnlockablesDialogFragment_MembersInjector(
      Provider<UnlockablesDiskCacheCleaner> mUnlockablesDiskCacheCleanerProvider) {
    this.mUnlockablesDiskCacheCleanerProvider = mUnlockablesDiskCacheCleanerProvider;
  }

  public static MembersInjector<UnlockablesDialogFragment> create(
      Provider<UnlockablesDiskCacheCleaner> mUnlockablesDiskCacheCleanerProvider) {
    return new UnlockablesDialogFragment_MembersInjector(mUnlockablesDiskCacheCleanerProvider);
  }

  @Override
  public void injectMembers(UnlockablesDialogFragment instance) {
    // Asks the provider for a cleaner once per injection and writes it straight into the
    // fragment's package-visible field.
    injectMUnlockablesDiskCacheCleaner(instance, mUnlockablesDiskCacheCleanerProvider.get());
  }

  public static void injectMUnlockablesDiskCacheCleaner(
      UnlockablesDialogFragment instance, UnlockablesDiskCacheCleaner mUnlockablesDiskCacheCleaner) {
    instance.mUnlockablesDiskCacheCleaner = mUnlockablesDiskCacheCleaner;
  }
}
