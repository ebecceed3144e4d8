/*
 * Hosts the leaderboard screen: a spinner of leaderboard types, a row of time slices, a weekly
 * reset notice and a card for the current user's own rank, with the chosen board shown as a child
 * fragment. Spinner and slice taps go to the injected view model, and its LiveData streams push
 * state back into the views. A change of selected type swaps the child fragment in R.id.content
 * and logs a tracker event. The LeaderboardProperties passed in through createArgs or state are
 * read in onCreate and handed to every child fragment.
 */
package io.wondrous.sns.leaderboard.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.appbar.AppBarLayout;
import com.meetme.util.android.Bundles;
import com.meetme.util.android.FragmentStates;
import com.meetme.util.android.Fragments;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.fragment.SnsFragment;
import io.wondrous.sns.leaderboard.LeaderboardSlice;
import io.wondrous.sns.leaderboard.LeaderboardType;
import io.wondrous.sns.leaderboard.formater.LeaderboardWeeklyResetFormatter;
import io.wondrous.sns.leaderboard.fragment.LeaderboardFragment;
import io.wondrous.sns.leaderboard.fragment.LeaderboardProperties;
import io.wondrous.sns.leaderboard.tracking.LeaderboardsTracker;
import io.wondrous.sns.leaderboard.views.LeaderboardSelfPositionItemView;

import java.util.List;

import javax.inject.Inject;

public class LeaderboardMainFragment extends SnsFragment {

    /**
     * Bundle key written by createArgs and read back in onCreate, so both must use this same
     * constant.
     */
    private static final String ARGS_PROPS = "fragment:arg:props";

    @ViewModel
    @Inject
    LeaderboardMainViewModel mViewModel;

    @Inject
    SnsImageLoader mImageLoader;
    @Inject
    LeaderboardsTracker mLeaderboardsTracker;

    private Spinner mSpinner;
    private LeaderboardTypeAdapter mTypeAdapter;
    private LeaderboardProperties mProperties;

    private RecyclerView mSliceRecycyclerView;
    private LeaderboardSliceAdapter mSliceAdapter;
    private LeaderboardWeeklyResetFormatter mWeeklyResetFormatter;
    private TextView mWeeklyResetTimeView;

    private LeaderboardSelfPositionItemView mLeaderboardSelfPositionItemView;
    private AppBarLayout mAppBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate and before the tracker call below, so
        // mLeaderboardsTracker, mImageLoader and mViewModel are set by the time any of them is
        // used.
        fragmentComponent().leaderboardMainComponent().inject(this);
        super.onCreate(savedInstanceState);

        mLeaderboardsTracker.onLeaderboardsOpened();

        LeaderboardProperties props = (LeaderboardProperties) Bundles.getSerializable(getArguments(), ARGS_PROPS);
        // Missing arguments, or a bundle without this key, fall back to default properties, so
        // mProperties is never null for the child fragments.
        mProperties = props == null ? new LeaderboardProperties() : props;

