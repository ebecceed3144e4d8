package com.meetme.broadcast;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meetme.broadcast.event.StreamingEvent;
import com.meetme.broadcast.event.VideoEvents;
import com.meetme.broadcast.service.StreamingViewModel;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.internal.RtcEngineImpl;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Performs the core functions of streaming video by listening to a variety of interfaces and providing
 * callbacks based on specific events.
 */
public class BroadcastService extends Service {

    /** Key to the Agora App Id value set from {@link #createIntent(Context, String)} */
    private static final String KEY_AGORA_APP_ID = "agoraAppId";
    private static final String TAG = BroadcastService.class.getSimpleName();
    /**
     * One notification id per process, shared by every foreground call so stopForeground replaces
     * it.
     */
    private static final int NOTIF_ID = BroadcastService.class.hashCode();

    private static final String ACTION_SERVICE_BROADCAST = "com.meetme.broadcast.BroadcastService.ACTION_BROADCAST_INTERACTION";

    private final IBinder mBinder = new BroadcastBinder();
    private boolean mIsDestroyed = false;
    /**
     * Only tracked for logging; binding state does not drive lifecycle here.
     */
    private int mBoundCount = 0;

    // Final or not, these are created internally and should not be provided externally.
    private VideoStreamer mStreamer;
    private MessageReceiver mReceiver;
    private BroadcastReceiver mMockReceiver;
    private StreamingViewModel mViewModel;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private final CompositeAgoraEventListeners mListeners = new CompositeAgoraEventListeners();
    /** Engine-facing listeners: the internal handler followed by {@link #mListeners}. */
    private final CompositeAgoraEventListeners mEngineListeners = new CompositeAgoraEventListeners();

    public static final String APP_ID_LIVE = "YOUR_AGORA_LIVE_APP_ID";
    public static final String APP_ID_1_TO_1_VIDEO_CHAT = "YOUR_AGORA_VIDEO_CHAT_APP_ID";

