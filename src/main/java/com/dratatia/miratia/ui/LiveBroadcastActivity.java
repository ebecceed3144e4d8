/*
 * The helper gets each lifecycle call after super on the way up and before super on the way down,
 * so it sets up on a ready activity and tears down before the activity does. Touch and back events
 * go to the helper first and reach the framework only when it does not take them.
 */
package com.dratatia.miratia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.meetme.util.android.DialogDismissListener;

import io.wondrous.sns.BroadcastCallback;
import io.wondrous.sns.BroadcastCallbackProvider;
import io.wondrous.sns.LiveBroadcastActivityHelper;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.di.SnsLiveBroadcastComponent;
import io.wondrous.sns.economy.RechargeMenuSource;

/**
 * The live broadcast screen (viewer and broadcaster). All the work is done by the SDK's
 * LiveBroadcastActivityHelper; this activity hands it its lifecycle and gives it to the
 * fragments as their BroadcastCallback; as a BroadcastCallback itself (what the mini profile asks the activity)
 * it forwards every call to the helper. The helper's dialogs, shown with no target fragment, report to the activity
 * (DialogDismissListener); the helper reads their results in onActivityResult.
 */
public class LiveBroadcastActivity extends AppCompatActivity implements BroadcastCallbackProvider, BroadcastCallback, DialogDismissListener {

