/*
 * Groups the three contracts of the chat input screen: View for what is displayed, Presenter for
 * user actions, and Model for data streams. The presenter is attached to a View through
 * SnsPresenter. ChatInputModel in this package implements Model.
 */
package io.wondrous.sns.chat.input.mvp;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.wondrous.sns.data.model.Shoutout;
import io.wondrous.sns.data.model.ShoutoutConfig;
import io.wondrous.sns.data.model.SnsChat;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.economy.RechargeMenuSource;
import io.wondrous.sns.mvp.SnsPresenter;
import io.wondrous.sns.mvp.SnsView;

import java.util.List;

public class ChatInputMvp {

    /**
     * Display operations the presenter calls; the battle and poll callbacks pass whether the
     * current user is the host.
     */
    public interface View extends SnsView {

        void initShoutoutsHint(int charsMax);

        void hideShoutout();

        void disableShoutout();

        void showGiftOnMaintenance();

        void showNotEnoughCreditsToSendGift();

        void notifyGiftSent();

        void showGiftsUnknownError();

        void showRechargeScreen(RechargeMenuSource source);

        void tryToCloseGiftsMenu();

        void tryToShowGiftsMenu();

        void clearInput();

        void showMessageSendingProgress();

        void hideMessageSendingProgress();

        void showDuplicatedMessageError();

        void setMaxChatLength(int maxChatLength);

        void showCensoredChatMessage(SnsChatMessage message);

        void updateCurrencyAmount(String currencyAmount);

        void toggleGiftIconAnimation(boolean isAnimated);

        // Battles
        void onBattleStarted(boolean isHost);

        void onBattleEnded();
        // End

        // Polls
        void onPollStarted(boolean isHost);

        void onPollEnded();
        // End
    }

    /**
     * User actions from the chat input screen; isShoutoutsEnabled is the one stream exposed here
     * rather than a one-shot call.
     */
    public interface Presenter extends SnsPresenter<View> {
        void sendGift(SnsVideo video, VideoGiftProduct gift);

        void sendMessage(SnsVideo currentVideo, String messageText);

        void sendShoutout(SnsVideo video, String text, boolean overrideBalanceCheck);

        Observable<Boolean> isShoutoutsEnabled();

        void openGiftsMenu();

        boolean canShowMysteryWheelTooltip();

        void setMysteryWheelTooltipShown();

        // Battles
        void setSpecialOfferMessage(String message);
        String getSpecialOfferMessage();
        // End
    }

    /**
     * Data contract implemented by ChatInputModel. There, most Observable and Single results do
     * their work on io and are delivered on the main thread.
     */
    public interface Model {

        @NonNull
        Observable<Boolean> sendBroadcasterGift(SnsVideo currentVideo, String giftId);

        @NonNull
        Observable<List<VideoGiftProduct>> requestUpdateGifts();

        @NonNull
        Observable<SnsChatMessage> sendText(SnsVideo currentVideo, String text);

        @NonNull
        Single<Shoutout> sendShoutout(SnsVideo currentVideo, @NonNull String text);

        @NonNull
        Observable<SnsChat> chat(SnsVideo currentVideo);

        @NonNull
        Observable<Boolean> isShoutoutsEnabled();

        @NonNull
        Single<ShoutoutConfig> getShoutoutConfig();

        /**
         * Synchronous, unlike most members here; ChatInputModel answers it from the economy
         * manager.
         */
        boolean isGiftsEnabled();

        /**
         * In ChatInputModel, each emission says whether the gift icon should animate, combining
         * new-version detection with the stored flag.
         */
        Observable<Boolean> giftsUpdated();

        /**
         * Clears the animation flag that giftsUpdated and shouldShowGiftIconAnimation read.
         */
        void openedGiftMenu();

        boolean shouldShowGiftIconAnimation();

        /**
         * In ChatInputModel this signals an error, not false, when the config disables the tooltip
         * or no mystery-wheel gift exists.
         */
        Single<Boolean> shouldShowMysteryWheelTooltip();

        void mysteryWheelTooltipShown();

        @NonNull
        Observable<String> getCurrencyAmount();

        /**
         * Both limits come from the live config's public chat settings and re-emit when that
         * config emits again.
         */
        Observable<Integer> getCharacterLimit();

        Observable<Integer> getDuplicateMessageThreshold();
    }
}
