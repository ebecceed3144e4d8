package io.wondrous.sns;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import com.faceunity.entity.BaseEffect;
import com.faceunity.entity.FaceUnityEffect;
import com.faceunity.entity.GestureEffect;
import com.meetme.broadcast.BroadcastService;
import com.meetme.util.Strings;
import com.meetme.util.android.ActivityUtils;
import com.meetme.util.android.Fragments;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.PermissionUtils;
import com.meetme.util.android.SimpleDialogFragment;
import io.wondrous.sns.battles.BattlesSnackbarDialog;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.battles.start.BattlesStartDialog;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.chat.input.ChatInputFragment;
import io.wondrous.sns.contentguidelines.ContentGuidelinesFragment;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.model.SnsBroadcastPermissions;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.UnlockableProduct;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.economy.GiftMenuDialogFragment;
import io.wondrous.sns.economy.RechargeAccountActivity;
import io.wondrous.sns.economy.RechargeMenuSource;
import io.wondrous.sns.model.UserWarningAcknowledgeData;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.polls.start.PollsStartDialog;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.profileresult.UserProfileResult;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.views.SnsStreamerMenuView;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;
import io.wondrous.sns.util.SnsUtils;
import io.wondrous.sns.util.navigation.NavigationController;
import io.wondrous.sns.videofeatures.VideoFeaturesViewModel;
import io.wondrous.sns.views.SnsChatInputLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Routes broadcast-screen events (activity results, keyboard, menus, polls, next-date callbacks)
 * for the live broadcast activity; injected fields are expected to be populated before any
 * callback runs.
 */
