/*
 * Shows the end-of-broadcast header for one broadcast: the host's avatar and first name, a follow
 * toggle, close and next-broadcast buttons, stat containers and an embedded top-fans list.
 * createInstance stores the broadcast id in the arguments. onCreate hands that id to a
 * BroadcastEndViewModel shared with the activity, and onViewCreated observes the view model's
 * broadcast and profile events. onClick routes each click to the view model, the follow
 * repository, or the BroadcastCallback that the host supplies in onAttach or through
 * setBroadcastCallback. The follow state lives in mIsFollowing, which starts as
 * OptionalBoolean.DEFAULT, can be set from outside through setFollowing and is flipped locally by
 * toggleFollow.
 */
package io.wondrous.sns.broadcast.end;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.meetme.util.Objects;
import com.meetme.util.OptionalBoolean;
import com.meetme.util.android.Bundles;
import com.meetme.util.android.Displays;

import io.wondrous.sns.BroadcastCallback;
import io.wondrous.sns.BroadcastCallbackProvider;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.fragment.SnsDaggerFragment;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.ui.FansTabFragment;

import javax.inject.Inject;

public class BroadcastEndFragment extends SnsDaggerFragment<BroadcastEndFragment> implements View.OnClickListener {

    /**
     * Tag for the top-fans child fragment, so onBroadcastReadyForDisplay can find it and avoid
     * adding a second copy when the broadcast is delivered again.
     */
    private static final String FRAGMENT_FANS = "fragments:fans";

    /**
     * Only the video's object id goes into the arguments; the full SnsVideo arrives later through
     * the view model's broadcast LiveData.
     */
    public static BroadcastEndFragment createInstance(SnsVideo video) {
        BroadcastEndFragment fragment = new BroadcastEndFragment();
        fragment.setArguments(createArgs(new BroadcastEndArgs(video.getObjectId())));
        return fragment;
    }

    /**
     * Stores the args under the key "args", which onCreate reads back; the bundle is sized for
     * that single entry.
     */
    public static Bundle createArgs(BroadcastEndArgs args) {
        final Bundle bundle = new Bundle(1);
        bundle.putParcelable("args", args);
        return bundle;
    }

    /**
     * These package-private fields are assigned directly by BroadcastEndFragment_MembersInjector
     * when the injector from createInjector runs, so they are unset before injection.
     */
    @Inject
    SnsAppSpecifics mAppSpecificMethods;
    @Inject
    SnsImageLoader mImageLoader;
    @Inject
    FollowRepository mFollowRepository;
    @Inject
    RxTransformer mRxTransformer;
    @Inject
    ViewModelProvider.Factory mViewModelFactory;
    @Inject
    SnsTracker mTracker;
    @Inject
    BroadcastTracker mBroadcastTracker;

    /**
     * Assigned in onViewCreated and cleared in onDestroyView, so it only holds a view while the
     * fragment has one.
     */
    ToggleButton mFollowButton;

    private BroadcastEndViewModel mViewModel;
    private BroadcastCallback mCallback;
    /**
     * Null until the view model first emits a broadcast; onClick, toggleFollow and showProfile
     * read it, so they rely on that emission having happened.
     */
    private SnsVideo mBroadcast;
    /**
     * Tri-state follow flag; isTrue is false for DEFAULT, so the follow button shows until the
     * state is known to be true.
     */
    private OptionalBoolean mIsFollowing = OptionalBoolean.DEFAULT;

    @Override
    protected SnsInjector<BroadcastEndFragment> createInjector() {
        return (f) -> snsComponent().inject(f);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The callback is taken from the host context only when it implements
        // BroadcastCallbackProvider; otherwise it has to come through setBroadcastCallback.
        if (context instanceof BroadcastCallbackProvider) {
            BroadcastCallbackProvider callbackProvider = (BroadcastCallbackProvider) context;
            setBroadcastCallback(callbackProvider.getBroadcastCallback());
        }
    }

    public void setBroadcastCallback(BroadcastCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the Activity
        mViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory)
                .get(BroadcastEndViewModel.class);

