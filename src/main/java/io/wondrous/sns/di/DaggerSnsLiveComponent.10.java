package io.wondrous.sns.di;

import android.app.Application;

import androidx.fragment.app.Fragment;
import com.selvetor.sns.features.SnsFeatures;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.rx.AndroidRxTransformer;
import io.wondrous.sns.economy.ProductMenuFragment;
import io.wondrous.sns.economy.ProductMenuFragment_MembersInjector;
import io.wondrous.sns.leaderboard.fragment.Leaderboard;
import io.wondrous.sns.leaderboard.fragment.LeaderboardFragment;
import io.wondrous.sns.leaderboard.fragment.LeaderboardFragment_MembersInjector;
import io.wondrous.sns.leaderboard.tracking.LeaderboardsRedshiftTracker;
import io.wondrous.sns.payments.PaymentsViewModel;
import io.wondrous.sns.payments.RechargeAccountFragment;
import io.wondrous.sns.payments.RechargeAccountFragment_MembersInjector;
import io.wondrous.sns.payments.RechargeAccountViewModel;
import io.wondrous.sns.payments.SnsRechargeAccount;
import io.wondrous.sns.payments.common.DefaultPaymentScreenFactory;
import io.wondrous.sns.payments.common.PaymentFragment_MembersInjector;
import io.wondrous.sns.payments.common.PaymentsDataSource;
import io.wondrous.sns.payments.common.SnsPayment;
import io.wondrous.sns.payments.creditcard.CreditCardPaymentFragment;
import io.wondrous.sns.payments.creditcard.CreditCardPaymentFragment_MembersInjector;
import io.wondrous.sns.payments.creditcard.SnsCreditCardPayment;
import io.wondrous.sns.payments.creditcard.SnsCreditCardPayment_Module_ProvidePaymentTypeFactory;
import io.wondrous.sns.payments.google.GooglePaymentFragment;
import io.wondrous.sns.payments.google.GooglePaymentFragment_MembersInjector;
import io.wondrous.sns.payments.google.SnsGooglePayment;
import io.wondrous.sns.payments.google.SnsGooglePayment_Module_ProvidePaymentTypeFactory;
import io.wondrous.sns.payments.iap.IapPaymentFragment;
import io.wondrous.sns.payments.iap.IapPaymentFragment_MembersInjector;
import io.wondrous.sns.payments.iap.SnsIapPayment;
import io.wondrous.sns.payments.iap.SnsIapPayment_Module_ProvidePaymentTypeFactory;
import io.wondrous.sns.payments.paypal.PayPalPaymentFragment;
import io.wondrous.sns.payments.paypal.PayPalPaymentFragment_MembersInjector;
import io.wondrous.sns.payments.paypal.SnsPayPalPayment;
import io.wondrous.sns.payments.paypal.SnsPayPalPayment_Module_ProvidePaymentTypeFactory;
import io.wondrous.sns.payments.prefs.LastSelectedPaymentTypePreference;
import io.wondrous.sns.payments.prefs.LastSelectedProductIdPreference;
import io.wondrous.sns.streamerprofile.LevelBadgeSourceUseCase;
import io.wondrous.sns.streamerprofile.StreamerProfile;
import io.wondrous.sns.streamerprofile.StreamerProfileDialogFragment;
import io.wondrous.sns.streamerprofile.StreamerProfileDialogFragment_MembersInjector;
import io.wondrous.sns.streamerprofile.StreamerProfileViewModel;
import io.wondrous.sns.streamerprofile.StreamerProfileViewModel_Factory;
import io.wondrous.sns.streamerprofile.StreamerProfile_Module_ProvidesLevelBadgeSourceUseCaseFactory;
import io.wondrous.sns.streamerprofile.StreamerProfile_Module_ProvidesViewModelFactory;
import io.wondrous.sns.util.navigation.AndroidNavigationControllerFactory;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Root implementation of SnsLiveComponent. Application-wide dependencies come from three sources:
 * appContext, the data component (snsDataComponent) and the core component (snsCoreComponent).
 * Nested classes read these fields through the outer instance, so every subcomponent built from
 * one root shares the same sources.
 */
