/*
 * Runs the captive-portal check from Networks off the main thread and reports the outcome to one
 * listener passed as the execute argument. doInBackground stores that listener and wraps either
 * the Boolean result or any thrown exception in a CaptiveResult. Both onPostExecute and
 * onCancelled go through dispatchResult, which calls the listener and then drops the reference.
 */
package com.meetme.util.android.connectivity;

import android.os.AsyncTask;

import com.meetme.util.android.Networks;

import java.util.concurrent.CancellationException;

public class CaptivePortalAsyncTask extends AsyncTask<CaptivePortalListener, Void, CaptivePortalAsyncTask.CaptiveResult> {

    private CaptivePortalListener mListener;

    /**
     * Ensures method is invoked outside the main thread.
     */
    @Override
    protected CaptiveResult doInBackground(CaptivePortalListener... params) {
        // execute must be given at least one listener, and only the first one is used. The read
        // sits outside the try, so an empty argument list is not turned into a CaptiveResult.
        mListener = params[0];

        try {
            return new CaptiveResult(Networks.isCaptivePortal(), null);
        } catch (Exception e) {
            return new CaptiveResult(null, e);
        }
    }

    /**
     * If cancelled, be certain we still get our typical result callback.
     */
    @Override
    protected void onCancelled(CaptiveResult res) {
        if (res == null) {
            // A null result is replaced with a CancellationException, so a listener set in
            // doInBackground still receives (null, error) instead of no callback.
            res = new CaptiveResult(null, new CancellationException());
        }

        dispatchResult(res);
    }

    /**
     * Ensures method is invoked on main thread.
     */
    @Override
    protected void onPostExecute(CaptiveResult res) {
        dispatchResult(res);
    }

    private void dispatchResult(CaptiveResult res) {
        if (res != null && mListener != null) {
            mListener.onCaptivePortalResult(res.isCaptive, res.error);
        }
        // Clearing the listener after every dispatch makes any later dispatch on this task a
        // no-op.
        mListener = null;
    }

    static class CaptiveResult {
        Boolean isCaptive;
        Exception error;

        CaptiveResult(Boolean isCaptive, Exception e) {
            this.isCaptive = isCaptive;
            error = e;
        }
    }
}
