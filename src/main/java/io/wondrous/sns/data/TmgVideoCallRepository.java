/*
 * Implements the video-call repository over the REST video-call api and the realtime topic api,
 * turning api responses into app models through the converter. Call lifecycle requests go out as
 * HTTP calls, while incoming call events arrive on an authenticated realtime topic and are parsed
 * with Gson before conversion. Failures are rewritten into app exceptions by two mappers:
 * parseHttpError for starting calls, settings and notifications, and parseUpdateHttpError for
 * accepting, rejecting or cancelling a call. Join, leave, setSettings, optOut and report pass api
 * errors through unchanged.
 */
package io.wondrous.sns.data;

import android.util.Base64;

import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi;
import io.wondrous.sns.api.tmg.videocall.request.IncomingVideoCallRequest;
import io.wondrous.sns.api.tmg.videocall.request.ReportRequest;
import io.wondrous.sns.api.tmg.videocall.request.StartCallRequest;
import io.wondrous.sns.api.tmg.videocall.request.VideoCallOptOutRequest;
import io.wondrous.sns.api.tmg.videocall.request.VideoCallSettingsRequest;
import io.wondrous.sns.data.exception.SnsBannedException;
import io.wondrous.sns.data.exception.SnsMaintenanceException;
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallBusyException;
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallNotFoundException;
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallUserNotReceivingCallsException;
import io.wondrous.sns.data.messages.TmgRealtimeMessage;
import io.wondrous.sns.data.model.videocall.VideoCallRealtimeMessage;
import io.wondrous.sns.data.model.videocall.VideoCallResponse;
import io.wondrous.sns.data.model.videocall.VideoCallSettingsResponse;
import io.wondrous.sns.data.model.videocall.VideoCallState;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.HttpException;

@Singleton
public class TmgVideoCallRepository implements VideoCallRepository {

    private final TmgVideoCallApi mVideoCallApi;
    private final TmgRealtimeApi mRealtimeApi;
    private final TmgConverter mConverter;
    private final Gson mGson;

    @Inject
    public TmgVideoCallRepository(TmgVideoCallApi videoCallApi, TmgRealtimeApi realtimeApi, TmgConverter converter, Gson gson) {
        mVideoCallApi = videoCallApi;
        mRealtimeApi = realtimeApi;
        mConverter = converter;
        mGson = gson;
    }

    /**
     * The screenshot is encoded inside the chain, so encoding runs on subscription rather than
     * when report is called. The string uses - and _ in place of + and /, and because NO_WRAP and
     * NO_PADDING are not set it keeps padding and line breaks. A null array sends the request with
     * no screenshot.
     */
    @Override
    public Completable report(String opponentId, String reason, byte[] screenshotBytes) {
        if (screenshotBytes != null) {
            return Single.just(screenshotBytes)
                    .flatMapCompletable(bytes -> {
                        String screenshot = Base64.encodeToString(bytes, Base64.URL_SAFE);
                        return mVideoCallApi.report(new ReportRequest(opponentId, reason, screenshot));
                    });
        }
        return mVideoCallApi.report(new ReportRequest(opponentId, reason, null));
    }

    /**
     * Each event's JSON payload is parsed into a TmgRealtimeMessage and converted, then ofType
     * drops any converted message that is not a VideoCallRealtimeMessage, so other kinds never
     * reach subscribers. An error ends the stream after mapping through parseHttpError.
     */
    @Override
    public Flowable<VideoCallRealtimeMessage> userNotifications() {
        return mRealtimeApi.authenticatedEvents("/call_notifications")
                .map(topicEvent -> {
                    com.google.gson.JsonElement jsonMessage = topicEvent.getMessage();
                    return mGson.fromJson(jsonMessage, TmgRealtimeMessage.class);
                })
                .map(mConverter::convertRealtimeMessage)
                .ofType(VideoCallRealtimeMessage.class)
                .onErrorResumeNext(throwable -> {
                    Throwable parsedException = parseHttpError(throwable);
                    return throwableToFlowable(parsedException);
                });
    }

    /**
     * HTTP errors here go through parseHttpError, so a 404 on start becomes
     * SnsMaintenanceException, not the not-found exception the update calls use.
     */
    @Override
    public Single<VideoCallResponse> startCall(String userId) {
        return mVideoCallApi.startCall(new StartCallRequest(userId))
                .map(response -> mConverter.convertVideoCallResponse(response))
                .onErrorResumeNext(throwable -> {
                    throwable = parseHttpError(throwable);
                    return throwableToSingle(throwable);
                });
    }

