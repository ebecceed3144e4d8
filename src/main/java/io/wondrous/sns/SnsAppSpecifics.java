package io.wondrous.sns;

import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

import bolts.Task;

import com.meetme.util.Objects;
import com.meetme.util.android.Networks;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.wondrous.sns.bonus.StreamerBonusScreenType;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.config.LegacyHostAppConfig;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.feed.LiveFeedTab;
import io.wondrous.sns.feed2.DefaultLiveFeedViewHolder;
import io.wondrous.sns.feed2.LiveFeedViewHolder;
import io.wondrous.sns.followers.FavoritesTab;
import io.wondrous.sns.interceptor.ActionType;
import io.wondrous.sns.interceptor.ClickActionInterceptor;
import io.wondrous.sns.levels.info.LevelsInfoActivity;
import io.wondrous.sns.levels.progress.streamer.LevelStreamerProgressActivity;
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressActivity;
import io.wondrous.sns.objects.SnsAppUser;
import io.wondrous.sns.overlays.OverlayConfig;
import io.wondrous.sns.overlays.videocall.VideoCallDefaultOverlayConfig;
import io.wondrous.sns.overlays.viewer.ViewerDefaultOverlayConfig;
import io.wondrous.sns.rewards.RewardProvider;
import io.wondrous.sns.rewards.RewardedVideo;
import io.wondrous.sns.streamerprofile.StreamerProfileFragmentManager;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.tracking.AppDefinition;
import io.wondrous.sns.util.ConfigurableMiniProfileFragmentManager;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.verification.terms.VerificationTermsActivity;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Optional interface for a host application to get more control of the many different parts of the application
 * that are dependent upon the backend socket systems for navigation. This is not required as you may simply
 * not call the SDK in these areas, but if you do they should not present such controls.
 */
public abstract class SnsAppSpecifics implements LegacyHostAppConfig {

    protected final Context mContext;

    private final String mTag;

    /**
     * Keeps the application context so this long-lived object does not hold on to an Activity.
     */
    protected SnsAppSpecifics(@NonNull Context context) {
        // Attached to the application, not a specific component
        mContext = Objects.requireNonNull(context)
                .getApplicationContext();
        mTag = getClass().getSimpleName();
    }

    /**
     * Open the view the given user's profile.
     *
     * <p>Returns whether the navigation should also finish the current calling activity.
     */
    @CallSuper
    public boolean openProfile(@NonNull Context context, @NonNull SnsUserDetails user) {
        return false;
    }

    /**
     * Open the view the given user's profile.
     *
     * <p>Returns whether the navigation should also finish the current calling activity.
     */
    @CallSuper
    public boolean openProfile(@NonNull Context context, @NonNull SnsUserDetails user, @NonNull Boolean isBroadcaster, @NonNull String streamId) {
        // The default ignores the broadcaster and stream details and delegates to the two-argument
        // form, so overriding only that form still takes effect.
        return openProfile(context, user);
    }

    /**
     * Open the view the given user's chat.
     */
    @CallSuper
    public void openChat(@NonNull Context context, @NonNull SnsUserDetails user) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Open the view the given user's chat.
     */
    @CallSuper
    public void openChat(@NonNull Context context, @NonNull SnsUserDetails user, @NonNull Boolean isBroadcaster, @NonNull String streamId) {
        // Delegates to the two-argument form, which throws unless it is overridden.
        openChat(context, user);
    }

    /**
     * Start and open the given user's video stream.
     */
    @CallSuper
    @Deprecated
    public void navigateToLive(@NonNull Context context) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Start and open Live activity
     */
    @CallSuper
    public void navigateToLiveTab(@NonNull Context context, LiveFeedTab liveFeedTab) {
        // Falls back to the deprecated navigateToLive, which ignores the tab and throws unless it
        // is overridden.
        navigateToLive(context);
    }

    /**
     * If Go Live/Broadcast button is clicked & user doesn't have at least one channel
     * displays message screen instead of Going Live
     * @param context - application context of the host app
     */
    @Deprecated
    public void navigateToAlternativeScreen(@NonNull Context context) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Start block process for given user.
     *
     * <p>This block process should then update block lists used by the other parts of the SDK such
     * as the feed, messaging, etc. This SDK does not manage blocked users.
     */
    @CallSuper
    public void blockUser(@NonNull Context context, @NonNull SnsUserDetails user) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Whether navigating to the upcoming shows screen is allowed
     */
    @CallSuper
    @Deprecated
    public boolean isNavigateToUpcomingShowsAllowed() {
        return false;
    }

    /**
     * Whether the events ribbon is shown on the live feed
     */
    @CallSuper
    @Deprecated
    public boolean isEventRibbonOn() {
        return true;
    }

