/*
 * Declares the video-call operations: reading and changing the call-receiving setting, opting a
 * user out, and a stream of call notifications. It also covers the call lifecycle (start, accept,
 * reject or cancel, join and leave) and reporting the other party with a screenshot.
 */
package io.wondrous.sns.data;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.wondrous.sns.data.model.videocall.VideoCallRealtimeMessage;
import io.wondrous.sns.data.model.videocall.VideoCallResponse;
import io.wondrous.sns.data.model.videocall.VideoCallSettingsResponse;

public interface VideoCallRepository {

    Single<VideoCallSettingsResponse> getSettings();

    Completable setSettings(boolean enabled);

    Completable optOut(long userId);

    Flowable<VideoCallRealtimeMessage> userNotifications();

    Single<VideoCallResponse> startCall(String localUserId);

    Single<VideoCallResponse> acceptCall(String callId);

    Single<VideoCallResponse> rejectCall(String callId);

    Single<VideoCallResponse> cancelCall(String callId);

    Completable joinCall(String callId);

    Completable leaveCall(String userId, String callId);

    Completable report(String opponentId, String reason, byte[] screenshotBytes);
}
