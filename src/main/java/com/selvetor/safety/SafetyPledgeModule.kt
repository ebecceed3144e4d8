/*
 * Dagger module that supplies the safety pledge view model from the activity's ViewModel store
 * through the typed factory, so fragments in the same activity share one instance.
 */
package com.selvetor.safety

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import io.wondrous.sns.di.TypedViewModelFactory
import io.wondrous.sns.di.ViewModel
import dagger.Module
import dagger.Provides

@Module
object SafetyPledgeModule {

    @JvmStatic
    @Provides
    @ViewModel
    fun providesViewModel(
        activity: FragmentActivity,
        factory: TypedViewModelFactory<SafetyPledgeViewModel>
    ) =
        ViewModelProviders.of(activity, factory).get(SafetyPledgeViewModel::class.java)
}
