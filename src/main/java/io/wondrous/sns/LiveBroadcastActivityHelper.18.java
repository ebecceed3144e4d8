package io.wondrous.sns;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import com.meetme.broadcast.BroadcastService;
import com.meetme.util.Strings;
import com.meetme.util.TextHelper;
import com.meetme.util.android.KeyboardChangeListener;
import com.meetme.util.android.PreferenceHelper;
import com.meetme.util.android.SimpleDialogFragment;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.ui.HeartView;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.widget.DisableableViewPager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.broadcast.BroadcastAdapter;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.chat.input.ChatInputFragment;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.model.SnsChatMessage;
import io.wondrous.sns.data.model.SnsDiamond;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.di.SnsLiveBroadcastComponent;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.interceptor.ActionType;
import io.wondrous.sns.leaderboard.main.LeaderboardBottomSheetHolder;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressDialogFragment;
import io.wondrous.sns.model.UserWarningAcknowledgeData;
import io.wondrous.sns.nextdate.BaseNextDateHelper;
import io.wondrous.sns.nextdate.NextDateListener;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateHelper;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateViewModel;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateHelper;
import io.wondrous.sns.nextdate.viewer.ViewerNextDateViewModel;
import io.wondrous.sns.polls.widget.SnsPollWidget;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.ui.ChatMessagesFragment;
import io.wondrous.sns.ui.DiamondAnimationHelper;
import io.wondrous.sns.ui.GuestRequestsFragment;
import io.wondrous.sns.ui.drawables.GuestBroadcastState;
import io.wondrous.sns.ui.fragments.UserWarningDialogFragment;
import io.wondrous.sns.ui.views.SnsStreamerMenuView;
import io.wondrous.sns.ui.views.ViewerOverflowMenuView;
import io.wondrous.sns.util.TooltipHelper;
import io.wondrous.sns.util.navigation.NavigationController;
import io.wondrous.sns.vipsettings.VipSettingsDialogFragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

