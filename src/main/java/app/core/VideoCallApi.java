/*
 * Wraps the API service for the video-call preference. getState maps a user's details to a
 * VideoCallState holding their accept-video-calls flag. sendRequest passes a VideoCallRequest's
 * flag to the livestream preferences update and returns the server's Status.
 */
package app.core;

import com.miratia.api.MiratiaApiService;
import com.miratia.api.data.Status;

import io.reactivex.Observable;

/**
 * The user's video-call preference on the app's API: whether they accept calls (as their details
 * hold it) and its change (livestream/updateprefs).
 */
public final class VideoCallApi {
    public final MiratiaApiService api;

    public VideoCallApi(MiratiaApiService api) {
        this.api = api;
    }

    public Observable<VideoCallState> getState(int userId) {
        return api.getUserDetails(userId).map(details -> new VideoCallState(details.getAcceptVideoCalls()));
    }

    public Observable<Status> sendRequest(VideoCallRequest request) {
        return api.updateLivestreamPrefs(request.enabled);
    }
}
