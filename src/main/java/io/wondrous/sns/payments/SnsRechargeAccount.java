/*
 * Declares a Dagger subcomponent that can inject ProductMenuFragment and RechargeAccountFragment.
 * Its module obtains the recharge account and economy view models through ViewModelProviders keyed
 * on the injected Fragment, and binds PaymentScreen.Factory to DefaultPaymentScreenFactory.
 */
package io.wondrous.sns.payments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.wondrous.sns.di.TypedViewModelFactory;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.economy.EconomyViewModel;
import io.wondrous.sns.economy.ProductMenuFragment;
import io.wondrous.sns.payments.common.DefaultPaymentScreenFactory;

import dagger.Binds;
import dagger.Provides;
import dagger.Subcomponent;

/**
 * Dependency injection wiring for the Recharge Account screen
 */
public interface SnsRechargeAccount {

    @Subcomponent(
            modules = {Module.class}
    )
    interface Component {

        void inject(ProductMenuFragment fragment);

        void inject(RechargeAccountFragment fragment);
    }

    @dagger.Module
    abstract class Module {
        @ViewModel
        @Provides
        static RechargeAccountViewModel provideRechargeAccountViewModel(
                Fragment fragment,
                TypedViewModelFactory<RechargeAccountViewModel> factory
        ) {
            // ViewModelProviders.of keeps view models in the fragment's store. The factory
            // therefore builds a RechargeAccountViewModel only the first time, and later lookups
            // on the same fragment return that instance.
            return ViewModelProviders.of(fragment, factory)
                    .get(RechargeAccountViewModel.class);
        }

        @ViewModel
        @Provides
        static EconomyViewModel provideEconomyViewModel(
                Fragment fragment,
                TypedViewModelFactory<EconomyViewModel> factory
        ) {
            // The economy view model is cached per fragment the same way, so both view models
            // share the fragment's lifetime.
            return ViewModelProviders.of(fragment, factory)
                    .get(EconomyViewModel.class);
        }

        @Binds
        abstract PaymentScreen.Factory bindsPaymentScreenFactory(DefaultPaymentScreenFactory factory);
    }
}
