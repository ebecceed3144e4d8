package com.meetme.util.android.connectivity;

/**
 * Receives the outcome of one captive-portal check. CaptivePortalAsyncTask always fills exactly
 * one of the two arguments.
 */
public interface CaptivePortalListener {

    /**
     * Notification of whether we are currently on a network with Captive Portal, i.e.
     * a network controlled by a router/device that is requiring a login/token before
     * allowing internet access.
     * <p>
     * A requirement of the interface is to provide the isCaptive status. If the
     * check fails, this method can still be notified, but it must return a null
     * isCaptive parameter if the error exists (error object will be non-null).
     * <p>
     * Note this will get executed on the UI/Main thread.
     *
     * @param isCaptive whether the current network is behind a captive portal, or null on error
     * @param error the failure of the check, or null on success
     */
    void onCaptivePortalResult(Boolean isCaptive, Exception error);
}
