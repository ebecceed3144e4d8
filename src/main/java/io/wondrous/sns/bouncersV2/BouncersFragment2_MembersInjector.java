/*
 * Fills the injectable fields of an existing BouncersFragment2 from six providers after the
 * fragment has been created. injectMembers resolves each provider once per call. It passes the
 * image loader and view model factory to the matching AbsUserListFragment_MembersInjector helpers,
 * then assigns the profile repository, bouncer repository, navigation factory and mini profile
 * manager through this class's own static setters. Those setters write the fragment's fields
 * directly, so the fields must stay visible to this package.
 */
package io.wondrous.sns.bouncersV2;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.userslist.AbsUserListFragment_MembersInjector;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Holds providers rather than values, so each injectMembers call can receive fresh or shared
 * instances depending on how each provider is bound.
 */
public final class BouncersFragment2_MembersInjector implements MembersInjector<BouncersFragment2> {
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<BouncerRepository> bouncerRepositoryProvider;

  private final Provider<NavigationController.Factory> navFactoryProvider;

  private final Provider<MiniProfileViewManager> miniProfileViewManagerProvider;

  public BouncersFragment2_MembersInjector(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<BouncerRepository> bouncerRepositoryProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileViewManagerProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.bouncerRepositoryProvider = bouncerRepositoryProvider;
    this.navFactoryProvider = navFactoryProvider;
    this.miniProfileViewManagerProvider = miniProfileViewManagerProvider;
  }

  /**
   * Returns the injector behind the MembersInjector interface; no provider is called until
   * injectMembers runs.
   */
  public static MembersInjector<BouncersFragment2> create(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<BouncerRepository> bouncerRepositoryProvider,
      Provider<NavigationController.Factory> navFactoryProvider,
      Provider<MiniProfileViewManager> miniProfileViewManagerProvider) {
    return new BouncersFragment2_MembersInjector(
        imageLoaderProvider,
        viewModelFactoryProvider,
        profileRepositoryProvider,
        bouncerRepositoryProvider,
        navFactoryProvider,
        miniProfileViewManagerProvider);
  }

  /**
   * The fields are empty until this runs, so the fragment must not read them before injection.
   */
  @Override
  public void injectMembers(BouncersFragment2 instance) {
    // The image loader and view model factory are set through AbsUserListFragment_MembersInjector,
    // so the assignments live in one place for that class.
    AbsUserListFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    AbsUserListFragment_MembersInjector.injectViewModelFactory(
        instance, viewModelFactoryProvider.get());
    // The remaining four fields belong to BouncersFragment2 and are set by the static helpers
    // below, which other code can also call with values of its own.
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectBouncerRepository(instance, bouncerRepositoryProvider.get());
    injectNavFactory(instance, navFactoryProvider.get());
    injectMiniProfileViewManager(instance, miniProfileViewManagerProvider.get());
  }

  /**
   * Direct assignment with no checks; a null argument is stored as given.
   */
  public static void injectProfileRepository(
      BouncersFragment2 instance, ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }

  public static void injectBouncerRepository(
      BouncersFragment2 instance, BouncerRepository bouncerRepository) {
    instance.bouncerRepository = bouncerRepository;
  }

  public static void injectNavFactory(
      BouncersFragment2 instance, NavigationController.Factory navFactory) {
    instance.navFactory = navFactory;
  }

  public static void injectMiniProfileViewManager(
      BouncersFragment2 instance, MiniProfileViewManager miniProfileViewManager) {
    instance.miniProfileViewManager = miniProfileViewManager;
  }
}
