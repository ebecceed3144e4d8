/*
 * Turns the callback-based token request into the future WorkManager waits on. The work stays
 * running until the Dispatcher completes the completer handed to it, and WorkManager takes that
 * result as the work's outcome.
 */
package com.dratatia.miratia.manager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.FirebaseMessaging;

import app.core.Dispatcher;

/**
 * The "registration" work BaseActivity schedules: asks Firebase messaging for the token; Dispatcher
 * kind 15 stores it as RegistrationId and tells LoginActivity (REGISTRATION_RECEIVED).
 */
public class RegistrationWorker extends ListenableWorker {

    public RegistrationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // The lambda runs at once and only starts the request; it returns before the token
        // arrives.
        return CallbackToFutureAdapter.getFuture(completer -> {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new Dispatcher(this, 15, completer));
            // Only a label for the work.
            return "RegistrationWorker";
        });
    }
}
