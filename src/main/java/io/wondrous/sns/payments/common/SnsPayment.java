/*
 * Declares the payments Dagger subcomponent. Its module binds PaymentsViewModel, and its component
 * exposes child subcomponents for credit card, Google, in-app purchase and PayPal payments. Each
 * child is created from this component, so it inherits the view model binding defined here.
 */
package io.wondrous.sns.payments.common;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.wondrous.sns.di.TypedViewModelFactory;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.payments.PaymentsViewModel;
import io.wondrous.sns.payments.creditcard.SnsCreditCardPayment;
import io.wondrous.sns.payments.google.SnsGooglePayment;
import io.wondrous.sns.payments.iap.SnsIapPayment;
import io.wondrous.sns.payments.paypal.SnsPayPalPayment;

import dagger.Provides;
import dagger.Subcomponent;

public interface SnsPayment {

    @dagger.Module
    interface Module {

        @ViewModel
        @Provides
        static PaymentsViewModel providesViewModel(Fragment fragment, TypedViewModelFactory<PaymentsViewModel> factory) {
            // ViewModelProviders keys the model to the fragment, so repeated calls for the same
            // fragment return the same PaymentsViewModel instead of building another through the
            // factory.
            return ViewModelProviders.of(fragment, factory).get(PaymentsViewModel.class);
        }
    }

    @Subcomponent(modules = Module.class)
    interface Component {

        SnsCreditCardPayment.Component creditCardComponent();

        SnsGooglePayment.Component googleComponent();

        SnsIapPayment.Component iapComponent();

        SnsPayPalPayment.Component payPalComponent();
    }
}
