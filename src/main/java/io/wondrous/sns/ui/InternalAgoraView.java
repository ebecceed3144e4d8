/*
 * A debug overlay text view that shows live video-call statistics. Static setters store join
 * parameters, timings, first-frame events, stats snapshots and encoder configurations in static
 * fields shared by every instance. Each view, once attached to a window, rebuilds its text from
 * those fields about once a second until it is detached. Because the state is static, it outlives
 * any single view and stays put until cleanUp resets every field to null or empty.
 */
package io.wondrous.sns.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.meetme.broadcast.event.ChannelRequest;
import com.meetme.broadcast.event.ChannelRequestedEvent;
import com.meetme.broadcast.event.NoChannel;
import com.meetme.broadcast.event.VideoDecodedEvent;
import com.meetme.util.Strings;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.wondrous.sns.core.R;
import io.wondrous.sns.model.BroadcastVideoStats;

import java.util.ArrayList;
import java.util.List;

public class InternalAgoraView extends AppCompatTextView {

    /**
     * Public so other code can look the overlay up by this fixed id; init assigns it to every
     * instance.
     */
    public final static int ID = R.id.sns_internal_agora_fps_view;

    /**
     * Milliseconds between refreshes of the overlay text.
     */
    private final static long DELAY = 1000;

    private static String sChannelName;
    private static Integer sLocalAgoraUid;
    /**
     * Grows by one entry for each non-null setFirstFrame call and is emptied only by a null call.
     */
    private static final List<VideoDecodedEvent> sFirstFrames = new ArrayList<>();
    private static IRtcEngineEventHandler.RtcStats sRtcStats;
    private static BroadcastVideoStats sLocalStats,
            sRemoteStats,
            sRemoteGuestStats;
    private static Long sRequestedChannelTime = null;
    private static Long sReadyTime = null;
    private static VideoEncoderConfiguration sGuestVideoEncoderConfig = null;
    private static VideoEncoderConfiguration sBroadcasterVideoEncoderConfig = null;

    public static void setRemoteStats(@Nullable IRtcEngineEventHandler.RemoteVideoStats stats) {
        // Keeps frame rate, bitrate and frame size from the engine's stats; null clears the
        // snapshot so updateStats skips the rx section.
        sRemoteStats = stats == null ? null : new BroadcastVideoStats(stats.rendererOutputFrameRate, stats.receivedBitrate, stats.width, stats.height);
    }

    public static void setRemoteGuestStats(@Nullable IRtcEngineEventHandler.RemoteVideoStats stats) {
        sRemoteGuestStats = stats == null ? null : new BroadcastVideoStats(stats.rendererOutputFrameRate, stats.receivedBitrate, stats.width, stats.height);
    }

    public static void setLocalStats(@Nullable IRtcEngineEventHandler.LocalVideoStats stats) {
        // Local stats carry only sent frame rate and bitrate, so the tx section prints no size.
        sLocalStats = stats == null ? null : new BroadcastVideoStats(stats.sentFrameRate, stats.sentBitrate);
    }

    /**
     * null acts as a reset; any other event is appended, so several first frames are listed in
     * arrival order.
     */
    public static void setFirstFrame(@Nullable VideoDecodedEvent event) {
        if (event == null) {
            sFirstFrames.clear();
        } else {
            sFirstFrames.add(event);
        }
    }

    public static void setRtcStats(IRtcEngineEventHandler.RtcStats rtcStats) {
        sRtcStats = rtcStats;
    }

    public static void setGuestVideoProfile(VideoEncoderConfiguration guestVideoEncoderConfig) {
        sGuestVideoEncoderConfig = guestVideoEncoderConfig;
    }

    public static void setBroadcasterVideoProfile(VideoEncoderConfiguration broadcasterVideoEncoderConfig) {
        sBroadcasterVideoEncoderConfig = broadcasterVideoEncoderConfig;
    }

    public static void setJoinParameters(String channel, Integer uid) {
        sChannelName = channel;
        sLocalAgoraUid = uid;
    }

    /**
     * Records the request time for the join-time line. A ChannelRequestedEvent also sets the
     * channel and uid, and NoChannel clears them. Any other subtype, or null, leaves the channel
     * and uid unchanged.
     */
    public static void setJoinRequest(ChannelRequest channelRequest) {
        sRequestedChannelTime = channelRequest == null ? null : channelRequest.getRequestTime();
        if (channelRequest instanceof ChannelRequestedEvent) {
            ChannelRequestedEvent cre = (ChannelRequestedEvent) channelRequest;
            setJoinParameters(cre.getChannel(), cre.getUid());
        } else if (channelRequest instanceof NoChannel) {
            setJoinParameters(null, null);
        }
    }

    public static void setReadyTime(Long time) {
        // Warns only when a non-null time replaces another non-null time; for example, an existing
        // 1000 and a new 1500 log a delta of 500 ms. Passing null clears the value silently.
        if (sReadyTime != null && time != null) {
            Log.w("InternalAgoraView", "onBroadcastReady: replacing existing time " + sReadyTime + " with new time " + time + " (delta " + (time - sReadyTime) + " ms)");
        }
        sReadyTime = time;
    }

    public InternalAgoraView(Context context) {
        this(context, null);
    }