    /**
     * Create an intent for the service. Encodes the App Id for the Agora server configuration you
     * will be using.
     * @param agoraAppId The Agora App Id
     */
    public static Intent createIntent(Context context, String agoraAppId) {
        return createIntent(context).putExtra(KEY_AGORA_APP_ID, agoraAppId);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, BroadcastService.class);
    }

    static Intent createMessageIntent(@BroadcastNotificationReceiver.BroadcastMessage int message) {
        return new Intent(ACTION_SERVICE_BROADCAST)
                .putExtra(BroadcastNotificationReceiver.KEY_MESSAGE, message);
    }

    @Override
    public void onCreate() {
        BroadcastUtils.logV(TAG, "onCreate");

        super.onCreate();
        final VideoEvents events = new VideoEvents(this, BroadcastUtils.DEBUG);
        mViewModel = new StreamingViewModel(this, events, BroadcastUtils.DEBUG);
        mEngineListeners.addListener(new VideoEventHandler());
        mEngineListeners.addListener(mListeners);

        // Cleared in onDestroy to stop these subscriptions.
        mDisposables.addAll(
                events,
                mViewModel.getLocalUserId().subscribe(),
                mViewModel.isActive()
                        .debounce(active -> active
                                ? Observable.empty()
                                : Observable.timer(2, TimeUnit.SECONDS))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(active -> {
                            // Inactivity is debounced by 2 seconds so a brief gap does not stop
                            // the service; activity is passed on at once.
                            if (active) {
                                BroadcastUtils.logV(TAG, "ViewModel is active: starting service to keep it alive.");
                                // Starting the service keeps it alive after all clients unbind.
                                startService(createIntent(BroadcastService.this));
                            } else {
                                BroadcastUtils.logV(TAG, "ViewModel is inactive: allowing service to die with bindings.");
                                stopSelf();
                            }
                        })
        );
    }

    @Override
    public void onDestroy() {
        BroadcastUtils.logV(TAG, "onDestroy");

        super.onDestroy();

        // Matches the mock receiver registered in createStreamer.
        if (BroadcastUtils.AGORA_MOCK && mMockReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMockReceiver);
            mMockReceiver = null;
        }

        stopForeground(true);

        // Set before tearing down so callers checking isDestroyed() see it during cleanup.
        mIsDestroyed = true;
        if (mStreamer != null) {
            mStreamer.leaveChannel(true);
            mListeners.clear();
        }

        mViewModel.clear();

        // mReceiver is not nulled, but the service instance does not outlive this call.
        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver);
            } catch (Exception e) {
                // Ignore exception (receiver may not have been registered for this session)
            }
        }

        mDisposables.clear();
    }

    private String getAgoraAppId(Intent intent) {
        String agoraAppId = intent.getStringExtra(KEY_AGORA_APP_ID);
        if (agoraAppId == null) {
            // Falls back to the live app id when the intent gave none.
            agoraAppId = APP_ID_LIVE;
        }
        return agoraAppId;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BroadcastUtils.logV(TAG, "onStartCommand");
        // Each start clears any foreground state; foreground is entered only through
        // onAppVisibilityChange.
        stopForeground(true);
        // Sticky restarts arrive with a null intent, which this method never reads.
        return START_STICKY;
    }

    public boolean isDestroyed() {
        return mIsDestroyed;
    }

    /**
     * Returns internal reference to VideoStreamer instance. Do not call RtcEngine methods through
     * this reference; use VideoStreamer methods instead.
     */
    public VideoStreamer getStreamer() {
        return mStreamer;
    }

    /**
     * Add a listener for RtcEngine events
     *
     * @param handler Handler to receive events
     */
    public void addListener(IRtcEngineEventHandler handler) {
        mListeners.addListener(handler);
    }

    /**
     * Remove a listener for RtcEngine events
     *
     * @param handler Handler to stop receiving events
     */
    public void removeListener(IRtcEngineEventHandler handler) {
        mListeners.removeListener(handler);
    }

    public StreamingViewModel getViewModel() {
        return mViewModel;
    }

    public Flowable<StreamingEvent> getEventsStream() {
        return mViewModel.getEvents();
    }

    public CompositeAgoraEventListeners getListeners() {
        return mListeners;
    }

    /**
     * Tell the streamer that the app will be backgrounded or foregrounded.
     * @param toBackground Whether or not app will enter into background
     * @param visibleNotification Notification to show in the notification bar in background mode
     * @return Notification ID to be cleared when the notification should be removed
     * @throws NullPointerException If 'visibleNotification' is null when backgrounding
     */
    public int onAppVisibilityChange(boolean toBackground, Notification visibleNotification) {
        // Throws NullPointerException if no streamer has been created yet, since onBind has not
        // run.
        boolean appBackground = toBackground;
        mStreamer.onAppVisibilityChange(appBackground);
        if(appBackground) {
            if(visibleNotification == null) {
                throw new NullPointerException("Foreground notification required for backgrounding app");
            } else {
                startForeground(NOTIF_ID, visibleNotification);
                return NOTIF_ID;
            }
        } else {
            stopForeground(true);
        }
        // -1 means no notification is showing.
        return -1;
    }

    @Override
    public IBinder onBind(Intent intent) {
        mBoundCount++;
        BroadcastUtils.logD(TAG, "onBind (" + mBoundCount + "): " + intent.toUri(0));
        // A bind with a different app id replaces the current streamer.
        initStreamingObjects(getAgoraAppId(intent));
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        mBoundCount++;
        BroadcastUtils.logD(TAG, "onRebind (" + mBoundCount + "): " + intent.toUri(0));
        initStreamingObjects(getAgoraAppId(intent));
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        mBoundCount--;
        BroadcastUtils.logD(TAG, "onUnbind (" + mBoundCount + "): " + intent.toUri(0));
        // Returning true asks the system to call onRebind for later binds.
        return true;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        BroadcastUtils.logV(TAG, "onTaskRemoved");

        if (mStreamer != null) {
            // Notify that the broadcast was stopped
            sendBroadcast(BroadcastNotificationReceiver.createMessageIntent(BroadcastNotificationReceiver.MESSAGE_STOP_BROADCAST)
                    .putExtra(BroadcastNotificationReceiver.KEY_CHANNEL_NAME, mStreamer.getCurrentChannel())
                    .setPackage(getPackageName())
            );
            // Clear notification that always-on service is up
            stopForeground(true);
            stopSelf();
        }
    }

    private final class VideoEventHandler extends IRtcEngineEventHandler {
        @Override
        public void onUserJoined(int uid, int elapsed) {
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            // Only uid 1 is unmuted on its first frame; other uids are left as they are.
            if (uid == 1) {
                mStreamer.muteUid(uid, false);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            switch (uid) {
                case 1: {
                    // Stream-ended is sent only when no listeners remain.
                    if (mListeners.isEmpty()) {
                        // streamer has already exited
                        sendBroadcast(BroadcastService.createMessageIntent(BroadcastNotificationReceiver.MESSAGE_STREAM_ENDED)
                                .setPackage(getPackageName()));
                    }
                    break;
                }
            }
        }

        @Override
        public void onConnectionLost() {
            if (mListeners.isEmpty()) {
                // streamer has already exited
                sendBroadcast(BroadcastService.createMessageIntent(BroadcastNotificationReceiver.MESSAGE_STREAM_ENDED)
                        .setPackage(getPackageName()));
            }
        }
    }

    public class BroadcastBinder extends Binder {
        public BroadcastService getService() {
            return BroadcastService.this;
        }
    }

    /**
     * Setup the Agora engine for either publishing or watching.
     */
    private void initStreamingObjects(String agoraAppId) {
        // Reuses the streamer when the app id matches; otherwise the old one leaves its channel
        // first.
        if (mStreamer != null && !mStreamer.getAgoraAppId().equals(agoraAppId)) {
            // cleanup previous streamer if it was for a different app ID
            BroadcastUtils.logV(TAG, "Destroying instance of VideoStreamer with app id: " + mStreamer.getAgoraAppId());
            mStreamer.leaveChannel(true);
            mStreamer = null;
        }
        if (mStreamer == null) {
            BroadcastUtils.logV(TAG, "Creating VideoStreamer object with app id: " + agoraAppId);
            mStreamer = createStreamer(getApplicationContext(), mEngineListeners, agoraAppId);

            // If the setup didn't work, report the error and stop the service.
            if (!mStreamer.isInitialized()) {
                BroadcastUtils.logW(TAG, "RtcEngine failed to initialized");

                // -1 reports failure to listeners; the engine's own error goes to the view model.
                mListeners.onError(-1);
                mViewModel.onEngineError(mStreamer.mEngineError);
                stopSelf();
                // mReceiver is not registered when initialisation fails.
                return;
            }
        }

        // Register the receiver for service messages
        if (mReceiver == null) {
            BroadcastUtils.logV(TAG, "Creating and registering MessageReceiver object");
            mReceiver = new MessageReceiver();
            // Not exported, so only this app can send the internal action.
            ContextCompat.registerReceiver(this, mReceiver, new IntentFilter(ACTION_SERVICE_BROADCAST),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    public final class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SERVICE_BROADCAST.equals(intent.getAction())) {
                final @BroadcastNotificationReceiver.BroadcastMessage
                int message = intent.getIntExtra(BroadcastNotificationReceiver.KEY_MESSAGE, BroadcastNotificationReceiver.MESSAGE_UNKNOWN);
                BroadcastUtils.logV(TAG, "Received message " + message);
                if (mStreamer != null) {
                    // Reuses the incoming intent, keeping KEY_MESSAGE, and re-targets it to this
                    // package's receivers.
                    intent.setAction(BroadcastNotificationReceiver.ACTION_BROADCAST_INTERACTION);
                    intent.putExtra(BroadcastNotificationReceiver.KEY_CHANNEL_NAME, mStreamer.getCurrentChannel());
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    // Stop and stream-ended messages end the service after being forwarded.
                    if (message == BroadcastNotificationReceiver.MESSAGE_STREAM_ENDED
                            || message == BroadcastNotificationReceiver.MESSAGE_STOP_BROADCAST) {
                        // Clear notification that always-on service is up
                        stopForeground(true);
                        stopSelf();
                    }
                }
            }
        }
    }

    /**
     * In debug mock builds, creates a streamer backed by a mock engine whose callback events can be
     * triggered through local broadcasts.
     */
    private VideoStreamer createStreamer(Context context, IRtcEngineEventHandler listener, String agoraAppId) {
        // Mock mode needs both flags; otherwise a real engine is used.
        if (BroadcastUtils.AGORA_DEBUG && BroadcastUtils.AGORA_MOCK) {
            // Load the native libraries before using the mock engine
            RtcEngineImpl.initializeNativeLibs();
            VideoStreamer streamer = new VideoStreamer(this, new MockEngine(listener), agoraAppId);

            IntentFilter filter = new IntentFilter("com.meetme.intent.action.MOCK");
            // The mock receiver is stored so onDestroy can unregister it.
            mMockReceiver = new MockEngine.Receiver(listener);
            LocalBroadcastManager.getInstance(context).registerReceiver(mMockReceiver, filter);
            return streamer;
        } else {
            return new VideoStreamer(context, listener, agoraAppId);
        }
    }

}
