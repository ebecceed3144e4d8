/*
 * Chat input layer of a live broadcast screen. It routes SnsInputView events (send, gifts,
 * shoutouts, overflow, likes, currency) to the presenter or to the BroadcastCallback host, and it
 * implements ChatInputMvp.View so the presenter can drive the input UI back. Injection goes
 * through the chat subcomponent reached via the callback, so mCallback must be set before the
 * injector runs. onViewCreated binds the view and attaches the presenter last, and onDestroyView
 * detaches it. The gift menu and maintenance dialog live in the child fragment manager and are
 * found by tag, while the recharge store lives in the activity's manager.
 */
package io.wondrous.sns.chat.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meetme.util.Strings;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.helper.InputHelper;

import io.reactivex.Observable;
import io.wondrous.sns.BroadcastCallback;
import io.wondrous.sns.BroadcastCallbackProvider;
import io.wondrous.sns.GiftSelectedListener;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.chat.input.dialogs.GiftMaintanenceDialog;
import io.wondrous.sns.chat.input.mvp.ChatInputMvp;
import io.wondrous.sns.chat.input.view.SnsInputView;
import io.wondrous.sns.chat.store.RechargeBottomSheet;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.economy.GiftMenuDialogFragment;
import io.wondrous.sns.economy.GiftsBroadcaster;
import io.wondrous.sns.economy.RechargeMenuSource;
import io.wondrous.sns.fragment.SnsDaggerFragment;
import io.wondrous.sns.interceptor.ActionType;
import io.wondrous.sns.livebonus.LiveBonusViewModel;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.util.KeyboardChangeListener;

import javax.inject.Inject;

