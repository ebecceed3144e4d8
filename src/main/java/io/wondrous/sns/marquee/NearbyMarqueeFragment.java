/*
 * Shows nearby live broadcasts as a list of tiles followed by a "more" tile, with the data coming
 * from NearbyMarqueeViewModel. The newInstance methods pack the settings into the arguments
 * bundle. onCreate passes the size limits to the view model and wires the activity-wide join view
 * model to a streaming service holder. onViewCreated builds the adapters and observes the view
 * model's live data. A tile click goes through navigateToVideo to the view model, which emits
 * intent params that the fragment turns into navigation. A Listener is told item counts and
 * missing data; without one, the fragment removes itself on abort.
 */
package io.wondrous.sns.marquee;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.Fragments;
import com.meetme.util.android.recyclerview.merge.RecyclerMergeAdapter;
import com.meetme.util.androidx.lifecycle.LiveDataUtilsKt;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.broadcast.LiveBroadcastIntentParams;
import io.wondrous.sns.broadcast.service.StreamingServiceHolder;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.config.NearbyMarqueeConfig;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.fragment.SnsDaggerFragment;
import io.wondrous.sns.service.BroadcastJoinViewModel;
import io.wondrous.sns.ui.MarqueeTileItemDecoration;
import io.wondrous.sns.util.navigation.NavigationController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * A fragment to display a marquee of nearby broadcasts.
 */
public class NearbyMarqueeFragment extends SnsDaggerFragment<NearbyMarqueeFragment> {

    private static final String TAG = NearbyMarqueeFragment.class.getSimpleName();
    /**
     * Every argument key starts with the class's simple name, which keeps these keys apart from
     * any other keys in the same bundle.
     */
    private static final String ARG_SIZE = TAG + ":arg:size";
    private static final String ARG_MIN_SIZE = TAG + ":arg:minSize";
    private static final String ARG_MAX_DISTANCE_KM = TAG + ":arg:maxDistanceKm";
    private static final String ARG_TILE_SIZE_DP = TAG + ":arg:tileSizeDp";
    private static final String ARG_SHOW_BATTLES = TAG + ":arg:showBattles";
    private static final String ARG_IS_NEXT_DATE_DECORATION_ENABLED = TAG + ":arg:isNextDateDecorationEnabled";
    private static final String ARG_IS_BLIND_DATE_ENABLED = TAG + ":arg:isBlindDateEnabled";
    private static final String ARG_IS_STREAMER_AGE_ENABLED = TAG + ":arg:isStreamerAgeEnabled";

    /**
     * The injected fields are written directly by NearbyMarqueeFragment_MembersInjector, so they
     * have to stay non-private.
     */
    @Inject
    SnsImageLoader mImageLoader;
    @Inject
    SnsAppSpecifics mAppSpecifics;
    @Inject
    ViewModelProvider.Factory mViewModelFactory;
    @Inject
    NavigationController.Factory mNavFactory;

    /**
     * These view-bound references are assigned in onViewCreated and nulled in onDestroyView, so
     * they are null outside that window.
     */
    RecyclerView mRecyclerView;

    NearbyMarqueeAdapter mVideosAdapter;
    MarqueeMoreAdapter mMoreTile;
    RecyclerMergeAdapter mMergeAdapter;

    /**
     * Assigned in onCreate and nulled in onDestroy; onRefreshing and navigateToVideo depend on it
     * being set.
     */
    NearbyMarqueeViewModel mMarqueeViewModel;
    private BroadcastJoinViewModel mJoinViewModel;

    private Listener mListener;

    /**
     * The same holder is passed to every join view model call, so service configuration,
     * preemption and lifecycle binding all act on one instance.
     */
    private StreamingServiceHolder mServiceHolder = new StreamingServiceHolder();
    private NavigationController mNavigator;

    public NearbyMarqueeFragment() {
        // required empty constructor
    }

    /**
     * Config values map by position onto the eight-argument overload, so getDisplaySize becomes
     * tileSizeDp.
     */
    public static NearbyMarqueeFragment newInstance(NearbyMarqueeConfig config) {
        return newInstance(
            config.getSize(),
            config.getMinCount(),
            config.getMaxDistanceKm(),
            config.getDisplaySize(),
            config.getShowBattles(),
            config.getNextDateDecorationEnabled(),
                config.getBlindDateEnabled(),
                config.getStreamerAgeEnabled());
    }

    public static NearbyMarqueeFragment newInstance(int size, int minSize, int maxDistanceKm) {
        // A tileSizeDp of -1 keeps the tile's layout size, because the tile holder only resizes
        // when the value is above zero; all feature flags are off.
        return newInstance(size, minSize, maxDistanceKm, -1, false, false, false, false);
    }

