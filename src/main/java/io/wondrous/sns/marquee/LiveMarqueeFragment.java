/*
 * Shows live broadcast tiles from MarqueeViewModel in a RecyclerView, together with a "more" tile
 * that opens broadcast browsing. The factory methods pack size, minimum count, tile size, sort
 * type and display flags into the arguments. onCreate passes size and minimum count to the view
 * model and sets up the join service; onViewCreated reads the remaining arguments to build the
 * adapters and starts observing. A tile click notifies both view models, and the intent params the
 * marquee view model then emits drive navigation into the broadcast list. When the view model
 * signals an abort, the fragment tells its Listener or, if there is none, removes itself.
 */
package io.wondrous.sns.marquee;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.Fragments;
import com.meetme.util.android.recyclerview.merge.RecyclerMergeAdapter;
import com.meetme.util.androidx.lifecycle.LiveDataUtilsKt;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.broadcast.LiveBroadcastIntentParams;
import io.wondrous.sns.broadcast.service.StreamingServiceHolder;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.config.ChatListMarqueeConfig;
import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.di.ViewModel;
import io.wondrous.sns.fragment.SnsDaggerFragment;
import io.wondrous.sns.service.BroadcastJoinViewModel;
import io.wondrous.sns.ui.MarqueeTileItemDecoration;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Inject;

public class LiveMarqueeFragment extends SnsDaggerFragment<LiveMarqueeFragment> {

    /**
     * Copies every config field into the arguments, so the fragment can be rebuilt from its Bundle
     * alone.
     */
    public static LiveMarqueeFragment newInstance(ChatListMarqueeConfig config) {
        return newInstance(config.getSize(), config.getMinCount(), config.getDisplaySize(), config.getType(),
            config.getShowBattles(), config.getNextDateDecorationEnabled(),
            config.getBlindDateEnabled(), config.getStreamerAgeEnabled());
    }

    public static LiveMarqueeFragment newInstance(int size, int minSize) {
        // A tile size of -1 is the same value onViewCreated falls back to when the argument is
        // absent.
        return newInstance(size, minSize, -1);
    }

    public static LiveMarqueeFragment newInstance(int size, int minSize, int tileSizeDp) {
        // Uses type "trending", which onViewCreated treats as not sorting by view count, and turns
        // every display flag off.
        return newInstance(size, minSize, tileSizeDp, "trending", false, false, false, false);
    }

