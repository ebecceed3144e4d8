package app.core;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The one-to-one video call's signalling, on the app's API root: VideoCallManager places a call, and its
 * SignalingClient polls the call and sends its events and WebRTC signals.
 */
public interface CallApi {
    /** Rings the member of the request; 403 when they take no calls, 409 when one of the two is in a call. */
    @POST("calls")
    Observable<CallResource> requestCall(@Body CallRequest request);

    /** The call's state and the other member's signals after sequence since. */
    @GET("calls/{id}")
    Observable<CallUpdate> fetchUpdates(@Path("id") String callId, @Query("since") int since);

    /** accepted, rejected, canceled or ended. */
    @FormUrlEncoded
    @POST("calls/{id}/events")
    Observable<CallResource> sendEvent(@Path("id") String callId, @Field("event") String event);

    /** An offer, answer or candidate for the other member. */
    @FormUrlEncoded
    @POST("calls/{id}/signals")
    Observable<SignalMessage> sendSignal(@Path("id") String callId, @Field("type") String type, @Field("payload") String payload);
}
