package io.wondrous.sns.di;
import io.wondrous.sns.bonus.StreamerBonusHistoryFragment;
import io.wondrous.sns.bonus.StreamerBonusMainFragment;
import io.wondrous.sns.bonus.StreamerBonusMainFragment_MembersInjector;
import io.wondrous.sns.bonus.StreamerBonusProgressPreference;
import io.wondrous.sns.bonus.di.StreamerBonusComponent;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialog;
import io.wondrous.sns.chat.di.SnsChatComponent;
import io.wondrous.sns.chat.input.ChatInputFragment;
import io.wondrous.sns.chat.input.ChatInputFragment_MembersInjector;
import io.wondrous.sns.chat.input.mvp.ChatInputModel;
import io.wondrous.sns.chat.input.mvp.ChatInputPresenter;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.rx.AndroidRxTransformer;
import io.wondrous.sns.nextdate.SuccessDateDialog;
import io.wondrous.sns.nextdate.SuccessDateDialog_MembersInjector;
import io.wondrous.sns.nextdate.datenight.DateNightConnectionDialog;
import io.wondrous.sns.nextdate.datenight.DateNightConnectionDialog_MembersInjector;
import io.wondrous.sns.nextdate.datenight.DateNightDatesFragment;
import io.wondrous.sns.nextdate.datenight.DateNightDatesFragment_MembersInjector;
import io.wondrous.sns.nextdate.datenight.giftcards.DateNightGiftCardsDialog;
import io.wondrous.sns.nextdate.datenight.giftcards.DateNightGiftCardsDialog_MembersInjector;
import io.wondrous.sns.nextdate.datenight.sendcard.DateNightSendCardDialog;
import io.wondrous.sns.nextdate.datenight.sendcard.DateNightSendCardDialog_MembersInjector;
import io.wondrous.sns.nextdate.dateshistory.DatesFragment;
import io.wondrous.sns.nextdate.dateshistory.DatesFragment_MembersInjector;
import io.wondrous.sns.nextdate.di.NextDateComponent;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterDialogFragment;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterDialogFragment_MembersInjector;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterPreference;
import io.wondrous.sns.streamhistory.di.StreamHistoryComponent;
import io.wondrous.sns.streamhistory.history.StreamHistoryFragment;
import io.wondrous.sns.streamhistory.history.StreamHistoryFragment_MembersInjector;
import io.wondrous.sns.streamhistory.history.TopGiftersView;
import io.wondrous.sns.streamhistory.history.TopGiftersView_MembersInjector;
import io.wondrous.sns.streamhistory.newfans.StreamNewFansFragment;
import io.wondrous.sns.streamhistory.newfans.StreamNewFansFragment_MembersInjector;
import io.wondrous.sns.streamhistory.topgifters.StreamNoDiamondsFragment;
import io.wondrous.sns.streamhistory.topgifters.StreamNoDiamondsFragment_MembersInjector;
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersFragment;
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersFragment_MembersInjector;
import io.wondrous.sns.streamhistory.viewers.StreamViewersFragment;
import io.wondrous.sns.streamhistory.viewers.StreamViewersFragment_MembersInjector;
import io.wondrous.sns.util.navigation.AndroidNavigationControllerFactory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Root component for the live features. Each nested component is a non-static inner class, so it
 * reads the same dependency components and providers through DaggerSnsLiveComponent.this rather
 * than holding copies of them.
 */
public final class DaggerSnsLiveComponent implements SnsLiveComponent {
  /**
   * Data-layer dependency. Repositories such as gifts, chat, config and economy are read from it
   * on every use, not cached here.
   */
  private final SnsDataComponent snsDataComponent;

  /**
   * Core dependency supplying appSpecifics, economyManager, tracker and imageLoader. It is asked
   * again on each injection.
   */
  private final SnsCoreComponent snsCoreComponent;

  /**
   * The provider fields are not final, so they are assigned after construction. Any inject method
   * that calls get() on a field still null fails with a NullPointerException.
   */
  private Provider<StreamerNextDateFilterPreference> provideNextDateFilterPreferenceProvider;

  private Provider<StreamerBonusProgressPreference> provideBonusProgressPreferenceProvider;

  private Provider<AndroidNavigationControllerFactory> androidNavigationControllerFactoryProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<AndroidRxTransformer> androidRxTransformerProvider;