    public static NearbyMarqueeFragment newInstance(
            int size,
        int minSize,
        int maxDistanceKm,
        int tileSizeDp,
        boolean showBattles,
        boolean isNextDateDecorationEnabled,
        boolean isBlindDateEnabled,
        boolean isStreamerAgeEnabled
    ) {
        NearbyMarqueeFragment fragment = new NearbyMarqueeFragment();

        // The settings live in the arguments bundle rather than in fields, so a fragment recreated
        // through the empty constructor still finds them.
        Bundle args = new Bundle();
        args.putInt(ARG_SIZE, size);
        args.putInt(ARG_MIN_SIZE, minSize);
        args.putInt(ARG_MAX_DISTANCE_KM, maxDistanceKm);
        args.putInt(ARG_TILE_SIZE_DP, tileSizeDp);
        args.putBoolean(ARG_SHOW_BATTLES, showBattles);
        args.putBoolean(ARG_IS_NEXT_DATE_DECORATION_ENABLED, isNextDateDecorationEnabled);
        args.putBoolean(ARG_IS_BLIND_DATE_ENABLED, isBlindDateEnabled);
        args.putBoolean(ARG_IS_STREAMER_AGE_ENABLED, isStreamerAgeEnabled);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Looked up once per attach and cleared in onDetach; setListener can replace it in
        // between.
        mListener = FragmentUtils.findCallback(this, Listener.class);
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    protected SnsInjector<NearbyMarqueeFragment> createInjector() {
        // onCreate reads mViewModelFactory, so this injection has to have run before then.
        return injector -> snsComponent().inject(injector);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The marquee view model is scoped to this fragment, while the join view model is scoped
        // to the activity and is shared with anything else in it that asks for one.
        mMarqueeViewModel = ViewModelProviders.of(this, mViewModelFactory).get(NearbyMarqueeViewModel.class);
        mJoinViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory).get(BroadcastJoinViewModel.class);

        // getArguments() is assumed non-null, so the fragment has to be built through newInstance
        // or be given arguments some other way.
        mMarqueeViewModel.setParameters(getArguments().getInt(ARG_SIZE), getArguments().getInt(ARG_MIN_SIZE));
        mNavigator = mNavFactory.create(this);

        mJoinViewModel.configureService(mServiceHolder);
        mJoinViewModel.configurePreemptOnNavigate(mServiceHolder);
        // The preemptive-join flag is read a single time; only TRUE binds the service, and false
        // or null leaves it unbound.
        LiveDataUtilsKt.observeOnce(mJoinViewModel.isPreemptiveJoinEnabled(), getUserVisibleLifecycleOwner(), isEnabled -> {
            if (Boolean.TRUE.equals(isEnabled)) {
                mJoinViewModel.bindServiceWithLifecycle(this, mServiceHolder);
            }
        });
    }

