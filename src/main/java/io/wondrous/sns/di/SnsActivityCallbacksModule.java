/*
 * Feeds Activity lifecycle callbacks into a Dagger set multibinding, built from a set of overlay
 * services that the other two methods contribute to. Each overlay method adds at most one service,
 * and only when its feature (LEVELS or VIDEO_CALL) is active in SnsFeatures. That service is
 * configured with an app-specific config from SnsAppSpecifics composed with a built-in default.
 * The callbacks method wraps each service in the resolved set, so the callbacks depend on which
 * features are on.
 */
package io.wondrous.sns.di;

import android.app.Application;

import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.overlays.OverlayCompositeConfig;
import io.wondrous.sns.overlays.OverlayConfig;
import io.wondrous.sns.overlays.OverlayService;
import io.wondrous.sns.overlays.OverlayServiceActivityCallbacks;
import io.wondrous.sns.overlays.videocall.VideoCallDefaultOverlayConfig;
import io.wondrous.sns.overlays.videocall.VideoCallOverlayService;
import io.wondrous.sns.overlays.viewer.ViewerDefaultOverlayConfig;
import io.wondrous.sns.overlays.viewer.ViewerLevelUpOverlayService;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import dagger.Provides;
import dagger.multibindings.ElementsIntoSet;

@dagger.Module
public abstract class SnsActivityCallbacksModule {

    @Provides
    @ElementsIntoSet
    static Set<Application.ActivityLifecycleCallbacks> providesOverlayServicesCallbacks(Set<OverlayService> overlayServices) {
        // The initial capacity is the service count. An empty service set yields an empty callback
        // set, which still counts as a valid contribution.
        Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<>(overlayServices.size());
        for (OverlayService service : overlayServices) {
            // Each service gets its own wrapper, so the callbacks set holds one entry per distinct
            // wrapper.
            callbacks.add(new OverlayServiceActivityCallbacks(service));
        }
        return callbacks;
    }

    @Provides
    @ElementsIntoSet
    static Set<OverlayService> providesViewerLevelUpOverlayService(SnsFeatures features, SnsAppSpecifics specifics) {
        // When the feature is off, an empty set is returned rather than null. This contributes
        // nothing, and Dagger would reject a null from this non-nullable method.
        if (features.isActive(SnsFeature.LEVELS)) {
            OverlayConfig levelUpConfig = specifics.viewerLevelUpOverlayConfig();
            ViewerDefaultOverlayConfig defaultConfig = new ViewerDefaultOverlayConfig();
            // The app-supplied config is passed first and the viewer default second. How the two
            // are combined is left to OverlayCompositeConfig.
            return Collections.singleton(new ViewerLevelUpOverlayService(new OverlayCompositeConfig(levelUpConfig, defaultConfig)));
        }
        return Collections.emptySet();
    }

    @Provides
    @ElementsIntoSet
    static Set<OverlayService> providesVideoCallOverlayService(SnsFeatures features, SnsAppSpecifics specifics) {
        // Same gating as the level-up service, this time on VIDEO_CALL, with the answer config
        // paired with the video-call default.
        if (features.isActive(SnsFeature.VIDEO_CALL)) {
            OverlayConfig answerConfig = specifics.videoCallAnswerOverlayConfig();
            VideoCallDefaultOverlayConfig defaultConfig = new VideoCallDefaultOverlayConfig();
            return Collections.singleton(new VideoCallOverlayService(new OverlayCompositeConfig(answerConfig, defaultConfig)));
        }
        return Collections.emptySet();
    }
}
