package io.wondrous.sns;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.snackbar.Snackbar;
import com.meetme.broadcast.BroadcastService;
import com.meetme.util.android.ContextMenuBottomSheet;
import com.meetme.util.android.FragmentBuilder;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.SimpleDialogFragment;
import com.meetme.util.android.Views;
import com.meetme.util.android.helper.InputHelper;
import com.meetme.util.android.ui.HeartView;
import com.selvetor.widget.DisableableViewPager;
import io.wondrous.sns.broadcast.BroadcastAdapter;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.interuption.BroadcastInterruptionView;
import io.wondrous.sns.broadcast.interuption.StreamerInterruptionCountDown;
import io.wondrous.sns.chat.input.ChatInputFragment;
import io.wondrous.sns.contentguidelines.ContentGuidelinesFragment;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsBroadcastPermissions;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.battles.BattleChallengeMessage;
import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateHelper;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateHelper;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.rewards.SnsRewardsView;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.FreeGiftView;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;
import io.wondrous.sns.util.TooltipHelper;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LiveBroadcastActivityHelper
        implements com.meetme.broadcast.BroadcastCallback,
        View.OnClickListener,
        KeyboardChangeListener.OnKeyboardChangedListener,
        TopFansAdapter.TopFansCallback,
        ViewerOverflowMenuView.ViewerOverflowMenuInterface,
        NextDateListener,
        SnsPollWidget.VoteCallback {

    @Inject AnimationsDisplayManager mAnimationsManager;
    @Inject SnsTracker mTracker;
    @Inject
    SnsAppSpecifics mAppSpecifics;
    @ViewModel
    @Inject
    BroadcastViewModel mBroadcastViewModel;

    DisableableViewPager mPager;
    SnsRewardsView mSnsRewardsView;
    private BroadcastAdapter mAdapter;
    FreeGiftView mFreeGiftView;
    @Deprecated private BroadcastService mService;
    private TopFansAdapter mTopFansAdapter;

    private String mVideoChangeReason;

    private boolean mBroadcastEndedWhileActivityInactive;

    RecyclerView mTopFansRecyclerView;

    ChatMessagesFragment mChatFragment;
    private ChatInputFragment mInputFragment;
    private BaseNextDateHelper mNextDateHelper;
    private String mCurrentGameContestantUserId;
    private boolean isNextContestantClicked;
    View mNextDateJoinBtnContainer;
    View mNextDateBroadcasterInfoHearts;

    View mBroadcastInfoContainer;
    TextView mFavoritesCount;
    ToggleButton mFollowStar;
    private int mTotalUserLikesCount = 0;
    private CountDownTimer mFavoritePromptTrackTimer;
    private Snackbar mGuestRequestConfirmationSnackbar;

    BroadcastInterruptionView mInterruptionView;

    HeartView mHeartView;

    ViewerOverflowMenuView mViewerOverflowMenuView;

    private boolean mIsBroadcaster;
    private HeaderLayoutChangeListener mHeaderLayoutChangeListener;
    private TooltipHelper mTooltipHelper = new TooltipHelper();

    private AppCompatActivity mActivity;
    private final BroadcastHandler mHandler = new BroadcastHandler();

    private class HeaderLayoutChangeListener implements View.OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Layout can fire before the header is measured; waiting for a nonzero height keeps
            // the guest video position from being computed against a zero-height header.
            if (v.getHeight() > 0) {
                // The listener removes itself after the first measured layout, so the guest video
                // location is updated once per registration; clearing the field lets a new
                // listener be attached later.
                v.removeOnLayoutChangeListener(this);
                mHeaderLayoutChangeListener = null;
                updateGuestVideoViewLocationOnScreen();
            }
        }
    }

    public void onBottomSheetDismissed(ContextMenuBottomSheet chatMenuBottomSheet) {

    }

    private class BroadcastPageChangedListener implements ViewPager.OnPageChangeListener {
        boolean isNewPageContent = true;
        int previousPosition = -1;
        int count = 0;

        /**
         * Represents previous pager state (one of SCROLL_STATE_*). The purpose
         * is to determine if user initiated page swipe.
         */
        int lastScrollState;

        NextBroadcastReason reason = NextBroadcastReason.REASON_NEXT_BUTTON;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            boolean isCurrentItem = mPager.getCurrentItem() == position;
            // The fade follows the swipe: on the current page alpha drops from 1 toward 0 as the
            // offset grows, on the neighbour it rises. With offset 0.25, the current page gets
            // 0.75 and the incoming one 0.25.
            float v = isCurrentItem ? 1 - positionOffset : positionOffset;

            if (mChatFragment != null) {
                View chatView = mChatFragment.getView();
                if (chatView != null) {
                    chatView.setAlpha(v);
                }
            }
            mSnsRewardsView.setAlpha(v);
        }

        @Override
        public void onPageSelected(final int position) {
            // This flag always stays true here, so every selection resets the per-broadcast UI
            // state before the new page's broadcast loads.
            if (isNewPageContent) {
                if (mChatFragment != null) {
                    mChatFragment.clearShoutouts();
                    mChatFragment.clearTreasureDrop();
                    View chatView = mChatFragment.getView();
                    if (null != chatView) {
                        chatView.setAlpha(1);
                    }
                }

                mTooltipHelper.hideAllTooltips();

                if (mFavoritePromptTrackTimer != null) {
                    mFavoritePromptTrackTimer.cancel();
                }

                if (mGuestRequestConfirmationSnackbar != null) {
                    mGuestRequestConfirmationSnackbar.dismiss();
                }

                // This message carries no guest id, so the handler takes it as -1 and cannot match
                // a Next Date contestant stream; it only tears down a guest video when one is
                // showing.
                mHandler.sendEmptyMessage(BroadcastHandler.MSG_GUEST_BROADCAST_ENDED);
                /*
                 * Resets chat & track timeouts, sets visibility false etc.
                 * Ensures chat is in a nice state prior to changing broadcasts
                 */
                safeHideViewersList();
                hideRewardsMenuTooltip();
                mBroadcastInfoContainer.setVisibility(View.GONE);
                toggleCountViewsVisibility(View.GONE);
                mFollowStar.setVisibility(View.GONE);
                mFavoritesCount.setVisibility(View.GONE);
                mTopFansRecyclerView.setVisibility(View.GONE);
                setUserFacingViewsVisibility(View.GONE);
                toggleChatVisibility(View.GONE, true, false);
                InputHelper.hideSoftInput(mActivity);
                Views.setVisible(false, mSnsRewardsView, mNextDateBroadcasterInfoHearts);
                if (mInputFragment != null) {
                    mInputFragment.onBattleEnded();
                    mInputFragment.hideOverflowMenu();
                    mInputFragment.clearSpecialOfferTooltip();
                }

                doOnPollEnded(true);
                endGuestBroadcast();
                mViewerOverflowMenuView.toggleButtonsVisibilityForBattle(false);

                final BroadcastFragment fragment = getCurrentStreamingFragment();
                if (null != fragment) {
                    fragment.removeBattlesStreamingViews();
                }

                // Tracking, reason capture and like/top fan resets run only on a real page change.
                // Reselecting the same position leaves the count and the totals untouched.
                if (position != previousPosition) {
                    Bundle data = new Bundle();
                    // A null reason is tracked as unknown so the event always carries a reason
                    // value.
                    data.putString("reason", (reason == null ? NextBroadcastReason.REASON_UNKNOWN : reason).getTrackingValue());
                    // The first selection compares against -1, so it is always reported as
                    // "right".
                    data.putString("direction", position > previousPosition ? "right" : "left");
                    data.putInt("page position (i)", position);
                    data.putString("page position (s)", String.valueOf(position));
                    // The count is per listener instance and goes up only when the position
                    // changes.
                    data.putInt("count", ++count);
                    mTracker.track(TrackingEvent.LIVE_VIDEO_SWITCH, data);
                    setVideoChangeReasonToSendWithVideoLoad(reason);
                    // The reason is used for one switch only. A later switch that is not detected
                    // as a swipe is reported as the next button.
                    reason = NextBroadcastReason.REASON_NEXT_BUTTON; // set back to the default
                    mTotalUserLikesCount = 0; // reset the total number of likes for this user

                    if (mTopFansAdapter != null) {
                        mTopFansAdapter.clear();
                    }
                }
                mFreeGiftView.setOnClickListener(null);
                mFreeGiftView.hide();
                mAnimationsManager.onResume();
                mBroadcastViewModel.setMuteStatus(false);
            }
            // This runs even when the page content is unchanged, so the viewer list and rewards
            // tooltip never stay open across a selection.
            safeHideViewersList();
            hideRewardsMenuTooltip();
            previousPosition = position;
            // The adapter count goes along with the position, which lets the view model tell where
            // in the list the user has landed.
            mBroadcastViewModel.onPageSwipe(position, mAdapter.getCount());
        }

        private void setVideoChangeReasonToSendWithVideoLoad(@Nullable NextBroadcastReason nextBroadcastReason) {
            // A null reason leaves the previous change reason unchanged instead of clearing it.
            if (nextBroadcastReason == null) {
                return;
            }

            switch (nextBroadcastReason) {
                case REASON_TIMED_OUT:
                case REASON_BLOCKED:
                case REASON_UNEXPECTED_END:
                case REASON_LOAD_ERROR:
                case REASON_UNKNOWN:
                    // Every automatic switch, including an unknown reason, shares one suffix, so
                    // error and timeout transitions are not told apart in the video load.
                    mVideoChangeReason = "_autonext";
                    break;

                case REASON_NEXT_BUTTON:
                    mVideoChangeReason = "_next";
                    break;

                case REASON_SWIPE:
                    mVideoChangeReason = "_swipe";
                    break;

                case REASON_NEW_INTENT:
                    // A switch from a new intent sends no suffix with the video load.
                    mVideoChangeReason = null;
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // The broadcast starts only after the pager has been idle for 500 ms. Quick swipes
                // through several pages therefore never start the broadcasts they pass over.
                mHandler.sendEmptyMessageDelayed(BroadcastHandler.MSG_START_BROADCAST, 500L);
            } else {
                // Swiping has resumed or started, it's important to remove the
                // message if it was scheduled to prevent weird states
                mHandler.removeMessages(BroadcastHandler.MSG_START_BROADCAST);
            }
            // Only dragging followed by settling counts as a user swipe. Settling that begins
            // without a drag comes from a programmatic page change and keeps the default reason.
            if (state == ViewPager.SCROLL_STATE_SETTLING && lastScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                reason = NextBroadcastReason.REASON_SWIPE;
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Going idle resets the reason. That is safe because onPageSelected has already
                // consumed the reason by the time the pager goes idle.
                reason = NextBroadcastReason.REASON_NEXT_BUTTON;
            }
            lastScrollState = state;

        }
    }

    @Deprecated
    private class BroadcastHandler extends Handler {

        private static final int MSG_BROADCAST_ENDED = 2;
        private static final int MSG_CONNECTION_INTERRUPTED = 3;
        private static final int MSG_CONNECTION_LOST = 4;
        private static final int MSG_RECONNECTED = 5;
        private static final int MSG_UPDATE_BROADCAST = 9;
        private static final int MSG_START_BROADCAST = 10;
        private static final int MSG_ADD_HEARTS = 11;
        private static final int MSG_LIKE_REPEAT = 12;
        private static final int MSG_HEARTBEAT = 13;
        private static final int MSG_SHOW_VIEWERS = 14;
        private static final int MSG_GUEST_BROADCAST_ENDED = 17;
        private static final int MSG_ACTIVE_GUEST_HEARTBEAT = 21;
        private static final int MSG_CLEAR_GUEST_LOADING_PLACEHOLDER = 22;
        private static final int MSG_END_BATTLE = 23;

        /**
         * Wraps obtainMessage so the object payload goes into msg.obj, where the UPDATE, ENDED and
         * GUEST_ENDED cases read it.
         */
        public boolean sendMessage(int what, Object obj) {
            Message message = obtainMessage(what, obj);
            return sendMessage(message);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "handle message: " + msg.what);
            }

            // While the activity is inactive, every pending message is dropped. A broadcast end is
            // the only event kept, as a flag, so it can still be handled once the activity
            // returns.
            if (!isActivityActive()) {
                if (mAppSpecifics.isDebugging()) {
                    Log.v("LiveBroadcastActivity", "Activity is not active, not handling message");
                }
                if (msg.what == MSG_BROADCAST_ENDED) {
                    if (mAppSpecifics.isDebugging()) {
                        Log.i("LiveBroadcastActivity", "handleMessage: received an VideoEventHandler.MSG_BROADCAST_ENDED while the activity was not active");
                    }
                    mBroadcastEndedWhileActivityInactive = true;
                }
                // A null token removes every queued message and callback on this handler,
                // including the repeating like, heart and heartbeat loops.
                removeCallbacksAndMessages(null);
                return;
            }

            // Without an initialized streamer no message can be served, so the queue is cleared
            // and the screen finishes.
            if (mService == null || !mService.getStreamer().isInitialized()) {
                if (mAppSpecifics.isDebugging()) {
                    Log.v("LiveBroadcastActivity", "Service in uninitialized state, not handling message");
                }
                removeCallbacksAndMessages(null);
                finish();
                return;
            }

            switch (msg.what) {
                case MSG_START_BROADCAST:
                    doOnStartBroadcast();
                    break;
                case MSG_UPDATE_BROADCAST:
                    if (msg.obj instanceof SnsVideo) {
                        SnsVideo video = (SnsVideo) msg.obj;
                        doOnBroadcastUpdate(video);
                    }
                    break;
                case MSG_BROADCAST_ENDED:
                    // Only a Boolean TRUE payload counts as true; null or any other object is
                    // treated as false.
                    doOnBroadcastEnded(Boolean.TRUE.equals(msg.obj));
                    break;
                case MSG_GUEST_BROADCAST_ENDED:
                    final int eventGuestBroadcasterId;
                    if (msg.obj instanceof Integer) {
                        eventGuestBroadcasterId = (int) msg.obj;
                    } else {
                        // no guest broadcaster id was given
                        eventGuestBroadcasterId = -1;
                    }
                    // A guest ending that matches the current Next Date contestant stream is
                    // marked as a "next contestant" transition, so the contestant change is not
                    // taken for an unexpected drop.
                    if (broadcastHasActiveNextDateGame()
                            && mNextDateHelper instanceof StreamerNextDateHelper
                            && mNextDateHelper.getCurrentContestantStreamId() == eventGuestBroadcasterId) {
                        isNextContestantClicked = true;
                    }
                    if (hasGuestVideo()) {
                        doOnGuestBroadcastEnded(eventGuestBroadcasterId);
                    }
                    break;
                case MSG_ACTIVE_GUEST_HEARTBEAT:
                    doOnActiveGuestHeartbeat();
                    break;
                case MSG_ADD_HEARTS: {
                    // arg1 holds the number of hearts still to show, one per repeat delay
                    int remainingHearts = msg.arg1;
                    if (remainingHearts > 0) {
                        mHeartView.addHearts(1, true, false);
                        sendMessageDelayed(obtainMessage(MSG_ADD_HEARTS, remainingHearts - 1, 0),
                                ViewConfiguration.getKeyRepeatDelay());
                    }
                    break;
                }
                case MSG_LIKE_REPEAT:
                    sendLike(false);
                    // This repeats at the key repeat rate until something removes MSG_LIKE_REPEAT,
                    // so the like is held down for as long as it stays queued.
                    sendEmptyMessageDelayed(MSG_LIKE_REPEAT,  ViewConfiguration.getKeyRepeatDelay());
                    break;
                case MSG_CONNECTION_INTERRUPTED:
                    trackVideoEvent(TrackingEvent.CONNECTION_INTERRUPTED);
                    // Swiping stays locked during an interruption until RECONNECTED or
                    // CONNECTION_LOST turns it back on.
                    mPager.setCanSwipe(false);
                    mInterruptionView.setVisibility(View.VISIBLE);
                    if (isBroadcasting()) {
                        // The broadcaster sees a 30 second countdown, 30 * 1000 = 30000 ms.
                        // Viewers get a static description instead.
                        mInterruptionView.showCountDown(30 * 1000L, new StreamerInterruptionCountDown(getContext()));
                    } else {
                        mInterruptionView.setDescription(R.string.sns_broadcast_interuption);
                    }
                    toggleNextDateJoinButtonEnabling(false);
                    break;
                case MSG_CONNECTION_LOST:
                    trackVideoEvent(TrackingEvent.CONNECTION_LOST);
                    // Only the broadcaster ends the stream when the connection is lost. For a
                    // viewer, the interruption view stays up and swiping stays disabled.
                    if (mIsBroadcaster) {
                        endBroadcast(true);
                        mPager.setCanSwipe(true);
                    }
                    break;
                case MSG_RECONNECTED:
                    trackVideoEvent(TrackingEvent.RECONNECTED);
                    // A guest broadcaster must stay on the current broadcast, so swiping remains
                    // off for them after reconnecting.
                    mPager.setCanSwipe(!isGuestBroadcaster());
                    mInterruptionView.setVisibility(View.GONE);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // Viewers refetch the broadcast after reconnecting, because its state may have
                    // changed while they were offline.
                    if (!isBroadcasting() && (null != getCurrentStreamingFragment())) {
                        mBroadcastViewModel.fetchBroadcast(getCurrentStreamingFragment().getBroadcast().getObjectId());
                    }
                    boolean inBattle = mBroadcastViewModel.isInBattle();
                    boolean inNextDate = broadcastHasActiveNextDateGame();
                    // A battle check is skipped during an active Next Date game, since the two
                    // modes are handled separately.
                    if (!inNextDate && (inBattle || isBroadcasting()) && null != getCurrentStreamingFragment()) {
                        mBroadcastViewModel.checkForBattle(getCurrentStreamingFragment().getBroadcast().getObjectId());
                    }

                    // Only the streamer side refetches the Next Date status, and only when no
                    // battle is active.
                    if (!inBattle && inNextDate && mNextDateHelper instanceof StreamerNextDateHelper) {
                        mNextDateHelper.fetchNextDateStatus();
                    }

                    break;
                case MSG_HEARTBEAT:
                    doOnHeartbeat();
                    break;
                case MSG_SHOW_VIEWERS: {
                    showViewers();
                    break;
                }

                case MSG_CLEAR_GUEST_LOADING_PLACEHOLDER: {
                    if (isShowingGuestLoadingExperience()) {
                        clearGuestLoadingExperience();
                    }

                    break;
                }
                case MSG_END_BATTLE: {
                    mTracker.track(TrackingEvent.BATTLE_ENDED_BY_CLIENT);
                    mBroadcastViewModel.endBattle(null);
                    break;
                }
            }
        }
    }

    private void checkNextDateGameContestant(String userId) {
        if (broadcastHasActiveNextDateGame()
                && mNextDateHelper instanceof StreamerNextDateHelper
                && userId.equals(mCurrentGameContestantUserId)) {
            // The flag is set before asking for the next contestant, so the contestant change it
            // triggers is recognised as deliberate.
            isNextContestantClicked = true;
            if (mAppSpecifics.isDebugging()) {
                Log.v("LiveBroadcastActivity", "call next next|date contestant, reason: block");
            }
            ((StreamerNextDateHelper) mNextDateHelper).nextContestant(NextDateContestantEndReason.BLOCK);
        }
    }

    private void onShowStreamCooldown(long cooldownMilliseconds) {
        final String appName = mAppSpecifics.getAppDefinition().getAppName();
        String data = ContentGuidelinesFragment.getCooldownDurationString(getResources(), cooldownMilliseconds);

        SimpleDialogFragment.builder()
                .setTitle(R.string.sns_guidelines_cooldown_dialog_title)
                .setMessage(getString(R.string.sns_guidelines_cooldown_dialog_message, appName, data))
                .setNegativeButton(R.string.btn_close)
                .setPositiveButton(R.string.sns_guidelines_cooldown_dialog_guidlines_btn)
                .show(getSupportFragmentManager(), null, R.id.sns_request_stream_cooldown);
    }

    private void showContentGuidelines(@NonNull final SnsBroadcastPermissions permissions) {
        final String termsOfServicesUrl = permissions.getTermsOfServicesUrl();
        final Fragment contentGuidelinesFragment = ContentGuidelinesFragment.newInstance(permissions.getGuidelinesUrl(), termsOfServicesUrl);
        // The request id tells the result handler whether the guidelines were shown during a Next
        // Date game.
        final int id = broadcastHasActiveNextDateGame()
                ? R.id.sns_request_content_guidelines_next_date
                : R.id.sns_request_content_guidelines;
        // A null target with a request id only tags the fragment with that id; the result is not
        // routed back to any fragment.
        contentGuidelinesFragment.setTargetFragment(null, id);
        FragmentBuilder.builder(mActivity)
                .parent(mActivity)
                .child(contentGuidelinesFragment)
                .tag(ContentGuidelinesFragment.class.getSimpleName())
                .findOrAdd(android.R.id.content);
    }

    /**
     * Moves the battles button to the front of the bottom menu when the streamer
     * can rematch and there are pending battle challenges.
     */
    private void addChallengeButtonForCooldown() {
        List<BattleChallengeMessage> challengeMessages =
                mBroadcastViewModel.getBattleChallenges().getValue();

        // A null or empty challenge list leaves the bottom menu in its current order.
        if (mIsBroadcaster && mBroadcastViewModel.canRematchBattle() &&
                challengeMessages != null && !challengeMessages.isEmpty()) {
            List<String> reorderingIds = new ArrayList<>();
            // "battles" is put first, and the streamer button order follows it unchanged.
            reorderingIds.add("battles");
            reorderingIds.addAll(mBroadcastViewModel.getBattlesStreamerButtonsOrder());
            reorderBottomMenu(reorderingIds);
        }
    }

    private void toggleNextDateJoinButtonEnabling(boolean isEnabled) {
        // Only viewers have the join button, so the streamer side leaves it alone.
        if (mNextDateHelper instanceof ViewerNextDateHelper) {
            mNextDateJoinBtnContainer.setEnabled(isEnabled);
        }
    }

    private long getShowViewerDelay() {
        return 500L;
    }
}
