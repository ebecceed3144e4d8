/*
 * Shows the viewers of one broadcast as a paged list with a fans section followed by a viewers
 * section, and on the broadcaster's end screen lets the broadcaster pick fans and send them a
 * thank-you message. onViewCreated reads the arguments and asks for the live config.
 * setHeaderDecoration then installs a header decoration and calls loadNextViewersPage, which
 * passes the adapter's paging score to loadCurrentViewers. The first non-empty response creates
 * the ViewerAdapter and later responses are appended to it, while the auto-paging scroll listener
 * keeps asking for pages through onAutoPage while isAutoPageEnabled allows it. mViewerAdapter,
 * mFetchingViewers and mBroadcasterEndHeaderDecoration are shared by the paging, header, selection
 * and thanks-panel code.
 */
package io.wondrous.sns.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.Objects;
import com.meetme.util.Strings;
import com.meetme.util.android.Bundles;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.HeaderItemDecoration;
import com.meetme.util.android.Views;
import com.meetme.util.android.recyclerview.RecyclerViews;
import com.meetme.util.android.ui.EmptyView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.BroadcastCallbackProvider;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.CrossNetworkCompatibilityConfig;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideoViewerPaginatedCollection;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsFragment;
import io.wondrous.sns.profileresult.UserProfileResult;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.ui.adapters.ViewerAdapter;
import io.wondrous.sns.util.ConfigurableMiniProfileFragmentManager;
import io.wondrous.sns.util.MiniProfileViewManager;

import java.util.List;

import javax.inject.Inject;

