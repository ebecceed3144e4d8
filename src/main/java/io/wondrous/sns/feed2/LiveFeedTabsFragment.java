/*
 * Drives the tabbed live feed screen: a pager of feed tabs, floating action buttons, event and
 * next-date marquees, a search overlay and several dialogs, all kept in step with LiveData from
 * three view models shared with the host activity. onCreate fetches the view models and navigator
 * and adds a headless navigation child. onViewCreated binds the views and registers every
 * observer. Tab changes go from the TabLayout listener into the view model's selected tab, and
 * that observer moves the pager. When the NEXT_DATE feature is active, the theme's bar colours are
 * captured once, swapped for date colours while that tab is shown, and restored when the view is
 * destroyed. Results from dialogs and other screens come back through onActivityResult, keyed by
 * request code.
 */
package io.wondrous.sns.feed2;

import static android.app.Activity.RESULT_OK;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.meetme.util.Strings;
import com.meetme.util.android.Bundles;
import com.meetme.util.android.FabHelper;
import com.meetme.util.android.FragmentBuilder;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.Fragments;
import com.meetme.util.android.SimpleDialogFragment;
import com.meetme.util.android.Views;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.widget.DisableableViewPager;

import io.wondrous.sns.LiveUtils;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.battles.nue.BattlesNueDialog;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialog;
import io.wondrous.sns.broadcast.BroadcastSourceKt;
import io.wondrous.sns.broadcast.events.BroadcastLoadEvent;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.config.NextDateMarqueeConfig;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.SnsStreamerBonusMonthData;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.feed.EventsMarqueeHolder;
import io.wondrous.sns.fragment.SnsDaggerFragment;
import io.wondrous.sns.livebonus.LiveBonusAvailableDialog;
import io.wondrous.sns.livebonus.LiveBonusViewModel;
import io.wondrous.sns.livebonus.ShowLiveBonusAvailableInfo;
import io.wondrous.sns.livetools.LiveToolsDialogFragment;
import io.wondrous.sns.model.UserWarningAcknowledgeData;
import io.wondrous.sns.nextdate.NextDateNueDialog;
import io.wondrous.sns.nextdate.marquee.NextDateMarqueeHolder;
import io.wondrous.sns.profileresult.UserProfileResult;
import io.wondrous.sns.streamerprofile.StreamerProfileFragmentManager;
import io.wondrous.sns.ui.fragments.UserWarningDialogFragment;
import io.wondrous.sns.util.OnBackPressedListener;
import io.wondrous.sns.util.navigation.NavigationController;
import io.wondrous.sns.vipbadges.VipNotificationDialogFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

/**
 * Back presses first close the search overlay (onBackPressed), and the floating buttons are
 * exposed to FabHelper through getFab.
 */
public class LiveFeedTabsFragment extends SnsDaggerFragment<LiveFeedTabsFragment> implements OnBackPressedListener, FabHelper.FabHolder {
    /**
     * Prefix joined with a warning id in getWarningDialogTag, so each warning dialog gets its own
     * tag.
     */
    static final String USER_WARNING_DIALOG_TAG = "UserWarningDialog";
    /**
     * Read from the host activity's intent the first time the tab list arrives, then removed from
     * that intent.
     */
    public static final String EXTRA_STARTING_TAB = "extra_starting_tab";

    private static final String TAG = LiveFeedTabsFragment.class.getSimpleName();
    /**
     * Request code checked in onActivityResult for a filters result carried in the "filters"
     * extra.
     */
    private static final int REQUEST_SHOW_FILTERS = 0x102;
    /**
     * Bundle key for the selected tab, written in onSaveInstanceState and read back in
     * onViewCreated.
     */
    private static final String STATE_CURRENT_TAB = TAG + ".tab";
    /**
     * Tag of the search child fragment, used to show it, detect it, remove it and decide whether
     * back presses are consumed.
     */
    private static final String TAG_FRAGMENT_SEARCH = StreamerSearchFragment.class.getSimpleName();
    /**
     * Tag the banned dialog is shown under in the child fragment manager.
     */
    private static final String TAG_BANNED_DIALOG = "banned_dialog";

    /**
     * Extra key for the acknowledgement data attached to each warning dialog's result intent and
     * read back in onActivityResult.
     */
    private static final String EXTRA_USER_WARNING_ACKNOWLEDGE = "user.warning.acknowledge";

    /**
     * Factory used to build all three view models in onCreate.
     */
    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    @Inject
    RuntimeBroadcastEventManager mRuntimeBroadcastEventManager;

    @Inject
    SnsImageLoader mImageLoader;

    /**
     * Builds mNavigator bound to this fragment in onCreate.
     */
    @Inject
    NavigationController.Factory mNavFactory;

    /**
     * Gates the NEXT_DATE colour handling and the next-date introduction dialog.
     */
    @Inject
    SnsFeatures mFeatures;

