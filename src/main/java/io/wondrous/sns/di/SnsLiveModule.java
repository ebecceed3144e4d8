/*
 * Wires the live-streaming feature's object graph for Dagger. @Binds methods map interfaces onto
 * implementations, and static @Provides methods build the rest, many of them from the application
 * Context through PreferenceHelper.getPrefs. Several bindings resolve through one another: the
 * four config interfaces route to LegacyHostAppConfig, which routes to SnsAppSpecifics, and the
 * @IntoSet trackers feed the set that CompositeBroadcastTracker wraps. The FileLoader built here
 * is shared by both download managers, which also share the app cache directory. Methods marked
 * @Singleton yield one instance per component, and unmarked ones run again at each injection.
 */
package io.wondrous.sns.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.TrafficStats;
import android.os.Build;

import com.meetme.util.android.PreferenceHelper;
import com.meetme.util.time.SnsClock;
import com.selvetor.sns.features.SnsFeatures;
import com.selvetor.virality.SnapchatDownloadManager;

import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.bonus.StreamerBonusProgressPreference;
import io.wondrous.sns.bonus.payout.BonusPayoutRequestInfoPreference;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.comparator.UnlockablesComparator;
import io.wondrous.sns.data.config.BroadcastChatConfig;
import io.wondrous.sns.data.config.BroadcasterConfig;
import io.wondrous.sns.data.config.FeedConfig;
import io.wondrous.sns.data.config.FeedbackConfig;
import io.wondrous.sns.data.config.LegacyHostAppConfig;
import io.wondrous.sns.data.rx.AndroidRxTransformer;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.economy.UnlockablesDownloadManager;
import io.wondrous.sns.feed2.ConnectionAlertNagPreference;
import io.wondrous.sns.feed2.LiveFeedViewHolder;
import io.wondrous.sns.livetools.StreamerBonusLiveDataPreference;
import io.wondrous.sns.location.SnsLocationManager;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterPreference;
import io.wondrous.sns.nextdate.viewer.JoinTooltipPreference;
import io.wondrous.sns.preference.StringListPreference;
import io.wondrous.sns.preference.StringPreference;
import io.wondrous.sns.rewards.RewardMenuTooltipPreference;
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager;
import io.wondrous.sns.tracker.CompositeBroadcastTracker;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracker.TranslateBroadcastTracker;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.tracking.RedshiftBroadcastTracker;
import io.wondrous.sns.util.MiniProfileViewManager;
import io.wondrous.sns.util.loader.FileLoader;
import io.wondrous.sns.util.loader.SnsFileLoader;
import io.wondrous.sns.util.navigation.AndroidNavigationControllerFactory;
import io.wondrous.sns.util.navigation.NavigationController;

import java.util.Set;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * Including SnsActivityCallbacksModule means any component that installs this module also gets
 * that module's bindings.
 */
@dagger.Module(includes = SnsActivityCallbacksModule.class)
public abstract class SnsLiveModule {

    /**
     * BroadcasterConfig, BroadcastChatConfig, FeedConfig and FeedbackConfig all resolve to the
     * single LegacyHostAppConfig binding, so changing that binding changes all four.
     */
    @Binds
    abstract BroadcasterConfig bindsBroadcasterConfig(LegacyHostAppConfig impl);

    @Binds
    abstract BroadcastChatConfig bindsChatConfig(LegacyHostAppConfig impl);

    @Binds
    abstract FeedConfig bindsFeedConfig(LegacyHostAppConfig impl);

    @Binds
    abstract FeedbackConfig bindsFeedbackConfig(LegacyHostAppConfig impl);

    /**
     * LegacyHostAppConfig is itself an alias for SnsAppSpecifics, so every config interface above
     * is served by whatever SnsAppSpecifics instance the component supplies.
     */
    @Binds
    abstract LegacyHostAppConfig bindsLegacyConfig(SnsAppSpecifics impl);

    @Singleton
    @Provides
    static LiveFlags providesLiveFlags() {
        return new LiveFlags();
    }

    @Provides
    static BroadcastTracker providesBroadcastTracker(Set<BroadcastTracker> set) {
        return new CompositeBroadcastTracker(set);
    }

    /**
     * Requests for SnsLogger receive the SnsTracker binding.
     */
    @Binds
    abstract SnsLogger bindsTrackerToLogger(SnsTracker tracker);

    /**
     * Contributes one element to the Set<BroadcastTracker> consumed by providesBroadcastTracker.
     * Removing this binding silently drops that tracker from the composite, with no compile error.
     */
    @IntoSet
    @Binds
    abstract BroadcastTracker bindsTranslateBroadcastTracker(TranslateBroadcastTracker tracker);

    @IntoSet
    @Binds
    abstract BroadcastTracker bindsRedshiftBroadcastTracker(RedshiftBroadcastTracker tracker);

    @Singleton
    @Provides
    static LiveFeedViewHolder.Factory providesFeedViewHolder(SnsAppSpecifics specifics,
            SnsImageLoader imageLoader) {
        return specifics.getLiveFeedViewHolderFactory(imageLoader);
    }

    @Binds
    abstract NavigationController.Factory bindNavControllerFactory(AndroidNavigationControllerFactory
            impl);

    /**
     * Context requests get the Application, so every preference built from Context c below is tied
     * to the application lifetime rather than to an activity.
     */
    @Binds
    abstract Context bindsApplicationContext(Application application);

    /**
     * This provider and the similar Context-based ones call PreferenceHelper.getPrefs directly
     * rather than depending on the SharedPreferences binding. Both paths go through the same
     * helper with the same application Context.
     */
    @Singleton
    @Provides
    static StreamerBonusProgressPreference provideBonusProgressPreference(Context c) {
        return new StreamerBonusProgressPreference(PreferenceHelper.getPrefs(c));
    }