    /**
     * Initialized with the instance, so it exists before onCreate and for the activity's whole
     * life; it is the only state this class holds.
     */
    private final LiveBroadcastActivityHelper mHelper = new LiveBroadcastActivityHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper receives the activity and the saved state before it is asked to set the
        // content view.
        mHelper.onCreate(this, savedInstanceState);
        mHelper.setContentView();
    }

    @Override
    public BroadcastCallback getBroadcastCallback() {
        // The helper, not this activity, is handed to fragments, so their calls reach it directly
        // and skip the forwarding methods below.
        return mHelper;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Activity.onNewIntent does not replace getIntent(), so the helper gets the new intent as
        // an argument.
        mHelper.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHelper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHelper.onResume();
    }

    @Override
    protected void onPause() {
        // The helper goes first and super second, the reverse of the start-up order, and the same
        // holds for stop and destroy.
        mHelper.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mHelper.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from started activities take the same route as dialog results below, so the
        // helper tells them apart only by request code.
        mHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDialogFragmentDismissed(int requestCode, int resultCode, @Nullable Intent data) {
        // A dismissed dialog's request code, result and data enter the helper's onActivityResult,
        // so dialogs need request codes distinct from those of started activities.
        mHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper sees the grant results after super has handled them.
        mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // If the helper consumes the event, super never sees it, so the views of the layout get no
        // touch for that event.
        return mHelper.dispatchTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // onBackPressed returns true when it handled back; only false lets the activity finish or
        // pop its stack.
        if (!mHelper.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * The queries below each return what the helper returns at the moment of the call; nothing is
     * cached here.
     */
    @Override
    public boolean isBroadcasting() {
        return mHelper.isBroadcasting();
    }

    @Override
    public boolean isGuestBroadcaster() {
        return mHelper.isGuestBroadcaster();
    }

    @Override
    public SnsVideo getBroadcast() {
        return mHelper.getBroadcast();
    }

    @Override
    public View getSnackbarView() {
        return mHelper.getSnackbarView();
    }

    @Override
    public SnsLiveBroadcastComponent getLiveBroadcastInjector(@NonNull Context context) {
        return mHelper.getLiveBroadcastInjector(context);
    }

    @Override
    public void onStartBroadcast(@NonNull SnsVideo video) {
        mHelper.onStartBroadcast(video);
    }

    @Override
    public void onNextBroadcast(boolean viaFragmentScroll) {
        mHelper.onNextBroadcast(viaFragmentScroll);
    }

    @Override
    public void closeBtnClicked() {
        mHelper.closeBtnClicked();
    }

    @Override
    public void overflowMenuBtnClicked(boolean animation, boolean inRightSide, int width) {
        mHelper.overflowMenuBtnClicked(animation, inRightSide, width);
    }

    @Override
    public boolean sendLikesClicked(MotionEvent motionEvent) {
        return mHelper.sendLikesClicked(motionEvent);
    }

    @Override
    public void switchCamera() {
        mHelper.switchCamera();
    }

    @Override
    public void showViewers() {
        mHelper.showViewers();
    }

    @Override
    public void setFollowing(boolean isFollowing, String channelName) {
        mHelper.setFollowing(isFollowing, channelName);
    }

    @Override
    public void setFollowingInStreamingFragment() {
        mHelper.setFollowingInStreamingFragment();
    }

    @Override
    public void showStreamerProfile(@NonNull SnsUserDetails snsUserDetails, boolean viewerIsStreamer) {
        mHelper.showStreamerProfile(snsUserDetails, viewerIsStreamer);
    }

    @Override
    public void showMiniProfile(@NonNull SnsUserDetails userDetails, boolean hostAppProfileEnabled, boolean isStreamer, String source) {
        // There are three showMiniProfile overloads, one by user details and two by object id,
        // with and without a tracking source; each goes to the helper overload of the same shape.
        mHelper.showMiniProfile(userDetails, hostAppProfileEnabled, isStreamer, source);
    }

    @Override
    public void showMiniProfile(@Nullable String objectId, boolean isStreamer, @Nullable String source) {
        mHelper.showMiniProfile(objectId, isStreamer, source);
    }

    @Override
    public void showMiniProfile(@Nullable String objectId, boolean isStreamer, @Nullable String source, @Nullable String trackingSource) {
        mHelper.showMiniProfile(objectId, isStreamer, source, trackingSource);
    }

    @Override
    public void showNextDateMiniProfile(String networkUserId, String source) {
        mHelper.showNextDateMiniProfile(networkUserId, source);
    }

    @Override
    public void showRechargeScreen(@NonNull RechargeMenuSource source) {
        mHelper.showRechargeScreen(source);
    }

    @Override
    public void showCensoredChatMessage(SnsChatMessage chatMessage) {
        mHelper.showCensoredChatMessage(chatMessage);
    }

    @Override
    public void onShoutoutClicked(String objectId) {
        mHelper.onShoutoutClicked(objectId);
    }

    @Override
    public void onGuestBroadcastViewClicked(SnsUserDetails user) {
        // The guest user is passed on as given; null is not checked here.
        mHelper.onGuestBroadcastViewClicked(user);
    }

    @Override
    public void removeGuestBroadcaster() {
        mHelper.removeGuestBroadcaster();
    }

    @Override
    public void onSnapchatSharingOverlayDisplayed(boolean snapchatOverlayOpen) {
        mHelper.onSnapchatSharingOverlayDisplayed(snapchatOverlayOpen);
    }

    @Override
    public void onBattleStarted() {
        // Battle start and the visibility toggle pass straight through, and the visibility is
        // whatever int the caller gives, unchecked here.
        mHelper.onBattleStarted();
    }

    @Override
    public void onToggleViewsForBattles(int visibility) {
        mHelper.onToggleViewsForBattles(visibility);
    }

    @Override
    public SnsVideoViewer getViewer() {
        return mHelper.getViewer();
    }

    @Override
    public void onNextDateNextContestantClick() {
        // Contestant, vote, report and end-game events of the next-date game reach the helper in
        // the order the fragments send them; this class keeps none of their state.
        mHelper.onNextDateNextContestantClick();
    }

    @Override
    public void onNextDateAcceptDateClick() {
        mHelper.onNextDateAcceptDateClick();
    }

    @Override
    public void onNextDateHeartBreakAnimationEnded() {
        mHelper.onNextDateHeartBreakAnimationEnded();
    }

    @Override
    public void onNextDateVoteButtonClick(int id) {
        mHelper.onNextDateVoteButtonClick(id);
    }

    @Override
    public void onNextDateEndGameButtonClick() {
        mHelper.onNextDateEndGameButtonClick();
    }

    @Override
    public void onNextDateReportContestantClick(String objectId, String reportType) {
        mHelper.onNextDateReportContestantClick(objectId, reportType);
    }

    @Override
    public void onBlindDateBlurEnded() {
        mHelper.onBlindDateBlurEnded();
    }
}
