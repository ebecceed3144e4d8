/*
 * Binds the view models, the animation display manager and the reward item factory that a
 * LiveBroadcastActivityHelper needs; most of them are built from the hosting FragmentActivity.
 * Each view model method asks the activity's ViewModelProvider for its class, so the typed factory
 * is used only when that activity holds no instance yet, and later requests get the stored one.
 * The module is abstract because it has a @Binds method; its other methods are static and can be
 * called without an instance.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import io.wondrous.sns.botw.BotwViewModel;
import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.livebonus.LiveBonusViewModel;
import io.wondrous.sns.polls.end.PollsEndViewModel;
import io.wondrous.sns.polls.start.PollsStartViewModel;
import io.wondrous.sns.polls.votes.PollsVoteViewModel;
import io.wondrous.sns.rewards.DefaultRewardItemFactory;
import io.wondrous.sns.rewards.RewardsMenuViewModel;
import io.wondrous.sns.rewards.rewarditem.RewardItem;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;
import io.wondrous.sns.ui.views.lottie.WindowAnimationsDisplayManager;
import io.wondrous.sns.videofeatures.VideoFeaturesViewModel;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
abstract class LbahModule {

    @ViewModel
    @Provides
    static BroadcastViewModel providesViewModel(FragmentActivity activity, TypedViewModelFactory<BroadcastViewModel> factory) {
        // The class literal is the lookup key. A second call with the same activity returns the
        // same BroadcastViewModel without touching the factory, and that instance outlives
        // configuration changes of the activity.
        return ViewModelProviders.of(activity, factory).get(BroadcastViewModel.class);
    }

    @ViewModel
    @Provides
    static BotwViewModel providesBotwViewModel(FragmentActivity activity, TypedViewModelFactory<BotwViewModel> factory) {
        return ViewModelProviders.of(activity, factory).get(BotwViewModel.class);
    }

    @ViewModel
    @Provides
    static VideoFeaturesViewModel providesVideoFeaturesViewModel(FragmentActivity activity, TypedViewModelFactory<VideoFeaturesViewModel> factory) {
        return ViewModelProviders.of(activity, factory).get(VideoFeaturesViewModel.class);
    }

    @ViewModel
    @Provides
    static BroadcastLevelsViewModel providesLevelsViewModel(FragmentActivity activity, TypedViewModelFactory<BroadcastLevelsViewModel> factory) {
        return ViewModelProviders.of(activity, factory).get(BroadcastLevelsViewModel.class);
    }

    @ViewModel
    @Provides
    static BroadcastAnimationsViewModel providesAnimationsViewModel(FragmentActivity activity, TypedViewModelFactory<BroadcastAnimationsViewModel> factory) {
        return ViewModelProviders.of(activity, factory).get(BroadcastAnimationsViewModel.class);
    }

    @ViewModel
    @Provides
    static PollsVoteViewModel providesPollsVoteViewModel(FragmentActivity activity, TypedViewModelFactory<PollsVoteViewModel> factory) {
        // Each view model class gets its own slot in the activity's store, so the polls vote,
        // start and end models never share an instance.
        return ViewModelProviders.of(activity, factory).get(PollsVoteViewModel.class);
    }

    @ViewModel
    @Provides
    static LiveBonusViewModel providesLiveBonusViewModel(FragmentActivity activity, TypedViewModelFactory<LiveBonusViewModel> factory) {
        return ViewModelProviders.of(activity, factory).get(LiveBonusViewModel.class);
    }

    @ViewModel
    @Provides
    static PollsStartViewModel providesPollsStartViewModel(FragmentActivity activity, TypedViewModelFactory<PollsStartViewModel> factory) {
        return ViewModelProviders.of(activity, factory).get(PollsStartViewModel.class);
    }

    @ViewModel
    @Provides
    static PollsEndViewModel providesPollsEndViewModel(FragmentActivity activity, TypedViewModelFactory<PollsEndViewModel> factory) {
        return ViewModelProviders.of(activity, factory).get(PollsEndViewModel.class);
    }

    @ViewModel
    @Provides
    static RewardsMenuViewModel providesRewardViewModel(FragmentActivity activity, TypedViewModelFactory<RewardsMenuViewModel> factory) {
        return ViewModelProviders.of(activity, factory).get(RewardsMenuViewModel.class);
    }

    @Provides
    static AnimationsDisplayManager providesAnimationsManager(FragmentActivity activity) {
        // This method has no scope annotation, so each provision creates a new
        // WindowAnimationsDisplayManager around the activity.
        return new WindowAnimationsDisplayManager(activity);
    }

    /**
     * Requests for RewardItem.Factory are served by the DefaultRewardItemFactory binding in the
     * graph.
     */
    @Binds
    abstract RewardItem.Factory bindsRewardFactory(DefaultRewardItemFactory factory);
}
