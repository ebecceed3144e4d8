/*
 * Turns navigation requests into Android screen launches from the one Activity it holds. Host-app
 * screens such as the live feed, the fallback screen and the levels info are handed to
 * SnsAppSpecifics. Broadcast screens are built with LiveBroadcastIntentBuilder. Every Intent
 * starts through the same private startActivity. Web links open in a Custom Tab themed from the
 * Activity. Profiles are shown as fragments through their view managers, but only when none is
 * already present.
 */
package io.wondrous.sns.util.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import com.meetme.util.android.ActivityUtils;
import com.meetme.util.android.PermissionUtils;
import com.meetme.util.android.Preconditions;
import com.meetme.util.android.Toaster;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.SnsTheme;

import java.util.List;

import javax.inject.Inject;

public class AndroidNavigationController implements NavigationController {

    /**
     * The Activity is the context for every Intent and the launcher for every screen opened here.
     */
    private final Activity mActivity;
    private final SnsAppSpecifics mAppSpecifics;

    @Inject
    public AndroidNavigationController(
            Activity activity,
            SnsAppSpecifics appSpecifics
    ) {
        mActivity = Preconditions.checkNotNull(activity);
        mAppSpecifics = Preconditions.checkNotNull(appSpecifics);
    }

    /**
     * Returning the Activity means Intents start from an Activity context, so they need no
     * new-task flag.
     */
    private Context getContext() {
        return mActivity;
    }

    @Override
    public void navigateToBrowseBroadcasts() {
        mAppSpecifics.navigateToLive(mActivity);
    }

    @Override
    public void navigateToBrowseBroadcastsTab(LiveFeedTab liveFeedTab) {
        mAppSpecifics.navigateToLiveTab(mActivity, liveFeedTab);
    }

    @Override
    public void navigateToLiveUnavailableFallback() {
        mAppSpecifics.navigateToAlternativeScreen(mActivity);
    }

    @Override
    public void navigateToBroadcast(@NonNull String broadcastId,
                                    @NonNull String source,
                                    @Nullable String score,
                                    @Nullable SnsSearchFilters filters) {
        Intent broadcaster = new LiveBroadcastIntentBuilder(mActivity, mAppSpecifics)
                .broadcast(broadcastId)
                .source(source)
                .score(score)
                .filters(filters)
                .create();
        startActivity(broadcaster);
    }

    @Override
    public void navigateToBroadcastInList(@NonNull List<SnsVideo> videos,
                                          int selected,
                                          @NonNull String source,
                                          @Nullable String score,
                                          @Nullable SnsSearchFilters filters) {
        // selected must index into videos: for 3 videos, 0 to 2 are accepted and 3 throws before
        // any Intent is built. An empty list always throws.
        if (selected < 0 || selected >= videos.size()) {
            throw new IndexOutOfBoundsException();
        }

        Intent broadcasterIntent = new LiveBroadcastIntentBuilder(mActivity, mAppSpecifics)
                .broadcasts(videos, selected)
                .source(source)
                .score(score)
                .filters(filters)
                .create();
        startActivity(broadcasterIntent);
    }

    @Override
    public void startBroadcasting() {
        // Builds the broadcast screen in broadcaster mode, with no broadcast id, source, score or
        // filters set.
        startActivity(new LiveBroadcastIntentBuilder(getContext(), mAppSpecifics)
                .isBroadcaster()
                .create());
    }

    @Override
    public void openPermissionSettings() {
        startActivity(PermissionUtils.getSettingsIntent(getContext()));
    }

    @Override
    public void navigateToStreamerLevelsInfo() {
        // Streamer and viewer levels share one Intent factory and differ only in the theme
        // attribute passed.
        startActivity(mAppSpecifics.getLevelsInfoActivityIntent(mActivity, R.attr.snsStreamerLevelsInfoStyle));
    }

    @Override
    public void navigateToViewerLevelsInfo() {
        startActivity(mAppSpecifics.getLevelsInfoActivityIntent(mActivity, R.attr.snsViewerLevelsInfoStyle));
    }

    @Override
    public void navigateToAppStore() {
        try {
            // Builds the Play Store details link for this app's own package name. If nothing can
            // handle it, the ActivityNotFoundException is caught and a toast is shown instead of
            // crashing.
            startActivity(ActivityUtils.createLinkIntent(Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toaster.toast(getContext(), R.string.error_no_browser);
        }
    }

    @Override
    public void openWebLink(Uri uri) {
        // The toolbar takes the theme's colorPrimary so the Custom Tab matches the hosting
        // Activity.
        int toolbarColor = SnsTheme.resolveAttribute(getContext(), R.attr.colorPrimary).data;
        CustomTabsIntent customTabsIntent = createDefaultCustomTabsIntentBuilder(getContext())
                .setToolbarColor(toolbarColor)
                .build();
        customTabsIntent.launchUrl(getContext(), uri);
    }

    /**
     * Sets a back-arrow close icon and paired slide animations. On entry the tab slides in from
     * the right; on exit it slides back in from the left.
     */
    private CustomTabsIntent.Builder createDefaultCustomTabsIntentBuilder(Context context) {
        return new CustomTabsIntent.Builder()
                .setCloseButtonIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.abc_ic_ab_back_material))
                .setStartAnimations(context, R.anim.sns_slide_in_right, R.anim.sns_slide_out_left)
                .setExitAnimations(context, R.anim.sns_slide_in_left, R.anim.sns_slide_out_right);
    }

    /**
     * Single launch point, so every screen starts from mActivity.
     */
    private void startActivity(final Intent intent) {
        mActivity.startActivity(intent);
    }

    @Override
    public void navigateToStreamerProfile(StreamerProfileViewManager manager, Fragment fragment, SnsUserDetails userDetails, boolean isOwnProfile, String source) {
        // The exists check stops repeated calls from stacking a second profile over one already
        // shown. The streamer profile is keyed by network user id, object id, network name and the
        // user's object id, with the given source.
        if (!manager.exists(fragment)) {
            manager.create(
                    userDetails.getNetworkUserId(),
                    userDetails.getObjectId(),
                    userDetails.getSocialNetwork().name(),
                    userDetails.getUser().getObjectId(),
                    source,
                    null,
                    null,
                    null,
                    false,
                    true,
                    true,
                    false,
                    false,
                    isOwnProfile,
                    false
            ).show(fragment);
        }
    }

    @Override
    public void navigateToMiniProfile(MiniProfileViewManager manager, Fragment fragment, SnsUserDetails userDetails, boolean isOwnProfile) {
        // Same guard as the streamer profile; the mini profile needs only the user's object id,
        // plus the fixed flags and isOwnProfile.
        if (!manager.exists(fragment)) {
            manager.create(
                    userDetails.getUser().getObjectId(),
                    null,
                    null,
                    null,
                    false,
                    true,
                    true,
                    false,
                    false,
                    true,
                    isOwnProfile,
                    null,
                    null,
                    false
            ).show(fragment);
        }
    }
}
