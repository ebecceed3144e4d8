package io.wondrous.sns;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.PreferenceHelper;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.Views;
import com.meetme.util.android.ui.HeartView;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.widget.DisableableViewPager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.interuption.BroadcastInterruptionView;
import io.wondrous.sns.chat.input.ChatInputFragment;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.config.GuestStreamingConfig;
import io.wondrous.sns.data.config.LevelsConfig;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.polls.Poll;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.leaderboard.main.LeaderboardBottomSheetHolder;
import io.wondrous.sns.levels.view.LevelBadgeView;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.polls.start.PollsStartViewModel;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.rewards.SnsRewardsView;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.FreeGiftView;
import io.wondrous.sns.ui.drawables.GuestBroadcastState;
import io.wondrous.sns.ui.views.PollView;
import io.wondrous.sns.ui.views.SnsStreamerMenuView;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager;
import io.wondrous.sns.ui.views.menu.OnMenuPrepareListener;
import io.wondrous.sns.util.TooltipHelper;
import io.wondrous.sns.views.SnsChatInputLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class LiveBroadcastActivityHelper implements com.meetme.broadcast.BroadcastCallback,
        View.OnClickListener,
        KeyboardChangeListener.OnKeyboardChangedListener,
        TopFansAdapter.TopFansCallback,
        ViewerOverflowMenuView.ViewerOverflowMenuInterface,
        NextDateListener,
        SnsPollWidget.VoteCallback {

    private AppCompatActivity mActivity;
    @Inject
    AnimationsDisplayManager mAnimationsManager;
    @Inject
    SnsAppSpecifics mAppSpecifics;
    View mBroadcastBadgesContainer;
    View mBroadcastInfoContainer;
    @ViewModel
    @Inject
    BroadcastViewModel mBroadcastViewModel;
    private SnsChatInputLayout mChatAndInputContainer;
    ChatMessagesFragment mChatFragment;
    @Inject
    ConfigRepository mConfigRepository;
    CoordinatorLayout mCoordinatorLayout;
    TextView mDiamondCount;
    TextView mDiamondCountIncrement;
    View mDiamondsContainer;
    TextView mFavoritesCount;
    @Inject
    SnsFeatures mFeatures;
    ToggleButton mFollowStar;
    FreeGiftView mFreeGiftView;
    View mHeader;
    HeartView mHeartView;
    private ChatInputFragment mInputFragment;
    BroadcastInterruptionView mInterruptionView;
    private boolean mIsBroadcaster;
    private LeaderboardBottomSheetHolder mLeaderboardBottomSheet;
    LevelBadgeView mLevelBadgeImageButton;
    TextView mLikeCountView;
    ImageView mMuteImageView;
    View mNextDateBroadcasterInfoHearts;
    View mNextDateBroadcasterInfoHeartsSpace;
    View mNextDateJoinBtnContainer;
    ActionMenuView mOptionsMenu;
    DisableableViewPager mPager;
    @ViewModel
    @Inject
    PollsStartViewModel mPollsStartViewModel;
    PollView mPollsView;
    SnsPollWidget mPollsWidget;
    @Inject
    RxTransformer mRxTransformer;
    SnsRewardsView mSnsRewardsView;
    SnsStreamerMenuView mStreamerMenuView;
    TextView mTitle;
    RecyclerView mTopFansRecyclerView;
    ImageView mTopGifterBadge;
    View mTopStreamerBadge;
    LinearLayout mViewerButtonsContainer;
    ViewerOverflowMenuView mViewerOverflowMenuView;
    View mViewsAndLikesView;
    TextView mViewsCount;
    private Disposable pollEndTimer;
    private int mSnsFreeGiftWidth = 0;
    private final BroadcastHandler mHandler = new BroadcastHandler();
    private final ArrayList<SnsVideoGuestBroadcast> mGuestBroadcastRequests = new ArrayList<>();
    private boolean mHasSeenRequestToJoinStreamTooltip = false;
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private TooltipHelper mTooltipHelper = new TooltipHelper();

    // Reflects the stored touch-up preference in the magic menu's checked state
    private OnMenuPrepareListener mOnPrepareMagicMenuListener = menu -> {
        MenuItem item = menu.findItem(R.id.sns_broadcast_menu_magic_touchup);
        if (item != null) {
            // The touch-up option defaults to checked when no preference has been stored.
            item.setChecked(PreferenceHelper.getPreference(getContext(), "pref_key_is_touch_up_selected", true));
        }
    };

    public void setContentView() {
        mActivity.setContentView(R.layout.sns_activity_live_broadcast);

        mChatAndInputContainer = mActivity.findViewById(R.id.chatAndInputContainer);
        // The chat fragment comes from the inflated layout, so this lookup must follow
        // setContentView.
        mChatFragment = (ChatMessagesFragment) getSupportFragmentManager().findFragmentById(R.id.chatFragment);
        mChatFragment.setBroadcastCallback(this);
        // The first padding uses only the free-gift width. The layout listener below widens it
        // once the viewer buttons are measured.
        mChatFragment.setChatPadding(0, mSnsFreeGiftWidth, 0);

        mFreeGiftView = findViewById(R.id.sns_free_gift_view);

        mOptionsMenu = findViewById(R.id.optionsMenu);
        onCreateOptionsMenu();

        mViewsAndLikesView = findViewById(R.id.viewerViewsAndLikesLayout);
        mViewsCount = findViewById(R.id.viewsCount);
        mLikeCountView = findViewById(R.id.viewerLikesCount);
        mTopStreamerBadge = findViewById(R.id.topStreamerBadge);
        mTopGifterBadge = findViewById(R.id.topGifterBadge);
        mTitle = findViewById(R.id.title);
        mPager = findViewById(R.id.pager);
        mHeartView = findViewById(R.id.heartView);
        mCoordinatorLayout = findViewById(R.id.coordinatorLayout);
        mInterruptionView = findViewById(R.id.interruptionView);
        mHeader = findViewById(R.id.header);
        mViewerButtonsContainer = findViewById(R.id.viewerButtonsContainer);
        mBroadcastInfoContainer = findViewById(R.id.broadcastInfoContainer);
        mBroadcastBadgesContainer = findViewById(R.id.badgesContainer);
        mDiamondsContainer = findViewById(R.id.diamondViewersAndLikesContainer);
        mDiamondCount = findViewById(R.id.diamondCount);
        mFollowStar = findViewById(R.id.followStar);
        mDiamondCountIncrement = findViewById(R.id.diamondCountIncrement);
        mFavoritesCount = findViewById(R.id.favoriteCount);
        mTopFansRecyclerView = findViewById(R.id.topFansRecyclerView);
        mMuteImageView = findViewById(R.id.sns_sound_mute_icon);
        // The mute icon starts disabled.
        mMuteImageView.setEnabled(false);
        Views.setVisible(mBroadcastViewModel.isTopFansInStreamEnabled(), mTopFansRecyclerView);

        mSnsRewardsView = findViewById(R.id.sns_rewards_view);
        mNextDateBroadcasterInfoHearts = findViewById(R.id.sns_next_date_broadcast_info_hearts);
        mNextDateBroadcasterInfoHeartsSpace = findViewById(R.id.sns_next_date_broadcast_info_hearts_space);
        mNextDateJoinBtnContainer = findViewById(R.id.sns_next_date_viewer_join_queue_container);
        mLevelBadgeImageButton = findViewById(R.id.levelBadgeBtn);

        setupTopFans();

        // Chat padding follows the width of the viewer button column, but it never drops below the
        // free-gift width. For example, buttons 40 wide with a free-gift width of 64 give a
        // padding of 64.
        mViewerButtonsContainer.addOnLayoutChangeListener((view, l, t, r, b, oL, oT, oR, oB) -> {
            // The listener can fire before or after the chat fragment is set, so it is checked on
            // every layout pass.
            if (mChatFragment != null) {
                int width = view.getWidth();
                mChatFragment.setChatPadding(0, Math.max(width, mSnsFreeGiftWidth), 0);
            }
        });

        mPollsView = findViewById(R.id.sns_pollView);
        mPollsWidget = findViewById(R.id.sns_pollWidget);
        mPollsWidget.setCallback(this);

        mViewsAndLikesView.setOnClickListener(this);
        mDiamondCount.setOnClickListener(this);
        mFollowStar.setOnClickListener(this);
        mBroadcastInfoContainer.setOnClickListener(this);
        mTopStreamerBadge.setOnClickListener(this);
        mTopGifterBadge.setOnClickListener(this);
        mFavoritesCount.setOnClickListener(this);

        mStreamerMenuView = findViewById(R.id.buttonContainer);
        mStreamerMenuView.setTooltipHelper(mTooltipHelper);
        mStreamerMenuView.setOnButtonClickListener(view -> handleOnStreamerMenuItemClicked(view.getId()));
        mStreamerMenuView.setMenuListener(new SnsStreamerMenuView.SnsStreamerMenuListener() {
            @Override
            public void onStreamerMenuReordered(String menuName) {
                // When the guest menu is rebuilt, the new-requests icon state is lost. It is
                // restored here whenever requests are still pending.
                if ("guest".equals(menuName) && !mGuestBroadcastRequests.isEmpty()) {
                    setGuestBroadcastIconState(GuestBroadcastState.BROADCASTER_NEW_REQUESTS);
                }
            }

            @Override
            public void onStreamerMenuOverflowChanged(boolean visible) {
                if (mChatFragment != null) {
                    // Posting to the handler defers the chat visibility change until after the
                    // menu's current layout work. When the runnable runs, the fragment is checked
                    // for null again.
                    mHandler.post(() -> {
                        if (mChatFragment != null) {
                            // While the overflow menu is open, chat is made INVISIBLE rather than
                            // GONE, so it keeps its space in the layout.
                            mChatFragment.toggleChatVisibility(visible ? View.INVISIBLE : View.VISIBLE);
                        }
                    });
                }
            }
        });
        // The magic menu click listener is registered before the general streamer-menu handler.
        mStreamerMenuView.addOnMenuItemClickListener(mMagicMenuOnItemClickListener);
        mStreamerMenuView.addOnPrepareMenuListener(mOnPrepareMagicMenuListener);
        mStreamerMenuView.addOnMenuItemClickListener(item -> handleOnStreamerMenuItemClicked(item.getItemId()));

        // The broadcaster gets the streamer menu, driven by config flags, and the viewer button
        // column is hidden. Viewers get the overflow menu instead, and the streamer menu is
        // hidden.
        if (mIsBroadcaster) {
            mDisposables.add(
                    mConfigRepository.getBattlesConfig()
                            .map(battlesConfig -> battlesConfig.getBattlesEnabled() && battlesConfig.getCanStartBattle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorReturnItem(false)
                            .subscribe(battlesEnabled -> mStreamerMenuView.showBattlesView(battlesEnabled))
            );

            mDisposables.add(
                mConfigRepository.getLiveConfig()
                    .map(liveConfig -> liveConfig.isPollsEnabled())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturnItem(false)
                    .subscribe(isEnabled -> mStreamerMenuView.showPolls(isEnabled))
            );

            mDisposables.add(
                    mConfigRepository.getLevelsConfig()
                    .map(LevelsConfig::getShouldShowOverflowStreamerMenuButton)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturnItem(false)
                    .subscribe(isLevelEnabled -> mStreamerMenuView.showLevel(isLevelEnabled))
            );

            if (mFeatures.isActive(SnsFeature.NEXT_DATE)) {
                mDisposables.add(
                        mConfigRepository.getLiveConfig()
                                .map(LiveConfig::getNextDateConfig)
                                .map(config -> config.getEnabled() && config.getGameButtonVisible())
                                .compose(mRxTransformer.composeObservableSchedulers())
                                .onErrorReturnItem(false)
                                .subscribe(show -> mStreamerMenuView.showNextDate(show))
                );
            }

            // This sets the polls button at once from the view model, before the asynchronous
            // live-config value above arrives. Whichever value comes last wins.
            mStreamerMenuView.showPolls(mBroadcastViewModel.isPollEnabled());

            // This subscription has no error fallback. The guest button is also set again just
            // below from app specifics, so either source can turn it on.
            mDisposables.add(
                    mConfigRepository.getLiveConfig()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(config -> {
                                mStreamerMenuView.showFavoritesBlast(config.isFavoriteBlastEnabled());
                                mStreamerMenuView.showGuestView(config.getGuestStreamingConfig().isEnabled());
                            })
            );

            // Enabling guest broadcasting in app specifics forces the guest button on, whatever
            // the live config later reports.
            if (mAppSpecifics.isGuestBroadcastingEnabled()) {
                mStreamerMenuView.showGuestView(true);
            }

            mViewerButtonsContainer.setVisibility(View.GONE);
        } else {
            mViewerOverflowMenuView = findViewById(R.id.viewerOverflowMenu);
            mViewerOverflowMenuView.setListener(this);

            mDisposables.add(
                    mConfigRepository.getLevelsConfig()
                    .map(LevelsConfig::getShouldShowOverflowMenuButton)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturnItem(false)
                    .subscribe(isLevelEnabled -> mViewerOverflowMenuView.enableLevelView(isLevelEnabled))
            );

            mBroadcastViewModel.isViewerSharingEnabled()
                    .observe(mActivity, shareButtonEnabled -> mViewerOverflowMenuView.enableShareView(shareButtonEnabled));

            mDisposables.add(
                mConfigRepository.getLiveConfig()
                        .map(LiveConfig::getGuestStreamingConfig)
                        .map(GuestStreamingConfig::isEnabled)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturnItem(false)
                        .subscribe(shouldEnable -> mViewerOverflowMenuView.enableGuestView(shouldEnable))
            );

            mBroadcastViewModel.isLeaderboardEnabledForViewer()
                    .observe(mActivity, shouldEnable -> mViewerOverflowMenuView.enableLeaderboardView(shouldEnable));

            mBroadcastViewModel.isVipSettingsEnabledForViewer()
                    .observe(mActivity, shouldEnable -> mViewerOverflowMenuView.enableVipView(shouldEnable));

            // Viewer buttons are rebuilt only after the free-gift, rewards and next-date views
            // above have been looked up, because reorderViewerButtons adds those same views.
            reorderViewerButtons();
            mStreamerMenuView.setVisibility(View.GONE);
        }
    }

    private void doOnChallengeRejected() {
        BattlesPendingDialog dialog = (BattlesPendingDialog) getSupportFragmentManager().findFragmentByTag(BattlesPendingDialog.class.getSimpleName());
        // Both the pending dialog and the challenges screen are looked up by their simple class
        // name as the fragment tag.
        BattlesChallengesFragment challengesFragment = (BattlesChallengesFragment) getSupportFragmentManager().findFragmentByTag(BattlesChallengesFragment.class.getSimpleName());
        // An open pending dialog shows the rejection itself. With neither screen open, a toast is
        // shown instead. If only the challenges screen is open, no message is shown here.
        if (dialog != null) {
            dialog.showChallengeRejectedMessageAndDismiss();
        } else if (challengesFragment == null) {
            Toaster.toast(getContext(), R.string.sns_battles_challenge_rejected);
        }
        // The waiting indicator is cleared in every case, even when no message is shown.
        mStreamerMenuView.getBattlesView().setWaitingIndicator(false);
    }

    private void doOnBattleStarted() {
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "doOnBattleStarted");
        }

        if (mInputFragment != null) {
            // The share state is read from the viewer overflow menu, which is assigned only on the
            // viewer path of setContentView.
            mInputFragment.onBattleStarted(mViewerOverflowMenuView.isButtonActive("share"));
        }
        mChatFragment.onBattleStarted();
        toggleChatVisibility(View.VISIBLE, false, false);
        invalidateLiveOptionsMenu();

        if (!mIsBroadcaster) {
            // Viewers can swipe the pager again once a battle starts.
            mPager.setCanSwipe(true);
        }

        mAnimationsManager.onPause();
        // The leaderboard sheet is dismissed unconditionally when a battle starts.
        mLeaderboardBottomSheet.dismiss();
    }

    private void doOnPollStarted() {
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "doOnPollStarted");
        }

        if (mInputFragment != null) {
            mInputFragment.onPollStarted(mViewerOverflowMenuView.isButtonActive("share"));
        }
        // The broadcaster's bottom menu switches to the polls order. Viewers hide the
        // poll-conflicting buttons instead and load the poll catalog.
        if (mIsBroadcaster) {
            reorderBottomMenu(mBroadcastViewModel.getPollsStreamerButtonsOrder());
        } else {
            mViewerOverflowMenuView.toggleButtonsVisibilityForPolls(true);
            mPollsStartViewModel.fetchCatalog();
        }
    }

    private void doOnPollEnded(boolean force) {
        if (mAppSpecifics.isDebugging()) {
            Log.v("LiveBroadcastActivity", "doOnPollEnded");
        }
        Poll poll = mBroadcastViewModel.getPoll().getValue();
        // With no current poll there is nothing to animate or reset, so neither path runs and any
        // pending timer is left as it is.
        if (poll == null) {
            return;
        }

        // A forced end resets the UI right away and skips the winning animation. A normal end
        // waits five seconds so the animation can play first.
        if (force) {
            if (pollEndTimer != null) {
                // CompositeDisposable.remove also disposes the pending timer. This stops a delayed
                // resetPollUi from running a second time after the forced reset below.
                mDisposables.remove(pollEndTimer);
            }
            resetPollUi();
        } else {
            // Show the winning animation for a few seconds before resetting the poll UI
            pollEndTimer = Observable.timer(5L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .doOnSubscribe(disposable -> mPollsWidget.playWinningAnimation(poll))
                    .subscribe(tick -> resetPollUi());
            // Adding the timer to mDisposables ties it to the helper's other subscriptions. A
            // later forced end can then cancel it by reference.
            mDisposables.add(pollEndTimer);
        }
    }

    private void resetPollUi() {
        mPollsWidget.reset();
        // The view model's poll is ended here, on the reset path, and not when the end event first
        // arrives. This keeps the poll readable while the winning animation plays.
        mBroadcastViewModel.endPoll();
        if (mInputFragment != null) {
            mInputFragment.onPollEnded();
        }
        if (mIsBroadcaster) {
            // The broadcaster's menu goes back to the last known order from before the poll.
            reorderBottomMenu(mBroadcastViewModel.getLastKnownStreamerButtonsOrder());
        } else {
            mViewerOverflowMenuView.toggleButtonsVisibilityForPolls(false);
        }
    }

    private void reorderBottomMenu(List<String> order) {
        mStreamerMenuView.reorderBottomMenu(order);
    }

    // Rebuilds the viewer buttons in the order given by the app specifics
    private void reorderViewerButtons() {
        String[] viewerButtons = mAppSpecifics.getViewerButtons();
        // A null button list leaves the layout's default buttons untouched. A non-null list
        // replaces them all.
        if (viewerButtons == null) {
            return;
        }

        mViewerButtonsContainer.removeAllViews();
        for (String button : viewerButtons) {
            // Only known names add a view. An unknown name is skipped, and a repeated name adds
            // the same view again.
            switch (button) {
                case "free_gift":
                    mViewerButtonsContainer.addView(mFreeGiftView);
                    break;

                case "watch_video":
                    mViewerButtonsContainer.addView(mSnsRewardsView);
                    break;

                case "next_date_join":
                    mViewerButtonsContainer.addView(mNextDateJoinBtnContainer);
                    break;
            }
        }
    }

    private void showBroadcasterNewGuestRequestTooltipIfEnabled() {
        if (!mBroadcastViewModel.isGuestBroadcastingEnabled()) {
            return;
        }
        if (mHasSeenRequestToJoinStreamTooltip) {
            return;
        }
        // The tooltip is shown only while at least one guest request is pending. An empty request
        // list leaves the flag unset, so a later call can still show it.
        if (!mGuestBroadcastRequests.isEmpty()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragments:fans");
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismiss();
                // After the fans dialog is dismissed, the method calls itself again so the same
                // checks run a second time before the tooltip is shown.
                showBroadcasterNewGuestRequestTooltipIfEnabled();
            } else {
                // The tooltip is shown at most once per helper. The flag set below blocks every
                // later call, however many requests arrive.
                mStreamerMenuView.showGuestTooltip(1);
                mHasSeenRequestToJoinStreamTooltip = true;
            }
        }
    }
}
