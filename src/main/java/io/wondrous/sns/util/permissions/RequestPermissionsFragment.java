/*
 * A headless fragment that requests a set of runtime permissions and reports a single result code
 * back through FragmentUtils.notifyTarget, then removes itself. It is added by tag to a fragment
 * manager, with the request id stored as its target request code. On each resume it reloads one
 * live-config flag and resolves the permission list, either from arguments or from the request
 * code. It then either delivers a result stored by onRequestPermissionsResult or checks the
 * current permission level. That check can request permissions, show a settings rationale dialog,
 * or finish straight away.
 */
package io.wondrous.sns.util.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meetme.util.Objects;
import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.Fragments;
import com.meetme.util.android.PermissionUtils;
import com.meetme.util.android.SimpleDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.fragment.SnsFragment;
import io.wondrous.sns.util.navigation.NavigationController;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * Requests permissions while keeping the locally persisted state of the permission flow up to date.
 */
public class RequestPermissionsFragment extends SnsFragment {

    /**
     * Combined with the request id to form the fragment tag, so request id 5 gives the tag
     * "RequestPermissionsFragment:5".
     */
    private static final String TAG = RequestPermissionsFragment.class.getSimpleName();

    private static final String ARG_PERMISSIONS = "permissions";
    private static final String ARG_RATIONALE_TITLE = "rationaleTitle";
    private static final String ARG_RATIONALE_MESSAGE = "rationalMessage";
    private static final String ARG_RESULT_EXTRAS = "resultExtras";

    @Inject
    SnsAppSpecifics mAppSpecifics;
    @Inject
    NavigationController.Factory mNavFactory;
    @Inject
    ConfigRepository mConfigRepository;

    private String[] mPermissionsToRequest;
    /**
     * Set from live config on every resume before the flow starts, and false if the config load
     * fails; it selects the streaming permission variant.
     */
    private boolean mStreamerCanSendPhotoMessages;
    private NavigationController mNavigator;
    /**
     * Integer.MIN_VALUE is the sentinel for no pending result. onRequestPermissionsResult sets a
     * real code, and the next startPermissionFlow delivers it and resets the field to the
     * sentinel.
     */
    private int mPendingResult = Integer.MIN_VALUE;