public class LiveBroadcastActivityHelper
        implements com.meetme.broadcast.BroadcastCallback,
        View.OnClickListener,
        KeyboardChangeListener.OnKeyboardChangedListener,
        TopFansAdapter.TopFansCallback,
        ViewerOverflowMenuView.ViewerOverflowMenuInterface,
        NextDateListener,
        SnsPollWidget.VoteCallback {

    private AppCompatActivity mActivity;

    TextView mViewsCount;

    TextView mFavoritesCount;

    TextView mDiamondCount;

    TextView mDiamondCountIncrement;

    TextView mLikeCountView;

    HeartView mHeartView;

    DisableableViewPager mPager;

    private BroadcastFragment mStreamingFragment;

    ChatMessagesFragment mChatFragment;

    TreasureDropFragment mTreasureDropFragment;

    @Deprecated
    private BroadcastService mService;

    private BroadcastAdapter mAdapter;

    SnsStreamerMenuView mStreamerMenuView;

    @Nullable
    private LeaderboardBottomSheetHolder mLeaderboardBottomSheet;

    @ViewModel
    @Inject
    BroadcastViewModel mBroadcastViewModel;

    @Inject
    ConfigRepository mConfigRepository;

    @Inject
    SnsFeatures mFeatures;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    private NavigationController mNavigator;

    private BaseNextDateHelper mNextDateHelper;

    private final BroadcastHandler mHandler = new BroadcastHandler();

    private final ArrayList<SnsVideoGuestBroadcast> mGuestBroadcastRequests = new ArrayList<>();

    private SnsVideoViewer mViewer = null;

    private SnsVideoGuestBroadcast mGuestBroadcast;

    private long mTotalLifetimeDiamonds = 0;

    private ChatInputFragment mInputFragment;

    private DiamondAnimationHelper mAnimationHelper;

    private boolean mActivityActive = false;

    private CompositeDisposable mDisposables = new CompositeDisposable();

    private TooltipHelper mTooltipHelper = new TooltipHelper();

    private boolean mIsBouncer;

    private boolean mIsBroadcaster;

    /**
     * Removes a specific guest broadcast request from the pending list
     *
     * @param request to be removed
     */
    private void removeGuestBroadcastRequest(SnsVideoGuestBroadcast request) {
        // The match is by the viewer's object id, not by request identity, so a request object
        // that differs from the stored one but belongs to the same viewer still removes that
        // viewer's entry.
        int pos = getGuestBroadcastRequestPos(request.getVideoViewer());
        if (pos != -1) {
            mGuestBroadcastRequests.remove(pos);
        }
        // This runs even when nothing was removed, so the icon state is recalculated after every
        // removal attempt.
        updateGuestRequestNewStatus();
    }

    private void removeAllGuestBroadcastRequests() {
        // An empty list returns here, before the icon update, so nothing is terminated and the
        // icon is left unchanged.
        if(mGuestBroadcastRequests.isEmpty()) {
            return;
        }

        // Each pending request is terminated before the list is cleared. Clearing first would
        // leave nothing to iterate.
        for (SnsVideoGuestBroadcast request : mGuestBroadcastRequests) {
            mBroadcastViewModel.terminateGuest(request.getObjectId(), null);
        }
        mGuestBroadcastRequests.clear();

        updateGuestRequestNewStatus();
    }

    private void updateGuestRequestNewStatus() {
        if (!isBroadcasting()) {
            return;
        }
        boolean newUnseenRequests = false;

        if (mGuestBroadcastRequests != null) {
            long timeStamp = GuestRequestsFragment.getLastTimeGuestRequestsSeen(mActivity);
            for (int i = 0; i < mGuestBroadcastRequests.size(); i++) {
                // A request counts as unseen only if it is strictly newer than the stored
                // timestamp. One created at exactly the seen time stays seen, and the loop stops
                // at the first newer request.
                if (mGuestBroadcastRequests.get(i).getCreatedAt().getTime() > timeStamp) {
                    newUnseenRequests = true;
                    break;
                }
            }
        }
        setGuestBroadcastIconState(newUnseenRequests
                ? GuestBroadcastState.BROADCASTER_NEW_REQUESTS
                : GuestBroadcastState.BROADCASTER_NONE);
    }

    /**
     * Returns the index of the first pending request whose viewer object id equals the given
     * viewer's, or -1 if there is none. A viewer with a null object id throws inside equals.
     */
    private int getGuestBroadcastRequestPos(SnsVideoViewer viewer) {
        if (mGuestBroadcastRequests != null && !mGuestBroadcastRequests.isEmpty()) {
            for (int i = 0; i < mGuestBroadcastRequests.size(); i++) {
                if (mGuestBroadcastRequests.get(i).getVideoViewer().getObjectId().equals(viewer.getObjectId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * True only while a request from this guest's viewer is still pending in the list.
     */
    private boolean doesWantToGuestBroadcast(SnsVideoGuestBroadcast guestBroadcast) {
        return getGuestBroadcastRequestPos(guestBroadcast.getVideoViewer()) != -1;
    }

    private void setIsBouncer(boolean canBounceBroadcast) {
        mIsBouncer = canBounceBroadcast;
        mChatFragment.setIsBouncer(mIsBouncer);
    }

    /**
     * Next Date helpers are created only when the feature is active and the live config enables
     * it. A config error falls back to (false, false), so on failure no helper is created and no
     * error reaches the subscriber.
     */
    private void initNextDateHelpers(String broadcastId) {
        if (mFeatures.isActive(SnsFeature.NEXT_DATE)) {
            mDisposables.add(
                    mConfigRepository.getLiveConfig()
                            .map(config -> new Pair<>(
                                    config.getNextDateConfig().getEnabled(),
                                    config.getNextDateConfig().getGameButtonVisible())
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorReturnItem(new Pair<>(false, false))
                            .subscribe(
                                    p -> {
                                        if (mAppSpecifics.isDebugging()) {
                                            Log.v("LiveBroadcastActivity", "initNextDateHelpers - broadcastId: " + broadcastId);
                                        }

                                        boolean isNextDateEnabled = p.first;
                                        boolean isNextDateButtonVisible = p.second;

                                        if (isNextDateEnabled) {
                                            ViewModelProvider vmProvider = ViewModelProviders.of(mActivity, mViewModelFactory);
                                            // A broadcaster gets the streamer helper only when the
                                            // game button is configured visible. A viewer gets the
                                            // viewer helper whether or not the button is visible.
                                            // With enabled set but the button hidden, a
                                            // broadcaster gets no helper at all.
                                            if (isBroadcasting() && isNextDateButtonVisible) {
                                                StreamerNextDateViewModel viewModel = vmProvider.get(StreamerNextDateViewModel.class);
                                                mNextDateHelper = new StreamerNextDateHelper(
                                                        mActivity, this, broadcastId, viewModel, mStreamerMenuView, mAppSpecifics
                                                );
                                                showNextDateStartTooltip();
                                            } else if (!isBroadcasting()) {
                                                ViewerNextDateViewModel viewModel = vmProvider.get(ViewerNextDateViewModel.class);
                                                mNextDateHelper = new ViewerNextDateHelper(
                                                        mActivity, this, viewModel, mAppSpecifics, mTooltipHelper
                                                );
                                                ((ViewerNextDateHelper) mNextDateHelper).setCurrentBroadcastId(broadcastId);
                                            }
                                        }
                                    }
                            )
            );
        }
    }

    private void finish() {
        mActivity.finish();
        // The activity is finished first. When it was opened from a push, the browse screen is
        // opened next so the user does not drop out of the app.
        if (isOpenedFromPush()) {
            mNavigator.navigateToBrowseBroadcasts();
        }
    }

    private Intent getIntent() {
        return mActivity.getIntent();
    }

    private boolean isFinishing() {
        return mActivity.isFinishing();
    }

    private Context getApplicationContext() {
        return mActivity.getApplicationContext();
    }

    private Window getWindow() {
        return mActivity.getWindow();
    }

    private Resources getResources() {
        return mActivity.getResources();
    }

    private FragmentManager getSupportFragmentManager() {
        return mActivity.getSupportFragmentManager();
    }

    private boolean isActivityActive() {
        return mActivityActive;
    }

    private Context getContext() {
        return mActivity;
    }

    private String getString(@StringRes int id) {
        return mActivity.getString(id);
    }

    private String getString(@StringRes int id, Object... args) {
        return mActivity.getString(id, args);
    }

    private <V extends View> V findViewById(@IdRes int id) {
        return mActivity.findViewById(id);
    }

    @Override
    public boolean isGuestBroadcaster() {
        // True only for a viewer (never the broadcaster) whose own object id equals the current
        // guest's viewer id. The guest's viewer data must also be available, and each null check
        // guards the equals call that follows it.
        return !mIsBroadcaster && mGuestBroadcast != null
                && mGuestBroadcast.getVideoViewer() != null
                && mGuestBroadcast.getVideoViewer().isDataAvailable()
                && mViewer != null
                && mViewer.getObjectId() != null
                && mViewer.getObjectId().equals(mGuestBroadcast.getVideoViewer().getObjectId());
    }

    @NonNull
    @Override
    public SnsLiveBroadcastComponent getLiveBroadcastInjector(@NonNull Context context) {
        return Injector.get(context).liveBroadcastComponentBuilder().build();
    }

    @Override
    public SnsVideoViewer getViewer() {
        return mViewer;
    }

    @Override
    public SnsVideo getBroadcast() {
        // When the adapter exists, the broadcast comes from the pager's current page. Otherwise it
        // comes from the streaming fragment, and the result is null when neither is set.
        if (mAdapter != null) {
            return mAdapter.getCurrentBroadcast(mPager);
        } else if (mStreamingFragment != null) {
            return mStreamingFragment.getBroadcast();
        }
        return null;
    }

    private boolean isGuestBroadcaster(Integer clientId) {
        // The client id is converted as an unsigned int before it is compared to the guest's
        // stream client id. For example, -1 becomes "4294967295" rather than "-1".
        return mGuestBroadcast != null && Strings.fromUnsignedInt(clientId).equals(mGuestBroadcast.getStreamClientId());
    }

    private void setDiamondCount(SnsDiamond diamond) {
        // The previous lifetime total is captured before it is overwritten, so the delta can be
        // taken. For example, a total going from 120 to 150 animates an increment of 30.
        long lastLifetime = mTotalLifetimeDiamonds;
        long current = diamond.getLifetimeBroadcasterDiamonds();

        // The stored total is updated even while the count view is disabled, so a later update
        // does not animate diamonds earned while it was hidden.
        mTotalLifetimeDiamonds = current;

        if (mDiamondCount.isEnabled()) {
            setTextForDiamonds(current);

            long delta = current - lastLifetime;
            animateDiamonds(delta);
        }
    }

    private void animateDiamonds(long increment) {
        // The animation runs only for the broadcaster and only for growth. A zero or negative
        // delta shows no animation, and the helper is created lazily on first use.
        if (mIsBroadcaster && increment > 0) {
            if (mAnimationHelper == null) {
                mAnimationHelper = new DiamondAnimationHelper(mDiamondCount, mDiamondCountIncrement);
            }
            mAnimationHelper.start(increment);
        }
    }


    /**
     * Set a TextView to show a "nice" count of the given total broadcaster count, if
     * the view is enabled.
     */
    private void setTextForCountView(@NonNull TextView view, int count) {
        setTextForCountView(view, count, 1, false);
    }

    private void setTextForLikes(int numLikes) {
        if (mLikeCountView.isEnabled()) {
            long count = numLikes;
            // Likes switch to suffix form from 1,000. Below that they use locale grouping, so 999
            // shows as "999".
            String countText = (count >= 1000L)
                    ? TextHelper.numberToSuffix(count, 1)
                    : NumberFormat.getNumberInstance(Locale.getDefault()).format(count);
            mLikeCountView.setText(countText);
        }
    }

    private void setTextForViewers(int numViewers) {
        if (mViewsCount.isEnabled()) {
            long count = numViewers;
            // Viewers switch to suffix form only from 10,000, so 9,999 still shows as "9,999" in
            // an English locale.
            String countText = (count >= 10000L)
                    ? TextHelper.numberToSuffix(count, 1)
                    : NumberFormat.getNumberInstance(Locale.getDefault()).format(count);
            mViewsCount.setText(countText);
        }
    }

    private void setTextForFavorites(int marketingListSize) {
        if (mFavoritesCount.isEnabled()) {
            mDisposables.add(
                    mConfigRepository.getLiveConfig()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(config -> {
                                // Whether the favorites count is shown depends on whether this
                                // user is the broadcaster or a viewer, using the matching config
                                // flag. Suffix form starts at 1,000,000.
                                if (mIsBroadcaster ?
                                        config.isFavoritesCountOnStreamEnabledForBroadcaster() :
                                        config.isFavoritesCountOnStreamEnabledForViewer()) {
                                    long count = marketingListSize;
                                    String countText = (count >= 1000000L)
                                            ? TextHelper.numberToSuffix(count, 1)
                                            : NumberFormat.getNumberInstance(Locale.getDefault()).format(count);
                                    mFavoritesCount.setText(countText);
                                    mFavoritesCount.setVisibility(View.VISIBLE);
                                } else {
                                    // The view is hidden when the config flag is off, and also
                                    // when the view itself is disabled, so a disabled count never
                                    // stays visible with stale text.
                                    mFavoritesCount.setVisibility(View.GONE);
                                }
                            }));
        } else {
            mFavoritesCount.setVisibility(View.GONE);
        }
    }

    private void setTextForDiamonds(long numDiamonds) {
        if (mDiamondCount.isEnabled()) {
            // The diamonds flag forces the full locale-formatted number at any size, so 12,345
            // diamonds never become a suffix. The 3 decimal places therefore have no effect here.
            setTextForCountView(mDiamondCount, numDiamonds, 3, true);
        }
    }

    private void setTextForCountView(@NonNull TextView view, long count, int maxDecimalPlaces, boolean diamonds) {
        if (view.isEnabled()) {
            String countText;
            // Non-diamond counts switch to suffix form from 10,000, with the caller's maximum
            // decimal places.
            if (count >= 10000L && !diamonds) {
                countText = TextHelper.numberToSuffix(count, maxDecimalPlaces);
            } else {
                countText = NumberFormat.getNumberInstance(Locale.getDefault()).format(count);
            }
            view.setText(countText);
        }
    }

    void safeHideViewersList() {
        // Only a DialogFragment found under this tag is dismissed. If nothing is registered under
        // the tag, nothing happens.
        Fragment fan = getSupportFragmentManager().findFragmentByTag("fragments:fans");
        if (fan instanceof DialogFragment) {
            ((DialogFragment) fan).dismiss();
        }
    }

    boolean isOnEndScreen() {
        // For the broadcaster, the end screen means the streaming fragment has been released. For
        // a viewer, it means the current page's fragment reports that it has ended.
        return mIsBroadcaster ? mStreamingFragment == null
                : getCurrentStreamingFragment() != null
                && getCurrentStreamingFragment().hasEnded();
    }

    private String getCurrentBroadcasterSourceType() {
        String source = mBroadcastViewModel.getBroadcastSource();
        // Only sources starting with "trending" are refined. Being followed is checked last, so
        // "trendingFavorite" wins over "trendingTop" when both apply.
        if (source != null && source.startsWith("trending")) {
            if (getBroadcast() != null
                    && getBroadcast().getUserDetails() != null
                    && getBroadcast().getUserDetails().isTopStreamer()) {
                source = "trendingTop";
            }
            BroadcastFragment f = getCurrentStreamingFragment();
            if (f != null && f.isFollow().isTrue()) {
                source = "trendingFavorite";
            }
        }

        return source;
    }

    private void showUserWarnDialog(@Nullable SnsUserWarning userWarning) {
        if (userWarning == null) {
            return;
        }

        // The acknowledgement data is attached to the dialog's result intent so the warning
        // details come back with the dialog result.
        UserWarningAcknowledgeData warnAck = new UserWarningAcknowledgeData(
                userWarning.getWarningId(),
                userWarning.getType(),
                userWarning.getSource(),
                userWarning.getReferenceId()
        );

        UserWarningDialogFragment
                .builder()
                .setTitle(userWarning.getTitle())
                .setMessage(userWarning.getBody())
                .setPositiveButton(R.string.sns_accept_btn)
                .setNegativeButton(R.string.sns_learn_more_btn)
                .setCancelable(false)
                .show(getSupportFragmentManager(), "dialog_user_warning", R.id.sns_request_user_warning)
                .getResultIntent()
                .putExtra("user_warning_acknowledge", warnAck);
    }

    @Override
    public void showCensoredChatMessage(SnsChatMessage chatMessage) {
        if (mChatFragment != null) {
            mChatFragment.onNewMessage(chatMessage);
        }
    }

    @Override
    public void removeGuestBroadcaster() {
        if (mGuestBroadcast == null) {
            return;
        }

        if (mIsBroadcaster) {
            String title, message;
            SnsVideoViewer viewer = mGuestBroadcast.getVideoViewer();

            // The named confirmation text is used only when a non-empty first name exists.
            // Otherwise the no-name strings are used.
            if (viewer != null && viewer.getUserDetails() != null && !Strings.isEmpty(viewer.getUserDetails().getFirstName())) {
                String firstName = viewer.getUserDetails().getFirstName();
                title = mActivity.getString(R.string.sns_guest_kick_confirmation_title, firstName);
                message = mActivity.getString(R.string.sns_guest_kick_confirmation_msg, firstName);
            } else {
                title = getString(R.string.sns_guest_kick_confirmation_title_no_name);
                message = getString(R.string.sns_guest_kick_confirmation_msg_no_name);
            }

            new SimpleDialogFragment.Builder()
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(R.string.cancel)
                    .setPositiveButton(R.string.sns_guest_kick_confirmation_positive)
                    .show(getSupportFragmentManager(), null, R.id.sns_request_kick_my_guest);
        } else {
            showEndGuestBroadcastDialog();
        }
    }

    /**
     * Checks whether or not the given {@link SnsVideoGuestBroadcast} is for the current guest.
     */
    private boolean isEventForActiveGuest(@NonNull SnsVideoGuestBroadcast guestBroadcast) {
        // Events are matched to the active guest by viewer object id. Any null along the active
        // guest's chain yields false rather than throwing.
        return mGuestBroadcast != null
                && mGuestBroadcast.getVideoViewer() != null
                && mGuestBroadcast.getVideoViewer().getObjectId() != null
                && mGuestBroadcast.getVideoViewer().getObjectId().equals(guestBroadcast.getVideoViewer().getObjectId());
    }

    /************
     * Callbacks
     ************/
    @Override
    public void levelBtnClicked() {
        if (mInputFragment != null) {
            mInputFragment.hideOverflowMenu();
        }
        LevelViewerProgressDialogFragment.showDialog(mActivity);
    }

    @Override
    public void shareBtnClicked() {
        if (mInputFragment != null) {
            mInputFragment.hideOverflowMenu();
        }
        promptToShareStream();
    }

    @Override
    public boolean sendLikesClicked(MotionEvent motionEvent) {
        if (getSupportFragmentManager() == null
                || getCurrentStreamingFragment() == null
                || !getCurrentStreamingFragment().isStreaming()) {
            return false;
        }

        // message 12 is the repeating "send like" message handled by BroadcastHandler
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                if (!mIsBroadcaster) {
                    if (mHandler.hasMessages(12)) {
                        mHandler.removeMessages(12);
                        mHeartView.stopHearts();
                    }
                    sendLike(true);
                } else if (getBroadcast() != null) {
                    // Any open viewers dialog is dismissed first, so showing the list does not
                    // stack a second copy.
                    safeHideViewersList();

                    showViewers();
                }
                return true;
            case MotionEvent.ACTION_DOWN:
                if (!mIsBroadcaster) {
                    // The first repeat fires only after the system key-repeat timeout, so a quick
                    // tap sends one like on release and a long press repeats.
                    mHandler.sendEmptyMessageDelayed(12,
                            ViewConfiguration.getKeyRepeatTimeout());
                    return true;
                }
                // Broadcaster presses are not consumed, which lets the later ACTION_UP arrive as a
                // tap.
                break;
        }

        return false;
    }

    @Override
    public void guestBtnClicked() {
        if (mInputFragment != null) {
            mInputFragment.hideOverflowMenu();
        }
        if(isActionBlocked(ActionType.REQUEST_GUEST)) {
            return;
        }
        // A guest request is refused with a dialog while a Next Date game is active on the
        // broadcast.
        if (broadcastHasActiveNextDateGame()) {
            showGuestFeatureDisabledDialog();
            return;
        }

        if (mService != null) {
            // The guest flow starts directly only after the intro screen has been seen once. Until
            // then, the intro is shown instead.
            if (PreferenceHelper.getPreference(getContext(), "PREF_KEY_HAS_SEEN_JOIN_GUEST_BROADCAST_NUE", false)) {
                onClickedGuestBroadcastButton();
            } else {
                showJoinGuestBroadcastNueFragment();
            }
        }
    }

    @Override
    public void treasureDropBtnClicked() {
        if (!mIsBroadcaster && mInputFragment != null) {
            mInputFragment.hideOverflowMenu();
        }

        // Only one treasure drop may be active at a time. While the current value is non-null, an
        // error toast is shown instead.
        if (mBroadcastViewModel.getTreasureDrop().getValue() == null) {
            mTreasureDropFragment = TreasureDropFragment.newInstance(mIsBroadcaster || isGuestBroadcaster(), getBroadcast().getObjectId());
            mTreasureDropFragment.show(getSupportFragmentManager(), TreasureDropFragment.class.getSimpleName());
        } else {
            Toaster.toast(getApplicationContext(), R.string.sns_treasure_drop_active_error);
        }
    }

    @Override
    public void leaderboardBtnClicked() {
        if (mInputFragment != null) {
            mInputFragment.hideOverflowMenu();
        }
        mLeaderboardBottomSheet.show();
    }

    @Override
    public void onVipBtnClicked() {
        VipSettingsDialogFragment.show(getBroadcast().getObjectId(), getSupportFragmentManager());
    }
}