    /**
     * Accept, reject and cancel share one update endpoint and differ only in the state string
     * sent. Only a 404 is remapped, so a 403, for example, reaches the caller as the raw
     * HttpException, not SnsBannedException.
     */
    @Override
    public Single<VideoCallResponse> acceptCall(String callId) {
        return mVideoCallApi.updateCall(callId, new IncomingVideoCallRequest(videoCallStateApiValue(VideoCallState.ACCEPTED)))
                .map(response -> mConverter.convertVideoCallResponse(response))
                .onErrorResumeNext(throwable -> parseUpdateHttpError(throwable));
    }

    @Override
    public Single<VideoCallResponse> rejectCall(String callId) {
        return mVideoCallApi.updateCall(callId, new IncomingVideoCallRequest(videoCallStateApiValue(VideoCallState.REJECTED)))
                .map(response -> mConverter.convertVideoCallResponse(response))
                .onErrorResumeNext(throwable -> parseUpdateHttpError(throwable));
    }

    @Override
    public Single<VideoCallResponse> cancelCall(String callId) {
        return mVideoCallApi.updateCall(callId, new IncomingVideoCallRequest(videoCallStateApiValue(VideoCallState.CANCELLED)))
                .map(response -> mConverter.convertVideoCallResponse(response))
                .onErrorResumeNext(throwable -> parseUpdateHttpError(throwable));
    }

    /**
     * Join and leave, like setSettings and optOut below, return the api Completable as is, with no
     * error mapping.
     */
    @Override
    public Completable joinCall(String callId) {
        return mVideoCallApi.joinCall(callId);
    }

    @Override
    public Completable leaveCall(String userId, String callId) {
        return mVideoCallApi.leaveCall(userId, callId);
    }

    @Override
    public Single<VideoCallSettingsResponse> getSettings() {
        return mVideoCallApi.getVideoCallSettings()
                .map(mConverter::convertVideoCallSettingsResponse)
                .onErrorResumeNext(throwable -> {
                    throwable = parseHttpError(throwable);
                    return throwableToSingle(throwable);
                });
    }

    @Override
    public Completable setSettings(boolean enabled) {
        return mVideoCallApi.setVideoCallSettings(new VideoCallSettingsRequest(enabled));
    }

    @Override
    public Completable optOut(long userId) {
        return mVideoCallApi.optOut(new VideoCallOptOutRequest(userId));
    }

    /**
     * Non-HTTP errors, such as a JSON parse failure, return unchanged. Every HTTP status without
     * its own case, for example 500 or 404, becomes SnsMaintenanceException.
     */
    private Throwable parseHttpError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            switch (((HttpException) throwable).code()) {
                case 409: // Conflict
                case 429: // Too Many Requests
                    throwable = new SnsVideoCallBusyException();
                    break;
                case 406: // Not acceptable
                    throwable = new SnsVideoCallUserNotReceivingCallsException();
                    break;
                case 403: // Forbidden
                    throwable = new SnsBannedException();
                    break;
                default:
                    throwable = new SnsMaintenanceException();
            }
        }
        return throwable;
    }

    /**
     * The raw return types let one helper act as the fallback for any Single or Flowable element
     * type inside onErrorResumeNext.
     */
    private Single throwableToSingle(Throwable throwable) {
        return Single.error(throwable);
    }

    private Flowable throwableToFlowable(Throwable throwable) {
        return Flowable.error(throwable);
    }

    private Single parseUpdateHttpError(Throwable throwable) {
        return Single.error(throwable instanceof HttpException && ((HttpException) throwable).code() == 404
                ? new SnsVideoCallNotFoundException()
                : throwable);
    }

    /**
     * CANCELLED is sent as canceled with one l, so the wire value does not follow the constant's
     * spelling.
     */
    private String videoCallStateApiValue(VideoCallState state) {
        switch (state) {
            case DIALING:
                return "dialing";
            case ACCEPTED:
                return "accepted";
            case REJECTED:
                return "rejected";
            case CANCELLED:
                return "canceled";
        }
        // Reached by any constant without a case above; a null state instead fails at the switch
        // with a NullPointerException.
        throw new IllegalArgumentException("Unknown call state: " + state);
    }
}