        // requireNonNull makes a fragment created without the "args" parcelable fail here; only
        // the broadcast id is passed on, and the view model supplies the broadcast itself.
        final BroadcastEndArgs args = Objects.requireNonNull(Bundles.getParcelable(getArguments(), "args"));
        mViewModel.setArguments(args.getBroadcastId());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.sns_broadcast_end_header, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // From Lollipop on, the top padding grows by the status bar height, pushing the header
        // content down by that amount.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setPadding(view.getPaddingLeft(),
                    view.getPaddingTop() + Displays.getStatusBarHeight(getResources()),
                    view.getPaddingRight(),
                    view.getPaddingTop());
        }

        // Every clickable control is routed to this fragment's onClick, which dispatches by view
        // id.
        mFollowButton = view.findViewById(R.id.sns_follow);
        mFollowButton.setOnClickListener(this);
        view.findViewById(R.id.sns_close_btn).setOnClickListener(this);
        view.findViewById(R.id.sns_nextBroadcastBtn).setOnClickListener(this);
        view.findViewById(R.id.sns_views_container).setOnClickListener(this);
        view.findViewById(R.id.sns_like_container).setOnClickListener(this);
        view.findViewById(R.id.sns_diamond_container).setOnClickListener(this);

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are registered again for each new view.
        mViewModel.getBroadcast().observe(getViewLifecycleOwner(), this::onBroadcastReadyForDisplay);

        mViewModel.getShowHostAppProfile().observe(getViewLifecycleOwner(), this::showHostAppProfile);
        mViewModel.getShowMiniProfile().observe(getViewLifecycleOwner(), this::showMiniProfile);
    }

    /**
     * Runs on each broadcast emission: it keeps the broadcast for later clicks and binds the
     * header. With user details it loads the rounded profile picture, falling back to the default
     * icon on error, and shows the first name. Without them it shows the default icon and leaves
     * the name line unchanged.
     */
    private void onBroadcastReadyForDisplay(SnsVideo broadcast) {
        mBroadcast = broadcast;
        View view = getView();
        ImageView avatar = view.findViewById(R.id.sns_profileImg);
        avatar.setOnClickListener(this);

        TextView mEndMsg = view.findViewById(R.id.sns_end_msg);
        TextView mEndNameMsg = view.findViewById(R.id.sns_end_name_msg);

        SnsUserDetails user = mBroadcast.getUserDetails();
        if (user != null) {
            mImageLoader.loadImage(user.getProfilePicSquare(),
                    avatar,
                    SnsImageLoader.Options.ROUNDED.buildUpon()
                            .error(R.drawable.sns_ic_default_profile_50).build());
            mEndMsg.setText(R.string.sns_the_broadcast_has_ended);
            mEndNameMsg.setText(user.getFirstName());
            mEndNameMsg.setVisibility(View.VISIBLE);
        } else {
            avatar.setImageResource(R.drawable.sns_ic_default_profile_50);
            mEndMsg.setText(R.string.sns_the_broadcast_has_ended);
        }

        // Hidden only when following is true; DEFAULT or false leaves the button visible.
        mFollowButton.setVisibility(mIsFollowing.isTrue() ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.sns_stat_container).setVisibility(View.GONE);


        // Add the streamer's top fans list only once
        FragmentManager fragmentManager = getChildFragmentManager();
        // The tag check stops repeated emissions from adding more fans fragments; the streamer's
        // user id must be non-null or requireNonNull throws.
        if (user != null && fragmentManager.findFragmentByTag(FRAGMENT_FANS) == null) {
            String streamerUserId = user.getTmgUserId();
            fragmentManager.beginTransaction()
                    .add(R.id.sns_fans_container,
                            FansTabFragment.newInstance(null,
                                    Objects.requireNonNull(streamerUserId),
                                    "miniprofile_via_streamer_profile_top_fans",
                                    0,
                                    0L,
                                    0L,
                                    mBroadcast.getObjectId(),
                                    false,
                                    true,
                                    false),
                            FRAGMENT_FANS
                    ).commit();
        }
    }

    /**
     * Flips the follow state without waiting for the result. The repository call runs with a stub
     * subscriber, while the flag, the button and the callback are updated at once. Only follows
     * are reported to the broadcast tracker. Example: with mIsFollowing false, followUser runs,
     * the button becomes checked and the callback receives true.
     */
    private void toggleFollow(@NonNull SnsUserDetails user) {
        boolean isFollowing = mIsFollowing.isTrue();
        String userId = user.getUser().getObjectId();

        if (isFollowing) {
            mFollowRepository.unfollowUser(userId)
                    .compose(mRxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());
        } else {
            String broadcastId = mBroadcast.getObjectId();
            mFollowRepository.followUser(userId, "end_stream_viewer", broadcastId)
                    .compose(mRxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());

            mBroadcastTracker.onViewerFollowedMember("live_end_broadcast", user, mBroadcast);
        }

        mFollowButton.setChecked(!isFollowing);
        mIsFollowing = OptionalBoolean.from(!isFollowing);
        mCallback.setFollowing(mIsFollowing.isTrue(), mBroadcast.getObjectId());
    }

    /**
     * Shown after a follow from onClick. Its undo action calls toggleFollow again, and since
     * mIsFollowing is now true, that unfollows the same user.
     */
    private void showFollowSnackbar(@NonNull SnsUserDetails user) {
        Snackbar snackbar = Snackbar.make(mCallback.getSnackbarView(),
                getString(R.string.sns_broadcast_now_following, user.getFirstName()),
                Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.btn_undo, v -> toggleFollow(user));
        snackbar.show();
    }

    /**
     * A follow click only acts when not already following, and missing user details are reported
     * to the tracker instead. The views, like, diamond and favorite containers all open the
     * viewers list.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.sns_follow) {
            SnsUserDetails user = mBroadcast.getUserDetails();
            if (!mIsFollowing.isTrue()) {
                if (user != null) {
                    toggleFollow(user);
                    showFollowSnackbar(user);
                } else {
                    mTracker.trackException(new NullPointerException("User details is null. Following is not working!"));
                }
            }
        } else if (viewId == R.id.sns_profileImg) {
            showProfile();
        } else if (viewId == R.id.sns_close_btn) {
            mCallback.closeBtnClicked();
        } else if (viewId == R.id.sns_nextBroadcastBtn) {
            mCallback.onNextBroadcast(true);
        } else if (viewId == R.id.sns_views_container
                || viewId == R.id.sns_like_container
                || viewId == R.id.sns_diamond_container
                || viewId == R.id.sns_favorite_container) {
            mCallback.showViewers();
        }
    }

    /**
     * Does nothing when the broadcast has no user details; otherwise the view model answers
     * through the events observed by showHostAppProfile and showMiniProfile.
     */
    private void showProfile() {
        SnsUserDetails userDetails = mBroadcast.getUserDetails();
        if (userDetails == null) {
            return;
        }
        mViewModel.showProfile(userDetails);
    }

    /**
     * getContentIfNotHandled returns null for an event already consumed, so each event is acted on
     * once. When the host app does not open its own profile, the event is reset and handed to
     * showMiniProfile, which consumes it again.
     */
    private void showHostAppProfile(LiveDataEvent<SnsUserDetails> event) {
        SnsUserDetails user = event.getContentIfNotHandled();
        if (user == null) {
            return;
        }
        if (!mAppSpecificMethods.openProfile(getContext(), user)) {
            showMiniProfile(event.reset());
        }
    }

    /**
     * Opens the streamer profile through the callback, skipping events already handled.
     */
    private void showMiniProfile(LiveDataEvent<SnsUserDetails> event) {
        SnsUserDetails user = event.getContentIfNotHandled();
        if (user != null) {
            mCallback.showStreamerProfile(user, true);
        }
    }

    /**
     * Only onBroadcastReadyForDisplay reads this for the button's visibility, so a new value shows
     * on the button at the next broadcast emission.
     */
    public void setFollowing(OptionalBoolean isFollowing) {
        mIsFollowing = isFollowing;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference so the fragment does not hold on to the destroyed view.
        mFollowButton = null;
    }

    @Override
    public void onDetach() {
        // Cleared before detaching so the fragment keeps no reference to the host's callback.
        mCallback = null;
        super.onDetach();
    }
}
