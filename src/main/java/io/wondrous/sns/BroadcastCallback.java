/*
 * Interface the host screen implements so its fragments can read broadcast state and forward
 * actions. The state covers broadcasting, the guest role, the current SnsVideo and viewer, a
 * snackbar anchor and the injector. The actions include closing, switching camera, following,
 * opening profiles, recharge, and guest, battle and NextDate game events. Fragments get it through
 * BroadcastCallbackProvider.
 */
package io.wondrous.sns;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.di.SnsLiveBroadcastComponent;
import io.wondrous.sns.economy.RechargeMenuSource;

/**
 * What the fragments of the live broadcast screen call back into the screen that hosts them.
 */
public interface BroadcastCallback {

    boolean isBroadcasting();

    boolean isGuestBroadcaster();

    SnsVideo getBroadcast();

    View getSnackbarView();

    SnsLiveBroadcastComponent getLiveBroadcastInjector(@NonNull Context context);

    void onStartBroadcast(@NonNull SnsVideo video);

    void onNextBroadcast(boolean viaFragmentScroll);

    void closeBtnClicked();

    /**
     * Along with the tap, the host learns whether to animate, which side the menu is on and a
     * width.
     */
    void overflowMenuBtnClicked(boolean animation, boolean inRightSide, int width);

    boolean sendLikesClicked(MotionEvent motionEvent);

    void switchCamera();

    void showViewers();

    void setFollowing(boolean isFollowing, String channelName);

    void setFollowingInStreamingFragment();

    void showStreamerProfile(@NonNull SnsUserDetails snsUserDetails, boolean viewerIsStreamer);

    /**
     * Three overloads: this one takes loaded user details and a host-app profile flag. The next
     * two take a nullable objectId and source, and the last of them adds a nullable
     * trackingSource.
     */
    void showMiniProfile(@NonNull SnsUserDetails userDetails, boolean hostAppProfileEnabled, boolean isStreamer, String source);

    void showMiniProfile(@Nullable String objectId, boolean isStreamer, @Nullable String source);

    void showMiniProfile(@Nullable String objectId, boolean isStreamer, @Nullable String source, @Nullable String trackingSource);

    void showNextDateMiniProfile(String networkUserId, String source);

    void showRechargeScreen(@NonNull RechargeMenuSource source);

    void showCensoredChatMessage(SnsChatMessage chatMessage);

    void onShoutoutClicked(String objectId);

    void onGuestBroadcastViewClicked(SnsUserDetails user);

    void removeGuestBroadcaster();

    void onSnapchatSharingOverlayDisplayed(boolean snapchatOverlayOpen);

    void onBattleStarted();

    void onToggleViewsForBattles(int visibility);

    SnsVideoViewer getViewer();

    void onNextDateNextContestantClick();

    void onNextDateAcceptDateClick();

    void onNextDateHeartBreakAnimationEnded();

    void onNextDateVoteButtonClick(int id);

    void onNextDateEndGameButtonClick();

    void onNextDateReportContestantClick(String objectId, String reportType);

    void onBlindDateBlurEnded();
}
