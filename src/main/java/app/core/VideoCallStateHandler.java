package app.core;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.widget.ImageView;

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
    public final int kind;
    public final VideoCallActivity activity;

    public VideoCallStateHandler(VideoCallActivity videoCallActivity, int kind) {
        this.kind = kind;
        this.activity = videoCallActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        VideoCallActivity videoCallActivity = this.activity;
        switch (i) {
            case 0:
                String[] timerPermissions = VideoCallActivity.REQUIRED_PERMISSIONS;
                // Elapsed time shown as mm:ss; e.g. 125 seconds shows as 02:05. Minutes do not
                // wrap at 60.
                int elapsedSeconds = (int) ((System.currentTimeMillis() - videoCallActivity.callStartTime) / 1000);
                ActivityVideoCallBinding binding = videoCallActivity.call;
                if (binding != null) {
                    binding.durationText.setText(String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(elapsedSeconds / 60), Integer.valueOf(elapsedSeconds % 60)}, 2)));
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 1:
                CallState state = (CallState) obj;
                String[] statePermissions = VideoCallActivity.REQUIRED_PERMISSIONS;
                Intrinsics.checkNotNull(state);
                // Any non-idle state marks the call as begun, so a later idle state closes the
                // activity; idle before that does nothing.
                if (!(state instanceof IdleCallState)) {
                    videoCallActivity.callEnded = true;
                }
                if (state instanceof IdleCallState) {
                    if (videoCallActivity.callEnded) {
                        videoCallActivity.finish();
                    }
                } else if (state instanceof IncomingCallState) {
                    String string = videoCallActivity.getString(R.string.video_call_incoming);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    videoCallActivity.showStatus(string, true);
                } else if (state instanceof OutgoingCallState) {
                    String string2 = videoCallActivity.getString(R.string.video_call_calling);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    videoCallActivity.showStatus(string2, false);
                } else if (state instanceof ConnectingCallState) {
                    String string3 = videoCallActivity.getString(R.string.video_call_connecting);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    videoCallActivity.showStatus(string3, false);
                } else if (state instanceof ConnectedCallState) {
                    // Renderers are initialised and attached to the tracks only once per activity,
                    // guarded by permissionRequested.
                    if (!videoCallActivity.permissionRequested) {
                        videoCallActivity.permissionRequested = true;
                        VideoCallManager videoCallManager = videoCallActivity.getVideoCallManager();
                        Lazy eglBaseHolder = videoCallManager.eglBaseProvider;
                        ActivityVideoCallBinding binding2 = videoCallActivity.call;
                        if (binding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        SurfaceViewRenderer surfaceViewRenderer = binding2.localRenderer;
                        if (binding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        SurfaceViewRenderer surfaceViewRenderer2 = binding2.remoteRenderer;
                        Object value = eglBaseHolder.getValue();
                        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
                        // Both renderers share the single EglBase context from the lazy holder.
                        surfaceViewRenderer.init(((EglBase) value).getEglBaseContext(), null);
                        Object value2 = eglBaseHolder.getValue();
                        Intrinsics.checkNotNullExpressionValue(value2, "getValue(...)");
                        surfaceViewRenderer2.init(((EglBase) value2).getEglBaseContext(), null);
                        PeerConnectionManager session = videoCallManager.webRtcClient;
                        if (session != null) {
                            session.localRenderer = surfaceViewRenderer;
                            VideoTrack videoTrack = session.videoTrack;
                            if (videoTrack != null) {
                                videoTrack.addSink(surfaceViewRenderer);
                            }
                        }
                        PeerConnectionManager session2 = videoCallManager.webRtcClient;
                        if (session2 != null) {
                            session2.remoteRenderer = surfaceViewRenderer2;
                            VideoTrack remoteTrack = session2.findRemoteVideoTrack();
                            if (remoteTrack != null) {
                                remoteTrack.addSink(surfaceViewRenderer2);
                            }
                        }
                    }
                    ActivityVideoCallBinding binding3 = videoCallActivity.call;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding3.remoteRenderer.setVisibility(0);
                    binding3.localRenderer.setVisibility(0);
                    binding3.controlsPanel.setVisibility(0);
                    binding3.durationText.setVisibility(0);
                    binding3.avatarImage.setVisibility(8);
                    binding3.statusText.setVisibility(8);
                    binding3.acceptButton.setVisibility(8);
                    binding3.declineButton.setVisibility(8);
                    // Only one one-second ticker runs; the start time resets only when none
                    // exists.
                    if (videoCallActivity.callSubscription == null) {
                        videoCallActivity.callStartTime = System.currentTimeMillis();
                        TimeUnit timeUnit = TimeUnit.SECONDS;
                        Scheduler scheduler = Schedulers.computation();
                        Intrinsics.checkNotNull(timeUnit, "unit is null");
                        Intrinsics.checkNotNull(scheduler, "scheduler is null");
                        Observable ticks = Observable.interval(Math.max(0L, 1L), Math.max(0L, 1L), timeUnit, scheduler).observeOn(AndroidSchedulers.mainThread());
                        VideoCallStateHandler tickHandler = new VideoCallStateHandler(videoCallActivity, 0);
                        ConsumerAdapter consumer = new ConsumerAdapter(23, tickHandler);
                        io.reactivex.functions.Consumer onError = Functions.ON_ERROR_MISSING;
                        io.reactivex.functions.Action onComplete = Functions.EMPTY_ACTION;
                        LambdaObserver observer = new LambdaObserver(consumer, onError, onComplete);
                        ticks.subscribe(observer);
                        videoCallActivity.callSubscription = observer;
                    }
                } else {
                    // A state of any other type throws StateViolationException, and so does an
                    // unlisted end reason.
                    if (!(state instanceof EndedCallState)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    CallEndReason reason = ((EndedCallState) state).reason;
                    String string4;
                    switch (reason) {
                        case HUNG_UP:
                            string4 = videoCallActivity.getString(R.string.video_call_ended);
                            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                            break;
                        case CANCELED:
                            string4 = videoCallActivity.getString(R.string.video_call_canceled);
                            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                            break;
                        case REJECTED:
                            string4 = videoCallActivity.getString(R.string.video_call_declined);
                            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                            break;
                        case TIMEOUT:
                            string4 = videoCallActivity.getString(R.string.video_call_no_answer);
                            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                            break;
                        case BUSY:
                            string4 = videoCallActivity.getString(R.string.video_call_busy);
                            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                            break;
                        case NOT_ACCEPTING:
                            string4 = videoCallActivity.getString(R.string.video_call_not_accepting);
                            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                            break;
                        case CONNECTION_FAILED:
                            string4 = videoCallActivity.getString(R.string.video_call_connection_lost);
                            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                            break;
                        case ERROR:
                            string4 = videoCallActivity.getString(R.string.video_call_failed);
                            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    videoCallActivity.showStatus(string4, false);
                    // Ending the call stops the ticker and clears it, so a new connection starts a
                    // fresh timer.
                    LambdaObserver subscription = videoCallActivity.callSubscription;
                    if (subscription != null) {
                        DisposableHelper.dispose(subscription);
                    }
                    videoCallActivity.callSubscription = null;
                }
                return unit;
            default:
                UserDetails user = (UserDetails) obj;
                String[] userPermissions = VideoCallActivity.REQUIRED_PERMISSIONS;
                String photoPath = user.getImageUrl();
                // A null photo path leaves the avatar unchanged; otherwise the base URL and path
                // are joined and loaded into it.
                if (photoPath != null) {
                    ActivityVideoCallBinding binding4 = videoCallActivity.call;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ImageView imageView = binding4.avatarImage;
                    String url = CollectionUtils2.concat(videoCallActivity.settingsManager.getProfilePicRoot(), photoPath);
                    binding4.avatarImage.loadImage(url);
                }
                return unit;
        }
    }
}