public class BroadcastFansFragment extends SnsFragment
        implements ViewerAdapter.IBroadcastViewersCallback, RecyclerViews.OnScrollAutoPagingListener.OnAutoPageListener,
        BroadcasterEndHeaderItemDecoration.BroadcasterEndHeaderCallback {

    /**
     * Argument keys: newInstance writes them and onViewCreated reads them back.
     */
    private static final String ARG_BROADCAST_ID = "args:broadcast_id";
    private static final String ARG_IS_BROADCASTING = "args:isBroadcasting";
    private static final String ARG_IS_ONENDSCREEN = "args:isOnEndScreen";
    private static final String ARG_IS_BOUNCER = "args:isBouncer";
    /**
     * Paging cursor used while no adapter exists. getScore returns it in that case, and
     * loadCurrentViewers treats a score equal to it as the initial load that shows the loader.
     */
    private static final String DEFAULT_SCORE = "0";

    @Inject
    SnsImageLoader mImageLoader;
    @Inject
    VideoRepository mVideoRepository;
    @Inject
    ProfileRepository mProfileRepository;
    @Inject
    FollowRepository mFollowRepository;
    @Inject
    MiniProfileViewManager mMiniProfileManager;
    @Inject
    SnsTracker mTracker;
    @Inject
    SnsAppSpecifics mAppSpecifics;

    @Inject
    RxTransformer mRxTransformer;

    @Inject
    ConfigRepository mConfigRepository;

    /**
     * Set from ARG_IS_BROADCASTING. Together with mIsOnEndScreen it enables fan selection and the
     * FOLLOWING selection mode, and it decides whether the adapter receives the current user's id.
     */
    private boolean mIsBroadcasting = false;
    private EmptyView mEmptyView;
    private EmptyView mEmptyFansView;
    private RecyclerView mRecyclerView;
    private ViewerAdapter mViewerAdapter;
    private View mLoadingView;

    // Boolean for fetching viewers
    private boolean mFetchingViewers = false;
    private boolean mIsOnEndScreen = false;
    private boolean mIsBouncer;
    /**
     * Created at most once, in setHeaderDecoration, and only when broadcasting, on the end screen
     * and with the config flag on. Otherwise it stays null, and the null checks elsewhere then
     * fall back to follow behaviour and the gifters header.
     */
    private BroadcasterEndHeaderItemDecoration mBroadcasterEndHeaderDecoration;
    /**
     * Thanks-panel views stay null until the first time a fan is selected in selection mode, when
     * onFansSelectedChanged inflates them from a ViewStub.
     */
    private ViewGroup mContainerThanksMsg;
    private EditText mTxtThanksMessage;
    private View mSendBtn;
    /**
     * Required to be non-null in onViewCreated. loadNextViewersPage still refuses to page if it is
     * empty.
     */
    private String mBroadcastId;

    // Binded late after configs are requested
    HeaderItemDecoration mDefaultHeaderDecoration;

    /**
     * The values go into the arguments bundle, so the framework restores them when the fragment is
     * recreated, and onViewCreated reads them from there.
     */
    public static BroadcastFansFragment newInstance(String broadcastId, boolean isBroadcasting, boolean isOnEndScreen, boolean isBouncer) {
        BroadcastFansFragment fragment = new BroadcastFansFragment();
        fragment.setArguments(Bundles.builder()
                .putString(ARG_BROADCAST_ID, broadcastId)
                .putBoolean(ARG_IS_BROADCASTING, isBroadcasting)
                .putBoolean(ARG_IS_ONENDSCREEN, isOnEndScreen)
                .putBoolean(ARG_IS_BOUNCER, isBouncer)
                .build());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the @Inject fields are already filled for the
        // base class's onCreate and for everything that follows.
        Injector.get(getContext()).inject(this);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_broadcast_fans_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEmptyView = view.findViewById(R.id.sns_viewers_ev);
        mEmptyFansView = view.findViewById(R.id.sns_viewers_fan_ev);
        mRecyclerView = view.findViewById(R.id.sns_viewers_rv);
        mLoadingView = view.findViewById(R.id.sns_viewers_loader);

        // Add auto paging to the list
        RecyclerViews.addAutoPaging(mRecyclerView, this);
        // An existing layout manager is reused, and a vertical LinearLayoutManager is created only
        // when none is set.
        mRecyclerView.setLayoutManager(getLayoutManager());

        // The config result is delivered on the main thread after work on the io scheduler, so it
        // arrives after the argument fields below are set. setHeaderDecoration and
        // loadNextViewersPage rely on those fields.
        requestLiveConfig();

        Bundle arguments = Objects.requireNonNull(getArguments());
        mIsOnEndScreen = arguments.getBoolean(ARG_IS_ONENDSCREEN);
        mBroadcastId = Objects.requireNonNull(arguments.getString(ARG_BROADCAST_ID));
        mIsBroadcasting = arguments.getBoolean(ARG_IS_BROADCASTING);
        mIsBouncer = arguments.getBoolean(ARG_IS_BOUNCER);

        // Clear any decorations already on the recycler view
        if (mDefaultHeaderDecoration != null) {
            mRecyclerView.removeItemDecoration(mDefaultHeaderDecoration);
        }
        if (mBroadcasterEndHeaderDecoration != null) {
            mRecyclerView.removeItemDecoration(mBroadcasterEndHeaderDecoration);
        }
    }

    private void requestLiveConfig() {
        // Only the configurable manager takes the mini profile design from the config. For every
        // manager the header decoration waits on it, so the first viewers page is not requested
        // until it arrives, through setHeaderDecoration.
        addDisposable(mConfigRepository.getLiveConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(brandConfig -> {
                    if (mMiniProfileManager instanceof ConfigurableMiniProfileFragmentManager) {
                        ((ConfigurableMiniProfileFragmentManager) mMiniProfileManager)
                                .setShowNewDesign(brandConfig.isMiniProfileNewDesignEnabled());
                    }
                    setHeaderDecoration(brandConfig.isSendingFansMessageAfterBroadcastingEnabled());
                }));
    }

    /**
     * Picks the section header style and then starts paging. For example, broadcasting, on the end
     * screen and with the config flag on gives a BroadcasterEndHeaderItemDecoration with a
     * selectable fans header; if any of the three is false, a plain HeaderItemDecoration with the
     * standard header layout is used. Both decorations use the same header height and call back
     * into this fragment for isHeader and getSectionHeader.
     */
    private void setHeaderDecoration(boolean selectionEnabled) {
        if (isBroadcasting() && mIsOnEndScreen && selectionEnabled) {
            // show fans selection on end viewers
            if (mBroadcasterEndHeaderDecoration == null) {
                mBroadcasterEndHeaderDecoration = new BroadcasterEndHeaderItemDecoration(getResources()
                        .getDimensionPixelSize(R.dimen.sns_viewer_list_header_height), true, this, mRecyclerView);
                mRecyclerView.addItemDecoration(mBroadcasterEndHeaderDecoration);
            }
        } else {
            mDefaultHeaderDecoration = new HeaderItemDecoration(getResources()
                    .getDimensionPixelSize(R.dimen.sns_viewer_list_header_height), true, this, R.layout.sns_header_layout, R.id.sns_header_title);
            mRecyclerView.addItemDecoration(mDefaultHeaderDecoration);
        }
        // The first viewers page is requested only here, after a decoration is attached, so
        // headers are in place before rows arrive.
        loadNextViewersPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter object is kept but emptied. loadCurrentViewers reattaches it to the next
        // view's RecyclerView when that view's adapter differs.
        clearAdapterData();
        mRecyclerView = null;
        mLoadingView = null;
        if (mViewerAdapter != null) {
            mViewerAdapter.onDestroy();
        }
    }

    /**
     * Protected so that subclasses can supply a different layout.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        }
        return layoutManager;
    }

    @Override
    public void onAutoPage() {
        loadNextViewersPage();
    }

    /**
     * @return true if auto "load next viewer's page" is enabled
     */
    @Override
    public boolean isAutoPageEnabled() {
        // Automatic paging starts only after the first page has created the adapter. It also
        // requires the adapter to report more data and no request to be in flight, because
        // mFetchingViewers stays true from loadNextViewersPage until loadCurrentViewers finishes.
        return mViewerAdapter != null && mViewerAdapter.canLoadMoreFromApi() && !mFetchingViewers;
    }

    @Override
    public void onItemClicked(View view) {
        SnsUserDetails user;
        // make sure we have a user at the clicked position
        if ((user = getUserDetailsFromView(view)) == null) {
            return;
        }

        // Details that are not yet loaded are fetched first. An error is swallowed, so the tap
        // then has no effect.
        if (!user.isDataAvailable()) {
            addDisposable(user.fetchIfNeeded()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSingleObserver<SnsUserDetails>() {
                        @Override
                        public void onSuccess(@NonNull SnsUserDetails user) {
                            // display user's profile
                            displayProfile(user);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }
                    }));
        } else {
            // display user's profile
            displayProfile(user);
        }
    }

    /**
     * setFanSelected runs in both cases. While the end-screen header is selecting fans, the
     * checkbox only changes the selection and refreshes the header and thanks panel. Otherwise the
     * checkbox means follow or unfollow.
     */
    @Override
    public void onViewChecked(View view, boolean checked) {
        SnsUserDetails user;
        if ((user = getUserDetailsFromView(view)) != null) {
            mViewerAdapter.setFanSelected(user, checked);
            if (mBroadcasterEndHeaderDecoration != null && mBroadcasterEndHeaderDecoration.isSelectingFans()) {
                onFansSelectedChanged();
            } else {
                followUser(user, checked);
            }
        }
    }

    /**
     * The follow or unfollow request is fire-and-forget with a stub subscriber. The adapter row is
     * updated at once, without waiting for the server, so a failed request leaves the row showing
     * the requested state.
     */
    private void followUser(SnsUserDetails user, boolean shouldFollow) {
        String userId = user.getUser().getObjectId();
        if (shouldFollow) {
            mFollowRepository.followUser(userId, "end_stream_streamer", null)
                    .compose(mRxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());
        } else {
            mFollowRepository.unfollowUser(userId)
                    .compose(mRxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());
        }
        mViewerAdapter.dirtyUpdateIsFollowing(user, shouldFollow);
    }

    /**
     * Assumes mViewerAdapter is set, which holds for any row view because rows exist only once the
     * adapter is attached.
     */
    private SnsUserDetails getUserDetailsFromView(View view) {
        int position = mRecyclerView.getChildAdapterPosition(view);
        return position == RecyclerView.NO_POSITION ? null : mViewerAdapter.getItem(position).getUserDetails();
    }

    private String getScore() {
        return mViewerAdapter != null ? mViewerAdapter.getScore() : DEFAULT_SCORE;
    }

    private void clearAdapterData() {
        // Clear adapter
        if (mViewerAdapter != null) {
            mViewerAdapter.clear();
        }
    }

    private void loadNextViewersPage() {
        // With no broadcast id, the problem is reported to the tracker and nothing is requested.
        // mFetchingViewers is left as it was.
        if (Strings.isEmpty(mBroadcastId)) {
            mTracker.trackException(new Exception("refreshViewers() with mBroadcast null"));
            return;
        }
        // Set before the request, so isAutoPageEnabled returns false until the response or error
        // handler clears it.
        mFetchingViewers = true;
        // Cancel any pending viewers request before starting new one
        clearDisposables();

        loadCurrentViewers(getScore());
    }

    private boolean isBroadcasting() {
        return mIsBroadcasting;
    }

    /**
     * We have an empty result, show the empty view and hide all views otherwise.
     * If there are already results then don't change the UI state.
     */
    private void onEmptyResult(boolean isEmpty) {
        if (isEmpty) {
            toggleEmptyViewsVisibility();
            setViewersListVisible(false);
        }
    }

    protected void onApiLoadComplete() {
        // Hide all messages unless we have a specific failure reason
        mEmptyView.setVisibility(View.GONE);
        mEmptyFansView.setVisibility(View.GONE);
    }

    /**
     * Chooses who shows the profile. An activity implementing BroadcastCallbackProvider always
     * handles it. On the end screen, the cross-network config decides per social network whether
     * the host app opens the profile; if it declines, or its openProfile returns false, the mini
     * profile is shown. In every other case the mini profile is shown directly.
     */
    protected void displayProfile(SnsUserDetails userDetails) {
        if (getActivity() instanceof BroadcastCallbackProvider) {
            ((BroadcastCallbackProvider) getActivity()).getBroadcastCallback()
                    .showMiniProfile(userDetails, mIsOnEndScreen, false, "miniprofile_via_stream_viewers_list");
        } else if (mIsOnEndScreen) {
            final String socialNetworkName = userDetails.getSocialNetwork().name();
            addDisposable(mConfigRepository.getCrossNetworkCompatibilityConfig()
                    .map((CrossNetworkCompatibilityConfig crossnetworkCompatibility) ->
                            crossnetworkCompatibility.shouldHostAppDisplayProfile(socialNetworkName))
                    .onErrorReturnItem(true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(shouldOpenProfile -> {
                        if (Boolean.TRUE.equals(shouldOpenProfile)
                                && mAppSpecifics.openProfile(getContext(),
                                userDetails,
                                mIsBroadcasting,
                                mBroadcastId)) {
                            return;
                        }
                        showMiniProfile(userDetails);
                    }));
        } else {
            showMiniProfile(userDetails);
        }
    }

    private void showMiniProfile(SnsUserDetails userDetails) {
        // Returns early when a mini profile for this fragment already exists, so repeated taps do
        // not open a second one.
        if (mMiniProfileManager.exists(this)) {
            return;
        }

        SnsUser user = userDetails.getUser();
        final String currentUserId = mProfileRepository.getCurrentUserSync().getObjectId();


        // The participant id comes from the first ChatMessagesFragment in the activity, if there
        // is one. It stays null when there is no chat fragment or the user is not a participant.
        List<ChatMessagesFragment> chatFragments = FragmentUtils.getFragmentsOfClass(requireActivity().getSupportFragmentManager(), ChatMessagesFragment.class);
        SnsChatParticipant participant = null;
        if (chatFragments != null && !chatFragments.isEmpty()) {
            participant = chatFragments.get(0).findParticipant(user.getObjectId());
        }
        final String participantId = participant != null ? participant.getObjectId() : null;

        // The TextUtils.equals argument tells whether the tapped user is the signed-in user;
        // TextUtils.equals also counts two nulls as equal.
        mMiniProfileManager.create(user.getObjectId(),
                "miniprofile_via_stream_viewers_list",
                mVideoRepository.createBroadcastObject(mBroadcastId),
                participantId,
                isBroadcasting(), false, mIsBouncer,
                TextUtils.equals(user.getObjectId(), currentUserId),
                null,
                null,
                false)
                .show(this);
    }

    /**
     * Shows the general empty view and hides the fans empty view and the loader.
     */
    private void toggleEmptyViewsVisibility() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyFansView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Headers sit at position 0, the start of the fans section, and at getNumFans, the start of
     * the viewers section. For example, with 3 fans the headers are at 0 and 3; with 0 fans both
     * tests match position 0.
     */
    @Override
    public boolean isHeader(int position) {
        return mViewerAdapter != null && (position == 0 || position == mViewerAdapter.getNumFans());
    }

    /**
     * Positions at or beyond getNumFans get the viewers title. Fan positions get the gifters
     * title, or while selecting a selection prompt: for example, with 2 fans selected the plural
     * string is formatted with 2, and with 0 selected the plain select-fans text is used.
     */
    @Override
    public CharSequence getSectionHeader(int position) {
        if (mViewerAdapter == null) {
            return "";
        }

        if (position >= mViewerAdapter.getNumFans()) {
            return getString(R.string.sns_header_viewers);
        }

        if (mBroadcasterEndHeaderDecoration != null && mBroadcasterEndHeaderDecoration.isSelectingFans()) {
            int selectedCount = mViewerAdapter.getSelectedFansCount();
            if (selectedCount == 0) {
                return getString(R.string.sns_select_fans_chat);
            } else {
                return getResources().getQuantityString(R.plurals.sns_selected_fans_chat, selectedCount, selectedCount);
            }
        } else {
            return getString(R.string.sns_header_gifters);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked photo only ends selection mode through onClickedCancel.
        if (requestCode == R.id.sns_request_select_photo) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.getData();
                onClickedCancel();
            }
        } else if (R.id.sns_request_view_profile == requestCode) {
            // A TOGGLE_FOLLOW result flips the follow state. For example, result.following true
            // leads to an unfollow, with the adapter updated in followUser.
            if (resultCode == Activity.RESULT_OK && data != null
                    && "com.meetme.intent.action.TOGGLE_FOLLOW".equals(data.getAction())) {
                final UserProfileResult result =
                        data.getParcelableExtra("com.meetme.intent.extra.profileIntentResult");
                followUser(result.getSnsUserDetails(), !result.following);
            }
        }
    }

    public void setViewersListVisible(boolean visible) {
        Views.setVisible(visible, mRecyclerView);
    }

    /**
     * Toggles the whole group: if every fan is selected they are all deselected, otherwise all are
     * selected.
     */
    @Override
    public void onClickedSelectAll() {
        mViewerAdapter.selectAllFans(!mViewerAdapter.areAllFansSelected());
        onFansSelectedChanged();
    }

    /**
     * Returns to FOLLOWING mode and hides the keyboard if the thanks field exists.
     * onFansSelectedChanged then hides the panel, because selection is now off.
     */
    @Override
    public void onClickedCancel() {
        mBroadcasterEndHeaderDecoration.setIsSelectingFans(false);
        mViewerAdapter.setSelectionMode(ViewerAdapter.SelectionMode.FOLLOWING);

        if (mTxtThanksMessage != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mTxtThanksMessage.getWindowToken(), 0);
        }
        onFansSelectedChanged();
    }

    /**
     * Enters selection mode with every fan pre-selected, so the thanks panel appears at once when
     * there is at least one fan.
     */
    @Override
    public void onClickedSelectFans() {
        mBroadcasterEndHeaderDecoration.setIsSelectingFans(true);
        mViewerAdapter.setSelectionMode(ViewerAdapter.SelectionMode.SELECTION);
        mViewerAdapter.selectAllFans(true);

        onFansSelectedChanged();
    }

    /**
     * Only rows inside the fans section count, and only for the broadcaster on the end screen.
     */
    @Override
    public boolean isSelectableFansHeader(int position) {
        return isBroadcasting() && mIsOnEndScreen && mViewerAdapter != null && position < mViewerAdapter.getNumFans();
    }

    /**
     * When fans selection changed, update the decorators and the floating panel with thank message send
     */
    private void onFansSelectedChanged() {
        // The selection count is read before the header state is updated, and it decides below
        // whether the panel is shown.
        int selectedCount = mViewerAdapter.getSelectedFansCount();

        mBroadcasterEndHeaderDecoration.setAllFansSelected(mViewerAdapter.areAllFansSelected());
        post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.invalidateItemDecorations();
            }
        });

        // The panel is visible only while selecting with at least one fan selected. Otherwise it
        // is hidden, if it was ever inflated.
        if (selectedCount > 0 && mBroadcasterEndHeaderDecoration.isSelectingFans()) {
            if (mContainerThanksMsg == null) {
                // A ViewStub leaves the hierarchy once inflated, so the null check on
                // mContainerThanksMsg keeps this from running twice and failing to find the stub.
                mContainerThanksMsg = (ViewGroup) ((ViewStub) getView().findViewById(R.id.sns_broadcaster_thanks_msg_stub)).inflate();

                mTxtThanksMessage = mContainerThanksMsg.findViewById(R.id.sns_txt_thanks);
                mSendBtn = mContainerThanksMsg.findViewById(R.id.sns_btn_send_thanks);
                mSendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendThanksToFans();
                    }
                });
                mTxtThanksMessage.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The send button's enabled state follows whether the field has text.
                        mSendBtn.setEnabled(!Strings.isEmpty(s));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                mTxtThanksMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean handled = false;
                        // The keyboard's send action uses the same path as the send button.
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            sendThanksToFans();
                            handled = true;
                        }
                        return handled;
                    }
                });

                mContainerThanksMsg.findViewById(R.id.sns_btn_send_thanks_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoPickerFragment dialog = PhotoPickerFragment.createInstance();
                        // The picker targets this fragment with sns_request_select_photo, so its
                        // result comes back to onActivityResult.
                        dialog.setTargetFragment(BroadcastFansFragment.this, R.id.sns_request_select_photo);
                        dialog.show(getFragmentManager(), null);
                    }
                });
            }
            mContainerThanksMsg.setVisibility(View.VISIBLE);
        } else if (mContainerThanksMsg != null) {
            mContainerThanksMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until the adapter exists and the panel has been inflated. For example, with 4
     * fans selected and an empty field, the field's hint is sent to those 4 fans, selection mode
     * ends, the plural toast is formatted with 4 and the send event is tracked. With no fans
     * selected, only the no-selection toast is shown.
     */
    private void sendThanksToFans() {
        if (mViewerAdapter != null && mTxtThanksMessage != null) {
            String voiceMessage = mTxtThanksMessage.getText().toString();
            List<String> fans = mViewerAdapter.getSelectedFansIds();

            String toastMsg;
            if (fans.isEmpty()) {
                toastMsg = getString(R.string.sns_broadcaster_end_thanks_no_selection);
            } else {
                // If no text, send hint instead
                if (Strings.isEmpty(voiceMessage)) {
                    voiceMessage = mTxtThanksMessage.getHint().toString();
                }

                // The send request is fire-and-forget, and the success toast is shown without
                // waiting for it.
                mVideoRepository.sendMessageToFans(mBroadcastId, fans, voiceMessage)
                        .compose(mRxTransformer.composeSingleSchedulers())
                        .subscribe(SingleSubscriber.stub());
                onClickedCancel();

                toastMsg = getResources().getQuantityString(R.plurals.sns_broadcaster_end_thanks_sent, fans.size(), fans.size());
                mTracker.track(TrackingEvent.MESSAGE_TO_FANS_SENT);
            }
            Toast.makeText(getContext(), toastMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Number of viewers requested per page. It is protected so that subclasses can change it.
     */
    protected int getPageSize() {
        return 20;
    }

    /**
     * This method will do network call to return all people in the viewer list
     *
     * @param score current paginated score
     */
    private void loadCurrentViewers(String score) {
        // Only the initial load replaces the list with the loader; later pages are appended while
        // the list stays visible.
        if (DEFAULT_SCORE.equals(score)) {
            // initial state, disable the list with a loader
            mLoadingView.setVisibility(View.VISIBLE);
            setViewersListVisible(false);
        }
        // Call get viewers API, with the current score
        Single<SnsVideoViewerPaginatedCollection> viewers;
        // When gifts are shown, viewers are sorted by diamonds; otherwise the plain viewers list
        // is requested.
        if (mAppSpecifics.getEconomyManager().isShowingGifts()) {
            viewers = mVideoRepository.getAllViewersByDiamondSort(mBroadcastId, score, getPageSize());
        } else {
            viewers = mVideoRepository.getAllViewers(mBroadcastId, score, null, getPageSize());
        }

        // The viewers Single becomes a single-item Observable, so zip emits at most one pair: this
        // page and the first live-config value.
        addDisposable(Observable.zip(
                viewers.subscribeOn(Schedulers.io()).toObservable(),
                mConfigRepository.getLiveConfig().subscribeOn(Schedulers.io()),
                (paginatedViewers, brandConfig) -> new Pair<>(paginatedViewers, brandConfig.isModbotViewerEnabled()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    // response received
                    SnsVideoViewerPaginatedCollection results = pair.first;
                    // Boolean.TRUE.equals treats a null flag as false.
                    boolean modbotEnabled = Boolean.TRUE.equals(pair.second);
                    // No results, show the empty view
                    if (!modbotEnabled && results.getObjects().isEmpty()) {
                        onEmptyResult(mViewerAdapter == null || mViewerAdapter.isEmpty());
                    } else {
                        // The first non-empty response builds the adapter. The current user's id
                        // is passed only while broadcasting, and the end-screen broadcaster starts
                        // in FOLLOWING mode.
                        if (mViewerAdapter == null) {
                            final String currentUserId = mIsBroadcasting ? mProfileRepository.getCurrentUserSync().getObjectId() : null;
                            final String appName = mAppSpecifics.getAppDefinition().getAppName();
                            mViewerAdapter = new ViewerAdapter(results, this, mImageLoader, currentUserId, appName);
                            if (mIsBroadcasting && mIsOnEndScreen) {
                                mViewerAdapter.setSelectionMode(ViewerAdapter.SelectionMode.FOLLOWING);
                            }
                            mViewerAdapter.setModBotViewerEnabled(modbotEnabled);
                            mRecyclerView.setAdapter(mViewerAdapter);
                        } else {
                            // After the view is recreated the kept adapter is attached to the new
                            // RecyclerView before new rows are added.
                            if (mRecyclerView.getAdapter() != mViewerAdapter) {
                                mRecyclerView.setAdapter(mViewerAdapter);
                            }
                            mViewerAdapter.updateCollectionResponse(results);
                        }
                        onApiLoadComplete();
                        setViewersListVisible(true);
                    }

                    // finish here
                    mLoadingView.setVisibility(View.GONE);
                    mFetchingViewers = false;
                }, throwable -> {
                    mLoadingView.setVisibility(View.GONE);
                    mFetchingViewers = false;
                }));
    }
}