    /**
     * All three view models are scoped to the host activity, so other fragments of that activity
     * asking for the same class get the same instance.
     */
    private LiveFeedTabsViewModel mViewModel;
    private LiveFeedNavigationViewModel mNavViewModel;
    private LiveBonusViewModel mLiveBonusViewModel;

    /**
     * Used to open the guidelines link and to navigate to broadcasts from the next-date marquee.
     */
    NavigationController mNavigator;

    /**
     * Maps pager positions to LiveFeedTab values and back; switchToTab treats a position of -1 as
     * a tab that is not shown.
     */
    private LiveFeedTabsAdapter mAdapter;

    /**
     * Theme action bar background, captured only when NEXT_DATE is active and used to restore the
     * bar after date colours.
     */
    private Drawable mActionBarBackground;

    /**
     * Status bar colour at capture time; Color.WHITE below Lollipop, and a WHITE value makes
     * updateStatusAndActionBarsColors leave the status bar alone.
     */
    private int mStatusBarColor;

    /**
     * Original backgrounds of the tab container and of the tab layout's children, restored when a
     * tab other than NEXT_DATE is selected.
     */
    private Drawable mTabLayoutBackground;
    private Drawable mTabChildBackground;

    /**
     * Date colour for the tab strip and action bar while the NEXT_DATE tab is selected.
     */
    @ColorInt
    private int mDateTabColor;

    /**
     * Darker date colour, applied to the status bar while the NEXT_DATE tab is selected.
     */
    @ColorInt
    private int mDateTabColorDark;

    TabLayout mTabLayout;
    DisableableViewPager mPager;
    AppBarLayout mAppBarLayout;
    private EventsMarqueeHolder mEventsHolder;
    View mTabLayoutContainer;
    LiveTabBottomBorder mTabBottomBorder;

    /**
     * May be swapped for the smaller fallback button by watchForTruncatedFab, after which every
     * use of this field refers to the fallback.
     */
    View mFabGoLiveButton;
    View mFabFiltersButton;
    View mFabToolsButton;

    View mLiveBonusContainer;
    LottieAnimationView mLiveBonusLottie;

    private NextDateMarqueeHolder mNextDateMarqueeHolder;

