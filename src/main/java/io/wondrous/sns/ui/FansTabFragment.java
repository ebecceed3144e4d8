/*
 * The arguments written once by newInstance are the only inputs. onCreate passes the user, the
 * counts and the broadcast id to FansTabViewModel, and setupTabs and showStats read the rest back
 * from the Bundle. Two LiveData streams, observed for the view's lifetime, drive the screen: the
 * leaderboard flag decides which tabs exist and builds the pager, and the diamonds stream replaces
 * the starting counts in the header. A non-null mAdapter means a built view, and onDestroyView
 * clears it so that showStats does nothing until tabs are built again.
 */
package io.wondrous.sns.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.meetme.util.Strings;
import com.meetme.util.android.Bundles;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsDiamond;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.economy.DiamondDialogFactory;
import io.wondrous.sns.fans.FansTabViewModel;
import io.wondrous.sns.fragment.SnsFragment;
import io.wondrous.sns.ui.adapters.FansPagerAdapter;

/**
 * A streamer's fans in tabs: of the broadcast (when there is one and the in-stream leaderboard is
 * on), of this week and of all time, under a header with each tab's diamond count.
 */
public class FansTabFragment extends SnsFragment implements SnsDiamondInfoViewersHeaderView.ShowWhatAreDiamondsInfo {

    /**
     * These are tab ids, stored in the list handed to FansPagerAdapter, read back through getTab
     * and kept under ARG_INITIAL_TAB. They are not pager positions: without the broadcast tab,
     * TAB_WEEK sits at position 0.
     */
    @FansTab
    public static final int TAB_BROADCAST = 0;
    @FansTab
    public static final int TAB_WEEK = 1;
    @FansTab
    public static final int TAB_ALL_TIME = 2;

    private static final String ARG_FIRST_NAME = "first_name";
    private static final String ARG_TMG_USER_ID = "tmg_user_id";
    private static final String ARG_FOLLOW_SOURCE = "follow_source";
    private static final String ARG_INITIAL_TAB = "initial_tab";
    private static final String ARG_ALL_TIME_STAT = "all_time_stat";
    private static final String ARG_THIS_WEEK_STAT = "this_week_stat";
    private static final String ARG_BROADCAST_ID = "broadcast_id";
    private static final String ARG_IS_BROADCASTING = "is_broadcasting";
    private static final String ARG_IS_ON_END_SCREEN = "is_on_end_screen";
    private static final String ARG_IS_BOUNCER = "is_bouncer";

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Inject
    SnsAppSpecifics mAppSpecifics;

    /**
     * Scoped to this fragment through ViewModelProviders, so it outlives view rebuilds and
     * configuration changes.
     */
    private FansTabViewModel mViewModel;

    private ViewPager mPager;

    private SnsDiamondInfoViewersHeaderView mHeader;

    @Nullable
    private FansPagerAdapter mAdapter;

    /**
     * Null until the view model's first diamonds emission, and showStats uses the argument counts
     * while it is null. onDestroyView leaves it set, so a rebuilt view shows the last diamonds at
     * once.
     */
    @Nullable
    private SnsDiamond mDiamonds;

    /**
     * Takes allTimeStat before thisWeekStat, while onCreate passes the week count to setModel
     * first, so keep the keys matched when editing either call.
     */
    public static FansTabFragment newInstance(@Nullable String firstName,
                                              @NonNull String userId,
                                              @Nullable String followSource,
                                              @FansTab int initialTab,
                                              long allTimeStat,
                                              long thisWeekStat,
                                              @Nullable String broadcastId,
                                              boolean isBroadcasting,
                                              boolean isOnEndScreen,
                                              boolean isBouncer) {
        FansTabFragment fragment = new FansTabFragment();
        fragment.setArguments(Bundles.builder()
                .putString(ARG_FIRST_NAME, firstName)
                .putString(ARG_TMG_USER_ID, userId)
                .putString(ARG_FOLLOW_SOURCE, followSource)
                .putInt(ARG_INITIAL_TAB, initialTab)
                .putLong(ARG_ALL_TIME_STAT, allTimeStat)
                .putLong(ARG_THIS_WEEK_STAT, thisWeekStat)
                .putString(ARG_BROADCAST_ID, broadcastId)
                .putBoolean(ARG_IS_BROADCASTING, isBroadcasting)
                .putBoolean(ARG_IS_ON_END_SCREEN, isOnEndScreen)
                .putBoolean(ARG_IS_BOUNCER, isBouncer)
                .build());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because mViewModelFactory is null until then and the next
        // line needs it.
        Injector.get(requireContext()).inject(this);
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(FansTabViewModel.class);
        Bundle args = requireArguments();
        mViewModel.setModel(args.getString(ARG_TMG_USER_ID),
                args.getLong(ARG_THIS_WEEK_STAT),
                args.getLong(ARG_ALL_TIME_STAT),
                args.getString(ARG_BROADCAST_ID));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fans_tab_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPager = view.findViewById(R.id.sns_fans_tab_pager);
        mHeader = view.findViewById(R.id.sns_fans_tab_header);
        // Boolean.TRUE.equals turns a null emission into false, which builds the two tabs without
        // the broadcast one.
        mViewModel.isInStreamLeaderboardEnabled().observe(getViewLifecycleOwner(), enabled -> setupTabs(Boolean.TRUE.equals(enabled)));
        // Diamonds can arrive before any tab exists. showStats then returns early, and setupTabs
        // calls it again once the pager is built, so the value is not lost.
        mViewModel.getDiamonds().observe(getViewLifecycleOwner(), diamonds -> {
            mDiamonds = diamonds;
            showStats();
        });
    }

