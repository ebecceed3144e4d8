/*
 * A bottom-sheet dialog that lists pending guest-broadcast requests for a live broadcast. From it
 * the host can pick a request to join as a guest, or open a requester's mini profile. The requests
 * come from a GuestRequestsCallback, which must be set with setCallback before the view is
 * created. The arguments carry only the broadcast id and the bouncer flag. A viewer fetch through
 * the video repository decides whether the list is shown or the sheet closes on a maintenance
 * error. Picking a request accepts it at once, or asks for confirmation first when a guest is
 * already on; the answer comes back through onActivityResult. Every dismissal notifies the target
 * fragment.
 */
package io.wondrous.sns.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meetme.util.Strings;
import com.meetme.util.android.Displays;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.PreferenceHelper;
import com.meetme.util.android.SimpleDialogFragment;
import com.meetme.util.android.Toaster;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.model.SnsChatParticipant;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment;
import io.wondrous.sns.ui.adapters.GuestBroadcastRequestsAdapter;
import io.wondrous.sns.ui.adapters.ViewerAdapter;
import io.wondrous.sns.util.ConfigurableMiniProfileFragmentManager;
import io.wondrous.sns.util.MiniProfileViewManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GuestRequestsFragment extends SnsBottomSheetDialogFragment
        implements GuestBroadcastRequestsAdapter.Callback {

    public interface GuestRequestsCallback {
        void acceptGuest(SnsVideoGuestBroadcast guest);
        List<SnsVideoGuestBroadcast> getCurrentRequests();
        SnsVideoGuestBroadcast getGuestBroadcast();
    }

    public static final String ACTION_GUEST_BROADCAST_CLICKED = "io.wondrous.sns.ui.intent.action.ACTION_GUEST_BROADCAST_CLICKED";

    private static final String KEY_BROADCAST_ID = "KEY_BROADCAST_ID";
    private static final String KEY_IS_BOUNCER = "KEY_IS_BOUNCER";
    /**
     * Preference key holding the millis when this sheet was last opened. That value becomes the
     * adapter's bold threshold on the next opening.
     */
    private static final String KEY_LAST_TIME_GUEST_REQUESTS_SEEN = "KEY_LAST_TIME_GUEST_REQUESTS_SEEN";

    protected ProgressBar mLoadingView;
    private View mEmptyView;
    private RecyclerView mRecyclerView;
    private SnsVideo mBroadcast;
    private boolean mIsBouncer;

    @Inject
    MiniProfileViewManager mMiniProfileManager;

    private GuestRequestsCallback mCallback;
    private Intent mResultIntent;
    private long mBoldIfNewerThan;

    @Inject
    SnsImageLoader mImageLoader;
    @Inject
    ProfileRepository mProfileRepository;
    @Inject
    VideoRepository mVideoRepository;
    @Inject
    ConfigRepository mConfigRepository;

    protected GuestBroadcastRequestsAdapter mAdapter;
    private SnsVideoGuestBroadcast mSelectedGuestBroadcast;

    public GuestRequestsFragment() {
        // empty constructor
    }

    /**
     * Only the broadcast's object id goes into the arguments, and onViewCreated rebuilds a
     * broadcast object from it. The callback is not kept in the arguments, so it must be supplied
     * separately with setCallback.
     */
    public static GuestRequestsFragment newInstance(@NonNull SnsVideo broadcast, boolean isBouncer) {
        GuestRequestsFragment fragment = new GuestRequestsFragment();
        Bundle args = new Bundle(2);
        args.putString(KEY_BROADCAST_ID, broadcast.getObjectId());
        args.putBoolean(KEY_IS_BOUNCER, isBouncer);
        fragment.setArguments(args);
        return fragment;
    }

    public GuestRequestsFragment setCallback(GuestRequestsCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Keeps the current target fragment and only changes the request code used when onDismiss
     * notifies that target.
     */
    public GuestRequestsFragment setRequestCode(int requestCode) {
        setTargetFragment(getTargetFragment(), requestCode);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_guest_requests_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The previous visit time is read before it is overwritten with now. In the other order
        // the threshold would always equal the current time. On first use the stored default is 0.
        mBoldIfNewerThan = getLastTimeGuestRequestsSeen(getActivity());
        PreferenceHelper.savePreference(getContext(), KEY_LAST_TIME_GUEST_REQUESTS_SEEN, System.currentTimeMillis());

        mLoadingView = (ProgressBar) view.findViewById(R.id.sns_guest_requests_loader);
        mEmptyView = view.findViewById(R.id.sns_guest_requests_ev);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.sns_guest_requests_rv);
        mRecyclerView.setLayoutManager(getLayoutManager());

        Bundle args = getArguments();
        if (args != null) {
            // If no broadcast can be built from the id, the sheet closes and returns before any
            // list state is set.
            SnsVideo broadcast = mVideoRepository.createBroadcastObject(args.getString(KEY_BROADCAST_ID));
            if (broadcast == null) {
                dismiss();
                return;
            }

            mBroadcast = broadcast;
            mIsBouncer = args.getBoolean(KEY_IS_BOUNCER);
        }
        // mCallback must be non-null by this point. With no current requests the repository fetch
        // is skipped and the empty view is shown instead.
        if (mCallback.getCurrentRequests().isEmpty()) {
            onEmptyResult(true);
        } else {
            refreshGuestRequestsData();
        }
        getMiniProfileConfig();
    }

    /**
     * Only a configurable mini-profile manager gets the new-design flag. The flag is read from the
     * live config on the io scheduler and applied on the main thread.
     */
    private void getMiniProfileConfig() {
        if (mMiniProfileManager instanceof ConfigurableMiniProfileFragmentManager) {
            addDisposable(mConfigRepository.getLiveConfig()
                    .map(LiveConfig::isMiniProfileNewDesignEnabled)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(showNewMiniProfile -> ((ConfigurableMiniProfileFragmentManager) mMiniProfileManager).setShowNewDesign(showNewMiniProfile)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        // This is the request code the replace-guest confirmation dialog is shown with. RESULT_OK
        // accepts the request that onJoinBroadcastClicked stored; any other result keeps the sheet
        // open.
        if (requestCode == R.id.sns_request_replace_my_guest) {
            if (result == Activity.RESULT_OK) {
                dismissWithGuestSelected(mSelectedGuestBroadcast);
            }
        } else {
            super.onActivityResult(requestCode, result, data);
        }
    }

    /**
     * Collects the viewer object id of each current request, in the callback's order, for the
     * viewer query below.
     */
    private List<String> getGuestIds() {
        List<String> getGuestIds = new ArrayList<>();
        for (SnsVideoGuestBroadcast guest : mCallback.getCurrentRequests()) {
            getGuestIds.add(guest.getVideoViewer().getObjectId());
        }
        return getGuestIds;
    }

    protected void refreshGuestRequestsData() {
        // The loader shows and the list hides until the repository call finishes. A
        // TemporarilyUnavailableException toasts and closes the sheet. Success, or any other
        // error, builds the adapter from the callback's current requests and shows the list.
        mLoadingView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        addDisposable(mVideoRepository
                .getAllViewers(mBroadcast.getObjectId(), "0", getGuestIds(), 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result, error) -> {
                    if (error instanceof TemporarilyUnavailableException) {
                        Toaster.toast(getActivity(), R.string.sns_guest_maintenance_error);
                        dismiss();
                    } else {
                        mAdapter = new GuestBroadcastRequestsAdapter(mCallback.getCurrentRequests(), GuestRequestsFragment.this, getMemberLayoutSpec(), mBoldIfNewerThan, mImageLoader);
                        mRecyclerView.setAdapter(mAdapter);
                        mEmptyView.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mLoadingView.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * Acts only when granted is true: it shows the empty view over the list and hides the loader.
     * When false, the views are left unchanged.
     */
    protected void onEmptyResult(boolean granted) {
        if (granted) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        }
    }

    protected ViewerAdapter.ViewerLayout getMemberLayoutSpec() {
        return ViewerAdapter.ViewerLayout.getDefault();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected repositories, image loader and
        // mini-profile manager are set before any later lifecycle method uses them.
        Injector.get(getContext()).inject(this);
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Removes the dim behind the sheet and lets the window extend past the screen limits.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The peek height can only be set once the dialog is shown, when the material bottom-sheet
        // container exists. It uses the same modal height that onResume applies to the content
        // view.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = (FrameLayout) d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getModalHeight());
        });
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the modal height on every resume. The cast assumes the content view sits in a
        // FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getView().getLayoutParams();
        params.height = getModalHeight();
        getView().setLayoutParams(params);
    }

    @Override
    public void onDestroyView() {
        // The adapter is destroyed and the view fields are nulled. Because of this,
        // onJoinBroadcastClicked and onItemClicked only work while the view exists.
        if (mAdapter != null) {
            mAdapter.destroy();
            mAdapter = null;
        }
        super.onDestroyView();
        mRecyclerView = null;
        mEmptyView = null;
        mLoadingView = null;
    }

    public void show(FragmentManager manager) {
        show(manager, GuestRequestsFragment.class.getSimpleName());
    }

    /**
     * Leaves the top 20% of the screen uncovered. For a 2000 px screen the padding is 400, so the
     * sheet is 1600 px tall; the int cast drops any fraction, so 1999 px gives 399 and 1600.
     */
    private int getModalHeight() {
        int height = Displays.getScreenHeight(getActivity());
        int padding = (int) (height * 0.2f);
        return height - padding;
    }

    /**
     * Looks up the sheet by the same class-name tag that show uses. It dismisses allowing state
     * loss, so it can run after state is saved, and returns whether a sheet was found.
     */
    public static boolean closeIfFound(@NonNull FragmentManager fragmentManager) {
        Fragment guestRequestFragment = fragmentManager.findFragmentByTag(GuestRequestsFragment.class.getSimpleName());
        if (guestRequestFragment instanceof GuestRequestsFragment) {
            ((GuestRequestsFragment) guestRequestFragment).dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        // Reports RESULT_OK to the target on every dismissal, whether from a selection, a
        // maintenance error or the user. The same lazily created intent is reused each time.
        FragmentUtils.notifyTarget(this, Activity.RESULT_OK, getResultIntent());
        super.onDismiss(dialogInterface);
    }

    public Intent getResultIntent() {
        if (mResultIntent == null) {
            mResultIntent = new Intent();
        }

        return mResultIntent;
    }

    // AdapterCallback

    @Override
    public void onViewChecked(View view, boolean checked) {
    }

    // AdapterCallback

    @Override
    public void onJoinBroadcastClicked(int adapterPosition) {
        // The chosen request is remembered so a later confirmation result can accept it. If a
        // guest is already broadcasting, the host must confirm the swap; otherwise the request is
        // accepted at once.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            mSelectedGuestBroadcast = mAdapter.getItem(adapterPosition);
            if (mCallback != null && mCallback.getGuestBroadcast() != null) {
                showReplaceGuestConfirmationDialog(mCallback.getGuestBroadcast().getVideoViewer(), mSelectedGuestBroadcast.getVideoViewer());
            } else {
                dismissWithGuestSelected(mSelectedGuestBroadcast);
            }
        }
    }

    /**
     * The callback accepts the guest before dismiss, so the acceptance happens before onDismiss
     * notifies the target.
     */
    private void dismissWithGuestSelected(@NonNull SnsVideoGuestBroadcast selectedGuest) {
        mCallback.acceptGuest(selectedGuest);
        dismiss();
    }

    // AdapterCallback

    @Override
    public void onItemClicked(View view) {
        // If the row's viewer details are not loaded yet, they are fetched on the io scheduler and
        // the profile opens on success. A failed fetch is silently ignored.
        int adapterPosition = mRecyclerView.getChildAdapterPosition(view);
        if (adapterPosition != RecyclerView.NO_POSITION) {
            final SnsUserDetails userDetails = mAdapter.getItem(adapterPosition).getVideoViewer().getUserDetails();
            if (!userDetails.isDataAvailable()) {
                addDisposable(
                        userDetails.fetchIfNeeded()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new DisposableSingleObserver<SnsUserDetails>() {
                                    @Override
                                    public void onSuccess(SnsUserDetails userDetails) {
                                        displayProfile(mBroadcast, userDetails);
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                    }
                                }));
            } else {
                displayProfile(mBroadcast, userDetails);
            }
        }
    }

    /**
     * Does not open a profile for the current user's own row. TextUtils.equals compares the ids
     * without throwing on null.
     */
    protected void displayProfile(SnsVideo broadcast, SnsUserDetails userDetails) {
        final String currentUserId = mProfileRepository.getCurrentUserSync().getObjectId();
        if (!TextUtils.equals(userDetails.getUser().getObjectId(), currentUserId)) {
            openProfile(broadcast, userDetails);
        }
    }

    /**
     * Opens a mini profile only when none is already showing. The chat participant id comes from
     * the first ChatMessagesFragment in the activity, so one must exist; the id is null when that
     * user is not found in the chat.
     */
    private void openProfile(SnsVideo broadcast, SnsUserDetails userDetails) {
        if (!mMiniProfileManager.exists(getActivity())) {

            final SnsUser user = userDetails.getUser();
            final ChatMessagesFragment chatFragment = FragmentUtils
                    .getFragmentsOfClass(getActivity().getSupportFragmentManager(), ChatMessagesFragment.class)
                    .get(0);
            final SnsChatParticipant chatParticipant = chatFragment.findParticipant(user.getObjectId());
            final String chatParticipantId = chatParticipant != null ? chatParticipant.getObjectId() : null;

            mMiniProfileManager.create(userDetails.getUser().getObjectId(),
                    null,
                    broadcast,
                    chatParticipantId,
                    true,
                    false,
                    mIsBouncer,
                    false,
                    null,
                    null, false).show(getActivity());
        }
    }

    /**
     * Reuses any layout manager already set on the list, or else creates a vertical
     * LinearLayoutManager. mRecyclerView must already be found, which is why onViewCreated calls
     * this after findViewById.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        }

        return layoutManager;
    }

    /**
     * Returns the stored millis, or 0 if none has been saved yet.
     */
    public static long getLastTimeGuestRequestsSeen(Context context) {
        return PreferenceHelper.getLongPreference(context, KEY_LAST_TIME_GUEST_REQUESTS_SEEN, 0L);
    }

    private void showReplaceGuestConfirmationDialog(SnsVideoViewer currentViewer, SnsVideoViewer replacementViewer) {
        String title;
        String msg;

        // The named title and message are used only when both viewers have details with a
        // non-empty first name. Otherwise both fall back to the generic wording.
        if (currentViewer.getUserDetails() != null && !Strings.isEmpty(currentViewer.getUserDetails().getFirstName())
            && replacementViewer.getUserDetails() != null && !Strings.isEmpty(replacementViewer.getUserDetails().getFirstName())) {
            title = getActivity().getString(R.string.sns_guest_replace_confirmation_title, currentViewer.getUserDetails().getFirstName());
            msg = getActivity().getString(R.string.sns_guest_replace_confirmation_msg, currentViewer.getUserDetails().getFirstName(), replacementViewer.getUserDetails().getFirstName());
        } else {
            title = getString(R.string.sns_guest_replace_confirmation_title_no_name);
            msg = getString(R.string.sns_guest_replace_confirmation_msg_no_name);
        }

        // The dialog is shown with the replace-guest request code, which is the code
        // onActivityResult checks.
        new SimpleDialogFragment.Builder()
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.sns_guest_replace_confirmation_positive)
                .show(getChildFragmentManager(), null, R.id.sns_request_replace_my_guest);
    }
}
