package io.wondrous.sns.mysterywheel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.di.TypedViewModelFactory
import io.wondrous.sns.di.ViewModel

import javax.inject.Named

import dagger.Module
import dagger.Provides
import dagger.Subcomponent

/**
 * A Dagger sub-component used for the [MysteryWheelDialog].
 *
 * This sub-component provides the mystery gift source and product ID
 * for the given mystery gift product the user is targetting, as well
 * as the [MysteryWheelViewModel] scoped to the fragment.
 */
interface MysteryWheelSpin {

    @Subcomponent(
        modules = [MysteryWheeModule::class]
    )
    interface Component {
        fun inject(fragment: MysteryWheelDialog)
    }

    @Module
    object MysteryWheeModule {

        /**
         * These keys belong to MysteryWheelDialog's arguments and differ from the drop rate
         * dialog's keys, so each caller must use the matching set.
         */
        private const val ARG_MYSTERY_GIFT_SOURCE = "SnsSpinWheelDialog.ARG_MYSTERY_GIFT_SOURCE"
        private const val ARG_MYSTERY_GIFT_ID = "SnsSpinWheelDialog.ARG_MYSTERY_GIFT_ID"

        /**
         * Provides the gift source for the current mystery gift product.
         *
         * @param fragment The [MysteryWheelDialog].
         * @return The [GiftSource] for the user's current mystery gift product.
         */
        @Provides
        @JvmStatic
        @Named("mw-product-source")
        fun providesProductSource(fragment: Fragment): GiftSource {
            // Throws if the fragment has no arguments or the source is missing; the fragment must
            // be created with both values in place before injection.
            return fragment.arguments!!.getSerializable(ARG_MYSTERY_GIFT_SOURCE) as GiftSource
        }

        /**
         * Provides the current mystery gift product ID.
         *
         * @param fragment The [MysteryWheelDialog].
         * @return The product ID of the user's current mystery gift product.
         */
        @Provides
        @JvmStatic
        @Named("mw-product-id")
        fun providesProductId(fragment: Fragment): String {
            // Both assertions make a missing ID fail at injection rather than later in the
            // ViewModel.
            return fragment.arguments!!.getString(ARG_MYSTERY_GIFT_ID)!!
        }

        /**
         * Provides a [MysteryWheelDialog] scoped [MysteryWheelViewModel].
         *
         * @param fragment The [MysteryWheelDialog].
         * @param factory A [TypedViewModelFactory], providing a [MysteryWheelViewModel].
         * @return The [MysteryWheelDialog] scoped [MysteryWheelViewModel].
         */
        @ViewModel
        @Provides
        @JvmStatic
        fun providesMysteryWheelViewModel(
            fragment: Fragment,
            factory: TypedViewModelFactory<MysteryWheelViewModel>
        ): MysteryWheelViewModel {
            // Scoped to the fragment, so every injection into the same dialog gets the same
            // instance and it survives configuration changes.
            return ViewModelProviders.of(fragment, factory).get(MysteryWheelViewModel::class.java)
        }
    }
}
