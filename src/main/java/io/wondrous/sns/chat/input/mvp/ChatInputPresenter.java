/*
 * Presenter for the live-video chat input bar, which sends chat messages, paid shoutouts and gifts
 * through the model and turns each result or error into a view call. onViewAttached must run first
 * because it starts the subscriptions that set up the shoutout hint, gift-icon animation, currency
 * amount, character limit and mystery-wheel tooltip flag. Every subscription goes through add(),
 * which ties it to the presenter. Duplicate-message suppression keeps the last message text and a
 * repeat count in fields that persist between sendMessage calls.
 */
package io.wondrous.sns.chat.input.mvp;

import android.os.Bundle;

import com.meetme.util.android.Bundles;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.data.exception.ConnectionFailedException;
import io.wondrous.sns.data.exception.InsufficientBalanceException;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.economy.RechargeMenuSource;
import io.wondrous.sns.interceptor.ActionType;
import io.wondrous.sns.mvp.SnsRxPresenter;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.tracking.TrackingEvent;

import javax.inject.Inject;

public class ChatInputPresenter extends SnsRxPresenter<ChatInputMvp.View> implements ChatInputMvp.Presenter {

    private static final String TAG = ChatInputPresenter.class.getSimpleName();

    private final ChatInputMvp.Model mModel;
    private final SnsAppSpecifics mSnsAppSpecifics;
    private final SnsEconomyManager mEconomyManager;
    private final SnsTracker mTracker;
    /**
     * Together with mDuplicateMessageCount, holds the state read and updated by
     * isMessageSuppressedAsDuplicate.
     */
    private String mLastMessage;
    private int mDuplicateMessageCount;
    private String mSpecialOfferMessage;
    private final BroadcastTracker mBroadcastTracker;
    /**
     * Stays false until the model's answer arrives on the main thread, and also when that lookup
     * fails.
     */
    private boolean mCanShowMysteryWheelTooltip;

    @Inject
    public ChatInputPresenter(
            ChatInputMvp.Model model,
            SnsAppSpecifics snsAppSpecifics,
            SnsEconomyManager economyManager,
            SnsTracker tracker,
            BroadcastTracker broadcastTracker
    ) {
        mModel = model;
        mSnsAppSpecifics = snsAppSpecifics;
        mEconomyManager = economyManager;
        mTracker = tracker;
        mBroadcastTracker = broadcastTracker;
    }

    @Override
    public void onViewAttached(ChatInputMvp.View view) {
        super.onViewAttached(view);

        initShoutOuts();
        initGiftUpdates();

        if (mModel.shouldShowGiftIconAnimation()) {
            getView().toggleGiftIconAnimation(true);
        }

        // The model call runs on the io scheduler and any error counts as "don't show", so a
        // failed lookup never reaches the view.
        add(mModel.shouldShowMysteryWheelTooltip()
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> mCanShowMysteryWheelTooltip = show));

        add(mModel.getCurrencyAmount()
                .subscribe(currency -> getView().updateCurrencyAmount(currency)));