public class ChatInputFragment extends SnsDaggerFragment<ChatInputFragment> implements SnsInputView.SnsInputViewListener,
        GiftSelectedListener, ChatInputMvp.View, KeyboardChangeListener.OnKeyboardChangedListener {

    /**
     * Local broadcast action sent by notifyGiftSent, and receivers must filter on this exact
     * string.
     */
    public static final String ACTION_GIFT_SEND = "action_gift_send";

    /**
     * Delay handed to postDelayed before a started gift icon animation is cancelled.
     */
    private static final long GIFT_ICON_ANIMATION_DURATION = 14640;

    // Data Members
    private boolean mOpenedGiftMenu = false;
    /**
     * Text of the last shoutout sent from sendMessage, kept so tryToResendShoutout can send it
     * once more. An empty string means there is nothing to resend. Editing the text, clearInput or
     * a completed resend resets it.
     */
    private String mLastShoutoutMessage = "";
    /**
     * Host bridge that supplies the broadcast, the injector and several screen actions. It is null
     * until onAttach or setBroadcastCallback sets it, and most methods dereference it without a
     * check.
     */
    private BroadcastCallback mCallback;
    /**
     * Scoped to the activity, so every fragment of that activity using the same factory shares
     * this instance.
     */
    private LiveBonusViewModel mLiveBonusViewModel;

    // Views
    SnsInputView mInputView;

    // Dependencies
    @Inject
    SnsEconomyManager mEconomyManager;
    /**
     * Injected fields are package-private so ChatInputFragment_MembersInjector, in the same
     * package, can assign them directly.
     */
    @Inject
    SnsAppSpecifics mSnsAppSpecifics;
    /**
     * Attached in onViewCreated and detached in onDestroyView, so calls into the view happen only
     * while mInputView exists.
     */
    @Inject
    ChatInputMvp.Presenter mPresenter;
    @Inject
    SnsTracker mSnsTracker;
    /**
     * Read in onCreate, so injection must have completed before onCreate runs.
     */
    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Override
    protected SnsInjector<ChatInputFragment> createInjector() {
        return new SnsInjector<ChatInputFragment>() {
            @Override
            public void inject(@NonNull ChatInputFragment component) {
                // If mCallback is still null here, this throws, so the host must provide the
                // callback before attach completes.
                mCallback.getLiveBroadcastInjector(requireContext())
                        .chatComponent()
                        .inject(component);
            }
        };
    }

    @Override
    public void onAttach(Context context) {
        // Hosts that do not implement BroadcastCallbackProvider must call setBroadcastCallback
        // themselves before attaching.
        if (context instanceof BroadcastCallbackProvider) {
            setBroadcastCallback(((BroadcastCallbackProvider) context).getBroadcastCallback());
        }
        // The callback is assigned before super.onAttach so anything the base class triggers
        // during attach, such as the injector that reads it, already sees it.
        super.onAttach(context);
    }

    /**
     * A provider host overwrites this value on the next onAttach.
     */
    public void setBroadcastCallback(BroadcastCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLiveBonusViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory).get(LiveBonusViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_chat_input_fragment, container, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mInputView = view.findViewById(R.id.snsChatInputContainer);
        // Gift controls and the currency label are set up from the economy manager once, when the
        // view is created.
        mInputView.init(this, mEconomyManager.isShowingGifts(), mEconomyManager.getCurrencyName());

        // Registration is conditional, but removal in onDestroyView is unconditional.
        if (KeyboardChangeListener.shouldWatchForSoftInputMethod(getContext())) {
            KeyboardChangeListener.addOnKeyboardChangeListener(this, mInputView);
        }

        // The presenter may return null here, and then the shoutout button simply stays hidden.
        // This subscription only ever shows the button and never hides it.
        Observable<Boolean> shoutoutsEnabledObservable = mPresenter.isShoutoutsEnabled();
        if (shoutoutsEnabledObservable != null) {
            addDisposable(shoutoutsEnabledObservable.subscribe(isEnabled -> {
                if (isEnabled) {
                    mInputView.showShoutoutButton();
                }
            }));
        }

        // Observing with the view lifecycle owner stops delivery after the view is destroyed. Null
        // values are ignored, and any non-null value, true or false, shows the support-streamer
        // actions.
        mLiveBonusViewModel.getReceivedLiveBonusAnimationCompleted()
                .observe(getViewLifecycleOwner(), aBoolean -> {
                    if (aBoolean == null) return;
                    toggleSupportStreamerActions();
                });

        // Attaching happens after mInputView is initialised so presenter callbacks find a ready
        // view.
        mPresenter.onViewAttached(this);
    }

    public void updateCurrencyOnGiftMenu() {

        //Send message to GiftMenu to ask him update the currency
        GiftMenuDialogFragment fragment = (GiftMenuDialogFragment) getChildFragmentManager()
                .findFragmentByTag(GiftMenuDialogFragment.TAG);
        // Only a gift menu that is currently visible is told to refresh, and a hidden or absent
        // one is left alone.
        if (fragment != null && fragment.isVisible()) {
            fragment.onRechargeFragmentDismissed(false);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the view is torn down so it stops calling into
        // mInputView.
        mPresenter.onViewDetached();
        KeyboardChangeListener.removeOnKeyboardChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void sendMessage(String message) {
        // Empty text is ignored. For other text, the route is chosen on each emitted value. If
        // shoutouts are enabled and the toggle is on, the text is sent as a shoutout with the flag
        // true, kept for resend, and the input is cleared at once. Otherwise the action
        // interceptor may consume SEND_CHAT (returns true), which cancels the send, and a normal
        // message is sent.
        if (!message.isEmpty()) {
            addDisposable(mPresenter.isShoutoutsEnabled()
                    .subscribe(isEnabled -> {
                        if (isEnabled && mInputView.isShoutoutOn()) {
                            mLastShoutoutMessage = message;
                            mPresenter.sendShoutout(mCallback.getBroadcast(), message, true);
                            mInputView.clear();
                        } else {
                            if (mSnsAppSpecifics.actionInterceptor().onAction(ActionType.SEND_CHAT)) return;
                            mPresenter.sendMessage(mCallback.getBroadcast(), message);
                        }
                    }));
        }
    }

    @Override
    public void onShoutoutIconClicked() {
        mInputView.toggleShoutoutStatus();
    }

    @Override
    public void onTextChanged() {
        // Any edit drops the pending shoutout, so a later resend never sends stale text.
        mLastShoutoutMessage = "";
    }

    @Override
    public void onSendGiftClicked() {
        mPresenter.openGiftsMenu();
    }

    /**
     * Hides the keyboard, clears the text if the view exists, and closes every gift-related
     * dialog.
     */
    public void closeInput() {
        InputHelper.hideSoftInput(getActivity());
        if (mInputView != null) {
            mInputView.clear();
        }
        hideGiftDialogs();
    }

    public void hideGiftDialogs() {
        // When gifts are not shown, nothing is dismissed. The store is closed through the
        // activity's fragment manager because it is not a child of this fragment.
        if (mEconomyManager.isShowingGifts()) {
            GiftMenuDialogFragment.dismiss(getChildFragmentManager());
            GiftMaintanenceDialog.dismiss(getChildFragmentManager());
            RechargeBottomSheet.hideStore(getActivity().getSupportFragmentManager());
        }
    }

    @Override
    public void onGiftSelected(VideoGiftProduct videoGiftProduct) {
        mPresenter.sendGift(mCallback.getBroadcast(), videoGiftProduct);
    }

    @Override
    public void onOverflowIconClicked(int adapterPosition, boolean isSelected, int color) {
        // The callback receives whether the tapped item is the first one (position 0), not the
        // position itself.
        mCallback.overflowMenuBtnClicked(adapterPosition == 0, isSelected, color);
    }

    /**
     * This needs the view to exist, since mInputView is read without a null check.
     */
    public boolean isOverflowMenuVisible() {
        return mInputView.isOverflowMenuVisible();
    }

    public void hideOverflowMenu() {
        if (mInputView != null) {
            mInputView.hideOverflowMenu();
        }
    }

    // Lottie animation on the gift icon to call the user's attention
    private boolean toggleGiftLottieAnimation(boolean start) {
        // Returns false only when a start is asked for after the user has opened the gift menu. A
        // start with the menu unopened begins the animation, and any stop request cancels it. Both
        // return true.
        if (start && !mOpenedGiftMenu) {
            mInputView.giftIconStartAnimation();
        } else if (!start) {
            mInputView.giftIconCancelAnimation();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void toggleGiftIconAnimation(boolean start) {
        boolean launchedAnimation = toggleGiftLottieAnimation(start);
        // Once started, the animation is cancelled after a fixed duration
        if (start && launchedAnimation) {
            postDelayed(() -> toggleGiftIconAnimation(false), GIFT_ICON_ANIMATION_DURATION);
        }
    }

    @Override
    public void setMaxChatLength(int maxLength) {
        mInputView.setMaxLength(maxLength);
    }

    @Override
    public void tryToShowGiftsMenu() {
        GiftMenuDialogFragment giftDialog = (GiftMenuDialogFragment) getChildFragmentManager().findFragmentByTag(GiftMenuDialogFragment.TAG);
        // The menu is only created when none is already attached under its tag, which prevents
        // duplicate dialogs.
        if (giftDialog == null) {
            // Guest support is enabled when this user is broadcasting or is a guest broadcaster.
            final boolean supportsGuests = mCallback.isBroadcasting() || mCallback.isGuestBroadcaster();
            GiftMenuDialogFragment fragment = GiftMenuDialogFragment.newInstance(false, false,
                    supportsGuests, mPresenter.getSpecialOfferMessage());
            fragment.setTargetFragment(null, R.id.sns_request_broadcaster_gift);
            fragment.show(getChildFragmentManager(), GiftMenuDialogFragment.TAG);
            mSnsTracker.track(TrackingEvent.LIVE_OPENED_GIFT_MENU);
            mOpenedGiftMenu = true;
            // The special offer message is handed to the new menu once and then cleared, so the
            // next opening does not repeat it.
            mPresenter.setSpecialOfferMessage(null);
        }
    }

    @Override
    public void showDuplicatedMessageError() {
        Toaster.toast(getContext(), R.string.sns_broadcast_error_duplicate_message);
    }

    @Override
    public void notifyGiftSent() {
        // Receivers of ACTION_GIFT_SEND can read the boolean extra "isGiftSend", which is always
        // true here.
        Intent intent = new Intent(ACTION_GIFT_SEND);
        intent.putExtra("isGiftSend", true);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void showRechargeScreen(RechargeMenuSource source) {
        mCallback.showRechargeScreen(source);
    }

    @Override
    public void clearInput() {
        mLastShoutoutMessage = "";
        mInputView.clear();
    }

    @Override
    public void showMessageSendingProgress() {
        // Input stays disabled until hideMessageSendingProgress re-enables it.
        mInputView.disableInput();
        mInputView.showSendingProgress();
    }

    @Override
    public void hideMessageSendingProgress() {
        mInputView.enableInput();
        mInputView.hideSendingProgress();
    }

    @Override
    public void showGiftOnMaintenance() {
        GiftMaintanenceDialog.show(getChildFragmentManager());
    }

    @Override
    public void showNotEnoughCreditsToSendGift() {
        GiftsBroadcaster.currencyInsufficient(getContext());
        // Re-enables the input after the currency warning, since no send is in progress any more.
        hideMessageSendingProgress();
    }

    @Override
    public void showGiftsUnknownError() {
        // no-op
    }

    public void tryToResendShoutout() {
        // The last shoutout is resent at most once, with the flag false, and then cleared so
        // repeated calls send nothing.
        if (!Strings.isEmpty(mLastShoutoutMessage)) {
            mPresenter.sendShoutout(mCallback.getBroadcast(), mLastShoutoutMessage, false);
            mLastShoutoutMessage = "";
        }
    }

    @Override
    public void showCensoredChatMessage(SnsChatMessage message) {
        mCallback.showCensoredChatMessage(message);
    }

    @Override
    public void initShoutoutsHint(int oneShoutoutPrice) {
        mInputView.updateShoutoutPrice(oneShoutoutPrice);
    }

    @Override
    public void hideShoutout() {
        mInputView.setShoutoutStatus(false);
    }

    @Override
    public void disableShoutout() {
        // Hides the button and resets the shoutout state with 0 and false.
        mInputView.hideShoutoutButton();
        mInputView.updateShoutoutStatus(0, false);
    }

    @Override
    public boolean sendLikesClicked(MotionEvent event) {
        return mCallback.sendLikesClicked(event);
    }

    @Override
    public void onCurrencyTotalClicked() {
        // Tapping the currency total opens the recharge screen with POLLS as the source.
        showRechargeScreen(RechargeMenuSource.POLLS);
    }

    @Override
    public void onKeyboardChanged(boolean isVisible) {
        mInputView.setupOnKeyboardChanged(isVisible);
    }

    @Override
    public void onBattleEnded() {
        if (mInputView != null) {
            mInputView.restoreBackground();
            // -1 sets every bit of the mask.
            mInputView.setActionsVisibleMask(-1);
        }
    }

    @Override
    public void onBattleStarted(boolean areFeaturesEnabled) {
        if (mInputView != null) {
            mInputView.hideBackground();
            // With features enabled the mask is 1 << 2 = 4, only bit 2. Otherwise 0 clears every
            // bit. The special offer tooltip is cleared either way.
            mInputView.setActionsVisibleMask(areFeaturesEnabled ? 1 << 2 : 0);
        }
        clearSpecialOfferTooltip();
    }

    @Override
    public void onPollEnded() {
        if (mInputView != null) {
            mInputView.hideCurrencyCount();
            mInputView.setActionsVisibleMask(-1);
        }
    }

    @Override
    public void onPollStarted(boolean areFeaturesEnabled) {
        if (mInputView != null) {
            mInputView.showCurrencyCount();
            // With features enabled the mask is bits 1, 2, 4 and 6: 2 + 4 + 16 + 64 = 86.
            // Otherwise it is 0.
            mInputView.setActionsVisibleMask(areFeaturesEnabled ? (1 << 1) | (1 << 2) | (1 << 4) | (1 << 6) : 0);
        }
    }

    @Override
    public void updateCurrencyAmount(@NonNull String amount) {
        if (mInputView != null) {
            mInputView.updateCurrencyCount(amount);
        }
    }

    @Override
    public void tryToCloseGiftsMenu() {
        GiftMenuDialogFragment.dismiss(getChildFragmentManager());
        // Resetting the flag lets the gift icon animation start again.
        mOpenedGiftMenu = false;
    }

    public void onSpecialOffer(String specialOfferTooltipMessage, String specialOfferMessage) {
        Fragment giftMenuFragment = getChildFragmentManager().findFragmentByTag(GiftMenuDialogFragment.TAG);
        // An open gift menu shows the offer at once. Otherwise a tooltip appears only if the input
        // is visible, and the message is stored in the presenter so tryToShowGiftsMenu passes it
        // to the next menu.
        if (giftMenuFragment instanceof GiftMenuDialogFragment) {
            ((GiftMenuDialogFragment) giftMenuFragment).showSpecialOfferMessage(specialOfferMessage);
        } else {
            if (mInputView.getVisibility() == View.VISIBLE) {
                mInputView.showSpecialOfferToolTip(specialOfferTooltipMessage);
            }
            mPresenter.setSpecialOfferMessage(specialOfferMessage);
        }
    }

    public void onVisibilityToggle(boolean isViewVisible) {
        clearSpecialOfferTooltip();
        clearSupportStreamerToolTip();
        // Both tooltips are cleared on every toggle. The mystery wheel tooltip is marked as shown
        // only when the view reports that it actually displayed it.
        if (isViewVisible && mPresenter.canShowMysteryWheelTooltip()) {
            if (mInputView.showMysteryWheelTooltip()) {
                mPresenter.setMysteryWheelTooltipShown();
            }
        }
    }

    public void clearSpecialOfferTooltip() {
        if (mInputView != null) {
            mInputView.clearSpecialOfferTooltip();
        }
    }

    public void toggleSupportStreamerActions() {
        if (mInputView != null) {
            // The gift icon animation still will not start if the gift menu has been opened and
            // not closed since.
            mInputView.showSupportStreamerToolTip();
            toggleGiftIconAnimation(true);
        }
    }

    public void clearSupportStreamerToolTip() {
        if (mInputView != null) {
            mInputView.clearSupportStreamerToolTip();
        }
    }
}
