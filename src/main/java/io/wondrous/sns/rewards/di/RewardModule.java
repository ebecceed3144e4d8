/*
 * Dagger bindings for the reward menu. The view model is fetched from the fragment's ViewModel
 * store through a typed factory, so repeated injection into one fragment gets the same instance.
 * RewardItem.Factory requests resolve to DefaultRewardItemFactory.
 */
package io.wondrous.sns.rewards.di;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import io.wondrous.sns.di.TypedViewModelFactory;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.rewards.DefaultRewardItemFactory;
import io.wondrous.sns.rewards.RewardsMenuViewModel;
import io.wondrous.sns.rewards.rewarditem.RewardItem;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
abstract class RewardModule {

    @Provides
    @ViewModel
    static RewardsMenuViewModel providesMenuViewModel(Fragment fragment, TypedViewModelFactory<RewardsMenuViewModel> factory) {
        return ViewModelProviders.of(fragment, factory).get(RewardsMenuViewModel.class);
    }

    @Binds
    abstract RewardItem.Factory bindsRewardItemFactory(DefaultRewardItemFactory rewardItemFactory);
}