  /**
   * Takes no arguments; every build() returns a new broadcast component bound to this root
   * component.
   */
  private final class SnsLiveBroadcastComponentBuilder implements SnsLiveBroadcastComponent.Builder {
    @Override
    public SnsLiveBroadcastComponent build() {
      return new SnsLiveBroadcastComponentImpl();
    }
  }

  /**
   * Holds no state of its own. Everything it hands out comes from the enclosing root component.
   */
  private final class SnsLiveBroadcastComponentImpl implements SnsLiveBroadcastComponent {

    /**
     * The chat component builds its presenter graph by hand on each injection instead of keeping
     * it in providers.
     */
    private final class SnsChatComponentImpl implements SnsChatComponent {
      /**
       * Builds a new ChatInputModel on every call, so two fragments never share a model through
       * this path. The argument order must match the constructor exactly. Several arguments share
       * no distinct types, so a swap may still compile.
       */
      private ChatInputModel getChatInputModel() {
        // Each dependency is checked for null as it is fetched. A null fails here with a
        // NullPointerException naming the contract, before the model exists, instead of surfacing
        // later inside the model.
        return new ChatInputModel(
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsCoreComponent.appSpecifics(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsDataComponent.gifts(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsDataComponent.shoutouts(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsDataComponent.chat(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsCoreComponent.economyManager(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsDataComponent.config(),
                "Cannot return null from a non-@Nullable component method"),
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsDataComponent.economy(),
                "Cannot return null from a non-@Nullable component method"),
            getSnsGiftsVersionPreference(),
            getSnsGiftsIconAnimatePreference(),
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsDataComponent.parseProfile(),
                "Cannot return null from a non-@Nullable component method"),
            getSnsMysteryGiftCalloutPreference());
      }

      /**
       * Calls getChatInputModel() itself, so each presenter gets its own new model. appSpecifics
       * and economyManager are fetched again here rather than reused from the model's arguments.
       */
      private ChatInputPresenter getChatInputPresenter() {
        // The model is built first, so a null from any data repository stops the build before the
        // core dependencies for the presenter are asked for.
        return new ChatInputPresenter(
          getChatInputModel(),
          Preconditions.checkNotNull(
            DaggerSnsLiveComponent.this.snsCoreComponent.appSpecifics(),
            "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
            DaggerSnsLiveComponent.this.snsCoreComponent.economyManager(),
            "Cannot return null from a non-@Nullable component method"),
          Preconditions.checkNotNull(
            DaggerSnsLiveComponent.this.snsCoreComponent.tracker(),
            "Cannot return null from a non-@Nullable component method"),
          DaggerSnsLiveComponent.this.getBroadcastTracker());
      }

      /**
       * Public entry point. It discards the returned instance, which the private helper returns
       * only for chaining.
       */
      @Override
      public void inject(ChatInputFragment chatInputFragment) {
        injectChatInputFragment(chatInputFragment);
      }

      /**
       * Assigns the members in order and stops at the first null dependency. In that case the
       * fragment may be left with only some fields set.
       */
      private ChatInputFragment injectChatInputFragment(ChatInputFragment instance) {
        ChatInputFragment_MembersInjector.injectMEconomyManager(
            instance,
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsCoreComponent.economyManager(),
                "Cannot return null from a non-@Nullable component method"));
        ChatInputFragment_MembersInjector.injectMSnsAppSpecifics(
            instance,
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsCoreComponent.appSpecifics(),
                "Cannot return null from a non-@Nullable component method"));
        // A new presenter, and with it a new model, is created for each fragment injected.
        // Injecting the same fragment twice replaces its presenter.
        ChatInputFragment_MembersInjector.injectMPresenter(instance, getChatInputPresenter());
        ChatInputFragment_MembersInjector.injectMSnsTracker(
            instance,
            Preconditions.checkNotNull(
                DaggerSnsLiveComponent.this.snsCoreComponent.tracker(),
                "Cannot return null from a non-@Nullable component method"));
        // The factory comes from the shared root provider, so chat and every other feature here
        // obtain it the same way.
        ChatInputFragment_MembersInjector.injectMViewModelFactory(
            instance,
            DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Next-date screens. The inject overloads are chosen by the argument's static type, so
   * DatesFragment and DateNightDatesFragment go to different helpers even though their parameter
   * names are the same.
   */
  private final class NextDateComponentImpl implements NextDateComponent {
    @Override
    public void inject(StreamerNextDateFilterDialogFragment streamerNextDateFilterDialogFragment) {
      injectStreamerNextDateFilterDialogFragment(streamerNextDateFilterDialogFragment);
    }

    @Override
    public void inject(DatesFragment datesFragment) {
      injectDatesFragment(datesFragment);
    }

    @Override
    public void inject(SuccessDateDialog successDateDialog) {
      injectSuccessDateDialog(successDateDialog);
    }

    /**
     * This overload is for the date-night list. DatesFragment has its own overload above.
     */
    @Override
    public void inject(DateNightDatesFragment datesFragment) {
      injectDateNightDatesFragment(datesFragment);
    }

    @Override
    public void inject(DateNightConnectionDialog connectionDialog) {
      injectDateNightConnectionDialog(connectionDialog);
    }

    @Override
    public void inject(DateNightGiftCardsDialog giftCardsDialog) {
      injectDateNightGiftCardsDialog(giftCardsDialog);
    }

    @Override
    public void inject(DateNightSendCardDialog sendCardDialog) {
      injectDateNightSendCardDialog(sendCardDialog);
    }

    /**
     * Reads the filter preference from the root provider before the view model factory, so a
     * failure in that provider leaves the fragment with nothing set.
     */
    private StreamerNextDateFilterDialogFragment injectStreamerNextDateFilterDialogFragment(
        StreamerNextDateFilterDialogFragment instance) {
      StreamerNextDateFilterDialogFragment_MembersInjector.injectNextDateFilterPreference(
          instance,
          DaggerSnsLiveComponent.this.provideNextDateFilterPreferenceProvider.get());
      StreamerNextDateFilterDialogFragment_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      StreamerNextDateFilterDialogFragment_MembersInjector.injectAppSpecifics(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.appSpecifics(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * getMiniProfileViewManager() is called for each injection. Whether it returns a shared
     * instance depends on that method, not on this one.
     */
    private DatesFragment injectDatesFragment(DatesFragment instance) {
      DatesFragment_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      DatesFragment_MembersInjector.injectMiniProfileManager(
          instance,
          getMiniProfileViewManager());
      DatesFragment_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      DatesFragment_MembersInjector.injectAppSpecifics(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.appSpecifics(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The only next-date target that takes the Rx transformer and a sound manager. It takes no
     * view model factory.
     */
    private SuccessDateDialog injectSuccessDateDialog(SuccessDateDialog instance) {
      SuccessDateDialog_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      // Read from the root's android Rx transformer provider, the same one any other user of this
      // component reads.
      SuccessDateDialog_MembersInjector.injectRxTransformer(
          instance,
          DaggerSnsLiveComponent.this.androidRxTransformerProvider.get());
      SuccessDateDialog_MembersInjector.injectSoundManager(
          instance,
          getSnsSoundManager());
      return instance;
    }

    private DateNightDatesFragment injectDateNightDatesFragment(DateNightDatesFragment instance) {
      DateNightDatesFragment_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      DateNightDatesFragment_MembersInjector.injectAppSpecifics(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.appSpecifics(),
              "Cannot return null from a non-@Nullable component method"));
      DateNightDatesFragment_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      DateNightDatesFragment_MembersInjector.injectMiniProfileManager(
          instance,
          getMiniProfileViewManager());
      return instance;
    }

    /**
     * This dialog receives only the image loader.
     */
    private DateNightConnectionDialog injectDateNightConnectionDialog(
        DateNightConnectionDialog instance) {
      DateNightConnectionDialog_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private DateNightGiftCardsDialog injectDateNightGiftCardsDialog(
        DateNightGiftCardsDialog instance) {
      DateNightGiftCardsDialog_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      DateNightGiftCardsDialog_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      return instance;
    }

    private DateNightSendCardDialog injectDateNightSendCardDialog(
        DateNightSendCardDialog instance) {
      DateNightSendCardDialog_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      DateNightSendCardDialog_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Stream-history screens. Apart from StreamNoDiamondsFragment, they draw from the same set of
   * core dependencies and root providers.
   */
  private final class StreamHistoryComponentImpl implements StreamHistoryComponent {
    @Override
    public void inject(StreamHistoryFragment streamHistoryFragment) {
      injectStreamHistoryFragment(streamHistoryFragment);
    }

    @Override
    public void inject(TopGiftersView topGiftersView) {
      injectTopGiftersView(topGiftersView);
    }

    @Override
    public void inject(StreamNewFansFragment streamNewFansFragment) {
      injectStreamNewFansFragment(streamNewFansFragment);
    }

    @Override
    public void inject(StreamViewersFragment streamViewersFragment) {
      injectStreamViewersFragment(streamViewersFragment);
    }

    @Override
    public void inject(StreamTopGiftersFragment streamTopGiftersFragment) {
      injectStreamTopGiftersFragment(streamTopGiftersFragment);
    }

    @Override
    public void inject(StreamNoDiamondsFragment streamNoDiamondsFragment) {
      injectStreamNoDiamondsFragment(streamNoDiamondsFragment);
    }

    /**
     * The only stream-history target that also gets the navigation controller factory.
     */
    private StreamHistoryFragment injectStreamHistoryFragment(StreamHistoryFragment instance) {
      StreamHistoryFragment_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      StreamHistoryFragment_MembersInjector.injectMiniProfileManager(
          instance,
          getMiniProfileViewManager());
      StreamHistoryFragment_MembersInjector.injectAppSpecifics(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.appSpecifics(),
              "Cannot return null from a non-@Nullable component method"));
      // Taken from the root provider. A null here means that provider was never assigned.
      StreamHistoryFragment_MembersInjector.injectNavFactory(
          instance,
          DaggerSnsLiveComponent.this.androidNavigationControllerFactoryProvider.get());
      return instance;
    }

    /**
     * This is a view, not a fragment, so the caller must invoke inject before the view first uses
     * its image loader.
     */
    private TopGiftersView injectTopGiftersView(TopGiftersView instance) {
      TopGiftersView_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private StreamNewFansFragment injectStreamNewFansFragment(StreamNewFansFragment instance) {
      StreamNewFansFragment_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      StreamNewFansFragment_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      StreamNewFansFragment_MembersInjector.injectMiniProfileManager(
          instance,
          getMiniProfileViewManager());
      return instance;
    }

    private StreamViewersFragment injectStreamViewersFragment(StreamViewersFragment instance) {
      StreamViewersFragment_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      StreamViewersFragment_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      StreamViewersFragment_MembersInjector.injectMiniProfileManager(
          instance,
          getMiniProfileViewManager());
      return instance;
    }

    private StreamTopGiftersFragment injectStreamTopGiftersFragment(
        StreamTopGiftersFragment instance) {
      StreamTopGiftersFragment_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      StreamTopGiftersFragment_MembersInjector.injectMiniProfileManager(
          instance,
          getMiniProfileViewManager());
      StreamTopGiftersFragment_MembersInjector.injectImageLoader(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.imageLoader(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Needs only the config repository, and reads it straight from the data component without
     * going through any provider.
     */
    private StreamNoDiamondsFragment injectStreamNoDiamondsFragment(
        StreamNoDiamondsFragment instance) {
      StreamNoDiamondsFragment_MembersInjector.injectConfigRepository(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsDataComponent.config(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Bonus screens. The main fragment receives the view model factory, the tracker and the bonus
   * progress preference, in that order.
   */
  private final class StreamerBonusComponentImpl implements StreamerBonusComponent {
    @Override
    public void inject(StreamerBonusMainFragment streamerBonusMainFragment) {
      injectStreamerBonusMainFragment(streamerBonusMainFragment);
    }

    @Override
    public void inject(StreamerBonusHistoryFragment streamerBonusHistoryFragment) {
      injectStreamerBonusHistoryFragment(streamerBonusHistoryFragment);
    }

    @Override
    public void inject(StreamerBonusPayoutDialog streamerBonusPayoutDialog) {
      injectStreamerBonusPayoutDialog(streamerBonusPayoutDialog);
    }

    private StreamerBonusMainFragment injectStreamerBonusMainFragment(
        StreamerBonusMainFragment instance) {
      StreamerBonusMainFragment_MembersInjector.injectViewModelFactory(
          instance,
          DaggerSnsLiveComponent.this.viewModelFactoryProvider.get());
      StreamerBonusMainFragment_MembersInjector.injectTracker(
          instance,
          Preconditions.checkNotNull(
              DaggerSnsLiveComponent.this.snsCoreComponent.tracker(),
              "Cannot return null from a non-@Nullable component method"));
      // Uses the root's bonus progress preference provider, so every injection gets whatever that
      // provider returns on this get() call.
      StreamerBonusMainFragment_MembersInjector.injectBonusProgressPreference(
          instance,
          DaggerSnsLiveComponent.this.provideBonusProgressPreferenceProvider.get());
      return instance;
    }

  }
}