public class LiveBroadcastActivityHelper implements
        com.meetme.broadcast.BroadcastCallback,
        View.OnClickListener,
        KeyboardChangeListener.OnKeyboardChangedListener,
        TopFansAdapter.TopFansCallback,
        ViewerOverflowMenuView.ViewerOverflowMenuInterface,
        NextDateListener,
        SnsPollWidget.VoteCallback {

    private final BroadcastHandler mHandler = new BroadcastHandler();

    private Map<String, String> mSelectedGesturesIds = new HashMap<>();
    private String mSelectedBackgroundId;
    private String mSelectedFaceMaskId;

    @Inject
    SnsTracker mTracker;

    @Inject
    GiftsRepository mGiftsRepository;

    @Inject
    AnimationsDisplayManager mAnimationsManager;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    @Inject
    LiveFlags mLiveFlags;

    @ViewModel
    @Inject
    BroadcastViewModel mBroadcastViewModel;

    @ViewModel
    @Inject
    VideoFeaturesViewModel mVideoFeaturesViewModel;

    ActionMenuView mOptionsMenu;
    ChatMessagesFragment mChatFragment;
    SnsStreamerMenuView mStreamerMenuView;
    @Deprecated
    private BroadcastService mService;
    private AppCompatActivity mActivity;
    private BaseNextDateHelper mNextDateHelper;

    private BroadcastFragment mStreamingFragment;
    private SnsVideoGuestBroadcast mGuestBroadcast;
    private SnsChatInputLayout mChatAndInputContainer;
    private ChatInputFragment mInputFragment;
    private NavigationController mNavigator;
    TreasureDropFragment mTreasureDropFragment;
    View mHeader;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mNextDateHelper != null) {
            mNextDateHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == R.id.sns_request_view_profile) {
            // Battle state is read once before branching so both the OK and CANCELED paths decide
            // on the same value.
            final boolean isInBattle = mBroadcastViewModel.isInBattle();
            if (resultCode == Activity.RESULT_OK && data != null) {
                if ("com.meetme.intent.action.TOGGLE_FOLLOW".equals(data.getAction())) {
                    UserProfileResult profileResult = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");
                    if (profileResult != null) {
                        toggleFollow(profileResult, profileResult.isBroadcaster);
                        mLiveFlags.setNeedsRefreshFeed(true);
                    }
                } else if ("com.meetme.intent.action.BLOCK".equals(data.getAction())) {
                    UserProfileResult profileResult = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");
                    if (profileResult != null && !Strings.isEmpty(profileResult.parseUserId)) {
                        onUserBlocked(profileResult.parseUserId, profileResult.getSnsUserDetails().getTmgUserId());
                    }
                    // After a block, views are toggled back only when neither a battle nor a next
                    // date game owns the layout, since those modes manage visibility themselves.
                    if (!isInBattle && !broadcastHasActiveNextDateGame()) {
                        toggleViewsVisibility();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A canceled profile view restores the views hidden when the profile opened,
                // except during a battle or on the end screen.
                if (!isInBattle && !isOnEndScreen()) {
                    toggleViewsVisibility();
                }
            }
        } else if (requestCode == R.id.sns_request_end_broadcast) {
            if (resultCode == Activity.RESULT_OK) {
                // Only end the broadcast when a streaming fragment exists; the confirmation can
                // return after streaming has already stopped.
                if (mStreamingFragment != null) {
                    // Broadcast is running.
                    endBroadcast(false);
                }
            }
        } else if (requestCode == R.id.sns_request_kick_my_guest) {
            if (resultCode == Activity.RESULT_OK) {
                endGuestBroadcast();
            }
        } else if (requestCode == R.id.sns_request_end_guest_broadcast) {
            if (resultCode == Activity.RESULT_OK) {
                endGuestBroadcast();
            }
        } else if (requestCode == R.id.sns_request_to_report_broadcast) {
            // If they selected OK, report the streamer
            if (resultCode == Activity.RESULT_OK) {
                mBroadcastViewModel.reportBroadcaster(getBroadcast());
            }
        } else if (requestCode == R.id.sns_request_to_cancel_guest_request) {
            if (resultCode == Activity.RESULT_OK) {
                cancelMyPendingGuestRequest();
            }
        } else if (requestCode == R.id.sns_request_diamonds_modal) {
            // Result code -2 is a distinct third outcome from the diamonds modal, separate from OK
            // and CANCELED; only it leads to recharge or the gift menu.
            if (resultCode == -2) {
                if (mBroadcastViewModel.isTabbedAccountRechargeEnabled()) {
                    mActivity.startActivity(RechargeAccountActivity.createIntent(getContext(), RechargeMenuSource.DIAMONDS_MODAL));
                } else {
                    showGiftMenu();
                }
            }
        } else if (requestCode == R.id.sns_join_guest_broadcast_nue_modal) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if ("io.wondrous.sns.ui.intent.action.ACTION_GUEST_BROADCAST_CLICKED".equals(data.getAction())) {
                    onClickedGuestBroadcastButton();
                }
            }
        } else if (requestCode == R.id.sns_guest_requests_modal) {
            updateGuestRequestNewStatus();
        } else if (requestCode == R.id.sns_request_permissions_rationale) {
            if (resultCode == Activity.RESULT_OK) {
                mActivity.startActivity(PermissionUtils.getSettingsIntent(mActivity));
            }
        } else if (requestCode == R.id.sns_request_top_streamer_learn_more) {
            if (resultCode == Activity.RESULT_OK) {
                mBroadcastViewModel.onTopStreamerLearnMoreClicked();
            }
        } else if (requestCode == R.id.sns_request_top_gifter_learn_more) {
            if (resultCode == Activity.RESULT_OK) {
                // Unlike most branches this reads data without a null check, so an OK result is
                // assumed to always carry an Intent.
                String learnMoreUrl = data.getStringExtra("com.meetme.intent.extra.topGifterDialogIntentResult");
                if (!Strings.isEmpty(learnMoreUrl)) {
                    ActivityUtils.startChromeCustomTabLink(mActivity, Uri.parse(learnMoreUrl));
                }
            }
        } else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                SnsEconomyManager economyManager = mAppSpecifics.getEconomyManager();
                // Availability is checked again on return because the offer wall may have become
                // unavailable while the dialog was open.
                if (isOfferWallAvailable()) {
                    // Open the offer wall if it is available
                    economyManager.displayOfferWall(mActivity);
                }
            }
        } else if (requestCode == R.id.sns_request_battle_challenges) {
            if (resultCode == Activity.RESULT_OK && getBroadcast() != null) {
                if (data != null) {
                    if (data.getBooleanExtra("BattlesChallengesFragment.EXTRA_OUTGOING_CHALLENGE_CANCELLED", false)) {
                        mBroadcastViewModel.setPendingBattleInstantMatch(false);
                        mBroadcastViewModel.setOutgoingChallengeId(null);
                    }

                    // getBroadcast() was checked non-null above, so getObjectId() here relies on
                    // it still returning the same broadcast.
                    String broadcastId = getBroadcast().getObjectId();
                    boolean rejectAllPending = data.getBooleanExtra("BattlesChallengesFragment.EXTRA_REJECT_ALL", false);
                    String acceptedChallengeId = data.getStringExtra("BattlesChallengesFragment.EXTRA_ACCEPTED_CHALLENGE");
                    ArrayList<String> rejectedChallengeIds = data.getStringArrayListExtra("BattlesChallengesFragment.EXTRA_REJECTED_CHALLENGES");
                    mBroadcastViewModel.handleBattleChallengeRequests(
                            broadcastId,
                            rejectedChallengeIds,
                            acceptedChallengeId,
                            rejectAllPending);
                    // The start dialog is offered again only when every pending challenge was
                    // rejected, no outgoing challenge is waiting and no battle is running;
                    // otherwise the streamer already has a battle in progress or pending.
                    if (rejectAllPending && Strings.isEmpty(mBroadcastViewModel.getOutgoingChallengeId().getValue()) && !mBroadcastViewModel.isInBattle()) {
                        BattlesStartDialog battleDialog = new BattlesStartDialog();
                        battleDialog.setTargetFragment(null, R.id.sns_request_battle_match_start);
                        battleDialog.show(getSupportFragmentManager(), BattlesStartDialog.class.getSimpleName());
                    }
                }
            }
        } else if (requestCode == R.id.sns_request_battle_match_start) {
            if (resultCode == Activity.RESULT_OK) {
                String challengeId = data.getStringExtra("OUTGOING_CHALLENGE_ID");
                if (!Strings.isEmpty(challengeId)) {
                    // A battle may have started while the start dialog was open; the outgoing
                    // challenge id is then dropped rather than overwriting battle state.
                    if (mBroadcastViewModel.isInBattle()) {
                        if (mAppSpecifics.isDebugging()) {
                            Log.v("LiveBroadcastActivity", "Already received a battle, do not handle result");
                        }
                        return;
                    }
                    // The outgoing id and the instant flag are stored before the pending dialog
                    // appears so the dialog's result can be matched to this challenge.
                    mBroadcastViewModel.setOutgoingChallengeId(challengeId);

                    boolean isInstantChallenge = data.getBooleanExtra("EXTRA_IS_INSTANT", false);
                    mBroadcastViewModel.setPendingBattleInstantMatch(isInstantChallenge);
                    BattlesPendingDialog battlePendingDialog = BattlesPendingDialog.createInstance(isInstantChallenge, true);
                    battlePendingDialog.setTargetFragment(null, R.id.sns_request_battle_match_pending);
                    battlePendingDialog.show(getSupportFragmentManager(), BattlesPendingDialog.class.getSimpleName());
                } else if (mAppSpecifics.isDebugging()) {
                    Log.i("LiveBroadcastActivity", "BattlesStartDialog resultCode is OK, but there is no challenge id for an outgoing challenge.");
                }
            }
        } else if (requestCode == R.id.sns_request_battle_match_pending) {
            // A missing extra defaults to status 3, so a result with no status is handled the same
            // as status 3 and cancels the pending challenge. This reads data without a null check,
            // so the pending dialog is expected to always return an Intent.
            if (data.getIntExtra("BATTLE_PENDING_STATUS", 3) != 3) {
                mStreamerMenuView.getBattlesView().setWaitingIndicator(true);
            } else {
                mBroadcastViewModel.cancelChallenge();
                mStreamerMenuView.getBattlesView().setWaitingIndicator(false);
            }
        } else if (requestCode == R.id.sns_request_skip_battle) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getBooleanExtra("BattlesForfeitDialog.EXTRA_END_STREAM", false)) {
                    endBroadcast(false);
                } else if (data.getStringExtra("BattlesForfeitDialog.EXTRA_TOAST_MESSAGE") != null) {
                    BattlesSnackbarDialog.dismissAndShow(data.getStringExtra("BattlesForfeitDialog.EXTRA_TOAST_MESSAGE"), 3_000L, getSupportFragmentManager());
                }
            }
        } else if (requestCode == R.id.sns_request_end_guest_dialog_next_date) {
            if (resultCode == Activity.RESULT_OK) {
                // Guest requests are cleared and the guest ended before starting the game so no
                // guest remains on stream when the next date game begins.
                removeAllGuestBroadcastRequests();
                endGuestBroadcast();
                if (mNextDateHelper != null) {
                    mNextDateHelper.startNextDateGame();
                }
            }
        } else if (requestCode == R.id.sns_request_end_guest_dialog_polls) {
            if (resultCode == Activity.RESULT_OK) {
                removeAllGuestBroadcastRequests();
                endGuestBroadcast();
                PollsStartDialog pollDialog = new PollsStartDialog();
                pollDialog.show(getSupportFragmentManager(), "PollsStartDialog");
            }
        } else if (requestCode == R.id.sns_request_user_warning) {
            if (resultCode == Activity.RESULT_OK) {
                UserWarningAcknowledgeData acknowledgeData = data.getParcelableExtra("user_warning_acknowledge");
                mBroadcastViewModel.acknowledgeMessage(acknowledgeData);
            } else if (resultCode == -2) {
                String url = mBroadcastViewModel.getGuidelineUrl();
                if (!Strings.isEmpty(url)) {
                    ActivityUtils.startChromeCustomTabLink(getContext(), Uri.parse(url));
                }
            }
        } else if (requestCode == R.id.sns_request_unlockables_dialog) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String selectedProductId = data.getStringExtra("extra_selected_product_id");
                String source = data.getStringExtra("extra_source");
                String type = data.getStringExtra("extra_type");
                updateMasksEffect(selectedProductId, source, type);
            }
        } else if (requestCode == R.id.sns_request_stream_cooldown) {
            // Open the content guidelines link
            if (resultCode == Activity.RESULT_OK) {
                SnsBroadcastPermissions permissions = mBroadcastViewModel.getShowContentGuidelinesForGuest().getValue();
                if (permissions != null && !Strings.isEmpty(permissions.getGuidelinesUrl())) {
                    mNavigator.openWebLink(Uri.parse(permissions.getGuidelinesUrl()));
                }
            }
        } else if (requestCode == R.id.sns_request_content_guidelines) {
            // The guidelines fragment is removed on every result, including cancel, so it never
            // stays on screen after the request returns.
            Fragments.remove(getSupportFragmentManager(), ContentGuidelinesFragment.class.getSimpleName());

            // With an active next date game the pending guest request is cancelled instead.
            if (broadcastHasActiveNextDateGame()) {
                cancelMyPendingGuestRequest();
            } else {
                // Viewer accepted to view the guidelines, so show the confirmation modal.
                if (resultCode == Activity.RESULT_OK && !isOnEndScreen()) {
                    showConfirmYouWantToJoinAsGuestSnackbar();
                }
            }
        } else if (requestCode == 1551) {
            if (resultCode == Activity.RESULT_OK) {
                if (mInputFragment != null) {
                    mInputFragment.updateCurrencyOnGiftMenu();
                }
            }
            // The treasure drop fragment is dismissed and the reference cleared for any result
            // code, so a later result never dismisses a stale instance.
            if (mTreasureDropFragment != null) {
                mTreasureDropFragment.dismissAllowingStateLoss();
                mTreasureDropFragment = null;
            }
        }
    }

    private void showGiftMenu() {
        final GiftMenuDialogFragment menu = GiftMenuDialogFragment.newInstance(true);
        menu.show(getSupportFragmentManager(), GiftMenuDialogFragment.TAG);
    }

    /**
     * Applies, swaps or clears a face effect on the streamer. A null productId clears the layer
     * named by source; for gestures the layer is keyed by unlockableProductType, so several
     * gesture types can be active at once. Nothing happens without a streaming service.
     */
    private void updateMasksEffect(String productId, String source, String unlockableProductType) {
        if (mService == null) {
            return;
        }

        BaseEffect effect = null;
        TrackingEvent trackingEvent = null;

        // Resetting masks or backgrounds also deactivates the feature on the backend; resetting a
        // gesture only removes that gesture type locally.
        if (productId == null) {
            if ("masks".equals(source)) {
                mSelectedFaceMaskId = null;
                // we deactivate face mask completely when we reset the face mask layer
                mVideoFeaturesViewModel.deactivateFeature(SnsUtils.getVideoObjectId(getBroadcast()), "facemask");
                mService.getStreamer().removeFaceUnityEffectsByType(source);
            } else if ("backgrounds".equals(source)) {
                mSelectedBackgroundId = null;
                // we deactivate background completely when we reset the background layer
                mVideoFeaturesViewModel.deactivateFeature(SnsUtils.getVideoObjectId(getBroadcast()), "background");
                mService.getStreamer().removeFaceUnityEffectsByType(source);
            } else if ("gestures".equals(source)) {
                mSelectedGesturesIds.remove(unlockableProductType);
                mService.getStreamer().removeFaceUnityEffectsByType(unlockableProductType);
            }
        } else {
            UnlockableProduct product = mGiftsRepository.getUnlockableProduct(source, productId);
            if (product != null) {
                // A non-null productId with an unknown source switches to nothing, leaving effect
                // null so nothing is applied or tracked.
                switch (source) {
                    case "gestures":
                        // Re-selecting the product already active for the same type is a no-op, so
                        // no duplicate effect is applied and no duplicate tracking event is sent.
                        if (!productId.equals(mSelectedGesturesIds.get(unlockableProductType))) {
                            mSelectedGesturesIds.put(unlockableProductType, productId);
                            effect = new GestureEffect(productId, product.getPathToDownloadedSource(), unlockableProductType);
                            trackingEvent = TrackingEvent.GESTURE_SELECTED;
                        }
                        break;
                    case "masks":
                    case "backgrounds":
                        if ("masks".equals(source) && !productId.equals(mSelectedFaceMaskId)) {
                            mSelectedFaceMaskId = productId;
                            // activate face mask when select it, but in order not to abuse the backend api - we don't activate if it's already activated
                            mVideoFeaturesViewModel.activateFeature(SnsUtils.getVideoObjectId(getBroadcast()), "facemask");

                            effect = new FaceUnityEffect(productId, product.getPathToDownloadedSource(), source);
                            trackingEvent = TrackingEvent.FACEMASK_SELECTED;
                        } else if ("backgrounds".equals(source) && !productId.equals(mSelectedBackgroundId)) {
                            mSelectedBackgroundId = productId;
                            // activate background when select it, but in order not to abuse the backend api - we don't activate if it's already activated
                            mVideoFeaturesViewModel.activateFeature(SnsUtils.getVideoObjectId(getBroadcast()), "background");

                            effect = new FaceUnityEffect(productId, product.getPathToDownloadedSource(), source);
                            trackingEvent = TrackingEvent.BACKGROUND_SELECTED;
                        }
                        break;
                }
                // effect and trackingEvent are set together, so a non-null effect always has a
                // tracking event to send.
                if (effect != null) {
                    mService.getStreamer().applyFaceUnityEffect(effect, true);
                    // The bundle holds only the product SKU, so its capacity is 1.
                    Bundle data = new Bundle(1);
                    data.putString("productSku", product.getProductSku());
                    mTracker.track(trackingEvent, data);
                }
            }
        }
    }

    /**
     * With a guest already on stream, accepting another one terminates the current guest and
     * passes the new one along; otherwise the new guest is accepted directly.
     */
    private void acceptGuestBroadcast(SnsVideoGuestBroadcast guestBroadcast) {
        if (mGuestBroadcast != null) {
            mBroadcastViewModel.terminateGuest(mGuestBroadcast.getObjectId(), guestBroadcast);
        } else {
            mBroadcastViewModel.acceptGuest(guestBroadcast.getObjectId());
        }
    }

    // endregion

    // region Guest game loading

    private void showGuestLoadingExperience() {
        // Shows the guest loading state and hides the options menu until loading ends.
        BroadcastFragment fragment = getCurrentStreamingFragment();
        if (fragment != null) {
            fragment.showGuestBroadcastLoading();
        }
        updateGuestVideoViewLocationOnScreen();
        mOptionsMenu.setVisibility(View.GONE);
        // Any earlier pending message 22 is removed first so repeated calls restart the 10 second
        // timeout instead of stacking messages.
        mHandler.removeMessages(22);
        mHandler.sendEmptyMessageDelayed(22, 10_000L);
    }

    private void clearGuestLoadingExperience() {
        // The timeout is cancelled first so it cannot fire after loading has already been cleared.
        mHandler.removeMessages(22);
        BroadcastFragment fragment = getCurrentStreamingFragment();
        if (fragment != null) {
            fragment.clearGuestBroadcastLoading();
        }
        mOptionsMenu.setVisibility(View.VISIBLE);
    }

    private boolean isShowingGuestLoadingExperience() {
        BroadcastFragment fragment = getCurrentStreamingFragment();
        return fragment != null && fragment.isShowingGuestLoadingExperience();
    }

    private void showGuestNotAvailableModal(String username) {
        new SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_guest_unavailable_title)
                .setMessage(username)
                .setPositiveButton(R.string.btn_ok)
                .show(getSupportFragmentManager(), null);
    }

    // endregion

    // region views visibility

    private void toggleChatVisibility(int visibility, boolean clearMessages, boolean skipAnimation) {
        if (mChatAndInputContainer != null) {
            mChatAndInputContainer.animateVisibility(visibility);
        }
        if (mInputFragment != null) {
            mInputFragment.onVisibilityToggle(visibility == View.VISIBLE);
        }
        if (mChatFragment != null) {
            mChatFragment.loadChatMessages(visibility, clearMessages, skipAnimation);
        }
        // Clearing chat messages also drops queued animations so old animations don't play after
        // the chat is reset.
        if (clearMessages) {
            mAnimationsManager.clearQueue();
        }
        // While broadcasting, animations are only ever made visible here, never hidden, so a
        // streamer's animations stay on screen when chat is hidden.
        if (!isBroadcasting() || visibility == View.VISIBLE) {
            mAnimationsManager.setVisibility(visibility);
        }
    }

    private void toggleViewsVisibility() {
        // Any running show/hide animation stored on the header is cancelled first; otherwise it
        // could finish after the toggle and leave the views in the wrong state.
        Object tag = mHeader.getTag(R.id.view_tag_animator);
        if (tag instanceof AnimatorSet) {
            ((AnimatorSet) tag).cancel();
        }
        // The current header visibility decides the direction: visible becomes GONE, anything else
        // becomes VISIBLE.
        setViewsVisibility(mHeader.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

}