    @Override
    protected SnsInjector<LiveFeedTabsFragment> createInjector() {
        return f -> snsComponent().feedComponent().inject(f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the injected factory, so injection must have happened before this point.
        mViewModel = ViewModelProviders.of(getActivity(), mViewModelFactory).get(LiveFeedTabsViewModel.class);
        mNavViewModel = ViewModelProviders.of(getActivity(), mViewModelFactory).get(LiveFeedNavigationViewModel.class);
        mLiveBonusViewModel = ViewModelProviders.of(getActivity(), mViewModelFactory).get(LiveBonusViewModel.class);

        mNavigator = mNavFactory.create(this);

        SnsSearchFilters defaultFilters = mAppSpecifics.getDefaultFilters();
        // Default filters are applied only on the first creation, not after a recreation.
        if (defaultFilters != null && savedInstanceState == null) {
            mViewModel.setFilters(defaultFilters);
            mViewModel.onUserChangedAdvancedFilters(requireContext(), defaultFilters);
        }

        // The child fragment manager restores children after recreation, so the check keeps a
        // second navigation fragment from being added.
        FragmentManager fm = getChildFragmentManager();
        if (FragmentUtils.getFragmentsOfClass(fm, LiveFeedNavigationFragment.class).isEmpty()) {
            // Added with no container or tag; commitAllowingStateLoss lets the commit go through
            // even if state has already been saved.
            fm.beginTransaction()
              .add(LiveFeedNavigationFragment.newInstance(), null)
              .commitAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.sns_fragment_tabbed_live_feed, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTabLayout = (TabLayout) view.findViewById(android.R.id.tabs);
        mPager = (DisableableViewPager) view.findViewById(R.id.sns_pager);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.appbarlayout);
        mTabLayoutContainer = view.findViewById(R.id.sns_live_tabs_container);
        mTabBottomBorder = view.findViewById(R.id.liveTabLayoutBottomBorder);
        mEventsHolder = new EventsMarqueeHolder(mAppBarLayout, mImageLoader, mAppSpecifics.getNearestPixelDensityBucket());
        // Marquee taps on a video go to navigateToBroadcast, and its tab choices go to the view
        // model.
        mNextDateMarqueeHolder = new NextDateMarqueeHolder(mAppBarLayout, mImageLoader, this::navigateToBroadcast, tab -> mViewModel.onNextDateTabSelected(tab));

        // Uses the child fragment manager, so page fragments are nested under this fragment.
        mAdapter = new LiveFeedTabsAdapter(getChildFragmentManager(), getContext());

        // Colours are captured here, before the tab listener is added and the pager is set up,
        // because updateFeedTabsColors reads them on the first tab selection.
        if (mFeatures.isActive(SnsFeature.NEXT_DATE)) {
            mActionBarBackground = resolveActionBarBackground();
            mStatusBarColor = resolveStatusBarColor();
            // Taken from the container before any recolouring, so it is the layout's own
            // background.
            mTabLayoutBackground = mTabLayoutContainer.getBackground();
            mTabChildBackground = resolveTabChildBackground();
            mDateTabColor = ContextCompat.getColor(requireContext(), R.color.sns_live_feed_next_date_tab_color);
            mDateTabColorDark = ContextCompat.getColor(requireContext(), R.color.sns_live_feed_next_date_tab_color_dark);
        }

        // We'll keep the restored selected tab in case we need to scroll to it later
        final AtomicReference<LiveFeedTab> newTabToShow = new AtomicReference<>((LiveFeedTab) Bundles.getSerializable(savedInstanceState, STATE_CURRENT_TAB));

        // Switched the displayed tabs if any of the feed tabs changes
        mViewModel.getFeedTabs().observe(getViewLifecycleOwner(), tabs -> {
            // Tabs must be in the adapter before switchToTab, which looks up positions there.
            mAdapter.setTabs(tabs);

            // getAndSet(null) applies the restored tab only on the first delivery, so later tab
            // list changes don't jump back to it.
            LiveFeedTab tab = newTabToShow.getAndSet(null);
            if (tab != null) {
                // Did we restore in the middle of a switch somehow?
                switchToTab(tab);
            } else {
                // if that feed should open in a specific tab (e.g. we "clicked" on the following tab), we switch to that one,
                // if not then we do nothing and the viewpager will default to the first tab in our case
                // we also make sure to handle this only once (on first time trying) and then clear the intent, to make sure that subsequent changes of the feed tabs won't navigate to the same tab
                final Intent intent = getActivity().getIntent();
                if (intent.hasExtra(EXTRA_STARTING_TAB)) {
                    final LiveFeedTab startingTab = (LiveFeedTab) intent.getSerializableExtra(EXTRA_STARTING_TAB);
                    if (startingTab != null) {
                        switchToTab(startingTab);
                    }
                    intent.removeExtra(EXTRA_STARTING_TAB);
                }
            }
        });

        // expand the app bar when the reselected tab is reset
        mViewModel.getReselectedTab().observe(getViewLifecycleOwner(), reselectedTab -> {
            // A null value marks the reset, and the app bar is then expanded with animation.
            if (reselectedTab == null) {
                mAppBarLayout.setExpanded(true, true);
            }
        });

        // Hide the tabs and disable swiping between them when the tabs should not be visible
        mViewModel.getTabsVisible().observe(getViewLifecycleOwner(), visible -> {
            // Only an explicit FALSE hides the tabs; a null value leaves them visible and
            // swipeable.
            if (Boolean.FALSE.equals(visible)) {
                mTabLayoutContainer.setVisibility(View.GONE);
                mPager.setCanSwipe(false);
            } else {
                mTabLayoutContainer.setVisibility(View.VISIBLE);
                mPager.setCanSwipe(true);
            }
        });

        mViewModel.getFeedEvents().observe(getViewLifecycleOwner(), response -> {
            if (response != null) {
                // Null responses are ignored; taps on a marquee event are forwarded to the
                // navigation view model.
                mEventsHolder.bind(response.getEvents(), response.getAutoPageInterval(), event -> mNavViewModel.triggerEventClicked(event));
            }
        });

        mViewModel.getFeedEventsVisible().observe(getViewLifecycleOwner(), visible -> {
            // Only an explicit TRUE shows the events marquee; null hides it.
            if (Boolean.TRUE.equals(visible)) {
                mEventsHolder.show();
            } else {
                mEventsHolder.hide();
            }
        });

        mFabGoLiveButton = view.findViewById(R.id.sns_fab_go_live);
        mFabGoLiveButton.setOnClickListener(v -> mNavViewModel.triggerStartBroadcasting());
        mViewModel.getGoLiveButtonVisible().observe(getViewLifecycleOwner(), goLiveVisible -> FabHelper.setVisible(mFabGoLiveButton, goLiveVisible));

        mFabFiltersButton = view.findViewById(R.id.sns_fab_filters);
        // Passes the current filters value, which is null if no filters have been set yet.
        mFabFiltersButton.setOnClickListener(v ->
                                                 mNavViewModel.triggerShowAdvancedFilters(mViewModel.getFilters().getValue())
        );
        mViewModel.getFilters().observe(getViewLifecycleOwner(), data -> {
        });

        mViewModel.getFiltersVisible().observe(getViewLifecycleOwner(), visible -> FabHelper.setVisible(mFabFiltersButton, visible));

        mFabToolsButton = view.findViewById(R.id.sns_fab_tools_container);
        mFabToolsButton.setOnClickListener(v -> mNavViewModel.triggerOpenStreamerToolsDialog());
        mViewModel.getStreamerToolsVisible().observe(getViewLifecycleOwner(), visible -> FabHelper.setVisible(mFabToolsButton, visible));

        mLiveBonusLottie = view.findViewById(R.id.sns_fab_live_bonus_lottie);
        mLiveBonusContainer = view.findViewById(R.id.sns_fab_live_bonus_container);

        mLiveBonusContainer.setOnClickListener(v -> {
            mLiveBonusViewModel.liveBonusSelected();
        });

        View mFabToolsButtonNotification = view.findViewById(R.id.sns_fab_tools_notification);
        mViewModel.getStreamerToolsNotificationsVisible().observe(getViewLifecycleOwner(), visible ->
                Views.setVisible(visible, mFabToolsButtonNotification));

        View searchButton = view.findViewById(R.id.sns_search_btn);
        // Only flips the searching flag; the getIsSearching observer shows the overlay.
        searchButton.setOnClickListener(v -> mViewModel.setIsSearching(true));
        mViewModel.getStreamerSearchVisible().observe(getViewLifecycleOwner(), visible -> Views.setVisible(visible, searchButton));

        // Entering search restores the captured bar colours and shows the search fragment in the
        // overlay container; leaving it reapplies colours for the current tab and removes the
        // fragment, but only if it exists.
        mViewModel.getIsSearching().observe(getViewLifecycleOwner(), isSearching -> {
            if (isSearching) {
                updateStatusAndActionBarsColors(mActionBarBackground, mStatusBarColor);
                FragmentBuilder.builder(getContext())
                               .parent(this)
                               .child(StreamerSearchFragment.getInstance())
                               .tag(TAG_FRAGMENT_SEARCH)
                               .findOrReplace(R.id.sns_feed_overlay_container);
            } else if (Fragments.hasFragment(getChildFragmentManager(), TAG_FRAGMENT_SEARCH)) {
                updateStatusAndActionBarsColors();
                Fragments.remove(getChildFragmentManager(), TAG_FRAGMENT_SEARCH);
            }
            // The live bonus view model is told about both entering and leaving search.
            mLiveBonusViewModel.searchVisibilityChanged(isSearching);
        });

        mNavViewModel.onSwitchTab().observe(getViewLifecycleOwner(), target -> switchToTab(target));

        mViewModel.getStreamerBonusPayoutData().observe(getViewLifecycleOwner(), data -> {
            if (data != null) {
                showStreamerBonusPayoutDialog(data);
            }
        });

        // Keeps one page on each side of the current page alive.
        mPager.setOffscreenPageLimit(1);
        mPager.setAdapter(mAdapter);

        // Added before setupWithViewPager, so a selection made during setup also reaches the
        // listener.
        mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
        // With autoRefresh set to true, the tabs are rebuilt when the adapter's data changes.
        mTabLayout.setupWithViewPager(mPager, true);

        mViewModel.getBattlesNueEnabled().observe(getViewLifecycleOwner(), critia -> {
            if (critia) {
                // Shown through the parent's fragment manager, not the child one.
                BattlesNueDialog.showIfNeeded(requireContext(), requireFragmentManager());
            }
        });

        // The next-date introduction dialog is observed only when NEXT_DATE is active, and uses
        // the child fragment manager.
        if (mFeatures.isActive(SnsFeature.NEXT_DATE)) {
            mViewModel.getNextDateNueEnabled().observe(getViewLifecycleOwner(), critia -> {
                if (critia) {
                    NextDateNueDialog.showIfNeeded(requireContext(), getChildFragmentManager());
                }
            });
        }

        // A broadcast that was opened from a notification but is no longer active shows the
        // streamer's profile instead.
        BroadcastLoadEvent broadcastLoadEvent = mRuntimeBroadcastEventManager.pollBroadcastLoaded();
        if (broadcastLoadEvent != null) {
            SnsUserDetails broadcaster = broadcastLoadEvent.getUser();
            String source = broadcastLoadEvent.getSource();
            if (!broadcastLoadEvent.isActive() && broadcaster != null && BroadcastSourceKt.isNotification(source)) {
                StreamerProfileFragmentManager.showStreamerProfile(this, broadcaster, "Inactive Stream", true);
            }
        }

        mViewModel.getUserWarnings().observe(getViewLifecycleOwner(), this::showWarningPopup);

        // A null tab maps to position 0; the pager moves only when the position differs, which
        // avoids redundant moves when onTabSelected has just set this value.
        mViewModel.getSelectedTab().observe(getViewLifecycleOwner(), tab -> {
            int position = 0;
            if (tab != null) {
                position = mAdapter.getPositionForTab(tab);
            }

            if (mPager.getCurrentItem() != position) {
                mPager.setCurrentItem(position);
            }

            mLiveBonusViewModel.onFeedTabSelected(tab);
        });

        mViewModel.getNextDateMarquee().observe(getViewLifecycleOwner(), data -> {
            // Bound only when there is a non-empty video list and a config; otherwise the marquee
            // keeps its previous content.
            if (data != null && data.first != null && !data.first.isEmpty() && data.second != null) {
                mNextDateMarqueeHolder.bindNearMe(data.first, data.second);
            }
        });

        mViewModel.showNextDateNearMeLabel().observe(getViewLifecycleOwner(), toggle -> mNextDateMarqueeHolder.toggleNearMe(toggle));
        mViewModel.showNextDateHotLabel().observe(getViewLifecycleOwner(), toggle -> mNextDateMarqueeHolder.toggleHotLabel(toggle));
        mViewModel.getNextDateTabsVisibility().observe(getViewLifecycleOwner(), toggle -> mNextDateMarqueeHolder.setNextDateTabsVisibility(toggle));
        mViewModel.onSelectDefaultNextDateTab().observe(getViewLifecycleOwner(), e -> mNextDateMarqueeHolder.selectDefaultNextDateTab());
        mViewModel.getDateNightEnabled().observe(getViewLifecycleOwner(), enabled -> mNextDateMarqueeHolder.setNextDateFreeDrinksTabEnabled(enabled));
        mViewModel.getBannedUntil().observe(getViewLifecycleOwner(), this::showBannedDialog);
        mViewModel.getBadgeTier().observe(getViewLifecycleOwner(), this::showVipNotificationDialog);
        mViewModel.getNextDateSelectedTab().observe(getViewLifecycleOwner(), tab -> mLiveBonusViewModel.onNextDateTabSelected(tab));

        // region LiveBonus Observers
        mLiveBonusViewModel.getShowLiveBonus().observe(getViewLifecycleOwner(), this::updateLiveBonusButton);
        // Dialogs are shown from LiveDataEvent content, so each event leads to at most one dialog.
        mLiveBonusViewModel.getShowLiveBonusAvailable().observe(getViewLifecycleOwner(), this::showLiveBonusAvailableDialog);
        mLiveBonusViewModel.getShowLiveBonusAnimation().observe(getViewLifecycleOwner(), this::showLiveBonusAnimation);
        // endregion
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout listener removes itself on its first callback and is also removed in onPause,
        // so it is added again on every resume.
        mViewModel.shouldShowVipNotification();
        mFabGoLiveButton.getViewTreeObserver().addOnGlobalLayoutListener(mFabGoLiveButtonListener);
    }

    /**
     * Negative opens the code of conduct and positive closes; the result comes back under
     * sns_request_to_view_conduct_code, where any result other than RESULT_OK opens the
     * guidelines.
     */
    private void showBannedDialog(Date bannedUntil) {
        Resources res = getResources();
        new SimpleDialogFragment.Builder()
                .setTitle(LiveUtils.getBannedMessageTitle(res))
                .setMessage(LiveUtils.getBannedMessageBody(requireContext(), bannedUntil))
                .setNegativeButton(R.string.sns_broadcast_suspended_code_of_conduct)
                .setPositiveButton(R.string.btn_close)
                .showNowIfMissing(getChildFragmentManager(), TAG_BANNED_DIALOG, R.id.sns_request_to_view_conduct_code);
    }

    /**
     * Resolves the theme's actionBarStyle to a style resource, then reads that style's background
     * attribute; the TypedArray is recycled once the drawable has been read.
     */
    private Drawable resolveActionBarBackground() {
        TypedValue value = new TypedValue();
        getContext().getTheme().resolveAttribute(
                android.R.attr.actionBarStyle,
                value,
                true
        );
        TypedArray a = getContext().getTheme().obtainStyledAttributes(value.resourceId, new int[]{android.R.attr.background});
        Drawable background = a.getDrawable(0);
        a.recycle();

        return background;
    }

    /**
     * getStatusBarColor exists only from Lollipop on; older devices get WHITE, which also turns
     * off status bar recolouring.
     */
    private int resolveStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return requireActivity().getWindow().getStatusBarColor();
        }

