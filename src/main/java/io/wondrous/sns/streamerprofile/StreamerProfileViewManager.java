/*
 * Contract for showing, detecting and closing a streamer profile view from either a Fragment or an
 * activity. create collects the profile arguments and returns a Builder whose show methods display
 * the view. NO_OP implements every method as doing nothing, so its exists and closeIfFound always
 * return false.
 */
package io.wondrous.sns.streamerprofile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.data.model.SnsVideo;

public interface StreamerProfileViewManager {

    /**
     * Callers holding this instance can call every method without null checks, and nothing is ever
     * shown or closed.
     */
    StreamerProfileViewManager NO_OP = new StreamerProfileViewManager() {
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
            return new Builder() {
                @Override
                public void show(Fragment fragment) {

                }

                @Override
                public void show(FragmentActivity activity) {

                }
            };
        }

        @Override
        public boolean exists(Fragment fragment) {
            return false;
        }

        @Override
        public boolean exists(FragmentActivity activity) {
            return false;
        }

        @Override
        public boolean closeIfFound(Fragment fragment) {
            return false;
        }

        @Override
        public boolean closeIfFound(FragmentActivity activity) {
            return false;
        }
    };

    Builder create(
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
    );

    /**
     * Reports whether a profile view is already present for this host.
     */
    boolean exists(Fragment fragment);

    boolean exists(FragmentActivity activity);

    /**
     * Returns true only when a view was found and closed, and false when nothing was showing.
     */
    boolean closeIfFound(Fragment fragment);

    boolean closeIfFound(FragmentActivity activity);

    /**
     * Keeping create apart from show lets the same set of arguments be shown from either kind of
     * host.
     */
    interface Builder {

        void show(Fragment fragment);

        void show(FragmentActivity activity);
    }

}