public final class DaggerSnsLiveComponent implements SnsLiveComponent {
  private final Application appContext;

  private final SnsDataComponent snsDataComponent;

  private final SnsCoreComponent snsCoreComponent;

  /**
   * The Provider fields below are not final. They must be assigned before any subcomponent is
   * built, because SP_ComponentImpl.initialize() captures them by value. If one were still null at
   * that moment, the streamer profile factories would hold a null provider.
   */
  private Provider<BattlesRepository> battlesProvider;

  private Provider<MetadataRepository> metadataProvider;

  private Provider<VideoRepository> videoProvider;

  private Provider<AndroidRxTransformer> androidRxTransformerProvider;

  private Provider<ProfileRepository> parseProfileProvider;

  private Provider<ChatRepository> chatProvider;

  private Provider<ConfigRepository> configProvider;

  private Provider<LevelRepository> levelsProvider;

  private Provider<LeaderboardsRedshiftTracker> leaderboardsRedshiftTrackerProvider;

  private Provider<AndroidNavigationControllerFactory> androidNavigationControllerFactoryProvider;

  private Provider<SnsFeatures> providesFeatureFlagsProvider;

  /**
   * Fragment-scoped subcomponent. Its fragment and fragmentProvider belong to a single host
   * fragment, so a new instance is needed per fragment rather than reusing one across screens.
   */
  private final class SnsFragmentComponentImpl implements SnsFragmentComponent {
    private final Fragment fragment;

    private Provider<Fragment> fragmentProvider;

    private final class L_ComponentImpl implements Leaderboard.Component {
      private LeaderboardFragment injectLeaderboardFragment(LeaderboardFragment instance) {
        LeaderboardFragment_MembersInjector.injectMPresenter(instance, getLeaderboardPresenter());
        LeaderboardFragment_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        LeaderboardFragment_MembersInjector.injectMSnsAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        // The tracker and navigation factory are read through get() on each injection. Whether the
        // same instance comes back each time depends on how those providers were bound, not on
        // this method.
        LeaderboardFragment_MembersInjector.injectMLeaderboardsTracker(instance, leaderboardsRedshiftTrackerProvider.get());
        LeaderboardFragment_MembersInjector.injectMProfileRepository(instance, Preconditions.checkNotNull(snsDataComponent.parseProfile(), "Cannot return null from a non-@Nullable component method"));
        LeaderboardFragment_MembersInjector.injectMMiniProfileManager(instance, getMiniProfileViewManager());
        LeaderboardFragment_MembersInjector.injectMStreamerProfileManager(instance, getStreamerProfileViewManager());
        LeaderboardFragment_MembersInjector.injectMConfigRepository(instance, Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"));
        LeaderboardFragment_MembersInjector.injectMNavFactory(instance, androidNavigationControllerFactoryProvider.get());
        LeaderboardFragment_MembersInjector.injectMMainViewModel(instance, getViewModelLeaderboardMainViewModel());
        return instance;
      }
    }

    /**
     * Recharge-account subcomponent. It serves two fragments that both receive
     * getEconomyViewModel(). Everything else is built fresh on each inject call, so two injections
     * do not share a RechargeAccountViewModel or a DefaultPaymentScreenFactory.
     */
    private final class SRA_ComponentImpl implements SnsRechargeAccount.Component {
      @Override
      public void inject(RechargeAccountFragment fragment) {
        injectRechargeAccountFragment(fragment);
      }

      @Override
      public void inject(ProductMenuFragment fragment) {
        injectProductMenuFragment(fragment);
      }

      private DefaultPaymentScreenFactory getDefaultPaymentScreenFactory() {
        // The factory is given the Application, not the fragment. This means it does not hold a
        // reference to the fragment being injected.
        return new DefaultPaymentScreenFactory(appContext);
      }

      private LastSelectedPaymentTypePreference getLastSelectedPaymentTypePreference() {
        return new LastSelectedPaymentTypePreference(getSharedPreferences());
      }