    @Singleton
    @Provides
    static BonusPayoutRequestInfoPreference provideBonusPayoutRequestInfoPreference(Context c) {
        return new BonusPayoutRequestInfoPreference(PreferenceHelper.getPrefs(c));
    }

    @Singleton
    @Provides
    static JoinTooltipPreference provideJoinTooltipPreference(Context c, SnsClock clock) {
        return new JoinTooltipPreference(PreferenceHelper.getPrefs(c), clock);
    }

    @Singleton
    @Provides
    static StreamerBonusLiveDataPreference provideSharedPreferenceToolsLiveData(Context c) {
        return new StreamerBonusLiveDataPreference(PreferenceHelper.getPrefs(c));
    }

    @Named("facemasks")
    @Singleton
    @Provides
    static StringListPreference provideRecentFaceMasksPreference(SharedPreferences prefs) {
        return new StringListPreference(prefs, "unlockables.recent_facemasks.key");
    }

    @Named("backgrounds")
    @Singleton
    @Provides
    static StringListPreference provideRecentBackgroundsPreference(SharedPreferences prefs) {
        return new StringListPreference(prefs, "unlockables.recent_backgrounds.key");
    }

    @Named("facemasksLatestTab")
    @Singleton
    @Provides
    static StringPreference provideFacemasksLatestTabPreference(SharedPreferences prefs) {
        // A default of null means no tab is remembered until one is written.
        return new StringPreference(prefs, "unlockables.facemasksLatestTab.key", null);
    }

    @Named("backgroundsLatestTab")
    @Singleton
    @Provides
    static StringPreference provideBackgroundsLatestTabPreference(SharedPreferences prefs) {
        return new StringPreference(prefs, "unlockables.backgroundsLatestTab.key", null);
    }

    /**
     * This provider is unscoped, so getPrefs is called again at every injection that asks for
     * SharedPreferences.
     */
    @Provides
    static SharedPreferences provideSharedPreference(Context c) {
        return PreferenceHelper.getPrefs(c);
    }

    @Singleton
    @Provides
    static FileLoader provideFileLoader() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Tag file loader traffic for socket stats.
        builder.addInterceptor(chain -> {
            // The tag is set on the calling thread before proceeding, so that sockets used for
            // this request on that thread are counted under the file loader id.
            TrafficStats.setThreadStatsTag(R.id.sns_socket_tag_file_loader);
            return chain.proceed(chain.request());
        });

        return new SnsFileLoader(builder.build());
    }

    @Singleton
    @Provides
    static UnlockablesDownloadManager provideUnlockablesDownloadManager(FileLoader loader, Context context) {
        return new UnlockablesDownloadManager(loader, context.getCacheDir());
    }

    @Singleton
    @Provides
    static UnlockablesComparator provideUnlockablesComparator() {
        return new UnlockablesComparator();
    }

    /**
     * This provider is unscoped, so each injection creates a separate SoundPool.
     */
    @Provides
    static SoundPool providesSoundPool() {
        // API 21 and above use the builder with game usage and sonification content type. Older
        // devices fall back to the constructor on STREAM_MUSIC. Both branches cap playback at 2
        // simultaneous streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes engagementAudioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            return new SoundPool.Builder()
                    .setMaxStreams(2)
                    .setAudioAttributes(engagementAudioAttributes)
                    .build();
        }
        else {
            return new SoundPool(2, AudioManager.STREAM_MUSIC, 1);
        }
    }

    /**
     * Both profile managers come from the host app's SnsAppSpecifics. Neither provider is scoped,
     * so each manager is fetched again at every injection.
     */
    @Provides
    static MiniProfileViewManager providesMiniProfileViewManager(SnsAppSpecifics specifics) {
        return specifics.getMiniProfileManager();
    }

    @Provides
    static StreamerProfileViewManager providesStreamerProfileViewManager(SnsAppSpecifics specifics) {
        return specifics.getStreamerProfileManager();
    }

    @Singleton
    @Provides
    static ConnectionAlertNagPreference providesConnectionNagPref(Context c) {
        return new ConnectionAlertNagPreference(PreferenceHelper.getPrefs(c));
    }

    @Binds
    abstract RxTransformer providesRxTransformer(AndroidRxTransformer impl);

    /**
     * This provider is unscoped, so every injection reads the manager's last known location at
     * that moment instead of reusing an earlier fix.
     */
    @Provides
    static Location providesLocation(SnsLocationManager manager) {
        return manager.getLastKnownLocation();
    }

    @Singleton
    @Provides
    static StreamerNextDateFilterPreference provideNextDateFilterPreference(Context c) {
        return new StreamerNextDateFilterPreference(PreferenceHelper.getPrefs(c));
    }

    @Singleton
    @Provides
    static RewardMenuTooltipPreference provideRewardMenuTooltipPreference(SharedPreferences prefs, SnsClock clock) {
        return new RewardMenuTooltipPreference(prefs, clock);
    }

    @Singleton
    @Provides
    static SnsFeatures providesFeatureFlags(@Named("sns-features") SnsFeatures features) {
        return features == null ? SnsFeatures.of() : features;
    }

    @Singleton
    @Provides
    static SnapchatDownloadManager provideSnapchatDownloadManager(FileLoader loader, Context context) {
        return new SnapchatDownloadManager(loader, context.getCacheDir());
    }

    /**
     * The one SnsClock per component is shared by the join and reward tooltip preferences.
     */
    @Singleton
    @Provides
    static SnsClock providesSnsClock() {
        return new SnsClock();
    }

}
