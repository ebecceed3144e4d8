/*
 * Function1 callbacks for a video call screen, chosen by kind: 0 refreshes the elapsed-time label,
 * 1 reacts to a CallState, and any other kind loads the caller's avatar from UserDetails. On a
 * connected state, the kind-1 handler creates a kind-0 handler and subscribes it to a one-second
 * interval, keeping the subscription on the activity. An ended state disposes that subscription.
 * Branches that read the activity's binding throw through Intrinsics when it is uninitialized.
 * Since the timer's ticks are delivered on the main thread, the binding is written from there.
 */
package app.core;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.view.View;

import com.dratatia.miratia.R;
import com.dratatia.miratia.databinding.ActivityVideoCallBinding;
import com.dratatia.miratia.ui.VideoCallActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

import app.core.LambdaObserver;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import com.miratia.api.data.user.UserDetails;

public final class VideoCallStateHandler implements Function1 {
    /**
     * Selects the branch in invoke and fixes the expected argument type: any value for 0, a
     * CallState for 1 and UserDetails otherwise.
     */
    public final int kind;
    public final VideoCallActivity activity;

    public VideoCallStateHandler(VideoCallActivity videoCallActivity, int kind) {
        this.kind = kind;
        this.activity = videoCallActivity;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        VideoCallActivity videoCallActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Whole seconds since callStartTime, truncated: 125,400 ms gives 125 s.
                int elapsedSeconds = (int) ((System.currentTimeMillis() - videoCallActivity.callStartTime) / 1000);
                ActivityVideoCallBinding binding = videoCallActivity.call;
                if (binding != null) {
                    // Formatted as minutes and seconds with two digits each: 125 s shows 02:05.
                    // Minutes never roll into hours, so 3,725 s shows 62:05.
                    binding.durationText.setText(String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(elapsedSeconds / 60), Integer.valueOf(elapsedSeconds % 60)}, 2)));
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 1:
                CallState state = (CallState) value;
                Intrinsics.checkNotNull(state);
                // Any non-idle state sets callEnded, so a later IdleCallState finishes the
                // activity; an idle state that arrives before any other state leaves the screen
                // open.
                if (!(state instanceof IdleCallState)) {
                    videoCallActivity.callEnded = true;
                }
                if (state instanceof IdleCallState) {
                    if (videoCallActivity.callEnded) {
                        videoCallActivity.finish();
                    }
                } else if (state instanceof IncomingCallState) {
                    String incomingText = videoCallActivity.getString(R.string.video_call_incoming);
                    Intrinsics.checkNotNullExpressionValue(incomingText, "getString(...)");
                    // The incoming state passes true as showStatus's second argument, while
                    // outgoing and connecting pass false.
                    videoCallActivity.showStatus(incomingText, true);
                } else if (state instanceof OutgoingCallState) {
                    String callingText = videoCallActivity.getString(R.string.video_call_calling);
                    Intrinsics.checkNotNullExpressionValue(callingText, "getString(...)");
                    videoCallActivity.showStatus(callingText, false);
                } else if (state instanceof ConnectingCallState) {
                    String connectingText = videoCallActivity.getString(R.string.video_call_connecting);
                    Intrinsics.checkNotNullExpressionValue(connectingText, "getString(...)");
                    videoCallActivity.showStatus(connectingText, false);
                } else if (state instanceof ConnectedCallState) {
                    // Renderer setup runs only for the first connected state on this activity,
                    // guarded by permissionRequested, even if the call reconnects later.
                    if (!videoCallActivity.permissionRequested) {
                        videoCallActivity.permissionRequested = true;
                        VideoCallManager videoCallManager = videoCallActivity.getVideoCallManager();
                        Lazy eglBaseHolder = videoCallManager.eglBaseProvider;
                        ActivityVideoCallBinding rendererBinding = videoCallActivity.call;
                        if (rendererBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        SurfaceViewRenderer localRenderer = rendererBinding.localRenderer;
                        if (rendererBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        SurfaceViewRenderer remoteRenderer = rendererBinding.remoteRenderer;
                        // Both renderers are initialized from the same Lazy EGL holder before any
                        // sink is attached to them.
                        Object eglBase = eglBaseHolder.getValue();
                        Intrinsics.checkNotNullExpressionValue(eglBase, "getValue(...)");
                        localRenderer.init(((EglBase) eglBase).getEglBaseContext(), null);
                        Object eglBaseAgain = eglBaseHolder.getValue();
                        Intrinsics.checkNotNullExpressionValue(eglBaseAgain, "getValue(...)");
                        remoteRenderer.init(((EglBase) eglBaseAgain).getEglBaseContext(), null);
                        PeerConnectionManager session = videoCallManager.webRtcClient;
                        // When a client exists, the local renderer is stored on it and added as a
                        // sink of its local video track if that track is already there.
                        if (session != null) {
                            session.localRenderer = localRenderer;
                            VideoTrack videoTrack = session.videoTrack;
                            if (videoTrack != null) {
                                videoTrack.addSink(localRenderer);
                            }
                        }
                        PeerConnectionManager remoteSession = videoCallManager.webRtcClient;
                        // The remote renderer is stored on the client and attached only if
                        // findRemoteVideoTrack returns a track at this moment.
                        if (remoteSession != null) {
                            remoteSession.remoteRenderer = remoteRenderer;
                            VideoTrack remoteTrack = remoteSession.findRemoteVideoTrack();
                            if (remoteTrack != null) {
                                remoteTrack.addSink(remoteRenderer);
                            }
                        }
                    }
                    ActivityVideoCallBinding connectedBinding = videoCallActivity.call;
                    if (connectedBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Each connected state shows the video, controls and duration and hides the
                    // avatar, status and answer buttons, even when it is delivered again.
                    connectedBinding.remoteRenderer.setVisibility(View.VISIBLE);
                    connectedBinding.localRenderer.setVisibility(View.VISIBLE);
                    connectedBinding.controlsPanel.setVisibility(View.VISIBLE);
                    connectedBinding.durationText.setVisibility(View.VISIBLE);
                    connectedBinding.avatarImage.setVisibility(View.GONE);
                    connectedBinding.statusText.setVisibility(View.GONE);
                    connectedBinding.acceptButton.setVisibility(View.GONE);
                    connectedBinding.declineButton.setVisibility(View.GONE);
                    // The timer starts only when no subscription exists, so a repeated connected
                    // state keeps the original callStartTime; the ended branch clears the field so
                    // a later connection starts fresh.
                    if (videoCallActivity.callSubscription == null) {
                        videoCallActivity.callStartTime = System.currentTimeMillis();
                        TimeUnit timeUnit = TimeUnit.SECONDS;
                        Scheduler scheduler = Schedulers.computation();
                        Intrinsics.checkNotNull(timeUnit, "unit is null");
                        Intrinsics.checkNotNull(scheduler, "scheduler is null");
                        // Both the initial delay and the period are one second, so the first tick
                        // comes one second after connecting. Ticks are timed on the computation
                        // scheduler and delivered on the Android main thread.
                        Observable ticks = Observable.interval(Math.max(0L, 1L), Math.max(0L, 1L), timeUnit, scheduler).observeOn(AndroidSchedulers.mainThread());
                        VideoCallStateHandler tickHandler = new VideoCallStateHandler(videoCallActivity, 0);
                        // The kind-0 handler is passed to ConsumerAdapter with 23 as its first
                        // argument. Errors go to Functions.ON_ERROR_MISSING, and completion goes
                        // to an empty action.
                        ConsumerAdapter consumer = new ConsumerAdapter(23, tickHandler);
                        io.reactivex.functions.Consumer onError = Functions.ON_ERROR_MISSING;
                        io.reactivex.functions.Action onComplete = Functions.EMPTY_ACTION;
                        LambdaObserver observer = new LambdaObserver(consumer, onError, onComplete);
                        ticks.subscribe(observer);
                        videoCallActivity.callSubscription = observer;
                    }
                } else {
                    // Any state outside the six handled types throws NoWhenBranchMatchedException.
                    if (!(state instanceof EndedCallState)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    CallEndReason reason = ((EndedCallState) state).reason;
                    String endedText;
                    // Each end reason maps to its own status string, and any unlisted reason
                    // throws, so the text is set before showStatus runs.
                    switch (reason) {
                        case HUNG_UP:
                            endedText = videoCallActivity.getString(R.string.video_call_ended);
                            Intrinsics.checkNotNullExpressionValue(endedText, "getString(...)");
                            break;
                        case CANCELED:
                            endedText = videoCallActivity.getString(R.string.video_call_canceled);
                            Intrinsics.checkNotNullExpressionValue(endedText, "getString(...)");
                            break;
                        case REJECTED:
                            endedText = videoCallActivity.getString(R.string.video_call_declined);
                            Intrinsics.checkNotNullExpressionValue(endedText, "getString(...)");
                            break;
                        case TIMEOUT:
                            endedText = videoCallActivity.getString(R.string.video_call_no_answer);
                            Intrinsics.checkNotNullExpressionValue(endedText, "getString(...)");
                            break;
                        case BUSY:
                            endedText = videoCallActivity.getString(R.string.video_call_busy);
                            Intrinsics.checkNotNullExpressionValue(endedText, "getString(...)");
                            break;
                        case NOT_ACCEPTING:
                            endedText = videoCallActivity.getString(R.string.video_call_not_accepting);
                            Intrinsics.checkNotNullExpressionValue(endedText, "getString(...)");
                            break;
                        case CONNECTION_FAILED:
                            endedText = videoCallActivity.getString(R.string.video_call_connection_lost);
                            Intrinsics.checkNotNullExpressionValue(endedText, "getString(...)");
                            break;
                        case ERROR:
                            endedText = videoCallActivity.getString(R.string.video_call_failed);
                            Intrinsics.checkNotNullExpressionValue(endedText, "getString(...)");
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    videoCallActivity.showStatus(endedText, false);
                    // Disposing stops further ticks; setting the field to null lets a later
                    // connected state start a new timer with a fresh start time.
                    LambdaObserver subscription = videoCallActivity.callSubscription;
                    if (subscription != null) {
                        DisposableHelper.dispose(subscription);
                    }
                    videoCallActivity.callSubscription = null;
                }
                return unit;
            default:
                // Only a user with an image path changes the avatar, and only then is the binding
                // checked.
                UserDetails user = (UserDetails) value;
                String photoPath = user.getImageUrl();
                if (photoPath != null) {
                    ActivityVideoCallBinding avatarBinding = videoCallActivity.call;
                    if (avatarBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The URL is built by CollectionUtils2.concat from the settings'
                    // profile-picture root and the user's path, then loaded into the avatar view.
                    String url = CollectionUtils2.concat(videoCallActivity.settingsManager.getProfilePicRoot(), photoPath);
                    avatarBinding.avatarImage.loadImage(url);
                }
                return unit;
        }
    }
}
