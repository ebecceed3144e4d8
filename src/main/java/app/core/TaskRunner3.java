/*
 * Runs one of several unrelated jobs through call(), chosen by variant. Variant 0 returns target.
 * Variant 1 runs a BackgroundTask's worker at background priority and always posts the result.
 * Variant 2 connects a PlayBillingClient: it asks the BillingServiceProxy whether in-app billing
 * is supported, calls initialize() with retries when it is, and otherwise probes subscription and
 * in-app API levels from 28 down to 3 before reporting to the BillingConnectionTask. Variant 3
 * snapshots a measurement config, variant 4 checks the measurement store and then throws, and any
 * other value opens shared preferences from a Context.
 */
package app.core;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.Callable;

public final class TaskRunner3 implements Callable, ValueFunction {
    /**
     * Selects the branch in call(). It is fixed by the constructor used: 3 for the no-argument
     * constructor and 4 for the measurement stub constructor.
     */
    public final int variant;
    /**
     * Job input whose type depends on variant; call() casts it unchecked, so a mismatched pair
     * throws ClassCastException.
     */
    public Object target;

    public TaskRunner3() {
        this.variant = 3;
    }

    public TaskRunner3(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    /**
     * Only the stub is kept; the event and name arguments are not stored.
     */
    public TaskRunner3(MeasurementServiceStub stub, EventParcel event, String name) {
        this.variant = 4;
        this.target = stub;
    }

    /**
     * Returns target whatever the variant is, so apply() ignores its input.
     */
    @Override
    public final Object apply(Object input) {
        return this.target;
    }

    @Override
    public final Object call() {
        switch (this.variant) {
            case 0:
                return this.target;
            case 1: {
                BackgroundTask task = (BackgroundTask) this.target;
                // Set before any work starts, so the flag is true even if the worker throws.
                task.taskInvoked.set(true);
                List result = null;
                try {
                    // 10 is the platform's background thread priority, which keeps this work below
                    // the UI thread.
                    android.os.Process.setThreadPriority(10);
                    result = task.worker.doInBackground();
                    Binder.flushPendingCommands();
                    return result;
                } catch (Throwable th) {
                    // A throw sets cancelled and is rethrown; the finally block still posts, with
                    // result still null.
                    task.cancelled.set(true);
                    throw th;
                } finally {
                    // Runs on both the normal and the throwing path, so each call posts exactly
                    // once, with null when doInBackground failed.
                    task.postResult(result);
                }
            }
            case 2: {
                BillingConnectionTask setupTask = (BillingConnectionTask) this.target;
                PlayBillingClient client = setupTask.client;
                Object lock = client.lock;
                boolean supportedFlag;
                int attempt;
                boolean wasConnecting;
                // The state is read under the client's lock so the snapshot is consistent; a state
                // of 3 ends the job at once with nothing reported.
                synchronized (lock) {
                    if (client.connectionState == 3) {
                        return null;
                    }
                    int state = client.connectionState;
                    supportedFlag = true;
                    attempt = 0;
                    // Remembered so that each later report can tell whether the client was in
                    // state 1 when setup began.
                    wasConnecting = state == 1;
                }
                Bundle bundle;
                if (!TextUtils.isEmpty(null)) {
                    bundle = new Bundle();
                    bundle.putString("accountName", null);
                    BillingUtil.addClientExtras(bundle, client.libraryVersion, client.sessionInfo);
                } else {
                    bundle = null;
                }
                BillingFailureReason reason = BillingFailureReason.REASON_UNSPECIFIED;
                BillingService service;
                // The service reference is also read under the lock. A null resets the state to 0,
                // and SERVICE_UNAVAILABLE is both reported and delivered.
                synchronized (client.lock) {
                    service = client.service;
                }
                if (service == null) {
                    PlayBillingClient resetClient = setupTask.client;
                    resetClient.setConnectionState(0);
                    BillingFailureReason resetReason = BillingFailureReason.SERVICE_RESET_TO_NULL;
                    BillingResponse unavailable = BillingResponses.SERVICE_UNAVAILABLE;
                    resetClient.reportResult(unavailable, resetReason);
                    setupTask.deliverResult(unavailable);
                } else {
                    String packageName = setupTask.client.context.getPackageName();
                    BillingServiceProxy proxy;
                    int inAppResponse;
                    try {
                        proxy = (BillingServiceProxy) service;
                        // The first probe asks about in-app products at API level 25. A 0 response
                        // leads to initialize(), any other value leads to the level probes further
                        // down, and a thrown exception goes to handleSetupError.
                        inAppResponse = proxy.isBillingSupported(25, packageName, "inapp");
                    } catch (Exception e) {
                        setupTask.handleSetupError(e, wasConnecting);
                        return null;
                    }
                    if (inAppResponse == 0) {
                        PlayBillingClient initClient = setupTask.client;
                        Context context = initClient.context;
                        synchronized (SharedConstants.class) {
                        }
                        synchronized (SharedConstants.class) {
                        }
                        synchronized (SharedConstants.class) {
                        }
                        long delayMs;
                        Exception lastError;
                        synchronized (SharedConstants.class) {
                            delayMs = 100L;
                            lastError = null;
                        }
                        // Retries initialize() with exponential backoff on transient errors.
                        while (true) {
                            // attempt starts at 0, and the loop allows attempts 0 to 3, which is
                            // four tries in all. Failures at attempts 0, 1 and 2 sleep 100, 200
                            // and 400 ms before retrying. A failure at attempt 3 skips the sleep
                            // and breaks out, so handleInitError receives the last exception and
                            // attempt 3.
                            long currentAttempt = attempt;
                            if (currentAttempt > 3L) {
                                break;
                            }
                            try {
                                Boolean connecting = wasConnecting;
                                Bundle extras = new Bundle();
                                extras.putString("callingPackage", initClient.context.getPackageName());
                                BillingUtil.addClientExtras(extras, initClient.libraryVersion, initClient.sessionInfo);
                                if (initClient.pendingPurchasesConfig != null) {
                                    extras.putBoolean("enablePendingPurchases", true);
                                }
                                // A successful call returns at once; the outcome arrives later
                                // through InitializeCallback, which receives the attempt number.
                                proxy.initialize(initClient.context.getPackageName(), extras,
                                        new InitializeCallback(initClient, setupTask, connecting, attempt));
                                return null;
                            } catch (SecurityException e) {
                                setupTask.handleInitError(e, wasConnecting, attempt);
                                return null;
                            } catch (Exception e) {
                                lastError = e;
                                if (currentAttempt != 3L) {
                                    BillingUtil.warnWithError("BillingClient",
                                            "Transient error during initialize(), retrying in " + delayMs + "ms", lastError);
                                    try {
                                        Thread.sleep(delayMs);
                                    } catch (InterruptedException interrupted) {
                                        // Restores the interrupt flag before giving up, so callers
                                        // further up can still see the interruption.
                                        Thread.currentThread().interrupt();
                                        setupTask.handleInitError(interrupted, wasConnecting, attempt);
                                        return null;
                                    }
                                    // Doubles the delay with a cap of 60000 ms; within three
                                    // sleeps starting at 100 ms the delay stays far below the cap.
                                    delayMs = (long) Math.min(delayMs * 2.0, 60000L);
                                    attempt++;
                                    continue;
                                }
                            }
                            break;
                        }
                        setupTask.handleInitError(lastError, wasConnecting, attempt);
                        return null;
                    }
                    // Defaults before probing: response 3 stands if no probe answers, and
                    // subsApiVersion counts down from 28.
                    int response = 3;
                    int subsApiVersion = 28;
                    try {
                        while (true) {
                            // When no level from 28 down to 3 answers 0, the loop ends with
                            // subsApiVersion set to 0, which marks subscriptions as unsupported.
                            if (subsApiVersion < 3) {
                                subsApiVersion = 0;
                                break;
                            }
                            BillingUtil.verbose("BillingClient", "trying subs apiVersion: " + subsApiVersion);
                            // When a bundle was built, the probe uses the extras variant so that
                            // the account and client extras reach the service.
                            if (bundle == null) {
                                response = proxy.isBillingSupported(subsApiVersion, packageName, "subs");
                            } else {
                                response = proxy.isBillingSupportedWithExtras(subsApiVersion, packageName, "subs", bundle);
                            }
                            if (response == 0) {
                                BillingUtil.verbose("BillingClient", "highestLevelSupportedForSubs: " + subsApiVersion);
                                break;
                            }
                            subsApiVersion--;
                        }
                        PlayBillingClient resultClient = setupTask.client;
                        // Example: if level 22 is the first to answer 0, subscriptions are flagged
                        // as supported; if no level answers 0, the flag is false and the reason
                        // becomes SUBSCRIPTIONS_NOT_SUPPORTED.
                        resultClient.subscriptionsSupported = subsApiVersion < 3 ? false : supportedFlag;
                        if (subsApiVersion < 3) {
                            reason = BillingFailureReason.SUBSCRIPTIONS_NOT_SUPPORTED;
                            BillingUtil.verbose("BillingClient",
                                    "In-app billing API does not support subscription on this device.");
                        }
                        // The same countdown is run for in-app products. highestInAppApiVersion is
                        // written only on a 0 response, so when no level answers 0 it keeps its
                        // earlier value.
                        for (int inAppApiVersion = 28; inAppApiVersion >= 3; inAppApiVersion--) {
                            BillingUtil.verbose("BillingClient", "trying inapp apiVersion: " + inAppApiVersion);
                            response = bundle == null ? proxy.isBillingSupported(inAppApiVersion, packageName, "inapp")
                                    : proxy.isBillingSupportedWithExtras(inAppApiVersion, packageName, "inapp", bundle);
                            if (response == 0) {
                                resultClient.highestInAppApiVersion = inAppApiVersion;
                                BillingUtil.verbose("BillingClient", "mHighestLevelSupportedForInApp: " + inAppApiVersion);
                                break;
                            }
                        }
                        PlayBillingClient.recordInAppApiLevel(resultClient, resultClient.highestInAppApiVersion);
                        if (resultClient.highestInAppApiVersion < 3) {
                            reason = BillingFailureReason.ONE_TIME_PRODUCT_NOT_SUPPORTED;
                            BillingUtil.warn("BillingClient", "In-app billing API version 3 is not supported on this device.");
                        }
                        // response now holds the result of the last in-app probe, so overall
                        // success depends on in-app support, not on subscriptions.
                        PlayBillingClient.recordResponseCode(resultClient, response);
                    } catch (Exception e) {
                        setupTask.handleSetupError(e, wasConnecting);
                        return null;
                    }
                    // On failure, the reason is the later of SUBSCRIPTIONS_NOT_SUPPORTED or
                    // ONE_TIME_PRODUCT_NOT_SUPPORTED that applied, or else REASON_UNSPECIFIED; on
                    // success the reason is not passed.
                    if (response == 0) {
                        setupTask.reportSuccess(0, wasConnecting);
                        setupTask.deliverResult(BillingResponses.SUCCESS);
                    } else {
                        BillingResponse failed = BillingResponses.SETUP_FAILED;
                        setupTask.reportFailure(failed, reason, null, wasConnecting, 0);
                        setupTask.deliverResult(failed);
                    }
                }
                return null;
            }
            case 3:
                // Wraps the host's current config in a new ConfigSnapshot.
                return new ConfigSnapshot(((MeasurementConfigHost) this.target).config);
            case 4: {
                // After the initialization and worker-thread checks, this branch always ends in
                // IllegalStateException.
                MeasurementManager manager = ((MeasurementServiceStub) this.target).manager;
                manager.ensureInitialized();
                LocalStore localStore = manager.localStore;
                MeasurementManager.requireInitialized(localStore);
                localStore.checkOnWorkerThread();
                ((MeasurementHostImpl) localStore.host).getClass();
                throw new IllegalStateException("Unexpected call on client side");
            }
            default:
                // Mode 0 opens the "google_sdk_flags" preferences file as private to the app.
                return ((Context) this.target).getSharedPreferences("google_sdk_flags", 0);
        }
    }
}
