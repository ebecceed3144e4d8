/*
 * Click handler for the video call screen, where action picks reject, accept, cancel-or-hang-up,
 * hang up, mute toggle, camera switch, or, for any other value, a report-and-block menu. Call
 * control goes through the activity's VideoCallManager, which reads the current call state, sends
 * events through its signaler and resets to the idle state.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;

import com.dratatia.miratia.R;
import com.dratatia.miratia.databinding.ActivityVideoCallBinding;
import androidx.core.app.ActivityCompat;
import com.dratatia.miratia.ui.VideoCallActivity;

import org.webrtc.CameraVideoCapturer;
import kotlin.jvm.internal.Intrinsics;

public final class VideoCallClickListener implements View.OnClickListener {
   public final int action;
   public final VideoCallActivity activity;

   public VideoCallClickListener(VideoCallActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      IdleCallState idle = IdleCallState.INSTANCE;
      VideoCallActivity activity = this.activity;
      switch (this.action) {
         case 0: {
            VideoCallManager session = activity.getVideoCallManager();
            // Rejects only an incoming call; in any other state the click does nothing.
            if (session.getCurrentState() instanceof IncomingCallState) {
               SignalingClient signaling = session.signaler;
               // The event is skipped when there is no signaling client, but the call is still
               // reset to idle.
               if (signaling != null) {
                  signaling.sendEvent("rejected", null);
               }

               session.resetCall(idle);
               return;
            }
            break;
         }
         case 1: {
            if (activity.hasCallPermissions()) {
               activity.getVideoCallManager().acceptCall();
               return;
            }

            // Without the permissions nothing is accepted here; request code 4201 comes back with
            // the permission result.
            ActivityCompat.requestPermissions(activity, VideoCallActivity.REQUIRED_PERMISSIONS, 4201);
            return;
         }
         case 2: {
            // While outgoing, the callee is told the call was canceled and the call is reset; in
            // any other state the call is ended instead.
            if (activity.getVideoCallManager().getCurrentState() instanceof OutgoingCallState) {
               VideoCallManager session = activity.getVideoCallManager();
               if (session.getCurrentState() instanceof OutgoingCallState) {
                  SignalingClient signaling = session.signaler;
                  if (signaling != null) {
                     signaling.sendEvent("canceled", null);
                  }

                  session.resetCall(idle);
                  return;
               }
            } else {
               activity.getVideoCallManager().endCall();
               return;
            }
            break;
         }
         case 3: {
            activity.getVideoCallManager().endCall();
            return;
         }
         case 4: {
            PeerConnectionManager media = activity.getVideoCallManager().webRtcClient;
            boolean muted;
            if (media != null) {
               // Flips muted and enables the audio track only when unmuted; without a media client
               // muted is reported as false, which shows the mic-on icon.
               media.muted = muted = media.muted ^ true;
               media.audioTrack.setEnabled(muted ^ true);
               muted = media.muted;
            } else {
               muted = false;
            }

            ActivityVideoCallBinding binding = activity.call;
            if (binding != null) {
               int icon;
               if (muted) {
                  icon = R.drawable.ic_vc_mic_off;
               } else {
                  icon = R.drawable.ic_vc_mic_on;
               }

               binding.micButton.setImageResource(icon);
               return;
            }

            // The mute state has already changed by the time a missing binding throws here.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }
         case 5: {
            PeerConnectionManager media = activity.getVideoCallManager().webRtcClient;
            // Switching needs both a media client and a capturer; otherwise the click does
            // nothing.
            if (media != null) {
               CameraVideoCapturer capturer = media.videoCapturer;
               if (capturer != null) {
                  capturer.switchCamera(new CameraSwitchHandler(media));
                  return;
               }
            }
            break;
         }
         default: {
            // Menu clicks go to DialogClickListener2 together with the activity.
            String[] items = new String[]{activity.getString(R.string.video_call_report), activity.getString(R.string.video_call_block)};
            (new AlertDialog.Builder(activity)).setItems(items, new DialogClickListener2(16, activity)).show();
            return;
         }
      }

   }
}