        add(mModel.getCharacterLimit()
                .subscribe(limit -> getView().setMaxChatLength(limit)));
    }

    /**
     * Runs again after a shoutout fails with ConnectionFailedException; each true emission adds a
     * fresh config subscription, and a config error disables shoutouts in the view instead of
     * showing a price hint.
     */
    private void initShoutOuts() {
        add(mModel.isShoutoutsEnabled()
                .subscribe(enabled -> {
                    if (enabled) {
                        add(mModel.getShoutoutConfig()
                                .subscribe(shoutoutConfig -> initShoutoutHint(shoutoutConfig.getPrice()), e -> disableShoutout()));
                    }
                }));
    }

    private void initGiftUpdates() {
        if (mModel.isGiftsEnabled()) {
            add(mModel.giftsUpdated()
                    .subscribe(hasAnyGift -> {
                        if (hasAnyGift) {
                            getView().toggleGiftIconAnimation(true);
                        }
                    }));
        }
    }

    /**
     * Value is read before the async send so the tracking event can report it once the send
     * succeeds.
     */
    @Override
    public void sendGift(SnsVideo video, VideoGiftProduct product) {
        final String giftId = product.getId();
        final int value = product.getValue();
        add(mModel.sendBroadcasterGift(video, giftId)
                .subscribe(isSuccess -> onGiftSent(value), this::onErrorSendingGift));

        // Boolean.TRUE.equals treats a null flag as false; the menu closes at once without waiting
        // for the send result.
        if (Boolean.TRUE.equals(product.shouldDismissGiftMenu())) {
            getView().tryToCloseGiftsMenu();
        }
    }

    private void updateGifts() {
        // The refreshed list is ignored here; only failures matter, and a temporarily-unavailable
        // error is silently dropped.
        add(mModel.requestUpdateGifts()
                .subscribe(
                        gifts -> {
                        },
                        this::onErrorFetchingGifts));
    }

    private void onErrorFetchingGifts(Throwable throwable) {
        if (!(throwable instanceof TemporarilyUnavailableException)) {
            getView().showGiftsUnknownError();
        }
    }

    /**
     * An IllegalArgumentException refreshes the gift list and closes the menu rather than showing
     * an error message.
     */
    private void onErrorSendingGift(Throwable throwable) {
        if (throwable instanceof TemporarilyUnavailableException) {
            getView().showGiftOnMaintenance();
        } else if (throwable instanceof IllegalArgumentException) {
            updateGifts();
            getView().tryToCloseGiftsMenu();
        } else if (throwable instanceof InsufficientBalanceException) {
            getView().showNotEnoughCreditsToSendGift();
        } else {
            getView().showGiftsUnknownError();
        }
    }

    private void onGiftSent(int value) {
        Bundle bundle = new Bundle(1);
        bundle.putInt("value", value);
        mTracker.track(TrackingEvent.GIFT_SENT,
                bundle
        );
        getView().notifyGiftSent();
    }

    @Override
    public void sendMessage(SnsVideo video, String message) {
        // Null, empty or whitespace-only input is dropped without touching the view or the
        // duplicate counter.
        if (message == null || message.trim().isEmpty()) {
            return;
        }
        add(isMessageSuppressedAsDuplicate(message)
                .onErrorReturnItem(false)
                .subscribe(isDuplicateMessage -> {

                    // If the message is a duplicated message, do not send message to server. Inform the user via the view instead
                    if (isDuplicateMessage) {
                        getView().showDuplicatedMessageError();
                        mTracker.track(TrackingEvent.DUPLICATE_CHAT_MESSAGE_SENT,
                                Bundles.singleton("count", mDuplicateMessageCount));
                    } else {
                        // Input is cleared before the send completes; send errors are ignored, so
                        // the text is not restored on failure.
                        getView().clearInput();
                        add(mModel.sendText(video, message)
                                .subscribe(chat -> {
                                    mBroadcastTracker.onChatMessageSent(video, message);
                                    if ("censored".equals(chat.getClassification())){
                                        getView().showCensoredChatMessage(chat);
                                    }
                                }, e -> {
                                    /* errors are ignored */
                                }));
                    }
                }
        ));
    }

    @Override
    public void sendShoutout(SnsVideo video, String message, boolean showRechargeScreen) {
        if (message == null || message.trim().isEmpty()) {
            return;
        }
        // Progress is hidden on both paths; errors other than the two handled types only hide it
        // and keep the input text.
        getView().showMessageSendingProgress();
        add(mModel.sendShoutout(video, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shoutout -> {
                    mBroadcastTracker.onChatMessageSent(video, message);
                    getView().hideMessageSendingProgress();
                    getView().clearInput();
                    getView().hideShoutout();
                }, e -> {
                    getView().hideMessageSendingProgress();
                    // The recharge screen opens only when the caller asks for it; otherwise
                    // insufficient balance just hides progress.
                    if (e instanceof InsufficientBalanceException && showRechargeScreen) {
                            getView().showRechargeScreen(RechargeMenuSource.LIVE);
                    } else if (e instanceof ConnectionFailedException) {
                        getView().clearInput();
                        // Re-queries whether shoutouts are enabled and their config, so the hint
                        // or disabled state is refreshed.
                        initShoutOuts();
                    }
                }));
    }

    /**
     * This function is used to suppress duplicate chats messages if the message has been sent before X times
     */
    private Observable<Boolean> isMessageSuppressedAsDuplicate(String message) {
        // A threshold of 0 turns the check off and leaves the last-message state unchanged. With
        // threshold 2, sending "hi" three times in a row gives counts 0, 1, 2, so only the third
        // is suppressed. Suppressed messages still raise the count, and any different message
        // resets it to 0.
        return mModel.getDuplicateMessageThreshold().map(duplicateChatMessageThreshold -> {
            if (duplicateChatMessageThreshold == 0) {
                return false;
            }

            if (message.equals(mLastMessage)) {
                mDuplicateMessageCount++;
            } else {
                mLastMessage = message;
                mDuplicateMessageCount = 0;
            }

            return mDuplicateMessageCount >= duplicateChatMessageThreshold;
        });
    }

    @Override
    public void openGiftsMenu() {
        // A true result from the interceptor means the action was handled elsewhere, so the menu
        // is not opened.
        if (mSnsAppSpecifics.actionInterceptor().onAction(ActionType.SEND_GIFT)) {
            return;
        }

        final ChatInputMvp.View view = getView();
        if (mEconomyManager.isInMaintenance()) {
            view.showGiftOnMaintenance();
        } else {
            view.tryToShowGiftsMenu();
            view.toggleGiftIconAnimation(false);
            // The model is told the menu was opened only when it is actually shown, not in
            // maintenance.
            mModel.openedGiftMenu();
        }
    }

    private void initShoutoutHint(int price) {
        getView().initShoutoutsHint(price);
    }

    private void disableShoutout() {
        getView().disableShoutout();
    }

    @Override
    public void setSpecialOfferMessage(String specialOfferMessage) {
        // Stored only; the presenter itself never reads it apart from the getter.
        mSpecialOfferMessage = specialOfferMessage;
    }

    @Override
    public String getSpecialOfferMessage() {
        return mSpecialOfferMessage;
    }

    @Override
    public void setMysteryWheelTooltipShown() {
        // Clears the local flag at once so the tooltip is not offered again, and tells the model
        // to record that it was shown.
        mCanShowMysteryWheelTooltip = false;
        mModel.mysteryWheelTooltipShown();
    }

    @Override
    public boolean canShowMysteryWheelTooltip() {
        return mCanShowMysteryWheelTooltip;
    }

    @Override
    public Observable<Boolean> isShoutoutsEnabled() {
        return mModel.isShoutoutsEnabled();
    }
}
