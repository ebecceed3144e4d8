/*
 * Per-fragment Dagger subcomponent. Its Builder takes the Fragment as a bound instance, and
 * FragmentModule derives the hosting FragmentActivity from it, so anything created in this graph
 * can ask for either one. The remaining methods hand feature code the objects or child components
 * it needs from this graph. The fragment must be set before build(), and resolving the activity
 * only works while the fragment is attached.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selvetor.safety.SafetyPledgeComponent;

import io.wondrous.sns.broadcast.contest.BroadcastContestPreview;
import io.wondrous.sns.leaderboard.fragment.Leaderboard;
import io.wondrous.sns.leaderboard.main.LeaderboardMain;
import io.wondrous.sns.levels.grantxp.ViewerGrantedXp;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgress;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgress;
import io.wondrous.sns.marquee.LiveMarqueeComponent;
import io.wondrous.sns.mysterywheel.MysteryWheelSpin;
import io.wondrous.sns.overlays.viewer.ViewerLevelUpService;
import io.wondrous.sns.payments.SnsRechargeAccount;
import io.wondrous.sns.payments.common.SnsPayment;
import io.wondrous.sns.rewards.di.RewardMenuComponent;
import io.wondrous.sns.streamerprofile.StreamerProfile;
import io.wondrous.sns.ui.ChatMessagesComponent;
import io.wondrous.sns.ui.livetab.LiveTab;
import io.wondrous.sns.videocalling.SnsVideoCall;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCall;

import dagger.BindsInstance;
import dagger.Provides;
import dagger.Subcomponent;

@Subcomponent(modules = SnsFragmentComponent.FragmentModule.class)
public interface SnsFragmentComponent {

    LiveTab.Component liveTabComponent();

    Leaderboard.Component leaderboardComponent();
    LeaderboardMain.Component leaderboardMainComponent();

    SnsPayment.Component paymentComponent();

    LiveMarqueeComponent marqueeComponent();

    SnsRechargeAccount.Component rechargeComponent();

    SnsVideoCall.Component videoCallComponent();

    IncomingVideoCall.Component incomingVideoCallComponent();

    ViewerGrantedXp.Component viewerGrantedXpComponent();

    ViewerLevelUpService.Component viewerLevelUp();

    LevelViewerProgress.Component levelViewerProgressComponent();

    LevelStreamerProgress.Component levelStreamerProgressComponent();

    MysteryWheelSpin.Component mysteryWheelSpinComponent();

    ChatMessagesComponent chatMessagesComponent();

    StreamerProfile.Component streamerProfileComponent();

    BroadcastContestPreview.Component broadcastContestPreviewComponent();

    SafetyPledgeComponent safetyPledgeComponent();

    /**
     * Returns the Fragment bound through Builder.fragment, so code holding only this component can
     * still reach it.
     */
    Fragment fragment();

    RewardMenuComponent rewardMenuComponent();

    @Subcomponent.Builder
    interface Builder {
        /**
         * Dagger makes this setter required: build() fails if it was not called. The bound
         * Fragment is also the input that activityFromFragment reads.
         */
        @BindsInstance
        Builder fragment(Fragment fragment);

        SnsFragmentComponent build();
    }

    @dagger.Module
    abstract class FragmentModule {
        /**
         * requireActivity throws IllegalStateException when the fragment is not attached to an
         * activity. Any FragmentActivity dependency must therefore be resolved while the fragment
         * is attached.
         */
        @Provides
        static FragmentActivity activityFromFragment(Fragment fragment) {
            return fragment.requireActivity();
        }
    }
}
