/*
 * Declares access to broadcast metadata, streamer profiles and video features. One-shot fetches
 * return Single, realtime channels for a broadcast, a private broadcast, offers and a user return
 * Flowable of RealtimeMessage, and moderation warnings stream per user and broadcast.
 * getBroadcastMetrics is the one call that returns its value directly instead of through a
 * reactive type.
 */
package io.wondrous.sns.data;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.wondrous.sns.data.model.RealtimeMessage;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetrics;
import io.wondrous.sns.data.model.metadata.BroadcastMetadataResponse;
import io.wondrous.sns.data.model.metadata.StreamerProfile;
import io.wondrous.sns.data.model.videofeatures.VideoFeature;

import java.util.List;

public interface MetadataRepository {

    Single<BroadcastMetadataResponse> getBroadcastMetadata(String broadcastId);

    Flowable<RealtimeMessage> broadcastMetadata(String broadcastId);

    Flowable<RealtimeMessage> privateBroadcastMetadata(String broadcastId);

    Flowable<RealtimeMessage> offers();

    Flowable<RealtimeMessage> userMetadata(String userId);

    Flowable<SnsUserWarning> moderationMessages(String userId, String broadcastId);

    Single<StreamerProfile> getStreamerProfile(String streamerId);

    Single<StreamerProfile> getStreamerProfile(String streamerId, List<String> features);

    Completable viewBroadcast();

    BroadcastMetrics getBroadcastMetrics(String broadcastId);

    /**
     * The feature string carries the VideoFeature annotation, which marks the set of values it is
     * meant to take; deactivateFeature takes the same argument.
     */
    Completable activateFeature(String broadcastId, @VideoFeature String feature);

    Completable deactivateFeature(String broadcastId, @VideoFeature String feature);
}
