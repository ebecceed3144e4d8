/*
 * Declares what the broadcast screen must implement for the next date game. Game state flows out
 * through it: activation, queue size, feature updates, the active contestant and a successful
 * date. The game also asks through it whether it may start, for broadcaster, user and chat
 * participant ids, and to drive the contestant video, blind date blur, chat alpha, swipe and video
 * permissions.
 */
package io.wondrous.sns.nextdate;

import androidx.annotation.Nullable;

import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantData;
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature;

/**
 * The broadcast screen's side of the next|date game: the helpers hand game events on through it.
 */
public interface NextDateListener {

    void onNextDateGameActivated(boolean isActivated);

    boolean canStartNextDate();

    void setBroadcastChatAlpha(float alpha);

    void hideNextDateContestantDateLoading();

    void hideNextDateContestantNextLoading();

    void onQueueUpdated(int usersQueueCount);

    /**
     * Nullable, so implementations must cope with no feature being present.
     */
    void onNextDateFeatureUpdated(@Nullable SnsNextDateFeature nextDateFeature);

    void onChangeActiveGameContestantConnection(@Nullable SnsNextDateContestantData contestantData);

    void onNextDateSuccessDate();

    @Nullable
    String getBroadcasterNetworkUserId();

    int getUserId();

    String getChatParticipantId(String networkId);

    void setNextDateUserCanJoinGame(boolean isGameStarted);

    void prepareContestantVideoView();

    void setBlindDateBlurRadius(int blurRadius);

    void removeBlindDateBlur();

    void stopProvidingNextDateContestantVideo();

    void onFaceDetection(boolean isFaceDetectedOnScreen, int blurRadius);

    void setBroadcastSwipeEnabled(boolean canSwipe);

    void handleBroadcastVideoPermissions();
}