    @Override
    public void onDestroy() {
        mNavigator = null;
        mMarqueeViewModel = null;
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.sns_fragment_sns_marquee, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = view.findViewById(R.id.marquee);

        int maxDistanceKm = getArguments().getInt(ARG_MAX_DISTANCE_KM);
        // The -1 default matches the "no override" value used by the three-argument newInstance.
        int tileSizeDp = getArguments().getInt(ARG_TILE_SIZE_DP, -1);
        boolean showBattles = getArguments().getBoolean(ARG_SHOW_BATTLES);
        boolean isNextDateDedcorationEnabled = getArguments().getBoolean(ARG_IS_NEXT_DATE_DECORATION_ENABLED);
        boolean isBlindDateEnabled = getArguments().getBoolean(ARG_IS_BLIND_DATE_ENABLED);
        boolean isStreamerAgeEnabled = getArguments().getBoolean(ARG_IS_STREAMER_AGE_ENABLED);
        // navigateToVideo is the tile click callback, so each tap goes through it.
        mVideosAdapter = new NearbyMarqueeAdapter(
                mImageLoader,
                maxDistanceKm,
                tileSizeDp,
                showBattles,
                isNextDateDedcorationEnabled,
                isBlindDateEnabled,
                isStreamerAgeEnabled,
                this::navigateToVideo
        );

        // The merge adapter shows the video tiles first and then the more tile. The more tile is
        // added but stays inactive until a non-empty list arrives.
        mMergeAdapter = new RecyclerMergeAdapter();
        mMergeAdapter.setDataAdapter(mVideosAdapter);

        mMoreTile = new MarqueeMoreAdapter(tileSizeDp, v -> mNavigator.navigateToBrowseBroadcastsTab(LiveFeedTab.NEARBY));
        mMergeAdapter.add(mMoreTile);
        mMergeAdapter.setActive(mMoreTile, false);
        mRecyclerView.setAdapter(mMergeAdapter);
        mRecyclerView.addItemDecoration(new MarqueeTileItemDecoration(getResources()
                .getDimensionPixelOffset(R.dimen.sns_marquee_tile_margin)));

        // A non-null list replaces the tiles, and the more tile is shown only when that list has
        // items, so an empty result hides it. The listener is notified even when the list is null.
        // The count comes from the videos adapter alone, so the more tile is never counted; for
        // example, three videos report 3.
        mMarqueeViewModel.getMarqueeVideos().observe(getViewLifecycleOwner(), list -> {
            if (list != null) {
                mVideosAdapter.setItems(list);
                mMergeAdapter.setActive(mMoreTile, !list.isEmpty());
            }
            if (mListener != null) {
                mListener.onNearbyMarqueeDataUpdated(mVideosAdapter.getItemCount());
            }
        });

        // Only TRUE triggers the abort; false or null leaves the marquee in place.
        mMarqueeViewModel.shouldAbort().observe(getViewLifecycleOwner(), shouldAbort -> {
            if (Boolean.TRUE.equals(shouldAbort)) {
                dispatchAbort();
            }
        });

        mMarqueeViewModel.getBroadcastIntentParams().observe(getViewLifecycleOwner(), liveDataEvent -> {
            LiveBroadcastIntentParams liveBroadcastIntentParams = liveDataEvent.getContentIfNotHandled();
            // Navigation happens only when getContentIfNotHandled yields params; a null result
            // skips it.
            if (liveBroadcastIntentParams != null) {
                mNavigator.navigateToBroadcastInList(
                        liveBroadcastIntentParams.getBroadcasts(),
                        liveBroadcastIntentParams.getPosition(),
                        liveBroadcastIntentParams.getSource(),
                        liveBroadcastIntentParams.getScore(),
                        liveBroadcastIntentParams.getFilters()
                );
            }
        });
    }

    /**
     * Sends the view model the active videos in adapter order, plus the tapped item's index among
     * them. For example, with adapter items [A active, B inactive, C active], tapping C sends [A,
     * C] at position 1. If the tapped item is not in that list, as with B, it is sent alone as [B]
     * at position 0.
     */
    private void navigateToVideo(@NonNull VideoItem item) {

        // The join view model hears of the selection before the list is built and the view model
        // is told.
        mJoinViewModel.onVideoSelected(item);

        // Do not include items that are not active
        List<VideoItem> videos = new ArrayList<>();
        for (int i = 0, size = mVideosAdapter.getItemCount(); i < size; ++i) {
            VideoItem videoItem = mVideosAdapter.getItem(i);
            if (videoItem.video.isActive()) {
                videos.add(videoItem);
            }
        }

        // indexOf matches with equals, so VideoItem's equality decides whether the tapped item is
        // found.
        int position = videos.indexOf(item);
        if (position == -1) {
            mMarqueeViewModel.onBroadcastSelected(Arrays.asList(item), 0);
        } else {
            mMarqueeViewModel.onBroadcastSelected(videos, position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping these references keeps the fragment from holding the old view hierarchy after
        // its view is destroyed; onViewCreated rebuilds them.
        mRecyclerView = null;
        mMoreTile = null;
        mVideosAdapter = null;
        mMergeAdapter = null;
    }

    /**
     * Overrides whatever listener onAttach found; onDetach still clears it.
     */
    void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Valid only between onCreate and onDestroy, because onDestroy nulls the view model.
     */
    public void onRefreshing() {
        mMarqueeViewModel.onRefreshing();
    }

    /**
     * With no listener to handle the missing data, the fragment removes itself through the
     * fragment manager.
     */
    private void dispatchAbort() {
        if (mListener != null) {
            mListener.onNearbyMarqueeDoesNotHaveRequiredData();
        } else {
            Fragments.remove(requireFragmentManager(), this);
        }
    }

    /**
     * Listener interface for containing activities/fragments
     */
    public interface Listener {
        /**
         * Notifies listener that the number of items has changed.
         *
         * @param count the current number of items
         */
        void onNearbyMarqueeDataUpdated(int count);

        /**
         * Notifies listener that the marquee does not have the data required to be presented.
         * If no listener is attached, the fragment removes itself instead.
         */
        void onNearbyMarqueeDoesNotHaveRequiredData();
    }
}
