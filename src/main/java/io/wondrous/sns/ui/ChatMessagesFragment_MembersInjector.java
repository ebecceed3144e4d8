/*
 * Injects eight dependencies into a ChatMessagesFragment, among them a ViewModelProvider.Factory
 * and a ChatViewModel supplied by separate providers. Providers are stored at construction, or
 * through the static create factory. Each injectMembers call fetches one value from every provider
 * and assigns it to the matching fragment field through a static setter. Those setters can also be
 * used alone to set one field.
 */
package io.wondrous.sns.ui;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.chat.ChatViewModel;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.ui.views.TreasureDropDisplayManager;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Keeps no state besides the providers, so one injector can serve any number of fragments.
 */
public final class ChatMessagesFragment_MembersInjector implements MembersInjector<ChatMessagesFragment> {
  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<MiniProfileViewManager> mMiniProfileManagerProvider;

  private final Provider<SnsEconomyManager> mEconomyManagerProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  private final Provider<ChatViewModel> mViewModelProvider;

  private final Provider<TreasureDropDisplayManager> mTreasureDropDisplayManagerProvider;

  /**
   * Providers are stored without checks; a null one fails only when injectMembers reaches it.
   */
  public ChatMessagesFragment_MembersInjector(Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider,
      Provider<SnsEconomyManager> mEconomyManagerProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsTracker> mTrackerProvider, Provider<ChatViewModel> mViewModelProvider,
      Provider<TreasureDropDisplayManager> mTreasureDropDisplayManagerProvider) {
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mMiniProfileManagerProvider = mMiniProfileManagerProvider;
    this.mEconomyManagerProvider = mEconomyManagerProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.mTreasureDropDisplayManagerProvider = mTreasureDropDisplayManagerProvider;
  }

  /**
   * Same as the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<ChatMessagesFragment> create(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider,
      Provider<SnsEconomyManager> mEconomyManagerProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsTracker> mTrackerProvider, Provider<ChatViewModel> mViewModelProvider,
      Provider<TreasureDropDisplayManager> mTreasureDropDisplayManagerProvider) {
    return new ChatMessagesFragment_MembersInjector(mAppSpecificsProvider,
        mImageLoaderProvider, mMiniProfileManagerProvider, mEconomyManagerProvider,
        mViewModelFactoryProvider, mTrackerProvider, mViewModelProvider,
        mTreasureDropDisplayManagerProvider);
  }

  /**
   * Fields are set in a fixed order, app specifics first and treasure drop display manager last. A
   * provider that throws leaves the later fields unset.
   */
  @Override
  public void injectMembers(ChatMessagesFragment instance) {
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMMiniProfileManager(instance, mMiniProfileManagerProvider.get());
    injectMEconomyManager(instance, mEconomyManagerProvider.get());
    // Both the factory and the view model are injected; this code sets each field from its own
    // provider and does not build the view model from the factory.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
    injectMViewModel(instance, mViewModelProvider.get());
    injectMTreasureDropDisplayManager(instance, mTreasureDropDisplayManagerProvider.get());
  }

  /**
   * Each setter assigns the fragment field directly, so those fields must be visible to this
   * package.
   */
  public static void injectMAppSpecifics(ChatMessagesFragment instance,
      SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMImageLoader(ChatMessagesFragment instance,
      SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMMiniProfileManager(ChatMessagesFragment instance,
      MiniProfileViewManager mMiniProfileManager) {
    instance.mMiniProfileManager = mMiniProfileManager;
  }

  public static void injectMEconomyManager(ChatMessagesFragment instance,
      SnsEconomyManager mEconomyManager) {
    instance.mEconomyManager = mEconomyManager;
  }

  public static void injectMViewModelFactory(ChatMessagesFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  /**
   * No null check here or in the other setters; a null argument leaves the field null.
   */
  public static void injectMTracker(ChatMessagesFragment instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  public static void injectMViewModel(ChatMessagesFragment instance, ChatViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  /**
   * The last field set by injectMembers; when called alone, it changes only this field.
   */
  public static void injectMTreasureDropDisplayManager(ChatMessagesFragment instance,
      TreasureDropDisplayManager mTreasureDropDisplayManager) {
    instance.mTreasureDropDisplayManager = mTreasureDropDisplayManager;
  }
}
