/*
 * Shows, detects and closes one mini profile bottom sheet per FragmentManager, identified by a
 * single tag. create returns a Builder that captures every argument. Its show methods first look
 * for an existing fragment with the tag, and only when none is found do they build the arguments
 * and show a new dialog. setShowNewDesign picks which dialog class newInstance builds, and it
 * applies only to dialogs shown afterwards. Both designs are shown under the same tag, so exists
 * and closeIfFound see either one.
 */
package io.wondrous.sns.util;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment;
import io.wondrous.sns.miniprofile.LegacyMiniProfileDialogFragment;
import io.wondrous.sns.miniprofile.MiniProfileDialogFragment;

public class ConfigurableMiniProfileFragmentManager implements MiniProfileViewManager {
    /**
     * The shared instance starts with isShowNew false. It is typed as the interface, so
     * setShowNewDesign cannot be called on it without a cast.
     */
    public static final MiniProfileViewManager DEFAULT = new ConfigurableMiniProfileFragmentManager();

    /**
     * The tag is taken from the new class's simple name but is also used when showing legacy
     * dialogs, so lookups find either design.
     */
    private static final String TAG_MINI_PROFILE = MiniProfileDialogFragment.class.getSimpleName();

    /**
     * This flag is read on each newInstance call. Changing it does not replace a dialog that is
     * already showing.
     */
    private boolean isShowNew = false;

    public void setShowNewDesign(boolean showNew) {
        isShowNew = showNew;
    }

    @Override
    public Builder create(String profileId, String followSource, @Nullable SnsVideo activeBroadcast, @Nullable String inviterId, boolean showMiniProfileFooterVisible,
                          boolean showInvitetoPkFooterVisible, boolean showBouncerToolsFooterVisible, boolean isOwnProfile, @Nullable  String battleId,
                          String streamClientId, boolean nextDateActivated) {
        // This shorter overload passes true for showBlockReport, showDeleteCamera and
        // showBouncerTools.
        return create(profileId, followSource, activeBroadcast, inviterId, showMiniProfileFooterVisible, showInvitetoPkFooterVisible, showBouncerToolsFooterVisible,
            true, true, true, isOwnProfile, battleId, streamClientId, nextDateActivated);
    }


    @Override
    public Builder create(String profileId, String followSource, @Nullable SnsVideo broadcast, @Nullable String inviterId, boolean showMiniProfileFooterVisible,
                          boolean showInvitetoPkFooterVisible, boolean showBouncerToolsFooterVisible, boolean showBlockReport, boolean showDeleteCamera,
                          boolean showBouncerTools, boolean isOwnProfile, @Nullable String battleId, String streamClientId, boolean nextDateActivated) {
        // The builder does nothing until show is called. Every show call reuses the captured
        // argument values.
        return new Builder() {
            @Override
            public void show(Fragment fragment) {
                // The show is skipped when a fragment with the tag already exists in this
                // fragment's manager, which keeps repeated requests from stacking dialogs.
                if (!ConfigurableMiniProfileFragmentManager.this.exists(fragment)) {
                    ConfigurableMiniProfileFragmentManager.this.show(getFragmentManager(fragment), profileId, followSource, broadcast, inviterId, showMiniProfileFooterVisible, showInvitetoPkFooterVisible,
                            showBouncerToolsFooterVisible, showBlockReport, showDeleteCamera, showBouncerTools, isOwnProfile, battleId, streamClientId, nextDateActivated);
                }
            }

            @Override
            public void show(FragmentActivity activity) {
                if (!ConfigurableMiniProfileFragmentManager.this.exists(activity)) {
                    ConfigurableMiniProfileFragmentManager.this.show(getFragmentManager(activity), profileId, followSource, broadcast, inviterId, showMiniProfileFooterVisible, showInvitetoPkFooterVisible,
                            showBouncerToolsFooterVisible, showBlockReport, showDeleteCamera, showBouncerTools, isOwnProfile, battleId, streamClientId, nextDateActivated);
                }
            }
        };
    }

    @Override
    public boolean exists(Fragment fragment) {
        return exists(getFragmentManager(fragment));
    }

    @Override
    public boolean exists(FragmentActivity activity) {
        return exists(getFragmentManager(activity));
    }

    private boolean exists(FragmentManager manager) {
        return manager.findFragmentByTag(TAG_MINI_PROFILE) != null;
    }

    @Override
    public boolean closeIfFound(Fragment fragment) {
        return closeIfFound(getFragmentManager(fragment));
    }

    @Override
    public boolean closeIfFound(FragmentActivity activity) {
        return closeIfFound(getFragmentManager(activity));
    }

    private boolean closeIfFound(FragmentManager manager) {
        // The result is true only when the tagged fragment is one of the two mini profile classes
        // and was closed. If there is no fragment, or it is another type, nothing is closed and
        // the result is false.
        Fragment fragment = manager.findFragmentByTag(TAG_MINI_PROFILE);
        if (fragment instanceof MiniProfileDialogFragment) {
            ((MiniProfileDialogFragment) fragment).close();
            return true;
        } else if (fragment instanceof LegacyMiniProfileDialogFragment) {
            ((LegacyMiniProfileDialogFragment) fragment).close();
            return true;
        }
        return false;
    }

    private void show(FragmentManager manager, String profileId, String followSource, @Nullable SnsVideo activeBroadcast, @Nullable String inviterId, boolean showMiniProfileFooterVisible,
                      boolean showInvitetoPkFooterVisible, boolean showBouncerToolsFooterVisible, boolean showBlockReport, boolean showDeleteCamera,
                      boolean showBouncerTools, boolean isOwnProfile, @Nullable String battleId, String streamClientId, boolean nextDateActivated) {
        // The arguments are always built with MiniProfileDialogFragment.createArgs, even when
        // newInstance returns the legacy class.
        Bundle args = MiniProfileDialogFragment.createArgs(profileId, showMiniProfileFooterVisible, activeBroadcast, inviterId, showInvitetoPkFooterVisible,
                showBouncerToolsFooterVisible, showBlockReport, showDeleteCamera, showBouncerTools, isOwnProfile, battleId, followSource, streamClientId, nextDateActivated);
        SnsBottomSheetDialogFragment fragment = newInstance();
        // No target fragment is set, only the request code sns_request_view_profile.
        fragment.setTargetFragment(null, R.id.sns_request_view_profile);
        fragment.setArguments(args);
        // Showing under TAG_MINI_PROFILE is what lets exists and closeIfFound find this dialog
        // later.
        fragment.show(manager, TAG_MINI_PROFILE);
    }

    protected SnsBottomSheetDialogFragment newInstance() {
        if (isShowNew) {
            return new MiniProfileDialogFragment();
        } else {
            return new LegacyMiniProfileDialogFragment();
        }
    }

    private FragmentManager getFragmentManager(Fragment fragment) {
        // requireFragmentManager throws IllegalStateException when the fragment is not associated
        // with a manager, so show, exists and closeIfFound on a detached fragment throw rather
        // than return.
        return fragment.requireFragmentManager();
    }

    private FragmentManager getFragmentManager(FragmentActivity activity) {
        return activity.getSupportFragmentManager();
    }
}
