/*
 * Shows a fragment listing a user's gifters, with a header row and, when exactly three are
 * available, a row for last week's top fans. onCreate reads the arguments from newInstance, picks
 * the header text and gives the user, broadcast and period to FansViewModel. onViewCreated builds
 * a merge adapter and attaches LiveData observers to the view lifecycle. The observers fill the
 * list, show or hide the top-fans row, drive the loader, and open a mini profile. onActivityResult
 * follows or unfollows a user after a profile screen returns a toggle result.
 */
package io.wondrous.sns.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.Objects;
import com.meetme.util.Strings;
import com.meetme.util.android.Bundles;
import com.meetme.util.android.Toaster;
import com.meetme.util.android.Views;
import com.meetme.util.android.recyclerview.merge.RecyclerMergeAdapter;
import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.BroadcastCallbackProvider;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fans.FansViewModel;
import io.wondrous.sns.fragment.SnsFragment;
import io.wondrous.sns.profileresult.UserProfileResult;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.ui.adapters.FansAdapter;
import io.wondrous.sns.ui.adapters.FansNameHeaderAdapter;
import io.wondrous.sns.ui.adapters.LastWeeksTopFansAdapter;
import io.wondrous.sns.util.ConfigurableMiniProfileFragmentManager;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Inject;

public class FansFragment extends SnsFragment {
    private static final String KEY_TMG_USER_ID = "tmg_user_id";
    private static final String KEY_BROADCAST_ID = "broadcast_id";
    private static final String KEY_PERIOD = "period";
    private static final String KEY_FOLLOW_SOURCE = "follow_source";
    private static final String KEY_FANS_HEADER_NAME = "fans_header_name";

    /**
     * The user ID is required by onCreate. A missing period is treated as "ALL", and an empty
     * header name switches to the generic headers.
     */
    public static FansFragment newInstance(final String period,
                                           final String userId,
                                           final String followSource,
                                           final String fansHeaderName,
                                           final String broadcastId) {
        FansFragment fragment = new FansFragment();
        Bundle arguments = Bundles.builder()
                .putString(KEY_PERIOD, period)
                .putString(KEY_TMG_USER_ID, userId)
                .putString(KEY_FOLLOW_SOURCE, followSource)
                .putString(KEY_FANS_HEADER_NAME, fansHeaderName)
                .putString(KEY_BROADCAST_ID, broadcastId)
                .build();
        fragment.setArguments(arguments);
        return fragment;
    }

    private String mUserId;
    private String mFollowSource;
    private String mFansHeaderName;
    /**
     * Chosen in onCreate from whether a header name was given and whether the period is "ALL",
     * then handed to the header adapter in onViewCreated.
     */
    private @StringRes
    int mFansHeaderStringRes;
    private RecyclerView mRecyclerView;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;
    @Inject
    SnsImageLoader mImageLoader;
    @Inject
    MiniProfileViewManager mMiniProfileManager;
    @Inject
    SnsFeatures mFeatures;
    @Inject
    SnsTracker mTracker;

    private FansViewModel mViewModel;

    private RecyclerMergeAdapter mMergeAdapter;
    private LastWeeksTopFansAdapter mLastWeeksTopFansAdapter;
    private FansAdapter mAdapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are set before the base
        // class or anything it triggers can use them.
        Injector.get(requireContext()).inject(this);
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing user ID fail here right away, rather than later when the
        // view model loads.
        Bundle arguments = Objects.requireNonNull(getArguments());
        mUserId = Objects.requireNonNull(arguments.getString(KEY_TMG_USER_ID));
        mFollowSource = arguments.getString(KEY_FOLLOW_SOURCE, null);
        mFansHeaderName = arguments.getString(KEY_FANS_HEADER_NAME);
        String period = arguments.getString(KEY_PERIOD, "ALL");

        // For example, no header name with period "ALL" gives the all-time gifters header. A
        // header name with any other period, such as a weekly one, gives the streamer-profile
        // gifters title.
        if (Strings.isEmpty(mFansHeaderName)) {
            if ("ALL".equals(period)) {
                mFansHeaderStringRes = R.string.sns_header_all_time_gifters;
            } else {
                mFansHeaderStringRes = R.string.sns_header_week_gifters;
            }
        } else {
            if ("ALL".equals(period)) {
                mFansHeaderStringRes = R.string.sns_streamer_profile_all_gifters_title;
            } else {
                mFansHeaderStringRes = R.string.sns_streamer_profile_gifters_title;
            }
        }

        // Scoped to this fragment, so the same view model and its loaded data survive a recreated
        // view, and are shared by every observer set up in onViewCreated.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(FansViewModel.class);

        String broadcastId = arguments.getString(KEY_BROADCAST_ID);

        mViewModel.setModel(mUserId, broadcastId, period);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sns_fans_fragment, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMergeAdapter = new RecyclerMergeAdapter();
        // The view, and with it the merge adapter, can be rebuilt, so the old top-fans adapter is
        // dropped; the observer then creates and inserts a new one.
        mLastWeeksTopFansAdapter = null;
        FansNameHeaderAdapter fansNameHeaderAdapter = new FansNameHeaderAdapter(mFansHeaderStringRes,
                mFansHeaderName);
        mMergeAdapter.add(fansNameHeaderAdapter);
        // A row tap goes through the view model, which answers on getOpenProfile, the same path
        // the top-fans row uses.
        mAdapter = new FansAdapter(mImageLoader, v -> {
            mViewModel.onOpenProfileClick(v.getNetworkUserId());
        });
        mMergeAdapter.setDataAdapter(mAdapter);