        return Color.WHITE;
    }

    /**
     * Same lookup as the action bar: the snsLiveTabLayoutStyle style, then its tabBackground
     * attribute.
     */
    private Drawable resolveTabChildBackground() {
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(
                R.attr.snsLiveTabLayoutStyle,
                outValue,
                true
        );

        TypedArray a = getContext().getTheme().obtainStyledAttributes(outValue.resourceId, new int[]{R.attr.tabBackground});
        Drawable background = a.getDrawable(0);
        a.recycle();

        return background;
    }

    /**
     * A null list is ignored. Each warning gets its own non-cancelable dialog tagged by its id,
     * and its acknowledgement data is put on the dialog's result intent so onActivityResult knows
     * which warning was accepted.
     */
    private void showWarningPopup(List<SnsUserWarning> warnings) {
        if (warnings != null) {
            for (SnsUserWarning warning : warnings) {
                UserWarningAcknowledgeData acknowledgeData = new UserWarningAcknowledgeData(warning.getWarningId(), warning.getType(), warning.getSource(), warning.getReferenceId());
                UserWarningDialogFragment.builder()
                                         .setTitle(warning.getTitle())
                                         .setMessage(warning.getBody())
                                         .setPositiveButton(R.string.sns_accept_btn)
                                         .setNegativeButton(R.string.sns_learn_more_btn)
                                         .setCancelable(false)
                                         .show(getChildFragmentManager(), getWarningDialogTag(warning), R.id.sns_request_user_warning)
                                         .getResultIntent()
                                         .putExtra(EXTRA_USER_WARNING_ACKNOWLEDGE, acknowledgeData);
            }
        }

    }

    private String getWarningDialogTag(SnsUserWarning warning) {
        // For example, a warning with id 42 gets the tag "UserWarningDialog:42".
        return USER_WARNING_DIALOG_TAG + ":" + warning.getWarningId();
    }

    /**
     * Held in a field so the same listener instance can be both added and removed.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mFabGoLiveButtonListener = this::watchForTruncatedFab;

    @Deprecated
    private void watchForTruncatedFab() {
        // Removed at once, so the check runs once per onResume.
        mFabGoLiveButton.getViewTreeObserver().removeOnGlobalLayoutListener(mFabGoLiveButtonListener);
        // Calculate if goLiveFAB overlaps with streamerTools FAB
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int fabGoLiveWidth = mFabGoLiveButton.getWidth();
        int fabSize = getResources().getDimensionPixelSize(R.dimen.sns_fab_size);
        int borderMargin = getResources().getDimensionPixelSize(R.dimen.sns_fab_margin_left_right);
        // Example: a 1080 px screen, a 400 px button, a 168 px FAB and a 48 px margin give 540 −
        // 200 − 168 − 48 = 124 px of free space on each side.
        int freeSpaceAround = (screenWidth / 2) - (fabGoLiveWidth / 2) - fabSize - borderMargin;
        // If screen is to small to accommodate the FAB then use the smaller version of the button
        if (freeSpaceAround < getResources().getDimensionPixelSize(R.dimen.sns_fab_min_space)) {
            if (mAppSpecifics.isDebugging()) {
                Log.i(TAG, "Expanded Go-Live FAB does not fit; falling back to smaller FAB");
            }
            // The fallback gets the same click action, becomes visible, and takes over the field,
            // so later visibility updates, getFab and the listener calls all target it.
            View fabGoLiveFallback = getView().findViewById(R.id.sns_fab_go_live_fallback);
            fabGoLiveFallback.setOnClickListener(v -> mNavViewModel.triggerStartBroadcasting());

            fabGoLiveFallback.setVisibility(View.VISIBLE);
            mFabGoLiveButton.setVisibility(View.GONE);
            mFabGoLiveButton = fabGoLiveFallback;
        }
    }

    private void switchToTab(LiveFeedTab tab) {
        int position = mAdapter.getPositionForTab(tab);
        // A tab missing from the adapter is ignored and is only logged in debug builds.
        if (position == -1) {
            if (mAppSpecifics.isDebugging()) {
                Log.w(TAG, "Tab is not visible in the adapter! ignoring tab=" + tab);
            }
        } else {
            // Moving the pager makes the TabLayout select that tab, which goes through
            // onTabSelected into the view model.
            mPager.setCurrentItem(position);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the view model's selected tab, which may be null; onViewCreated reapplies it when
        // the tab list first arrives.
        outState.putSerializable(STATE_CURRENT_TAB, mViewModel.getSelectedTab().getValue());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so the size check does not run while paused.
        mFabGoLiveButton.getViewTreeObserver().removeOnGlobalLayoutListener(mFabGoLiveButtonListener);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Drops these view references so they do not outlive the fragment's view.
        mTabLayout = null;
        mPager = null;
        mAppBarLayout = null;
        mEventsHolder = null;
        mTabLayoutContainer = null;

        // Puts the captured theme colours back on the activity's bars so date colours don't stay
        // after this view is gone.
        updateStatusAndActionBarsColors(mActionBarBackground, mStatusBarColor);

        super.onDestroyView();
    }

    private final TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Maps the TabLayout position to a feed tab, stores it in the view model and recolours
            // the bars for it.
            final LiveFeedTab feedTab = mAdapter.getTab(tab.getPosition());
            mViewModel.setSelectedTab(feedTab);
            updateFeedTabsColors(feedTab);
            // The leaderboards tab uses enter-always scrolling for the marquee's tab layout; every
            // other tab uses plain scroll.
            int marqueeScrollFlags = feedTab == LiveFeedTab.LEADERBOARDS
                    ? AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                    : AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL;
            mNextDateMarqueeHolder.setTabLayoutScrollFlags(marqueeScrollFlags);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Stores the reselected tab; the reselection observer expands the app bar once this
            // value is reset to null.
            mViewModel.setReselectedTab(mAdapter.getTab(tab.getPosition()));
        }
    };

    @Override
    public boolean onBackPressed() {
        // Consumes the back press while the search fragment exists, closing it through the
        // searching flag and its observer.
        if (Fragments.findFragment(getChildFragmentManager(), TAG_FRAGMENT_SEARCH) != null) {
            mViewModel.setIsSearching(false);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is handled on its own branch, most only for RESULT_OK.
        if (requestCode == REQUEST_SHOW_FILTERS && resultCode == RESULT_OK) {
            if (data != null) {
                SnsSearchFilters filters = data.getParcelableExtra("filters");
                mViewModel.onUserChangedAdvancedFilters(requireContext(), filters);
            }
        } else if (requestCode == R.id.sns_request_tools_dialog && resultCode == RESULT_OK) {
            LiveToolsDialogFragment.showDialog(this);
        } else if (requestCode == R.id.sns_request_user_warning) {
            if (resultCode == RESULT_OK) {
                UserWarningAcknowledgeData acknowledgeData = data.getParcelableExtra(EXTRA_USER_WARNING_ACKNOWLEDGE);
                mViewModel.acknowledgeMessage(acknowledgeData);
            } else if (resultCode == DialogInterface.BUTTON_NEGATIVE) {
                // "learn more" was chosen
                showGuidelinesUrl();
            }
        } else if (requestCode == R.id.sns_request_view_profile && resultCode == RESULT_OK && data != null) {
            // Only the toggle-follow action is handled, and the follow change is sent to the view
            // model.
            if ("com.meetme.intent.action.TOGGLE_FOLLOW".equals(data.getAction())) {
                UserProfileResult result = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");
                mViewModel.changeFollowingStatus(result.parseUserId, null, result.following, result.followSource);
            }
        } else if (requestCode == R.id.sns_request_stream_cooldown && resultCode == RESULT_OK) {
            showGuidelinesUrl();
        } else if (requestCode == R.id.sns_request_navigate_to_next_date_tab && resultCode == RESULT_OK) {
            switchToTab(LiveFeedTab.NEXT_DATE);
        } else if (requestCode == R.id.sns_request_to_view_conduct_code) {
            // For the conduct-code request, any result other than RESULT_OK opens the guidelines.
            if (resultCode != RESULT_OK) {
                showGuidelinesUrl();
            }
        }
    }

    private void showGuidelinesUrl() {
        final String url = mViewModel.getGuidelineUrl();

        // Nothing is opened when the guideline URL is empty.
        if (!Strings.isEmpty(url)) {
            mNavigator.openWebLink(Uri.parse(url));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For this request code, the advanced filters are shown again with the current filters.
        if (requestCode == 1) {
            mNavViewModel.triggerShowAdvancedFilters(mViewModel.getFilters().getValue());
        }
    }

    @Override
    public View getFab(int fabId) {
        // Maps FabHelper's numeric ids to the buttons; any other id gives null.
        switch (fabId) {
            case 2:
                return mFabFiltersButton;
            case 1:
                return mFabGoLiveButton;
            case 3:
                return mFabToolsButton;
        }
        return null;
    }

    private void showStreamerBonusPayoutDialog(SnsStreamerBonusMonthData data) {
        // The view model is told first, then the dialog is shown in the parent's fragment manager.
        mViewModel.onStreamerBonusPayoutHaveBeenShown();
        StreamerBonusPayoutDialog.getInstance(data).show(requireFragmentManager(), StreamerBonusPayoutDialog.class.getSimpleName());
    }

    private void updateFeedTabsColors(LiveFeedTab tab) {
        // Does nothing unless NEXT_DATE is active, since the captured colours exist only then.
        if (!mFeatures.isActive(SnsFeature.NEXT_DATE)) {
            return;
        }

        final boolean enableDateTabColors = tab == LiveFeedTab.NEXT_DATE;

        // On the NEXT_DATE tab one ColorDrawable is shared by the container and every direct child
        // of the tab layout; on other tabs the captured backgrounds are put back.
        Drawable bgDrawable = enableDateTabColors ? new ColorDrawable(mDateTabColor) : mTabLayoutBackground;
        mTabLayoutContainer.setBackground(bgDrawable);

        bgDrawable = enableDateTabColors ? bgDrawable : mTabChildBackground;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            mTabLayout.getChildAt(i).setBackground(bgDrawable);
        }

        // The bottom border shows only while the date colours are on, and the bars switch to the
        // date colour and its darker variant.
        Views.setVisible(enableDateTabColors, mTabBottomBorder);
        updateStatusAndActionBarsColors(enableDateTabColors ? new ColorDrawable(mDateTabColor) : mActionBarBackground
                , enableDateTabColors ? mDateTabColorDark : mStatusBarColor);
    }

    /**
     * Takes the colours from whichever tab the pager is currently showing; it is used when leaving
     * search.
     */
    private void updateStatusAndActionBarsColors() {
        if (!mFeatures.isActive(SnsFeature.NEXT_DATE)) {
            return;
        }
        final LiveFeedTab tab = mAdapter.getTab(mPager.getCurrentItem());
        updateStatusAndActionBarsColors(tab == LiveFeedTab.NEXT_DATE ? new ColorDrawable(mDateTabColor) : mActionBarBackground,
                tab == LiveFeedTab.NEXT_DATE ? mDateTabColorDark : mStatusBarColor);
    }

    private void navigateToBroadcast(VideoItem videoItem) {
        Pair<List<VideoItem>, NextDateMarqueeConfig> marqueeData = mViewModel.getNextDateMarquee().getValue();
        String source;
        // The "bd_near_me" source is used only when both the marquee config and the video have
        // blind date mode on; otherwise it is "nd_near_me".
        boolean isBlindDate = marqueeData != null && marqueeData.second != null && marqueeData.second.isBlindDateEnabled()
                && videoItem.metadata.isBlindDateModeActivated;
        if (isBlindDate) {
            source = "bd_near_me";
        } else {
            source = "nd_near_me";
        }

        // If the video is in the marquee list, the whole list is passed with its index so the
        // viewer can page through it. For example, tapping B in [A, B, C] opens index 1.
        // Otherwise, only that video's id is used.
        if (marqueeData != null && marqueeData.first != null && marqueeData.first.contains(videoItem)) {
            // Passing in the current collection of videos, navigate to the index of the specified video
            List<VideoItem> items = marqueeData.first;
            List<SnsVideo> wrap = new ArrayList<>();
            for (VideoItem item : items) {
                wrap.add(item.video);
            }

            mNavigator.navigateToBroadcastInList(
                    wrap,
                    items.indexOf(videoItem),
                    source,
                    null,
                    mViewModel.getFilters().getValue());
        } else {
            mNavigator.navigateToBroadcast(
                    videoItem.video.getObjectId(),
                    source,
                    null,
                    mViewModel.getFilters().getValue());
        }
    }

    private void updateStatusAndActionBarsColors(Drawable bg, int statusBarColor) {
        if (!mFeatures.isActive(SnsFeature.NEXT_DATE)) {
            return;
        }

        // Skipped before Lollipop or when the captured colour is WHITE; the window flag is needed
        // for the status bar colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mStatusBarColor != Color.WHITE) {
            Window window = requireActivity().getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        }

        // AppCompat hosts use the support action bar, other hosts use the platform one, and a
        // missing bar is skipped.
        if (getActivity() instanceof AppCompatActivity) {
            final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(bg);
            }
        } else {
            android.app.ActionBar actionBar = requireActivity().getActionBar();
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(bg);
            }
        }
    }

    private void showVipNotificationDialog(Pair<SnsBadgeTier, String> badgeData) {
        // The dialog is offered only when both the tier and the string are present.
        if (badgeData.first != null && badgeData.second != null) {
            VipNotificationDialogFragment.showIfNeeded(requireContext(), requireFragmentManager(), badgeData.first, badgeData.second);
        }
    }

    //region LiveBonus Functions

    private void updateLiveBonusButton(boolean showLiveBonus) {
        // Shown through FabHelper as well as made visible; when hidden it is only set to GONE.
        if (showLiveBonus) {
            mLiveBonusContainer.setVisibility(View.VISIBLE);
            FabHelper.setVisible(mLiveBonusContainer, true);
        } else {
            mLiveBonusContainer.setVisibility(View.GONE);
        }
    }

    private void showLiveBonusAvailableDialog(LiveDataEvent<ShowLiveBonusAvailableInfo> event) {
        // getContentIfNotHandled returns null for an event that has already been handled, so the
        // dialog appears once per event.
        final ShowLiveBonusAvailableInfo showLiveBonusAvailableInfo = event.getContentIfNotHandled();
        if (showLiveBonusAvailableInfo != null) {
            LiveBonusAvailableDialog.showIfNotExist(
                    showLiveBonusAvailableInfo.getShowFirstTime(),
                    showLiveBonusAvailableInfo.getMinutes(),
                    showLiveBonusAvailableInfo.getCredits(),
                    getChildFragmentManager()
            );
        }
    }

    private void showLiveBonusAnimation(boolean showAnimation) {
        // The animation is paused rather than stopped, and INVISIBLE keeps its layout space.
        if (showAnimation) {
            mLiveBonusLottie.playAnimation();
            mLiveBonusLottie.setVisibility(View.VISIBLE);
        } else {
            mLiveBonusLottie.pauseAnimation();
            mLiveBonusLottie.setVisibility(View.INVISIBLE);
        }
    }
    //endregion
}
