/*
 * Shows, detects and closes one legacy mini profile bottom sheet per FragmentManager, identified
 * by a tag taken from the legacy class name. create returns a Builder that captures every
 * argument. Its show methods first look for a fragment with the tag, and only when none is found
 * do they build the arguments and show a new dialog. closeIfFound closes only legacy dialogs.
 * newInstance is protected, so a subclass can return a different dialog type shown under the same
 * tag.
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

/**
 * Convenience class to handle the mechanics of using a {@link LegacyMiniProfileDialogFragment}
 */
public class MiniProfileFragmentManager implements MiniProfileViewManager {

    /**
     * The shared stateless instance means every caller using DEFAULT sees the same tag lookups.
     */
    public static final MiniProfileViewManager DEFAULT = new MiniProfileFragmentManager();

    /**
     * This tag differs from the one ConfigurableMiniProfileFragmentManager uses, so each manager
     * sees only the dialogs that it showed itself.
     */
    private static final String TAG_MINI_PROFILE = LegacyMiniProfileDialogFragment.class.getSimpleName();

    @Override
    public Builder create(String profileId, String followSource, @Nullable SnsVideo activeBroadcast, @Nullable String inviterId, boolean showMiniProfileFooterVisible,
                          boolean showInvitetoPkFooterVisible, boolean showBouncerToolsFooterVisible, boolean isOwnProfile, @Nullable String battleId,
                          String streamClientId, boolean nextDateActivated) {
        // This shorter overload passes true for showBlockReport, showDeleteCamera and
        // showBouncerTools.
        return create(profileId, followSource, activeBroadcast, inviterId, showMiniProfileFooterVisible, showInvitetoPkFooterVisible, showBouncerToolsFooterVisible,
            true, true, true, isOwnProfile, battleId, streamClientId, nextDateActivated);
    }

    @Override
    public Builder create(String profileId, String followSource, @Nullable SnsVideo broadcast, @Nullable String inviterId, boolean showMiniProfileFooterVisible,
                          boolean showInvitetoPkFooterVisible, boolean showBouncerToolsFooterVisible, boolean showBlockReport, boolean showDeleteCamera, boolean showBouncerTools,
                          boolean isOwnProfile, @Nullable String battleId, String streamClientId, boolean nextDateActivated) {
        // The builder does nothing until show is called. Every show call reuses the captured
        // argument values.
        return new Builder() {
            @Override
            public void show(Fragment fragment) {
                // The show is skipped when a tagged dialog already exists in this fragment's
                // manager, which keeps repeated requests from stacking dialogs.
                if (!MiniProfileFragmentManager.this.exists(fragment)) {
                    MiniProfileFragmentManager.this.show(getFragmentManager(fragment), profileId, followSource, broadcast, inviterId, showMiniProfileFooterVisible, showInvitetoPkFooterVisible,
                            showBouncerToolsFooterVisible, showBlockReport, showDeleteCamera, showBouncerTools, isOwnProfile, battleId, streamClientId, nextDateActivated);
                }
            }

            @Override
            public void show(FragmentActivity activity) {
                if (!MiniProfileFragmentManager.this.exists(activity)) {
                    MiniProfileFragmentManager.this.show(getFragmentManager(activity), profileId, followSource, broadcast, inviterId, showMiniProfileFooterVisible, showInvitetoPkFooterVisible,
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
        Fragment fragment = manager.findFragmentByTag(TAG_MINI_PROFILE);
        // Any other fragment under the tag, or no fragment at all, returns false with nothing
        // closed. This includes a subclass instance from an overridden newInstance that is not a
        // LegacyMiniProfileDialogFragment.
        if (fragment instanceof LegacyMiniProfileDialogFragment) {
            ((LegacyMiniProfileDialogFragment) fragment).close();
            return true;
        }
        return false;
    }

    private void show(FragmentManager manager, String profileId, String followSource, @Nullable SnsVideo activeBroadcast, @Nullable String inviterId,
                      boolean showMiniProfileFooterVisible, boolean showInvitetoPkFooterVisible, boolean showBouncerToolsFooterVisible,
                      boolean showBlockReport, boolean showDeleteCamera, boolean showBouncerTools, boolean isOwnProfile, @Nullable String battleId, String streamClientId,
                      boolean nextDateActivated) {
        // The arguments come from the legacy class's createArgs, whatever type newInstance
        // returns.
        Bundle args = LegacyMiniProfileDialogFragment.createArgs(profileId, showMiniProfileFooterVisible, activeBroadcast, inviterId, showInvitetoPkFooterVisible,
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
        return new LegacyMiniProfileDialogFragment();
    }

    private FragmentManager getFragmentManager(Fragment fragment) {
        // requireFragmentManager throws IllegalStateException when the fragment is not associated
        // with a manager, so calls with a detached fragment throw rather than return.
        return fragment.requireFragmentManager();
    }

    private FragmentManager getFragmentManager(FragmentActivity activity) {
        return activity.getSupportFragmentManager();
    }
}