    public static LiveMarqueeFragment newInstance(int size, int minSize, int tileSizeDp, String type,
                                                  boolean showBattles, boolean isNextDateDecorationEnabled,
                                                  boolean isBlindDateEnabled, boolean isStreamerAgeEnabled) {
        // Values go into the argument Bundle rather than into fields, so they survive when the
        // system recreates the fragment.
        LiveMarqueeFragment f = new LiveMarqueeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SIZE, size);
        args.putInt(ARG_MIN_SIZE, minSize);
        args.putInt(ARG_TILE_SIZE_DP, tileSizeDp);
        args.putString(ARG_TYPE, type);
        args.putBoolean(ARG_SHOW_BATTLES, showBattles);
        args.putBoolean(ARG_IS_NEXT_DATE_DECORATION_ENABLED, isNextDateDecorationEnabled);
        args.putBoolean(ARG_IS_BLIND_DATE_ENABLED, isBlindDateEnabled);
        args.putBoolean(ARG_IS_STREAMER_AGE_ENABLED, isStreamerAgeEnabled);
        f.setArguments(args);
        return f;
    }

    /**
     * Host callback that dispatchAbort invokes when the view model reports the marquee should
     * abort.
     */
    public interface Listener {
        void onLiveMarqueeDoesNotHaveRequiredData();
    }

    @Inject SnsImageLoader mImageLoader;
    @Inject @ViewModel BroadcastJoinViewModel mJoinViewModel;

    /**
     * Every key is prefixed with the class's simple name, which keeps it apart from other entries
     * in the same Bundle.
     */
    private static final String TAG = LiveMarqueeFragment.class.getSimpleName();
    private static final String ARG_SIZE = TAG + ":arg:size";
    private static final String ARG_MIN_SIZE = TAG + ":arg:minSize";
    private static final String ARG_TYPE = TAG + ":arg:type";
    private static final String ARG_TILE_SIZE_DP = TAG + ":arg:tileSizeDp";
    private static final String ARG_SHOW_BATTLES = TAG + ":arg:showBattles";
    private static final String ARG_IS_NEXT_DATE_DECORATION_ENABLED = TAG + ":arg:isNextDateDecorationEnabled";
    private static final String ARG_IS_BLIND_DATE_ENABLED = TAG + ":arg:isBlindDateEnabled";
    private static final String ARG_IS_STREAMER_AGE_ENABLED = TAG + ":arg:isStreamerAgeEnabled";

    @Inject @ViewModel MarqueeViewModel mMarqueeViewModel;
    @Inject NavigationController mNavigator;

    RecyclerView mRecyclerView;
    LiveMarqueeAdapter mVideosAdapter;
    RecyclerMergeAdapter mMergeAdapter;
    MarqueeMoreAdapter mMoreTile;
    private Listener mListener;

    /**
     * A single holder is passed to configureService, configurePreemptOnNavigate and
     * bindServiceWithLifecycle, so all three act on the same object.
     */
    private StreamingServiceHolder mServiceHolder = new StreamingServiceHolder();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The result may be null; dispatchAbort then removes the fragment instead of calling back.
        mListener = FragmentUtils.findCallback(this, Listener.class);
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment holds no reference to its host after detaching.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments must be non-null, which holds when the fragment comes from newInstance; a
        // missing key reads as 0. mMarqueeViewModel is used before super.onCreate, so injection
        // must already have happened.
        Bundle args = getArguments();
        mMarqueeViewModel.setParameters(args.getInt(ARG_SIZE), args.getInt(ARG_MIN_SIZE));

        super.onCreate(savedInstanceState);

        mJoinViewModel.configureService(mServiceHolder);
        mJoinViewModel.configurePreemptOnNavigate(mServiceHolder);
        // observeOnce reacts only to the first value. The service is bound to this fragment's
        // lifecycle only when that value is TRUE; null or FALSE skips binding.
        LiveDataUtilsKt.observeOnce(mJoinViewModel.isPreemptiveJoinEnabled(), getUserVisibleLifecycleOwner(), enabled -> {
            if (Boolean.TRUE.equals(enabled)) {
                mJoinViewModel.bindServiceWithLifecycle(this, mServiceHolder);
            }
        });
    }

    @Override
    public SnsInjector<LiveMarqueeFragment> createInjector() {
        // Gets the marquee subcomponent from the fragment component and injects this fragment
        // through it.
        return fragment -> fragmentComponent().marqueeComponent().inject(fragment);
    }

    @Override
    public void onDestroy() {
        // The observers in onViewCreated use the view lifecycle owner and are removed before
        // onDestroy, so none of them can reach these nulled fields.
        mNavigator = null;
        mMarqueeViewModel = null;
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_sns_marquee, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.marquee);
        // Only the exact type "viewCount" sorts by view count. Any other value, including the
        // "trending" default, does not.
        boolean sortByViewCount = "viewCount".equals(getArguments().getString(ARG_TYPE, "trending"));
        // When no size was given, -1 passes through unchanged to both the tile holder Config and
        // MarqueeMoreAdapter.
        int tileSizeDp = getArguments().getInt(ARG_TILE_SIZE_DP, -1);
        boolean showBattles = getArguments().getBoolean(ARG_SHOW_BATTLES);
        boolean isNextDateDecorationEnabled = getArguments().getBoolean(ARG_IS_NEXT_DATE_DECORATION_ENABLED);
        boolean isBlindDateEnabled = getArguments().getBoolean(ARG_IS_BLIND_DATE_ENABLED);
        boolean isStreamerAgeEnabled = getArguments().getBoolean(ARG_IS_STREAMER_AGE_ENABLED);
        mVideosAdapter = new LiveMarqueeAdapter(mImageLoader, sortByViewCount, tileSizeDp, showBattles,
            isNextDateDecorationEnabled, isBlindDateEnabled, isStreamerAgeEnabled,
            broadcast -> {
                mJoinViewModel.onVideoSelected(broadcast);
                mMarqueeViewModel.onBroadcastSelected(broadcast);
            });
        // The merge adapter puts the video adapter and the more tile into the single adapter the
        // RecyclerView uses.
        mMergeAdapter = new RecyclerMergeAdapter();
        mMergeAdapter.setDataAdapter(mVideosAdapter);
        mMoreTile = new MarqueeMoreAdapter(tileSizeDp, v -> {
            mNavigator.navigateToBrowseBroadcasts();
        });
        mMergeAdapter.add(mMoreTile);
        // The more tile starts hidden and becomes visible only once a non-empty video list
        // arrives.
        mMergeAdapter.setActive(mMoreTile, false);
        mRecyclerView.setAdapter(mMergeAdapter);
        mRecyclerView.addItemDecoration(new MarqueeTileItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.sns_marquee_tile_margin)
        ));

        // A null list is ignored, leaving both the items and the more tile as they were. An empty
        // list clears the items and hides the more tile.
        mMarqueeViewModel.getMarqueeVideos().observe(getViewLifecycleOwner(), videos -> {
            if (videos != null) {
                mVideosAdapter.setItems(videos);
                mMergeAdapter.setActive(mMoreTile, !videos.isEmpty());
            }
        });
        mMarqueeViewModel.shouldAbort().observe(getViewLifecycleOwner(), abort -> {
            // null and FALSE both leave the fragment in place.
            if (Boolean.TRUE.equals(abort)) {
                dispatchAbort();
            }
        });
        mMarqueeViewModel.getBroadcastIntentParams().observe(getViewLifecycleOwner(), event -> {
            // getContentIfNotHandled returns null once the event has been consumed, so when
            // LiveData redelivers the last value to a new view observer, navigation does not run
            // twice.
            LiveBroadcastIntentParams params = event.getContentIfNotHandled();
            if (params == null) {
                return;
            }
            mNavigator.navigateToBroadcastInList(params.getBroadcasts(), params.getPosition(), params.getSource(),
                params.getScore(), params.getFilters());
        });
    }

    @Override
    public void onDestroyView() {
        // The views and adapters are dropped with the view; onViewCreated builds new ones.
        super.onDestroyView();
        mRecyclerView = null;
        mMoreTile = null;
        mVideosAdapter = null;
        mMergeAdapter = null;
    }

    /**
     * Lets code in this package set the listener directly. A later onAttach replaces it, and
     * onDetach clears it.
     */
    void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Passes a refresh from the host on to the view model.
     */
    public void onRefreshing() {
        mMarqueeViewModel.onRefreshing();
    }

    private void dispatchAbort() {
        if (mListener != null) {
            mListener.onLiveMarqueeDoesNotHaveRequiredData();
        } else {
            // Nobody handles the abort, so the fragment removes itself
            Fragments.remove(requireFragmentManager(), this);
        }
    }
}