      /**
       * This view model reads the last selected payment type from shared preferences. The
       * preference wrapper is recreated for each view model, but it reads through the same
       * getSharedPreferences() source each time.
       */
      private RechargeAccountViewModel getRechargeAccountViewModel() {
        return new RechargeAccountViewModel(Preconditions.checkNotNull(snsDataComponent.config(), "Cannot return null from a non-@Nullable component method"), getLastSelectedPaymentTypePreference(), Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
      }

      private RechargeAccountFragment injectRechargeAccountFragment(RechargeAccountFragment instance) {
        RechargeAccountFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        RechargeAccountFragment_MembersInjector.injectPaymentScreenFactory(instance, getDefaultPaymentScreenFactory());
        RechargeAccountFragment_MembersInjector.injectRechargeAccountViewModel(instance, getRechargeAccountViewModel());
        RechargeAccountFragment_MembersInjector.injectEconomyViewModel(instance, getEconomyViewModel());
        RechargeAccountFragment_MembersInjector.injectEconomyManager(instance, Preconditions.checkNotNull(snsCoreComponent.economyManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
      }

      private ProductMenuFragment injectProductMenuFragment(ProductMenuFragment instance) {
        ProductMenuFragment_MembersInjector.injectMAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        ProductMenuFragment_MembersInjector.injectMEconomyManager(instance, Preconditions.checkNotNull(snsCoreComponent.economyManager(), "Cannot return null from a non-@Nullable component method"));
        ProductMenuFragment_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        ProductMenuFragment_MembersInjector.injectMGiftsRepository(instance, Preconditions.checkNotNull(snsDataComponent.gifts(), "Cannot return null from a non-@Nullable component method"));
        ProductMenuFragment_MembersInjector.injectMEconomyViewModel(instance, getEconomyViewModel());
        return instance;
      }
    }

    /**
     * Payment subcomponent that hands out one child component per payment method. Each accessor
     * returns a new child, so callers should not expect identity between two calls.
     */
    private final class SP2_ComponentImpl implements SnsPayment.Component {
      @Override
      public SnsCreditCardPayment.Component creditCardComponent() {
        return new SCCP_ComponentImpl();
      }

      @Override
      public SnsPayPalPayment.Component payPalComponent() {
        return new SPPP_ComponentImpl();
      }

      @Override
      public SnsGooglePayment.Component googleComponent() {
        return new SGP_ComponentImpl();
      }

      @Override
      public SnsIapPayment.Component iapComponent() {
        return new SIP_ComponentImpl();
      }

      private final class SCCP_ComponentImpl implements SnsCreditCardPayment.Component {
        @Override
        public void inject(CreditCardPaymentFragment fragment) {
          injectCreditCardPaymentFragment(fragment);
        }

        /**
         * The preference is keyed by this method's payment type. As a result, the last chosen
         * product is remembered separately for credit card, PayPal, Google and IAP, even though
         * all four write into the same shared preferences.
         */
        private LastSelectedProductIdPreference getLastSelectedProductIdPreference() {
          return new LastSelectedProductIdPreference(getSharedPreferences(), SnsCreditCardPayment_Module_ProvidePaymentTypeFactory.providePaymentType());
        }

        /**
         * The payment view model depends only on the per-type preference. Swapping the payment
         * type passed above changes which stored product it restores.
         */
        private PaymentsViewModel getPaymentsViewModel() {
          return new PaymentsViewModel(getLastSelectedProductIdPreference());
        }

        private PaymentsDataSource.CreditCardFactory getCreditCardFactory() {
          return new PaymentsDataSource.CreditCardFactory(Preconditions.checkNotNull(snsDataComponent.payments(), "Cannot return null from a non-@Nullable component method"));
        }

        private CreditCardPaymentFragment injectCreditCardPaymentFragment(CreditCardPaymentFragment instance) {
          PaymentFragment_MembersInjector.injectViewModel(instance, getPaymentsViewModel());
          PaymentFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
          CreditCardPaymentFragment_MembersInjector.injectFactory(instance, getCreditCardFactory());
          return instance;
        }
      }

      private final class SPPP_ComponentImpl implements SnsPayPalPayment.Component {
        @Override
        public void inject(PayPalPaymentFragment fragment) {
          injectPayPalPaymentFragment(fragment);
        }

        private LastSelectedProductIdPreference getLastSelectedProductIdPreference() {
          return new LastSelectedProductIdPreference(getSharedPreferences(), SnsPayPalPayment_Module_ProvidePaymentTypeFactory.providePaymentType());
        }

        private PaymentsViewModel getPaymentsViewModel() {
          return new PaymentsViewModel(getLastSelectedProductIdPreference());
        }

        private PaymentsDataSource.PaypalFactory getPaypalFactory() {
          return new PaymentsDataSource.PaypalFactory(Preconditions.checkNotNull(snsDataComponent.payments(), "Cannot return null from a non-@Nullable component method"));
        }

        private PayPalPaymentFragment injectPayPalPaymentFragment(PayPalPaymentFragment instance) {
          PaymentFragment_MembersInjector.injectViewModel(instance, getPaymentsViewModel());
          PaymentFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
          PayPalPaymentFragment_MembersInjector.injectFactory(instance, getPaypalFactory());
          return instance;
        }
      }

      private final class SGP_ComponentImpl implements SnsGooglePayment.Component {
        @Override
        public void inject(GooglePaymentFragment fragment) {
          injectGooglePaymentFragment(fragment);
        }

        private LastSelectedProductIdPreference getLastSelectedProductIdPreference() {
          return new LastSelectedProductIdPreference(getSharedPreferences(), SnsGooglePayment_Module_ProvidePaymentTypeFactory.providePaymentType());
        }

        private PaymentsViewModel getPaymentsViewModel() {
          return new PaymentsViewModel(getLastSelectedProductIdPreference());
        }

        /**
         * The Google fragment is given a CreditCardFactory, not a Google-specific one. Both wrap
         * the same snsDataComponent.payments() source.
         */
        private PaymentsDataSource.CreditCardFactory getCreditCardFactory() {
          return new PaymentsDataSource.CreditCardFactory(Preconditions.checkNotNull(snsDataComponent.payments(), "Cannot return null from a non-@Nullable component method"));
        }

        private GooglePaymentFragment injectGooglePaymentFragment(GooglePaymentFragment instance) {
          PaymentFragment_MembersInjector.injectViewModel(instance, getPaymentsViewModel());
          PaymentFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
          GooglePaymentFragment_MembersInjector.injectFactory(instance, getCreditCardFactory());
          return instance;
        }
      }

      private final class SIP_ComponentImpl implements SnsIapPayment.Component {
        /**
         * Of the four payment children, only IAP provides its payment type through an instance
         * module. The module is created once per SIP_ComponentImpl and reused on every inject
         * through that child.
         */
        private final SnsIapPayment.Module module = new SnsIapPayment.Module();

        @Override
        public void inject(IapPaymentFragment fragment) {
          injectIapPaymentFragment(fragment);
        }

        private LastSelectedProductIdPreference getLastSelectedProductIdPreference() {
          // Unlike the static providePaymentType() calls in the sibling components, this one takes
          // the module instance.
          return new LastSelectedProductIdPreference(getSharedPreferences(), SnsIapPayment_Module_ProvidePaymentTypeFactory.providePaymentType(module));
        }

        private PaymentsViewModel getPaymentsViewModel() {
          return new PaymentsViewModel(getLastSelectedProductIdPreference());
        }

        private PaymentsDataSource.IapFactory getIapFactory() {
          return new PaymentsDataSource.IapFactory(Preconditions.checkNotNull(snsDataComponent.payments(), "Cannot return null from a non-@Nullable component method"));
        }

        private IapPaymentFragment injectIapPaymentFragment(IapPaymentFragment instance) {
          PaymentFragment_MembersInjector.injectViewModel(instance, getPaymentsViewModel());
          PaymentFragment_MembersInjector.injectAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
          IapPaymentFragment_MembersInjector.injectFactory(instance, getIapFactory());
          return instance;
        }
      }
    }

    /**
     * Streamer profile subcomponent. The constructor builds its provider graph eagerly, so it must
     * only be created after the outer providers and fragmentProvider are set.
     */
    private final class SP_ComponentImpl implements StreamerProfile.Component {
      private Provider<LevelBadgeSourceUseCase> providesLevelBadgeSourceUseCaseProvider;

      private Provider<StreamerProfileViewModel> streamerProfileViewModelProvider;

      private SP_ComponentImpl() {

        initialize();
      }

      private void initialize() {
        // The level badge use case depends on the host fragment as well as on config and levels.
        // Because of that, it cannot be hoisted to the root component.
        this.providesLevelBadgeSourceUseCaseProvider = StreamerProfile_Module_ProvidesLevelBadgeSourceUseCaseFactory.create(fragmentProvider, configProvider, DaggerSnsLiveComponent.this.levelsProvider);
        // The argument order must match the StreamerProfileViewModel_Factory.create parameter list
        // exactly. Several arguments are providers of different repositories, and the order is
        // what pairs each one to its constructor slot.
        this.streamerProfileViewModelProvider = StreamerProfileViewModel_Factory.create(metadataProvider, videoProvider, battlesProvider, androidRxTransformerProvider, parseProfileProvider, chatProvider, configProvider, providesLevelBadgeSourceUseCaseProvider);
      }

      @Override
      public void inject(StreamerProfileDialogFragment fragment) {
        injectStreamerProfileDialogFragment(fragment);
      }

      /**
       * The provider, not a built view model, is wrapped here. The view model is then created only
       * when the ViewModelProvider machinery asks for it, which lets an existing instance tied to
       * the fragment be reused across configuration changes.
       */
      private TypedViewModelFactory<StreamerProfileViewModel> getTypedViewModelFactoryOfStreamerProfileViewModel(
          ) {
        return TypedViewModelFactory_Factory.newInstance(streamerProfileViewModelProvider);
      }

      private StreamerProfileViewModel getViewModelStreamerProfileViewModel() {
        // The view model is resolved against the enclosing fragment field, so it is scoped to the
        // host fragment of SnsFragmentComponentImpl. The injected dialog instance is not what it
        // is bound to.
        return StreamerProfile_Module_ProvidesViewModelFactory.providesViewModel(fragment, getTypedViewModelFactoryOfStreamerProfileViewModel());
      }

      /**
       * Field injection order matters only where one member reads another during injection. Here
       * each member is set independently.
       */
      private StreamerProfileDialogFragment injectStreamerProfileDialogFragment(
          StreamerProfileDialogFragment instance) {
        StreamerProfileDialogFragment_MembersInjector.injectMImageLoader(instance, Preconditions.checkNotNull(snsCoreComponent.imageLoader(), "Cannot return null from a non-@Nullable component method"));
        StreamerProfileDialogFragment_MembersInjector.injectMAppSpecifics(instance, Preconditions.checkNotNull(snsCoreComponent.appSpecifics(), "Cannot return null from a non-@Nullable component method"));
        StreamerProfileDialogFragment_MembersInjector.injectMTracker(instance, Preconditions.checkNotNull(snsCoreComponent.tracker(), "Cannot return null from a non-@Nullable component method"));
        StreamerProfileDialogFragment_MembersInjector.injectMMiniProfileManager(instance, getMiniProfileViewManager());
        StreamerProfileDialogFragment_MembersInjector.injectMViewModel(instance, getViewModelStreamerProfileViewModel());
        // The feature flags are read through get() at injection time. A change to the underlying
        // flags after injection is not reflected in the injected value unless the provider returns
        // a live object.
        StreamerProfileDialogFragment_MembersInjector.injectMFeatures(instance, providesFeatureFlagsProvider.get());
        return instance;
      }
    }
  }
}
