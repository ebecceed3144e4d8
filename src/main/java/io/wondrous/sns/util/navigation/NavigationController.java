/*
 * Declares the screen transitions the app can request: the live feed and its tabs, single or
 * listed broadcasts, starting a broadcast, permission settings, levels info, the store page, web
 * links, and streamer and mini profiles. Callers depend only on this interface and obtain an
 * instance from the nested Factory, bound to an Activity or to a Fragment's host.
 */
package io.wondrous.sns.util.navigation;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.util.MiniProfileViewManager;

import java.util.List;

public interface NavigationController {

    void navigateToBrowseBroadcasts();

    void navigateToBrowseBroadcastsTab(LiveFeedTab liveFeedTab);

    void navigateToLiveUnavailableFallback();

    void navigateToBroadcast(
            @NonNull String broadcastId,
            @NonNull String source,
            @Nullable String score,
            @Nullable SnsSearchFilters filters
    );

    /**
     * selected is an index into videos; the Android implementation throws
     * IndexOutOfBoundsException when it falls outside the list.
     */
    void navigateToBroadcastInList(
            @NonNull List<SnsVideo> videos,
            int selected,
            @NonNull String source,
            @Nullable String score,
            @Nullable SnsSearchFilters filters
    );

    void startBroadcasting();

    void openPermissionSettings();

    void navigateToStreamerLevelsInfo();

    void navigateToViewerLevelsInfo();

    void navigateToAppStore();

    void openWebLink(Uri uri);

    /**
     * Builds a controller bound either to an Activity or, for a Fragment, to the Activity hosting
     * it.
     */
    interface Factory {

        NavigationController create(Activity activity);

        NavigationController create(Fragment fragment);
    }

    void navigateToStreamerProfile(
            StreamerProfileViewManager manager,
            Fragment fragment,
            SnsUserDetails user,
            boolean isOwnProfile,
            String source);

    void navigateToMiniProfile(
            MiniProfileViewManager manager,
            Fragment fragment,
            SnsUserDetails user,
            boolean isOwnProfile);
}
