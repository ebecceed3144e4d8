/*
 * Requests the Firebase instance ID asynchronously from onHandleIntent, stores the returned token
 * through ProfileHelper, and then broadcasts the REGISTRATION_RECEIVED action. A failure sends the
 * same action without storing anything. Listeners therefore learn only that the request finished,
 * and must read the stored registration id to see the outcome.
 */
package com.dratatia.miratia.manager;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.dratatia.miratia.util.ProfileHelper;

/**
 * A service that obtains a registration token from Firebase.
 */
public class RegistrationService extends IntentService {

    private static final String TAG = "RegistrationService";
    private static final String SENDERID = "YOUR_SENDER_ID"; //Sender ID

    public RegistrationService() {
        super("RegistrationService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // onHandleIntent returns as soon as the listener is attached. The listener runs later,
        // possibly after the IntentService's worker thread has stopped, so nothing in it depends
        // on that thread.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            sendBroadcast(new Intent("com.dratatia.miratia.firebasereceiver.action.REGISTRATION_RECEIVED"));
                            return;
                        }

                        // Get new Instance ID token
                        if (task.getResult() != null) {
                            String token = task.getResult().getToken();
                            // A null result skips storing the token but still falls through to the
                            // broadcast below.
                            ProfileHelper.setRegistrationId(RegistrationService.this, token);
                        }

                        // Announce that the registration request has been made
                        Intent registrationComplete = new Intent("com.dratatia.miratia.firebasereceiver.action.REGISTRATION_RECEIVED");
                        sendBroadcast(registrationComplete);
                    }
                });
    }
}