    public static RequestPermissionsFragment newInstance() {
        return new RequestPermissionsFragment();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The request id is held as the target request code with a null target. That code later
     * selects the tag, the recorded "saw request" flag and the permission-request code.
     */
    public static RequestPermissionsFragment newInstance(String[] permissions, int requestId) {
        Bundle args = new Bundle();
        args.putStringArray(ARG_PERMISSIONS, permissions);
        RequestPermissionsFragment instance = newInstance();
        instance.setTargetFragment(null, requestId);
        instance.setArguments(args);

        return instance;
    }

    /**
     * No permissions argument is stored, so the list comes from getPermissionsForRequest. Only
     * location and streaming request ids work here, and any other id throws once the fragment
     * resumes.
     */
    public static void show(@NonNull Fragment host, int requestId) {
        final RequestPermissionsFragment dialog = newInstance();
        dialog.setTargetFragment(null, requestId);
        host.getChildFragmentManager()
                .beginTransaction()
                .add(dialog, TAG + ":" + requestId)
                .commit();
    }

    public static void show(@NonNull Fragment host, @NonNull String[] permissions, int requestId) {
        final RequestPermissionsFragment dialog = RequestPermissionsFragment.newInstance(permissions, requestId);
        host.getChildFragmentManager()
                .beginTransaction()
                .add(dialog, TAG + ":" + requestId)
                .commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come before mNavFactory is used below.
        Injector.get(requireContext()).inject(this);

        super.onCreate(savedInstanceState);

        mNavigator = mNavFactory.create(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the resume after the system permission dialog closes. An
        // error becomes false so the flow still starts. Results are observed on the main thread
        // because the flow touches fragments and dialogs.
        addDisposable(mConfigRepository.getLiveConfig()
                .map(LiveConfig::getStreamerCanSendPhotoMessages)
                .onErrorReturnItem(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    mStreamerCanSendPhotoMessages = b;
                    startPermissionFlow();
                }));
    }

    private void startPermissionFlow() {
        Bundle args = getArguments();
        // An explicit permissions argument takes priority over the request-code mapping.
        if (args != null && args.containsKey(ARG_PERMISSIONS)) {
            mPermissionsToRequest = Objects.requireNonNull(args.getStringArray(ARG_PERMISSIONS), "Missing permissions list");
        } else {
            mPermissionsToRequest = getPermissionsForRequest(getTargetRequestCode());
        }

        // After the system dialog returns, the stored result is delivered instead of checking
        // again. For example, a fully granted streaming request sets mPendingResult to
        // PERMISSION_AVAILABLE, and this call sends that code and removes the fragment.
        if (mPendingResult != Integer.MIN_VALUE) {
            setResult(mPendingResult);
            mPendingResult = Integer.MIN_VALUE;
        } else {
            checkPermissions();
        }
    }

    private void checkPermissions() {
        // The level is computed over the whole array of permissions, not over each one separately.
        final int permissionState = PermissionUtils.getPermissionLevel(requireActivity(), mPermissionsToRequest);

        switch (permissionState) {
            case PermissionUtils.PERMISSION_NEVER_ASK_AGAIN: // Should show rationale only if there's an arg expecting it ...
                // The rationale is shown only when both the title and message arguments exist;
                // otherwise the caller gets PERMISSION_NEVER_ASK_AGAIN directly.
                if (canShowRationale()) {
                    showRationale();
                    return;
                }

                setResult(PermissionUtils.PERMISSION_NEVER_ASK_AGAIN);
                return;

            // A first-time request records that the user saw it, then falls through and asks
            // exactly as in the denied case.
            case PermissionUtils.PERMISSION_NEVER_ASKED: // first-time request
                recordUserSawPermissionRequests();
                // no break

            case PermissionUtils.PERMISSION_DENIED: // denied
                // The target request code doubles as the permission request code, which lets
                // onRequestPermissionsResult match it. A level outside these four cases delivers
                // nothing and leaves the fragment attached.
                requestPermissions(mPermissionsToRequest, getTargetRequestCode());
                break;
            case PermissionUtils.PERMISSION_AVAILABLE: // permissions granted!
                setResult(PermissionUtils.PERMISSION_AVAILABLE);
                break;
        }
    }

    private boolean canShowRationale() {
        Bundle args = getArguments();
        return args != null && args.containsKey(ARG_RATIONALE_TITLE) && args.containsKey(ARG_RATIONALE_MESSAGE);
    }

    private void showRationale() {
        // The dialog is shown under R.id.sns_request_permissions_rationale, the same code
        // onActivityResult handles.
        Bundle args = Objects.requireNonNull(getArguments(), "Missing arguments");
        new SimpleDialogFragment.Builder()
                .setPositiveButton(R.string.sns_broadcast_go_settings)
                .setNegativeButton(R.string.cancel)
                .setTitle(Objects.requireNonNull(args.getInt(ARG_RATIONALE_TITLE)))
                .setMessage(args.getString(ARG_RATIONALE_MESSAGE))
                .show(getChildFragmentManager(), null, R.id.sns_request_permissions_rationale);
    }

    /**
     * Each supported request code persists its own marker, and any other code records nothing.
     */
    private void recordUserSawPermissionRequests() {
        switch (getTargetRequestCode()) {
            case PermissionUtils.REQUEST_LOCATION: // location
                PermissionUtils.sawInitialLocationRequest(getContext());
                break;

            case PermissionUtils.REQUEST_READ_EXTERNAL_STORAGE: // read
                PermissionUtils.sawInitialReadPermission(getContext());
                break;

            case PermissionUtils.REQUEST_STREAMING: // streaming
                // The photo-message flag is recorded only if the list matches
                // STREAMING_PERMISSIONS_W_PHOTO_MESSAGES element by element in order and the
                // config flag is on.
                boolean includesPhotoMessages = Arrays.equals(PermissionUtils.STREAMING_PERMISSIONS_W_PHOTO_MESSAGES, mPermissionsToRequest) &&
                                                mStreamerCanSendPhotoMessages;
                PermissionUtils.sawInitialStreamingRequest(getContext(), includesPhotoMessages);
                break;

            case PermissionUtils.REQUEST_CAMERA: // camera
                PermissionUtils.sawInitialCameraRequest(getContext());
                break;

            default:
                // nothing
        }
    }

    @NonNull
    private String[] getPermissionsForRequest(int requestCodeForPermissions) {
        switch (requestCodeForPermissions) {
            case PermissionUtils.REQUEST_LOCATION: // location
                return PermissionUtils.LOCATION_PERMISSIONS;
            case PermissionUtils.REQUEST_STREAMING: // streaming
                // The same config flag is checked again in recordUserSawPermissionRequests, so the
                // list chosen here matches what gets recorded.
                return mStreamerCanSendPhotoMessages
                        ? PermissionUtils.STREAMING_PERMISSIONS_W_PHOTO_MESSAGES
                        : PermissionUtils.STREAMING_PERMISSIONS;
        }

        throw new IllegalArgumentException("Cannot determine permissions to request");
    }

    /**
     * Every path that reaches this method ends the flow, because the fragment removes itself after
     * notifying. Result extras are wrapped in an Intent only when the resultExtras argument is
     * present; otherwise the data is null.
     */
    private void setResult(int resultCode) {
        Bundle args = getArguments();
        Bundle bundle = args == null ? null : args.getBundle(ARG_RESULT_EXTRAS);
        FragmentUtils.notifyTarget(this, resultCode, bundle == null ? null : new Intent().putExtras(bundle));
        Fragments.remove(requireFragmentManager(), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case R.id.sns_request_permissions_rationale:
                if (resultCode == Activity.RESULT_OK) {
                    // Settings open only on the positive button, but the reported code does not
                    // depend on the choice.
                    mNavigator.openPermissionSettings();
                }

                // Regardless, mark the result as a denial
                setResult(PermissionUtils.PERMISSION_NEVER_ASK_AGAIN);
                break;

            default:
                // nothing
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the streaming and location codes store a pending result. Other codes leave the
        // sentinel, so the next resume checks the permission level again.
        switch (requestCode) {
            case PermissionUtils.REQUEST_STREAMING: // streaming
            case PermissionUtils.REQUEST_LOCATION: // location
                // All requested permissions must be granted; one denial makes the whole result
                // PERMISSION_DENIED.
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    mPendingResult = PermissionUtils.PERMISSION_AVAILABLE;
                } else {
                    mPendingResult = PermissionUtils.PERMISSION_DENIED;
                }
        }
    }

    /**
     * Builds a fragment whose arguments bundle is attached up front. Every setter writes into that
     * same bundle, so values set after construction still reach the fragment.
     */
    public static class Builder {

        private final Bundle mArgs;
        private final RequestPermissionsFragment mFragment;

        /**
         * Each Builder owns one fragment instance, which show adds to the given fragment manager.
         */
        public Builder() {
            mArgs = new Bundle();
            mFragment = RequestPermissionsFragment.newInstance();
            mFragment.setArguments(mArgs);
        }

        public Builder rationaleTitle(int titleRes) {
            mArgs.putInt(ARG_RATIONALE_TITLE, titleRes);
            return this;
        }

        public Builder rationaleMessage(@NonNull String rationaleMessage) {
            mArgs.putString(ARG_RATIONALE_MESSAGE, rationaleMessage);
            return this;
        }

        /**
         * Sets the code that drives the tag, the recorded markers and the permission request; it
         * uses a null target, as in the static factories.
         */
        public Builder requestId(int requestId) {
            mFragment.setTargetFragment(null, requestId);
            return this;
        }

        public Builder permissions(@NonNull String... permissions) {
            mArgs.putStringArray(ARG_PERMISSIONS, permissions);
            return this;
        }

        public Builder resultExtras(@NonNull Bundle resultExtras) {
            mArgs.putBundle(ARG_RESULT_EXTRAS, resultExtras);
            return this;
        }

        public void show(@NonNull Fragment host) {
            show(host.getChildFragmentManager());
        }

        public void show(@NonNull FragmentManager fm) {
            // The tag is built from the current target request code, so requestId should be set
            // before show is called.
            fm.beginTransaction()
                    .add(mFragment, TAG + ":" + mFragment.getTargetRequestCode())
                    .commit();
        }
    }
}