    @Override
    public void onDestroyView() {
        // With mAdapter null, the first leaderboard emission for the next view passes the count
        // check in setupTabs and builds a fresh adapter for the new pager.
        mAdapter = null;
        mPager = null;
        mHeader = null;
        super.onDestroyView();
    }

    /**
     * Sets up the pager, the first time or when the broadcast tab comes or goes.
     */
    private void setupTabs(boolean inStreamLeaderboardEnabled) {
        // The pager is rebuilt only when the new list's size differs from the current adapter's.
        // The list is always week and all time, with broadcast put in front when shown, so the
        // size identifies it. A repeated true with a broadcast id gives 3 against 3 and returns,
        // and a switch to false gives 2 and rebuilds.
        Bundle args = requireArguments();
        List<Integer> tabs = new ArrayList<>(3);
        if (inStreamLeaderboardEnabled && !Strings.isEmpty(args.getString(ARG_BROADCAST_ID))) {
            tabs.add(TAB_BROADCAST);
        }
        tabs.add(TAB_WEEK);
        tabs.add(TAB_ALL_TIME);
        if (mAdapter != null && mAdapter.getCount() == tabs.size()) {
            return;
        }

        // The child fragment manager makes the tab pages children of this fragment.
        mAdapter = new FansPagerAdapter(requireContext(),
                getChildFragmentManager(),
                tabs,
                args.getString(ARG_TMG_USER_ID),
                args.getString(ARG_FOLLOW_SOURCE),
                args.getString(ARG_FIRST_NAME),
                args.getString(ARG_BROADCAST_ID),
                args.getBoolean(ARG_IS_BROADCASTING),
                args.getBoolean(ARG_IS_ON_END_SCREEN),
                args.getBoolean(ARG_IS_BOUNCER));
        mPager.setAdapter(mAdapter);
        // The header is initialised again with the pager each time a new adapter is set.
        mHeader.init(this, mPager);
        // An initial tab that is not shown opens the first one.
        mPager.setCurrentItem(Math.max(0, tabs.indexOf(args.getInt(ARG_INITIAL_TAB))));
        showStats();
    }

    /**
     * Each tab's count: the diamonds from the view model once known, else the counts given.
     */
    private void showStats() {
        // Returns while no adapter has been built for the current view, or once the view is gone.
        if (mAdapter == null || mHeader == null) {
            return;
        }
        Bundle args = requireArguments();
        // Walks the pager positions and asks the adapter which tab each one holds, so the counts
        // stay right whether or not the broadcast tab is first. Example with three tabs and no
        // diamonds yet: position 0 gets 0, position 1 the this-week argument, position 2 the
        // all-time argument.
        for (int position = 0; position < mAdapter.getCount(); position++) {
            long count;
            switch (mAdapter.getTab(position)) {
                case TAB_BROADCAST:
                    // No argument carries a broadcast count, so this tab shows 0 until the view
                    // model reports diamonds.
                    count = mDiamonds != null ? mDiamonds.getTotalDiamonds() : 0;
                    break;
                case TAB_WEEK:
                    count = mDiamonds != null ? mDiamonds.getWeeklyDiamonds() : args.getLong(ARG_THIS_WEEK_STAT);
                    break;
                default:
                    count = mDiamonds != null ? mDiamonds.getLifetimeBroadcasterDiamonds() : args.getLong(ARG_ALL_TIME_STAT);
                    break;
            }
            mHeader.setStatCount(position, count);
        }
    }

    @Override
    public void showWhatAreDiamondsInfo() {
        // The dialog is shown on the child fragment manager, tagged with the factory's simple
        // class name. It is built from the is-broadcasting argument and the economy manager.
        new DiamondDialogFactory()
                .getDiamondDialog(requireContext(), requireArguments().getBoolean(ARG_IS_BROADCASTING), mAppSpecifics.getEconomyManager())
                .show(getChildFragmentManager(), DiamondDialogFactory.class.getSimpleName());
    }
}
