/*
 * Runs the polling loop of a call's signaling session. Ticks become fetches of updates newer than
 * the session's sequence watermark. Each fetched update is applied to the VideoCallManager behind
 * the listener: it refreshes ICE servers, feeds new signals in sequence order to the peer
 * connection, advances the watermark and reacts to state changes. Polling is then rescheduled or
 * stopped. Errors either end the call or count toward a limit of consecutive failures. All kinds
 * share state through the SignalingClient fields latestSequence, failureCount, stopped, lastState
 * and pollSubscription.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import io.reactivex.internal.disposables.DisposableHelper;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import android.util.Log;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * One class serves four callbacks of a SignalingClient, chosen by kind: 0 fetches updates on each
 * tick, 1 handles a stream error, 2 applies a polled update, and any other value counts a poll
 * failure.
 */
public final class CallSignalHandler implements Function1 {
   // Selects which of the session callbacks this instance performs
   public final int kind;
   /**
    * The session whose fields every kind reads and updates; the listener and call manager are
    * reached through it on each call, not cached.
    */
   public final SignalingClient session;

   public CallSignalHandler(SignalingClient session, int kind) {
      this.kind = kind;
      this.session = session;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
      case 0: {
         Long tick = (Long) value;
         Intrinsics.checkNotNullParameter(tick, "it");
         SignalingClient session = this.session;
         CallApi api = session.api;
         String sessionId = session.callId;
         // callId must already be set when ticks arrive; checkNotNull throws otherwise.
         Intrinsics.checkNotNull(sessionId);
         // Only updates after latestSequence are requested, so the watermark that kind 2 advances
         // decides what the next tick fetches again.
         Observable<CallUpdate> updates = api.fetchUpdates(sessionId, session.latestSequence);
         return updates;
      }
      case 1: {
         Intrinsics.checkNotNull((Throwable) value);
         SignalingClient session = this.session;
         // A stream error ends the call only while the session is still running, so errors that
         // arrive after polling has stopped change nothing.
         if (!session.stopped) {
            SignalListener listener = session.listener;
            if (listener != null) {
               ((VideoCallManager) listener.callManager).dismissCall(CallEndReason.CONNECTION_FAILED);
            }
         }

         return Unit.INSTANCE;
      }
      case 2: {
         CallUpdate update = (CallUpdate) value;
         SignalingClient session = this.session;
         // Any successful update resets the counter used by the failure branch, so only
         // consecutive failures count toward its limit of five.
         session.failureCount = 0;
         Intrinsics.checkNotNull(update);
         Collection iceServers = (Collection) update.iceServers();
         List emptyList = Collections.EMPTY_LIST;
         // The stored ICE server list is replaced only when the update carries a non-empty list; a
         // null or empty list keeps the previous servers.
         if (iceServers != null && iceServers.isEmpty() ^ true) {
            SignalListener listener = session.listener;
            if (listener != null) {
               ActiveCallInfo activeCall = ((VideoCallManager) listener.callManager).activeCall;
               if (activeCall != null) {
                  List servers = update.iceServers();
                  activeCall.iceServers = servers == null ? emptyList : servers;
               }
            }
         }

         List signals = update.signals();
         // A null signal list is treated as empty. Sorting ascending by sequence makes the
         // watermark rise in order as the signals are applied.
         Iterable sorted = (Iterable) CollectionsKt.sortedWith((Iterable<SignalMessage>) (signals != null ? signals : emptyList), Comparator.comparingInt(SignalMessage::sequence));
         ArrayList newSignals = new ArrayList<>();
         for (Object item : sorted) {
            // The filter compares against the watermark as it stands before the loop. For example,
            // with watermark 4 and signals 3, 5, 5, 6, it keeps 5, 5, 6, and both signals with
            // sequence 5 are applied.
            if (((SignalMessage) item).sequence() > session.latestSequence) {
               newSignals.add(item);
            }
         }

         Iterator iterator = newSignals.iterator();
         while (iterator.hasNext()) {
            SignalMessage signal = (SignalMessage) iterator.next();
            // The watermark moves before dispatch, so a signal counts as consumed even when there
            // is no listener or its type is not recognized.
            session.latestSequence = signal.sequence();
            SignalListener listener = session.listener;
            if (listener != null) {
               VideoCallManager engine = (VideoCallManager) listener.callManager;
               String type = signal.type();
               // The hash picks a case and equals confirms it; types that merely share a hash, and
               // unknown types, fall through to continue.
               switch (type.hashCode()) {
               case -1412808770: {
                  if (!type.equals("answer")) {
                     continue;
                  }

                  String payload = signal.payload();
                  PeerConnectionManager webRtc = engine.webRtcClient;
                  if (webRtc != null) {
                     // An answer is applied only when a peer connection client already exists;
                     // unlike offers and candidates, it is not stored for later.
                     webRtc.setRemoteDescription(SessionDescription.Type.ANSWER, payload, new PeerEvents(engine, 5));
                  }
                  continue;
               }
               case 105650780: {
                  if (!type.equals("offer")) {
                     continue;
                  }

                  String payload = signal.payload();
                  PeerConnectionManager webRtc = engine.webRtcClient;
                  if (webRtc == null) {
                     // An offer that arrives before WebRTC is set up is stored on the engine; a
                     // later offer overwrites an earlier one.
                     engine.pendingOffer = payload;
                     continue;
                  }

                  webRtc.setRemoteDescription(SessionDescription.Type.OFFER, payload, new PeerEvents(engine, 7));
                  continue;
               }
               case 508663171: {
                  if (!type.equals("candidate")) {
                     continue;
                  }

                  String payload = signal.payload();
                  IceCandidateJson candidateData = null;
                  try {
                     candidateData = engine.jsonAdapter.fromJson(payload, IceCandidateJson.class);
                  } catch (Exception e) {
                     // unparsable candidate payloads are ignored
                  }

                  // A candidate needs a parsed payload, a non-blank sdp and a non-negative media
                  // line index; anything else is skipped without stopping the loop.
                  if (candidateData == null || candidateData.sdp() == null || StringsKt.isBlank(candidateData.sdp()) || candidateData.sdpMLineIndex() < 0) {
                     continue;
                  }

                  IceCandidate candidate;
                  try {
                     candidate = new IceCandidate(candidateData.sdpMid(), candidateData.sdpMLineIndex(), candidateData.sdp());
                  } catch (Throwable e) {
                     continue;
                  }

                  PeerConnectionManager webRtc = engine.webRtcClient;
                  if (webRtc == null) {
                     // If no client exists yet, candidates queue on the engine in arrival order,
                     // which is sequence order because of the sort.
                     engine.pendingIceCandidates.add(candidate);
                     continue;
                  }

                  try {
                     // While video is not enabled on the client, candidates are held in its own
                     // queue rather than added to the peer connection.
                     if (webRtc.videoEnabled) {
                        webRtc.peerConnection.addIceCandidate(candidate);
                     } else {
                        webRtc.pendingCandidates.add(candidate);
                     }
                  } catch (Throwable e) {
                     // a candidate the connection rejects is dropped
                  }
                  continue;
               }
               default:
                  continue;
               }
            }
         }

         // The server's watermark can only raise the local one. If local is 7 and the server says
         // 5, it stays 7; if the server says 9, it becomes 9 and the next fetch starts after 9.
         Number latestSequence = update.latestSequence();
         if (latestSequence != null) {
            int sequence = latestSequence.intValue();
            if (sequence > session.latestSequence) {
               session.latestSequence = sequence;
            }
         }

         // State handling runs only when the state differs from the last one seen, so a repeated
         // state is not dispatched twice; lastState is updated even when there is no listener.
         if (!Intrinsics.areEqual(update.state(), session.lastState)) {
            session.lastState = update.state();
            SignalListener listener = session.listener;
            if (listener != null) {
               String state = update.state();
               // From here the state must be non-null; checkNotNullParameter throws on null.
               Intrinsics.checkNotNullParameter(state, "state");
               VideoCallManager engine = (VideoCallManager) listener.callManager;
               ActiveCallInfo activeCall = engine.activeCall;
               Boolean isOutgoing;
               if (activeCall != null) {
                  isOutgoing = Boolean.valueOf(activeCall.isOutgoing);
               } else {
                  isOutgoing = null;
               }

               CallState managerState = engine.getCurrentState();
               Log.d("VideoCall", "onCallStateChanged: server=" + state + " isOutgoing=" + isOutgoing + " mgrState=" + managerState);
               switch (state.hashCode()) {
                  case -2146525273: {
                     if (!state.equals("accepted")) {
                        break;
                     }

                     ActiveCallInfo call = engine.activeCall;
                     // Acceptance matters only to the calling side, and only while the manager is
                     // still in an outgoing state; otherwise it is ignored.
                     if (call != null && call.isOutgoing) {
                        Log.d("VideoCall", "peerAcceptedCall: mgrState=" + engine.getCurrentState() + " (expect OutgoingRinging)");
                        if (!(engine.getCurrentState() instanceof OutgoingCallState)) {
                           break;
                        }

                        // The order matters: cancel the ringing timeout, publish Connecting, arm a
                        // new timeout, make sure WebRTC exists, then create the offer, whose
                        // result goes to PeerEvents kind 1.
                        LambdaObserver timeout = engine.timeoutJob;
                        if (timeout != null) {
                           DisposableHelper.dispose(timeout);
                        }

                        engine.timeoutJob = null;
                        engine.stateSubject.onNext(ConnectingCallState.INSTANCE);
                        engine.scheduleTimeout(30L);
                        engine.setupWebRtcIfNeeded();
                        Log.d("VideoCall", "peerAcceptedCall: creating offer, webRtc=" + (engine.webRtcClient != null));
                        PeerConnectionManager webRtc = engine.webRtcClient;
                        if (webRtc != null) {
                           PeerEvents onOfferCreated = new PeerEvents(engine, 1);
                           webRtc.peerConnection.createOffer(new SdpCreateObserver(webRtc, onOfferCreated, 1), webRtc.createOfferConstraints());
                        }
                     }
                     break;
                  }
                  case -1313911455:
                     // Each terminal server state ends the call with its matching reason.
                     if (state.equals("timeout")) {
                        engine.dismissCall(CallEndReason.TIMEOUT);
                     }
                     break;
                  case -608496514:
                     if (state.equals("rejected")) {
                        engine.dismissCall(CallEndReason.REJECTED);
                     }
                     break;
                  case -123173735:
                     if (state.equals("canceled")) {
                        engine.dismissCall(CallEndReason.CANCELED);
                     }
                     break;
                  case 96651962:
                     if (state.equals("ended")) {
                        engine.dismissCall(CallEndReason.HUNG_UP);
                     }
                     break;
                  case 1207025586:
                     // A ringing state needs no action here.
                     state.equals("ringing");
                     break;
                  default:
                     break;
               }
            }
         }

         String currentState = update.state();
         // Polling continues only while the state is ringing or accepted. Any other state marks
         // the session stopped and disposes the subscription, so no further ticks arrive.
         if (!Intrinsics.areEqual(currentState, "ringing") && !Intrinsics.areEqual(currentState, "accepted")) {
            session.stopped = true;
            LambdaObserver pollSubscription = session.pollSubscription;
            if (pollSubscription != null) {
               DisposableHelper.dispose(pollSubscription);
            }

            session.pollSubscription = null;
         } else {
            long delay = session.pollDelayMillis;
            // The delay has a floor of 1000: a configured 250 becomes 1000, while 3000 stays 3000.
            session.startPolling(delay < 1000L ? 1000L : delay);
         }

         return Unit.INSTANCE;
      }
      default: {
         Throwable error = (Throwable) value;
         SignalingClient session = this.session;
         // The fifth consecutive failure stops polling and ends the call; earlier failures only
         // reschedule, with the same floor of 1000 on the delay.
         ++session.failureCount;
         if (session.failureCount >= 5) {
            session.stopped = true;
            LambdaObserver pollSubscription = session.pollSubscription;
            if (pollSubscription != null) {
               DisposableHelper.dispose(pollSubscription);
            }

            session.pollSubscription = null;
            SignalListener listener = session.listener;
            if (listener != null) {
               Intrinsics.checkNotNull(error);
               ((VideoCallManager) listener.callManager).dismissCall(CallEndReason.CONNECTION_FAILED);
            }
         } else {
            long delay = session.pollDelayMillis;
            session.startPolling(delay < 1000L ? 1000L : delay);
         }

         return Unit.INSTANCE;
      }
      }
   }
}
