/*
 * Fills ContentWarningDialogFragment's two injected fields, the profile repository and the app
 * specifics, from their providers. Each injectMembers call asks both providers again, repository
 * first, and assigns the fields directly, so those fields must stay visible to this package.
 */
package io.wondrous.sns.ui.fragments;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ProfileRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ContentWarningDialogFragment_MembersInjector implements MembersInjector<ContentWarningDialogFragment> {
  private final Provider<ProfileRepository> mProfileRepositoryProvider;

  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  public ContentWarningDialogFragment_MembersInjector(
      Provider<ProfileRepository> mProfileRepositoryProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider) {
    this.mProfileRepositoryProvider = mProfileRepositoryProvider;
    this.mAppSpecificsProvider = mAppSpecificsProvider;
  }

  /**
   * A static factory that matches the constructor and takes the providers in the same order.
   */
  public static MembersInjector<ContentWarningDialogFragment> create(
      Provider<ProfileRepository> mProfileRepositoryProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider) {
    return new ContentWarningDialogFragment_MembersInjector(mProfileRepositoryProvider, mAppSpecificsProvider);
  }

  @Override
  public void injectMembers(ContentWarningDialogFragment instance) {
    injectMProfileRepository(instance, mProfileRepositoryProvider.get());
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
  }

  public static void injectMProfileRepository(ContentWarningDialogFragment instance,
      ProfileRepository mProfileRepository) {
    instance.mProfileRepository = mProfileRepository;
  }

  /**
   * Like the repository setter, this can be called alone to set one field without providers.
   */
  public static void injectMAppSpecifics(ContentWarningDialogFragment instance,
      SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }
}