    public InternalAgoraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InternalAgoraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Black at 20% of full alpha, (int)(255 * 0.2) = 51, so the video stays visible under the
        // text.
        setBackgroundColor(Color.argb((int) (Color.alpha(Color.BLACK) * .2f), Color.red(Color.BLACK), Color.green(Color.BLACK), Color.blue(Color.BLACK)));
        setTextColor(Color.YELLOW);
        setId(ID);
        // Shadow radius is 2 dp in pixels, for example 6 px at density 3.
        setShadowLayer(2f * getResources().getDisplayMetrics().density, 0, 0, Color.WHITE);
    }

    /**
     * Rebuilds the whole text on each tick. A section appears only if its data is present, and a
     * newline goes before a section only when text already precedes it.
     */
    private void updateStats() {
        final StringBuilder text = new StringBuilder();
        // uid, join time and first frames are shown only inside this channel block, so they are
        // hidden while no channel name is set.
        if (sChannelName != null) {
            text.append(sChannelName);
            if (sLocalAgoraUid != null) {
                text.append("; uid=").append(Strings.fromUnsignedInt(sLocalAgoraUid));
            }
            if (sReadyTime != null && sRequestedChannelTime != null) {
                // For example, a request at 10000 and ready at 10750 shows "Join time: 750 ms".
                long deltaTime = sReadyTime - sRequestedChannelTime;
                text.append("\n")
                        .append("Join time: ")
                        .append(deltaTime)
                        .append(" ms");
            }

            if (!sFirstFrames.isEmpty()) {
                text.append("\n").append("first frame(s): ");
                for (int i = 0; i < sFirstFrames.size(); i++) {
                    if (i > 0) {
                        text.append(", ");
                    }
                    text.append(sFirstFrames.get(i).getElapsed());
                }
            }
        }

        if (sRtcStats != null) {
            if (text.length() > 0) {
                text.append("\n");
            }
            // Integer division by 1024, so 2047 bytes shows as 1 KB.
            text.append("users=").append(sRtcStats.users)
                .append("; time=").append(sRtcStats.totalDuration)
                .append("\n   rx=").append((sRtcStats.rxBytes / 1024)).append(" KB")
                .append(", tx=").append((sRtcStats.txBytes / 1024)).append(" KB");
        }

        // A zero frame rate or bitrate hides the section instead of printing zeros; the same rule
        // applies to both rx sections below.
        if (sLocalStats != null && sLocalStats.framerate > 0 && sLocalStats.bitrate > 0) {
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append("tx: ");
            text.append("fps=").append(sLocalStats.framerate);
            text.append("\n   kbps=").append(sLocalStats.bitrate);
            if (sRtcStats != null) {
                text.append("; a=").append(sRtcStats.txAudioKBitRate);
                text.append(", v=").append(sRtcStats.txVideoKBitRate);
            }
        }

        if (sRemoteStats != null && sRemoteStats.bitrate > 0 && sRemoteStats.framerate > 0) {
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append("rx: ");
            text.append(sRemoteStats.width).append("x").append(sRemoteStats.height);
            text.append("\n   fps=").append(sRemoteStats.framerate);
            text.append("\n   kbps=").append(sRemoteStats.bitrate);
            if (sRtcStats != null) {
                text.append("; v=").append(sRtcStats.rxVideoKBitRate);
                text.append(", a=").append(sRtcStats.rxAudioKBitRate);
            }

            // The broadcaster's encoder settings appear only under the remote section and the
            // guest's only under the guest section, each printed height first, then width.
            if (sBroadcasterVideoEncoderConfig != null) {
                text.append("\n   VEC = dimensions: ").append(sBroadcasterVideoEncoderConfig.dimensions.height)
                .append("X").append(sBroadcasterVideoEncoderConfig.dimensions.width).append("\n frame rate: ")
                .append(sBroadcasterVideoEncoderConfig.frameRate).append("\n bit rate: ").append(sBroadcasterVideoEncoderConfig.bitrate);
            }

        }

        if (sRemoteGuestStats != null && sRemoteGuestStats.bitrate > 0 && sRemoteGuestStats.framerate > 0) {
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append("rx(g): ");
            text.append(sRemoteGuestStats.width).append("x").append(sRemoteGuestStats.height);
            text.append("\n   fps=").append(sRemoteGuestStats.framerate);
            text.append("\n   kbps=").append(sRemoteGuestStats.bitrate);
            if (sGuestVideoEncoderConfig != null) {
                text.append("\n   VEC = dimensions: ").append(sGuestVideoEncoderConfig.dimensions.height)
                        .append("X").append(sGuestVideoEncoderConfig.dimensions.width).append("\n frame rate: ")
                        .append(sGuestVideoEncoderConfig.frameRate).append("\n bit rate: ").append(sGuestVideoEncoderConfig.bitrate);
            }
        }
        setText(text.toString());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted rather than called directly, so the first update runs on the UI thread after
        // attachment; the runnable then reschedules itself.
        post(mUpdateAgoraStats);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback ends the self-rescheduling loop; without it the runnable would
        // keep running and keep a reference to this detached view.
        removeCallbacks(mUpdateAgoraStats);
        super.onDetachedFromWindow();
    }

    private final Runnable mUpdateAgoraStats = new Runnable() {
        @Override
        public void run() {
            updateStats();
            // Schedules the next refresh on an animation frame at least DELAY ms later.
            postOnAnimationDelayed(this, DELAY);
        }
    };

    public static void cleanUp() {
        // setJoinRequest(null) clears only the request time, so setJoinParameters(null, null) is
        // still needed to clear the channel and uid.
        setJoinRequest(null);
        setJoinParameters(null, null);
        setFirstFrame(null);
        setLocalStats(null);
        setRemoteStats(null);
        setRemoteGuestStats(null);
        setRtcStats(null);
        setGuestVideoProfile(null);
        setBroadcasterVideoProfile(null);
        setReadyTime(null);
    }
}