    /**
     * Whether or not broadcasting is currently forbidden.
     * @return allow to start
     */
    @CallSuper
    @Deprecated
    public boolean allowStartbroadcast(@NonNull Context context) {
        // Always allow by default
        return true;
    }

    /**
     * Return an {@link Intent} for the live broadcast camera activity. Just as with
     * {@link #navigateToLive(Context)} you should already be authenticated and otherwise ready.
     */
    @CallSuper
    public Intent getLiveBroadcastActivityIntent(@NonNull Context context) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Perform the necessary API requests to generate a {@link SnsAppUser} object based on the profile
     * information returned from side-load API calls.
     */
    @NonNull
    @CallSuper
    public Task<SnsAppUser> getAppUserInBackground(@NonNull SnsMiniProfile miniProfile) {
        return Task.forError(new UnsupportedOperationException("Not implemented"));
    }

    @Deprecated
    @CallSuper
    public int getShoutoutPrice() {
        return 0;
    }

    /**
     * @return true to show an overlay with Agora SDK statistics, false otherwise
     */
    public boolean showAgoraStatsOverlay() {
        // Stats overlay follows the debugging flag unless overridden.
        return isDebugging();
    }

    /**
     * Send a message to the given user's chat. The messaging infrastructure is then used to inform
     * the user of the new message. If the user isn't logged in then perhaps the messages are stored
     * and delivered after the fact along with push notification.
     */
    @CallSuper
    public void sendMessage(@NonNull Context context, @NonNull SnsUserDetails user, @NonNull String message) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Send a photo message to the given user's chat, or abort if not supported. This chat should be
     * linked with {@link #sendMessage(Context, SnsUserDetails, String)}.
     */
    @CallSuper
    public void sendPhotoMessage(boolean isVideoCall, @NonNull SnsUserDetails user, @NonNull Uri uri) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * This call is made when the host app should refresh and fetch an updated session token and
     * return it. This allows the host app to manage its own API authentication livecycle, refreshing
     * it's token at the time of its choosing.
     */
    @CallSuper
    public Task<String> fetchUpdatedSessionTokenAsync(@NonNull Task<Void> task) {
        return Task.forError(new UnsupportedOperationException("Not implemented"));
    }

    /**
     * Launch activity that allows user to change their video call settings, such as the video
     * call price
     */
    public void navigateToVideoCallSettings(@NonNull Context context) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Get the OAuth configuration datastructure.
     */
    @CallSuper
    public OAuthManager getOAuthManager() {
        return new SnsOAuthManager();
    }

    @CallSuper
    public OverlayConfig viewerLevelUpOverlayConfig() {
        // Default configs are created once per instance, so every call returns the same object.
        return mViewerOverlayConfig;
    }

    private OverlayConfig mViewerOverlayConfig = new ViewerDefaultOverlayConfig();

    @CallSuper
    public OverlayConfig videoCallAnswerOverlayConfig() {
        return mVideoCallAnswerOverlayConfig;
    }

    private OverlayConfig mVideoCallAnswerOverlayConfig = new VideoCallDefaultOverlayConfig();

    /**
     * Get the FaceUnity auth key.
     */
    @CallSuper
    public byte[] getFaceUnityAuthKey() {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Validates a liveness token to determine if a token is "Live"
     */
    @CallSuper
    @NonNull
    public Observable<Boolean> validateLivenessToken(@NonNull String token) {
        return Observable.error(new UnsupportedOperationException("Not implemented"));
    }

    /**
     * Returns the definition of the host application.
     */
    public abstract AppDefinition getAppDefinition();

    @NonNull
    @CallSuper
    public OkHttpClient.Builder createHttpClientBuilder() {
        // Pings every 5 seconds on HTTP/2 and web-socket connections, so a dead connection is
        // noticed instead of hanging.
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder()
                .pingInterval(5, TimeUnit.SECONDS);


        // Traffic from threads that carry no stats tag (getThreadStatsTag returns -1) is tagged
        // with the generic socket tag; a tag that is already set is left alone.
        builder.addInterceptor(chain -> {
            // Give untagged threads a default traffic stats tag
            if (-1 == TrafficStats.getThreadStatsTag()) {
                TrafficStats.setThreadStatsTag(R.id.sns_socket_tag_generic);
            }

            return chain.proceed(chain.request());
        });

        // BODY level logs full request and response bodies, so it is enabled only while debugging.
        if (isDebugging()) {
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }

        return builder;
    }

    /**
     * The default reports yesterday as the registration date.
     */
    public Observable<Date> getUserRegistrationDay() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -1);

        return Observable.just(cal.getTime());
    }

