/*
 * Runs the one-to-one call screen around the VideoCallManager taken from the application
 * component. Each button gets a VideoCallClickListener kind, the manager's state subject is
 * observed on the main thread and passed to VideoCallStateHandler kind 1, and the peer's profile
 * feeds kind 2. On a fresh start with an idle manager, the intent decides whether to answer an
 * incoming call or place one; placing needs camera and microphone first.
 * onRequestPermissionsResult resumes the placing or accepting that waited for the grant, and
 * onDestroy releases subscriptions and renderers.
 */
package com.dratatia.miratia.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.databinding.ActivityVideoCallBinding;

import app.core.ConsumerAdapter;
import app.core.IdleCallState;
import app.core.LambdaObserver;
import app.core.VideoCallClickListener;
import app.core.VideoCallManager;
import app.core.VideoCallStateHandler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

/**
 * The one-to-one video call screen. Started with EXTRA_USERID (the peer) and EXTRA_CHANNEL_NAME
 * (the call id of an incoming call; null to place a call). VideoCallStateHandler shows the
 * manager's call states, VideoCallClickListener serves the buttons.
 */
public class VideoCallActivity extends BaseActivity {

    /**
     * Both must be granted before a call is placed; hasCallPermissions checks each of them, and
     * the first request asks for the two together.
     */
    public static final String[] REQUIRED_PERMISSIONS = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    /** The app's one call manager: it outlives the screen, as an incoming call reaches it first. */
    public VideoCallManager videoCallManager;
    public ActivityVideoCallBinding call;
    public long callStartTime;
    /**
     * Disposed and reset to null in onDestroy when it is non-null.
     */
    public LambdaObserver callSubscription;
    /** Set once the call leaves idle; a later idle state closes the screen. */
    public boolean callEnded;
    /** Set once the renderers are attached to the call's tracks. */
    public boolean permissionRequested;
    /**
     * This activity's own set, which hides the inherited field of the same name inside this class;
     * onDestroy disposes it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.videoCallManager = (VideoCallManager) MiratiaApplication.from(getApplication()).getAppComponent().videoCallManagerProvider.get();
        ActivityVideoCallBinding binding = ActivityVideoCallBinding.inflate(getLayoutInflater());
        this.call = binding;
        setContentView(binding.getRoot());

        // All buttons share one listener class, told apart by the number passed with this
        // activity.
        binding.declineButton.setOnClickListener(new VideoCallClickListener(this, 0));
        binding.acceptButton.setOnClickListener(new VideoCallClickListener(this, 1));
        binding.endCallButton.setOnClickListener(new VideoCallClickListener(this, 2));
        binding.micButton.setOnClickListener(new VideoCallClickListener(this, 4));
        binding.switchCameraButton.setOnClickListener(new VideoCallClickListener(this, 5));
        binding.moreButton.setOnClickListener(new VideoCallClickListener(this, 6));

        VideoCallManager manager = getVideoCallManager();
        // The error callback is RxJava's missing-error placeholder, so an error on the state
        // stream goes to RxJava's global error handler. Completion does nothing.
        LambdaObserver states = new LambdaObserver(new ConsumerAdapter(24, new VideoCallStateHandler(this, 1)),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        // Observed on the main thread because the handler updates views. The observer goes into
        // disposables so onDestroy stops it.
        manager.stateSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(states);
        disposables.add(states);

        String userId = getIntent().getStringExtra("EXTRA_USERID");
        String channelName = getIntent().getStringExtra("EXTRA_CHANNEL_NAME");
        // A missing user id gives peer 0, and a non-numeric one throws NumberFormatException at
        // this point.
        int peerId = userId != null ? Integer.parseInt(userId) : 0;
        // The peer's photo is shown while the call rings (VideoCallStateHandler kind 2).
        userViewModel.profileData.observe(this, details -> new VideoCallStateHandler(this, 2).invoke(details));
        userViewModel.loadProfile(peerId);

        // A non-null savedInstanceState means a recreation, and a non-idle manager means a call is
        // already in progress. Either way the screen only re-attaches to the current state through
        // the subscription above; it starts or answers nothing.
        if (savedInstanceState == null && manager.getCurrentState() instanceof IdleCallState) {
            // A channel name marks an incoming call, which is handed over with the raw user id
            // string. Permissions are asked for only when the user accepts, under request code
            // 4201.
            if (channelName != null) {
                manager.handleIncomingCall(userId, channelName);
            } else if (hasCallPermissions()) {
                VideoCallManager.startCall(manager, peerId);
            } else {
                // Request code 4200 is matched in onRequestPermissionsResult, which places the
                // call on a grant and closes the screen on a denial.
                requestPermissions(REQUIRED_PERMISSIONS, 4200);
            }
        }
    }

    public VideoCallManager getVideoCallManager() {
        return videoCallManager;
    }

    /**
     * Returns false at the first permission not granted, and true only when every one is granted.
     */
    public boolean hasCallPermissions() {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The status line over the peer's photo; the answer buttons show only for an incoming call. */
    public void showStatus(String text, boolean incoming) {
        ActivityVideoCallBinding binding = this.call;
        binding.statusText.setText(text);
        binding.statusText.setVisibility(View.VISIBLE);
        binding.avatarImage.setVisibility(View.VISIBLE);
        // For an incoming call the answer buttons show and the in-call controls hide; otherwise it
        // is the reverse.
        binding.acceptButton.setVisibility(incoming ? View.VISIBLE : View.GONE);
        binding.declineButton.setVisibility(incoming ? View.VISIBLE : View.GONE);
        binding.controlsPanel.setVisibility(incoming ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecked from the system rather than read from grantResults, so a result array that
        // arrives empty after an interrupted request still gives the right answer.
        boolean granted = hasCallPermissions();
        // Any other request code, or 4201 with a denial, leaves the screen as it is.
        if (requestCode == 4200) {
            // Placing the call waits for the grant; without it there is nothing to show.
            if (granted) {
                String userId = getIntent().getStringExtra("EXTRA_USERID");
                // The peer id is read from the intent again because onCreate's locals are gone.
                // The same rule applies: 0 when absent.
                VideoCallManager.startCall(getVideoCallManager(), userId != null ? Integer.parseInt(userId) : 0);
            } else {
                finish();
            }
        } else if (requestCode == 4201 && granted) {
            // The accept tapped before the grant (VideoCallClickListener kind 1).
            getVideoCallManager().acceptCall();
        }
    }

    @Override
    public void onDestroy() {
        // Stops state delivery first so that no handler runs against renderers that are about to
        // be released.
        disposables.dispose();
        if (callSubscription != null) {
            callSubscription.dispose();
            callSubscription = null;
        }
        if (call != null) {
            // Both renderers are released on every destroy, including one caused by recreation,
            // whether or not the call has ended.
            call.localRenderer.release();
            call.remoteRenderer.release();
        }
        super.onDestroy();
    }
}
