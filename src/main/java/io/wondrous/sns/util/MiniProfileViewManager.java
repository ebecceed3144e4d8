/*
 * Interface for showing a user's mini profile. create gathers the user, video and relationship
 * flags into a Builder, whose show call puts it in an activity or a fragment. exists checks
 * whether one is present in such a host, and closeIfFound dismisses it, each returning a boolean.
 */
package io.wondrous.sns.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.data.model.SnsVideo;

public interface MiniProfileViewManager {

    interface Builder {
        void show(FragmentActivity activity);
        void show(Fragment fragment);
    }

    boolean exists(FragmentActivity activity);
    boolean exists(Fragment fragment);

    @NonNull
    Builder create(@NonNull String userId,
            @Nullable String videoId,
            @Nullable SnsVideo video,
            @Nullable String source,
            boolean canFollow,
            boolean isFollowed,
            boolean canMessage,
            boolean shouldSetDownVote,
            @Nullable String profileImageUrl,
            @Nullable String firstName,
            boolean shouldShowVipDialog);

    /**
     * Takes the same arguments as the other overload plus three channel-role flags: isChannelVip,
     * isChannelModerator and isBroadcaster.
     */
    @NonNull
    Builder create(@NonNull String userId,
            @Nullable String videoId,
            @Nullable SnsVideo video,
            @Nullable String source,
            boolean canFollow,
            boolean isFollowed,
            boolean canMessage,
            boolean shouldSetDownVote,
            boolean isChannelVip,
            boolean isChannelModerator,
            boolean isBroadcaster,
            @Nullable String profileImageUrl,
            @Nullable String firstName,
            boolean shouldShowVipDialog);

    boolean closeIfFound(FragmentActivity activity);
    boolean closeIfFound(Fragment fragment);
}