    public Observable<List<LiveFeedTab>> getEventsRibbonOnTabs() {
        // Only the trending tab shows the ribbon, and only when the deprecated isEventRibbonOn
        // flag is true.
        if (isEventRibbonOn()) {
            return Observable.just(Collections.singletonList(LiveFeedTab.TRENDING));
        } else {
            return Observable.just(Collections.emptyList());
        }
    }

    public boolean canStartBroadcast() {
        // Checked against the application context, not the caller's.
        return allowStartbroadcast(mContext);
    }

    public boolean isConnected(FragmentActivity activity) {
        return Networks.isConnected(activity);
    }

    public String getShareUrl(String userId) {
        // Routes to the deprecated two-argument overload, which returns null unless overridden.
        return getShareUrl(mContext, userId);
    }

    @CallSuper
    @Deprecated
    public void sayHi(Context context, SnsUserDetails streamer) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @NonNull
    public Observable<Boolean> sayHiAsync(Context context, SnsUserDetails streamer) {
        // sayHi runs on the main thread on subscribe. Success is always true; an exception from
        // sayHi, including the default UnsupportedOperationException, arrives as an error.
        return Observable.fromCallable(() -> {
            sayHi(context, streamer);
            return true;
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Produce an intent that launches the favorites list activity.
     */
    @NonNull
    @CallSuper
    public Intent getFavoritesActivityIntent(@NonNull Context context, @Nullable FavoritesTab tab) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Produce an intent that launches the bouncers list activity.
     */
    @NonNull
    @CallSuper
    public Intent getBouncersActivityIntent(@NonNull Context context) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Produce an intent that launches the blocked users list activity.
     */
    @NonNull
    @CallSuper
    public Intent getBlockedUsersActivityIntent(@NonNull Context context) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Produce an intent that launches the streamer bonus program screen
     */
    @NonNull
    @CallSuper
    public Intent getStreamerBonusActivityIntent(@NonNull Context context, StreamerBonusScreenType screenType) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Produce an intent that launches the streamer history activity.
     */
    @NonNull
    @CallSuper
    public Intent getStreamHistoryActivityIntent(@NonNull Context context) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Produce an intent that launches the streamer progress screen in the streamers levels module.
     */
    @Nullable
    @CallSuper
    public Intent getStreamerLevelProgressActivityIntent(@NonNull Context context, @Nullable String userId) {
        return LevelStreamerProgressActivity.createIntent(context, userId);
    }

    /**
     * Produce an intent that launches the viewer progress screen in the viewer levels module.
     */
    @Nullable
    @CallSuper
    public Intent getViewerLevelProgressActivityIntent(@NonNull Context context, @Nullable String userId) {
        return LevelViewerProgressActivity.createIntent(context, userId);
    }

    /**
     * Produce an intent that launches the level info screen for an individual specified level.
     */
    @Nullable
    @CallSuper
    public Intent getLevelsInfoActivityIntent(@NonNull Context context, int targetLevel) {
        return LevelsInfoActivity.createIntent(context, targetLevel);
    }

    /**
     * Produce an intent that launches the dates activity.
     */
    @Nullable
    @CallSuper
    public Intent getDatesActivityIntent(@NonNull Context context) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Produce an intent that launches the livefeed favorites activity.
     */
    @Nullable
    @CallSuper
    public Intent getLiveFeedFavoritesActivityIntent(@NonNull Context context) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Produce an intent that launches the videocall activity.
     */
    @Nullable
    @CallSuper
    public Intent getVideoCallActivityIntent(@NonNull Context context, String userId, String username) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Produce an intent that launches the ContentGuidelines activity.
     */
    @Nullable
    @CallSuper
    public Intent getContentGuidelinesActivityIntent(@NonNull Context context, @NonNull String url, @Nullable String title) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Produce an intent that launches the VerificationTerms activity.
     */
    @Nullable
    @CallSuper
    public Intent getVerificationTermsActivityIntent(@NonNull Context context) {
        return VerificationTermsActivity.createIntent(context);
    }

    /**
     * Override to open your cashout page.
     */
    @CallSuper
    public void navigateToCashoutPage(@NonNull Context context) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Override to launch the app's own blocked users list screen.
     */
    @CallSuper
    public void navigateToLegacyBlockUsersList(@NonNull Context context) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @CallSuper
    @NonNull
    public MiniProfileViewManager getMiniProfileManager() {
        return ConfigurableMiniProfileFragmentManager.DEFAULT;
    }

    @CallSuper
    @NonNull
    public StreamerProfileViewManager getStreamerProfileManager() {
        return StreamerProfileFragmentManager.DEFAULT;
    }

    /**
     * Provides the current rewards that are currently enabled. The rewarded providers may be hooked up
     * to listen to various rewarded video events and send the results to the relevant partner services.
     */
    @CallSuper
    @NonNull
    public List<RewardProvider> getRewardProviders() {
        return Collections.emptyList();
    }

    /**
     * Disable the rewarded video by default.
     */
    @CallSuper
    @Nullable
    public RewardedVideo getRewardedVideo() {
        return null;
    }

    /**
     * Get the application's level 1 currency manager.
     */
    @CallSuper
    @NonNull
    public SnsEconomyManager getEconomyManager() {
        return SnsEconomyManager.DISABLED;
    }

    /**
     * Return a preview gender filter with a value of "male" or "female", or empty value indicating
     * no filtering should occur.
     */
    @Nullable
    @CallSuper
    public String getLivePreviewGenderFilter() {
        return null;
    }

    /**
     * Returns engagement viewer buttons list that will be shown during live party eng. option
     * during the broadcast from the configuration
     */
    @NonNull
    @WorkerThread
    @CallSuper
    public String[] getViewerButtons() {
        // Default engagement button keys; they are returned as a new array on each call.
        return new String[]{
                "free_gift",
                "watch_video",
                "next_date_join",
        };
    }

    /**
     * @return whether debugging is enabled
     */
    @CallSuper
    public boolean isDebugging() {
        return false;
    }

    /**
     * @return true if internal code flow should be replaced with mocked response for development purposes
     */
    @CallSuper
    public boolean isInternalMockingEnabled() {
        return false;
    }

    public LiveFeedViewHolder.Factory getLiveFeedViewHolderFactory(SnsImageLoader imageLoader) {
        // The default factory inflates the same layout for every item.
        return new LiveFeedViewHolder.Factory() {
            @Override
            public int getLayoutForItem(VideoItem videoItem) {
                return R.layout.sns_live_feed_item;
            }

            @Override
            public LiveFeedViewHolder onCreateViewHolder(View v, int viewType, LiveFeedViewHolder.Listener listener) {
                return new DefaultLiveFeedViewHolder(v, imageLoader, listener);
            }
        };
    }

    /**
     * @return Notification app icon
     *
     * By default application icon is used for notifications, but if developer has a white
     * transparent icon he can provide it that way.
     */
    @DrawableRes
    @CallSuper
    public int getNotificationAppIcon() {
        return 0;
    }

    /**
     * @return returns notification channel id for SDK notifications
     */
    @NonNull
    public String getNotificationChannelId() {
        return "io.wondrous.sns.broadcast";
    }

    /**
     * Generates a sharing URL based on current app. You should override this method in your own
     * implementation and provide a deep link.
     */
    @Nullable
    @CallSuper
    public String getShareUrl(@NonNull Context context) {
        return null;
    }

    /**
     * @param id Some identifier specific to the given URL... you are free to do what you will with this.
     */
    @Deprecated
    @Nullable
    @CallSuper
    public String getShareUrl(@NonNull Context context, @NonNull String id) {
        return null;
    }

    /**
     * Returns the highest known image density that the screen density reaches, or the screen
     * density itself when it is below all known densities.
     */
    public int getNearestPixelDensityBucket() {
        // Walks from the highest known density downward and returns the first one the screen
        // reaches. For example, 420 dpi gives 400 and 120 dpi gives 120.
        DisplayMetrics m = mContext.getResources()
                .getDisplayMetrics();

        // The loop depends on KNOWN_IMAGE_DENSITIES staying sorted highest first; a different
        // order would return a smaller bucket than the screen supports.
        for (int density : KNOWN_IMAGE_DENSITIES) {
            if (m.densityDpi >= density) {
                return density;
            }
        }

        return m.densityDpi;
    }

    // Known image densities, highest first
    final static int[] KNOWN_IMAGE_DENSITIES = {640, 400, 320, 240, 160};

    /**
     * @return pixel density of screen, we use it to know what bitmaps (@1x, @2x, @3x) to be loaded from assets.
     *
     * @deprecated use {@link #getNearestPixelDensityBucket()}
     */
    @Deprecated
    @CallSuper
    public int getImageDensity() {
        DisplayMetrics m = mContext.getResources()
                .getDisplayMetrics();
        return m.densityDpi;
    }

    /**
     * Return an interceptor to listen for specific actions and handle them with custom behavior.
     * This allows you to prevent certain actions in the SDK from occurring or to intercept the
     * behavior with your own custom user interface.
     */
    @NonNull
    @CallSuper
    public ClickActionInterceptor actionInterceptor() {
        return new ClickActionInterceptor() {
            @Override
            public boolean onAction(ActionType action) {
                // Returning false here leaves every action to the SDK's default handling.
                return false;
            }
        };
    }

}