        View loader = view.findViewById(R.id.sns_viewers_loader);

        mRecyclerView = view.findViewById(R.id.fans_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mMergeAdapter);

        // getContentIfNotHandled returns null once the event has been consumed, so a repeated
        // delivery, for example after the view is rebuilt, does not open the profile again.
        mViewModel.getOpenProfile().observe(getViewLifecycleOwner(), event -> {
            Pair<String, SnsVideo> pair = event.getContentIfNotHandled();
            if (pair == null) {
                return;
            }
            String userId = pair.first;
            openMiniProfile(userId, pair.second);
        });
        // Each new list from the view model is handed straight to the fans adapter.
        mViewModel.getData().observe(getViewLifecycleOwner(), mAdapter::submitList);

        // Only a ConfigurableMiniProfileFragmentManager can switch designs, so other managers
        // never get this observer.
        if (mMiniProfileManager instanceof ConfigurableMiniProfileFragmentManager) {
            mViewModel.getShowNewMiniProfile()
                    .observe(getViewLifecycleOwner(),
                            (enabled) ->
                                    ((ConfigurableMiniProfileFragmentManager) mMiniProfileManager).setShowNewDesign(enabled));
        }

        // The top-fans row needs exactly three users; with two or four it is hidden or kept
        // inactive.
        mViewModel.getLastWeeksTopFans().observe(getViewLifecycleOwner(), topLeaderboardUsers -> {
            if (topLeaderboardUsers.size() == 3) {
                if (mLastWeeksTopFansAdapter == null) {
                    mLastWeeksTopFansAdapter = new LastWeeksTopFansAdapter(mImageLoader, userId -> {
                        mTracker.track(TrackingEvent.BOTW_OPENED_LEADERBOARD_SCREEN);
                        mViewModel.onOpenProfileClick(userId);
                    });
                    // Inserted at position 0, so the top-fans row sits above the header and the
                    // fan list; later updates only toggle and refresh it.
                    mMergeAdapter.add(0, mLastWeeksTopFansAdapter);
                } else {
                    mMergeAdapter.setActive(mLastWeeksTopFansAdapter, true);
                }

                mLastWeeksTopFansAdapter.setLastWeeksTopFans(topLeaderboardUsers);
                mLastWeeksTopFansAdapter.notifyDataSetChanged();
            } else {
                if (mLastWeeksTopFansAdapter != null) {
                    // It is deactivated rather than removed, so it can come back without being
                    // rebuilt.
                    mMergeAdapter.setActive(mLastWeeksTopFansAdapter, false);
                }
            }
        });

        mViewModel.getContentState().observe(getViewLifecycleOwner(), state -> {
            switch (state) {
                case LOADING:
                    Views.setVisible(true, loader);
                    break;
                case CONTENT:
                case EMPTY_DATA:
                    Views.setVisible(false, loader);
                    break;
                case ERROR:
                case ERROR_NO_CONNECTION:
                    // Any error shows a toast and, if this fragment sits in a dialog, closes the
                    // dialog, so the loader is not hidden here.
                    onLeaderboardError(null);
                    break;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK profile result with data counts. Its action must be the toggle-follow action,
        // and the parcelable's following flag tells which way to switch.
        if (requestCode == R.id.sns_request_view_profile
                && resultCode == Activity.RESULT_OK
                && data != null) {
            if (TextUtils.equals(data.getAction(), "com.meetme.intent.action.TOGGLE_FOLLOW")) {
                UserProfileResult result = data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");
                // If the user was being followed, the toggle means unfollow; otherwise it means
                // follow.
                if (result.following) {
                    // subscribe is what starts the follow or unfollow call; its result and any
                    // error are not handled here.
                    mViewModel.unfollowUser(result.parseUserId).subscribe();
                } else {
                    mViewModel.followUser(result.parseUserId).subscribe();
                }
            }
        }
    }

    private void openMiniProfile(@NonNull String userId,
                                 @Nullable SnsVideo video) {
        // Compared with the user whose fans are listed, so that the mini profile can be shown as
        // that user's own.
        boolean userIsSelf = TextUtils.equals(userId, mUserId);
        // An activity that supplies broadcast callbacks shows the mini profile itself; otherwise
        // this fragment builds and shows one through the injected manager.
        if (getActivity() instanceof BroadcastCallbackProvider) {
            ((BroadcastCallbackProvider) getActivity()).getBroadcastCallback()
                    .showMiniProfile(userId, userIsSelf, mFollowSource);
        } else {
            mMiniProfileManager.create(userId,
                    mFollowSource,
                    video,
                    null,
                    false,
                    false,
                    false,
                    true,
                    false,
                    true,
                    userIsSelf,
                    null, null, false)
                    .show(this);
        }
    }

    /**
     * The Throwable parameter is not read; both error states pass null.
     */
    private void onLeaderboardError(Throwable t) {
        Toaster.toast(getContext(), R.string.errors_generic_default_try_again);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DialogFragment) {
            ((DialogFragment) parentFragment).dismiss();
        }
    }
}
