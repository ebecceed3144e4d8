/*
 * Shows, finds and closes the streamer profile dialog, which is keyed in the fragment manager by a
 * single tag. create captures the profile arguments in a Builder. Its show methods do nothing if a
 * fragment with that tag is already present; otherwise they build the argument bundle, make the
 * dialog through the overridable newInstance, and show it. A dialog shown from a Fragment gets
 * that fragment as its target, while one shown from an activity gets a request code instead.
 * showStreamerProfile is a shortcut that fills the arguments from user details.
 */
package io.wondrous.sns.streamerprofile;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;

public class StreamerProfileFragmentManager implements StreamerProfileViewManager {

    /**
     * The class's simple name serves as the fragment tag, and show, exists and closeIfFound all
     * look up this same tag.
     */
    private static final String TAG_STREAMER_PROFILE = StreamerProfileFragmentManager.class.getSimpleName();
    /**
     * Shared instance that holds no state of its own; the arguments live in each Builder and the
     * dialogs live in the fragment managers.
     */
    public static final StreamerProfileFragmentManager DEFAULT = new StreamerProfileFragmentManager();

    @Override
    public Builder create(
        String userNetworkId,
        String userId,
        String socialNetwork,
        String parseUserId,
        String streamerProfileSource,
        SnsVideo broadcast,
        String participantId,
        String battleId,
        boolean isBroadcasting,
        boolean isViewingBroadcaster,
        boolean isBouncer,
        boolean isBlockEnabled,
        boolean isReportEnabled,
        boolean isOwnProfile,
        boolean isFromNotification
    ) {
        // The returned Builder captures every argument passed to create, so one Builder can show
        // the dialog several times, checking for an existing dialog each time.
        return new Builder() {
            @Override
            public void show(Fragment fragment) {
                // This check stops a second profile dialog from stacking on top of one that is
                // already showing.
                if (!exists(fragment)) {
                    Bundle args = StreamerProfileDialogFragment.createArgs(
                        userNetworkId,
                        userId,
                        socialNetwork,
                        parseUserId,
                        streamerProfileSource,
                        broadcast,
                        participantId,
                        battleId,
                        isBroadcasting,
                        isViewingBroadcaster,
                        isBouncer,
                        isBlockEnabled,
                        isReportEnabled,
                        isOwnProfile,
                        isFromNotification
                    );

                    StreamerProfileDialogFragment profile = newInstance();
                    // The result goes back to the calling fragment, marked with
                    // sns_request_view_profile as its request code.
                    profile.setTargetFragment(fragment, R.id.sns_request_view_profile);
                    profile.setArguments(args);
                    // requireFragmentManager throws IllegalStateException when the fragment is not
                    // attached, so show must be called while it is attached.
                    profile.show(getFragmentManager(fragment), TAG_STREAMER_PROFILE);
                }
            }

            @Override
            public void show(FragmentActivity activity) {
                if (!exists(activity)) {
                    Bundle args = StreamerProfileDialogFragment.createArgs(
                        userNetworkId,
                        userId,
                        socialNetwork,
                        parseUserId,
                        streamerProfileSource,
                        broadcast,
                        participantId,
                        battleId,
                        isBroadcasting,
                        isViewingBroadcaster,
                        isBouncer,
                        isBlockEnabled,
                        isReportEnabled,
                        isOwnProfile,
                        isFromNotification
                    );

                    // Profile Dialog can be launched from activity for a result, so it carries a request code
                    StreamerProfileDialogFragment profile = newInstance();
                    profile.setRequestCode(R.id.sns_request_view_profile);
                    profile.setArguments(args);
                    profile.show(getFragmentManager(activity), TAG_STREAMER_PROFILE);
                }
            }
        };
    }

    @Override
    public boolean exists(Fragment fragment) {
        // Any fragment under the tag counts, whatever its class, whereas closeIfFound also checks
        // that it is a StreamerProfileDialogFragment.
        return getFragmentManager(fragment).findFragmentByTag(TAG_STREAMER_PROFILE) != null;
    }

    @Override
    public boolean exists(FragmentActivity activity) {
        return getFragmentManager(activity).findFragmentByTag(TAG_STREAMER_PROFILE) != null;
    }

    @Override
    public boolean closeIfFound(Fragment fragment) {
        Fragment existingFragment = getFragmentManager(fragment).findFragmentByTag(TAG_STREAMER_PROFILE);

        // instanceof is false for null, so an absent dialog returns false without a separate null
        // check.
        if (existingFragment instanceof StreamerProfileDialogFragment) {
            ((StreamerProfileDialogFragment) existingFragment).close();
            return true;
        }
        return false;
    }

    @Override
    public boolean closeIfFound(FragmentActivity activity) {
        Fragment existingFragment = getFragmentManager(activity).findFragmentByTag(TAG_STREAMER_PROFILE);

        if (existingFragment instanceof StreamerProfileDialogFragment) {
            ((StreamerProfileDialogFragment) existingFragment).close();
            return true;
        }
        return false;
    }

    /**
     * Subclasses can override this to supply a different StreamerProfileDialogFragment instance.
     */
    protected StreamerProfileDialogFragment newInstance() {
        return new StreamerProfileDialogFragment();
    }

    private FragmentManager getFragmentManager(Fragment fragment) {
        return fragment.requireFragmentManager();
    }

    private FragmentManager getFragmentManager(FragmentActivity activity) {
        return activity.getSupportFragmentManager();
    }

    public static void showStreamerProfile(
        Fragment fragment,
        SnsUserDetails user,
        String streamerProfileSource,
        boolean isFromNotification
    ) {
        // The fixed values are: no broadcast, participant or battle; not broadcasting; viewing the
        // broadcaster; not a bouncer; block and report enabled; not the user's own profile.
        StreamerProfileFragmentManager.DEFAULT.create(
            user.getNetworkUserId(),
            user.getObjectId(),
            user.getSocialNetwork().name(),
            user.getUser().getObjectId(),
            streamerProfileSource,
            null,
            null,
            null,
            false,
            true,
            false,
            true,
            true,
            false,
            isFromNotification
        ).show(fragment);
    }
}
