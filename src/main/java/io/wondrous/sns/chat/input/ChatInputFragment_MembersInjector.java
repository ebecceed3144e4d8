/*
 * Dagger members injector that fills the five @Inject fields of ChatInputFragment. create stores
 * one provider per field. Each injectMembers call asks every provider for a value once, in a fixed
 * order (economy manager, app specifics, presenter, tracker, view model factory), and assigns it
 * through the matching static helper. The helpers write the package-private fields directly and
 * can also be used one at a time.
 */
package io.wondrous.sns.chat.input;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.chat.input.mvp.ChatInputMvp;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ChatInputFragment_MembersInjector implements MembersInjector<ChatInputFragment> {
    /**
     * Each field holds a provider rather than a value, so every injection gets whatever its
     * provider returns at that moment.
     */
    private final Provider<SnsEconomyManager> mEconomyManagerProvider;

    private final Provider<SnsAppSpecifics> mSnsAppSpecificsProvider;

    private final Provider<ChatInputMvp.Presenter> mPresenterProvider;

    private final Provider<SnsTracker> mSnsTrackerProvider;

    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

    /**
     * The arguments must arrive in the same order as create takes them, and nothing checks them
     * for null here.
     */
    public ChatInputFragment_MembersInjector(Provider<SnsEconomyManager> mEconomyManagerProvider,
                                      Provider<SnsAppSpecifics> mSnsAppSpecificsProvider,
                                      Provider<ChatInputMvp.Presenter> mPresenterProvider,
                                      Provider<SnsTracker> mSnsTrackerProvider,
                                      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
        this.mEconomyManagerProvider = mEconomyManagerProvider;
        this.mSnsAppSpecificsProvider = mSnsAppSpecificsProvider;
        this.mPresenterProvider = mPresenterProvider;
        this.mSnsTrackerProvider = mSnsTrackerProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<ChatInputFragment> create(
            Provider<SnsEconomyManager> mEconomyManagerProvider,
            Provider<SnsAppSpecifics> mSnsAppSpecificsProvider,
            Provider<ChatInputMvp.Presenter> mPresenterProvider,
            Provider<SnsTracker> mSnsTrackerProvider,
            Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
        return new ChatInputFragment_MembersInjector(
                mEconomyManagerProvider,
                mSnsAppSpecificsProvider,
                mPresenterProvider,
                mSnsTrackerProvider,
                mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(ChatInputFragment instance) {
        // The presenter is resolved after the economy manager and app specifics, so any provider
        // side effects follow this order.
        injectMEconomyManager(instance, mEconomyManagerProvider.get());
        injectMSnsAppSpecifics(instance, mSnsAppSpecificsProvider.get());
        injectMPresenter(instance, mPresenterProvider.get());
        injectMSnsTracker(instance, mSnsTrackerProvider.get());
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    /**
     * Each helper overwrites the existing field value, so injecting twice replaces the earlier
     * dependencies.
     */
    public static void injectMEconomyManager(ChatInputFragment instance, SnsEconomyManager mEconomyManager) {
        instance.mEconomyManager = mEconomyManager;
    }

    public static void injectMSnsAppSpecifics(ChatInputFragment instance, SnsAppSpecifics mSnsAppSpecifics) {
        instance.mSnsAppSpecifics = mSnsAppSpecifics;
    }

    public static void injectMPresenter(ChatInputFragment instance, ChatInputMvp.Presenter mPresenter) {
        instance.mPresenter = mPresenter;
    }

    public static void injectMSnsTracker(ChatInputFragment instance, SnsTracker mSnsTracker) {
        instance.mSnsTracker = mSnsTracker;
    }

    public static void injectMViewModelFactory(ChatInputFragment instance, ViewModelProvider.Factory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