        mWeeklyResetFormatter = new LeaderboardWeeklyResetFormatter(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_leaderboard_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAppBarLayout = view.findViewById(R.id.sns_leaderboard_appbar);
        mLeaderboardSelfPositionItemView = view.findViewById(R.id.snsLeaderboardCurrentPositionItem);
        mWeeklyResetTimeView = view.findViewById(R.id.sns_leaderboard_weekly_reset);

        mTypeAdapter = new LeaderboardTypeAdapter(requireContext());

        mSpinner = view.findViewById(R.id.sns_leaderboard_type_spinner);
        mSpinner.setAdapter(mTypeAdapter);
        // The spinner's selection is the only input for the type: the adapter records the
        // position, and the view model then publishes the type through getSelectedType, which
        // drives onLeaderboardTypeChanged.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mTypeAdapter.setSelectedPosition(position);
                mViewModel.typeSelected(mTypeAdapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSliceRecycyclerView = view.findViewById(R.id.sns_leaderboard_slices);
        mSliceRecycyclerView.setNestedScrollingEnabled(false);
        // A tap on a slice only informs the view model; the highlight changes when
        // getSelectedSlice emits and the observer below calls setSelectedSlice.
        mSliceAdapter = new LeaderboardSliceAdapter(slice -> {mViewModel.sliceSelected(slice);});
        mSliceAdapter.setHasStableIds(true);
        // Slices sit in one unwrapped row spread across the width; setTimeSlices may switch the
        // spacing to SPACE_EVENLY when some slices are missing.
        final FlexboxLayoutManager flexboxLayoutManager =
                new FlexboxLayoutManager(requireContext(), FlexDirection.ROW, FlexWrap.NOWRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        mSliceRecycyclerView.setLayoutManager(flexboxLayoutManager);
        mSliceRecycyclerView.setAdapter(mSliceAdapter);

        // Each observer is tied to the view lifecycle, so updates stop when the view is destroyed
        // and resume with a new view, which avoids touching views that no longer exist.
        mViewModel.getAvailableTypes().observe(getViewLifecycleOwner(), this::onLeaderboardTypes);
        mViewModel.getSelectedType().observe(getViewLifecycleOwner(), this::onLeaderboardTypeChanged);
        mViewModel.getAvailableSlices().observe(getViewLifecycleOwner(), this::setTimeSlices);
        mViewModel.getSelectedSlice().observe(getViewLifecycleOwner(), leaderboardSlice -> mSliceAdapter.setSelectedSlice(leaderboardSlice));
        mViewModel.getShowResetAnnouncement().observe(getViewLifecycleOwner(), this::handleWeeklyResetState);
        mViewModel.getSelfUser().observe(getViewLifecycleOwner(), this::bindSelfUserPosition);
    }

    /**
     * The adapter is cleared and refilled on each emission. An empty list leaves the spinner empty
     * but visible, while exactly one type hides the whole spinner container, since there is
     * nothing to choose.
     */
    private void onLeaderboardTypes(List<LeaderboardType> leaderboardTypes) {
        mTypeAdapter.clear();
        if (leaderboardTypes.size() > 0) {
            mTypeAdapter.addAll(leaderboardTypes);
        }
        if (leaderboardTypes.size() == 1) {
            getView().findViewById(R.id.sns_leaderboard_spinner_parent).setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending tracker events are flushed each time the screen stops.
        mLeaderboardsTracker.flush();
    }

    /**
     * With an empty list the slice row is hidden. If the list holds fewer entries than
     * LeaderboardSlice defines, for example one fewer than the full set, the spacing changes to
     * SPACE_EVENLY. A full list keeps SPACE_BETWEEN from onViewCreated.
     */
    private void setTimeSlices(List<LeaderboardSlice> leaderboardSlices) {
        mSliceAdapter.setItems(leaderboardSlices);
        if (leaderboardSlices.isEmpty()) {
            mSliceRecycyclerView.setVisibility(View.GONE);
        } else if (leaderboardSlices.size() < LeaderboardSlice.values().length) {
            RecyclerView.LayoutManager layoutManager = mSliceRecycyclerView.getLayoutManager();
            if (layoutManager instanceof FlexboxLayoutManager) {
                ((FlexboxLayoutManager) layoutManager).setJustifyContent(JustifyContent.SPACE_EVENLY);
            }
        }
    }

    /**
     * Only Global types with POPULAR or DIAMONDS produce a board. Contest types and any other type
     * throw IllegalStateException, so the view model must never publish them here.
     */
    private void onLeaderboardTypeChanged(LeaderboardType type) {
        LeaderboardFragment fragment;
        if (type instanceof LeaderboardType.Global) {
            switch (((LeaderboardType.Global) type).getLeaderboardType()) {
                case POPULAR:
                    fragment = LeaderboardMostPopularFragment.createInstance(mProperties);
                    mLeaderboardsTracker.onMostPopularActivated();
                    break;
                case DIAMONDS:
                    fragment = LeaderboardTopDiamondsFragment.createInstance(mProperties);
                    mLeaderboardsTracker.onMostDiamondsActivated();
                    break;
                default:
                    throw new IllegalStateException("Unknown type " + type);
            }
            // Replacing rather than adding keeps one board at a time in R.id.content, the
            // container that setUserVisibleHint looks up.
            Fragments.replace(getChildFragmentManager(), fragment, R.id.content);
        } else if (type instanceof LeaderboardType.Contest) {
            throw new IllegalStateException("Not implemented");
        } else {
            throw new IllegalStateException("Unknown type: " + type);
        }
    }

    /**
     * A Show state puts the formatted reset day into the text and shows it. Any other state hides
     * the text.
     */
    private void handleWeeklyResetState(LeaderboardMainViewModel.ResetAnnouncementState state) {
        if (state instanceof LeaderboardMainViewModel.ResetAnnouncementState.Show) {
            LeaderboardMainViewModel.ResetAnnouncementState.Show show =
                    (LeaderboardMainViewModel.ResetAnnouncementState.Show) state;

            mWeeklyResetTimeView.setText(mWeeklyResetFormatter.format(show.getDayOfWeek()));
            mWeeklyResetTimeView.setVisibility(View.VISIBLE);
        } else {
            mWeeklyResetTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Hide removes the self-rank card. Show binds the user, the rank and the close icon and makes
     * the card visible. A state that is neither leaves the card unchanged.
     */
    private void bindSelfUserPosition(LeaderboardMainViewModel.LeaderCardState state) {

        if (state instanceof LeaderboardMainViewModel.LeaderCardState.Hide) {
            mLeaderboardSelfPositionItemView.setVisibility(View.GONE);
        } else if (state instanceof LeaderboardMainViewModel.LeaderCardState.Show) {
            LeaderboardMainViewModel.LeaderCardState.Show show = (LeaderboardMainViewModel.LeaderCardState.Show) state;
            SnsLeaderboardsUserDetails selfUser = show.getUser();
            LeaderboardType type = show.getType();

            // Only Global types supply earnings artwork. For other types the card keeps whatever
            // drawable it had before.
            if (type instanceof LeaderboardType.Global) {
                LeaderboardType.Global global = (LeaderboardType.Global) type;
                mLeaderboardSelfPositionItemView.setUserEarningsDrawable(
                        global.getImageBackgroundResourceId(),
                        global.getImageResourceId()
                );
            }


            mLeaderboardSelfPositionItemView.setUser(mImageLoader, selfUser);
            mLeaderboardSelfPositionItemView.setRank(selfUser.getRank());
            mLeaderboardSelfPositionItemView.setVisibility(View.VISIBLE);
            mLeaderboardSelfPositionItemView.setCloseIconView(R.drawable.ic_bc_close);
            mLeaderboardSelfPositionItemView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The isAdded check guards getChildFragmentManager, which needs the fragment to be
        // attached. The app bar is expanded without animation only when the screen becomes visible
        // and a board is already added in R.id.content.
        if (isAdded()) {
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.content);
            if (isVisibleToUser && fragment != null && fragment.isAdded()) {
                mAppBarLayout.setExpanded(true, false);
            }
        }
    }

    /**
     * Packs the properties under ARGS_PROPS, the key onCreate reads back.
     */
    public static Bundle createArgs(LeaderboardProperties properties) {
        Bundle args = new Bundle();
        args.putSerializable(ARGS_PROPS, properties);
        return args;
    }

    /**
     * Same as state(properties) but with default LeaderboardProperties.
     */
    public static Bundle state() {
        return state(new LeaderboardProperties());
    }

    public static Bundle state(LeaderboardProperties properties) {
        // Builds the result with FragmentStates.create from this class and the arguments made by
        // createArgs.
        return FragmentStates.create(LeaderboardMainFragment.class, createArgs(properties));
    }
}
