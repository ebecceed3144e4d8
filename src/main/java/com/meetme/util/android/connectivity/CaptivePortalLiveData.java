/*
 * Computes the captive-portal flag on ComputableLiveData's background executor and exposes it
 * through getLiveData(). An interrupted or failed check yields false rather than an error.
 * getInstance returns one lazily created shared instance through the holder class. asLiveData
 * builds a new instance on every call, so each caller triggers its own check.
 */
package com.meetme.util.android.connectivity;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;

import com.meetme.util.android.Networks;

import java.util.concurrent.ExecutionException;

public class CaptivePortalLiveData extends ComputableLiveData<Boolean> {

    @Override
    protected Boolean compute() {
        try {
            return Networks.isCaptivePortal();
        } catch (InterruptedException e) {
            return false;
        } catch (ExecutionException e) {
            return false;
        }
    }

    public static CaptivePortalLiveData getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static LiveData<Boolean> asLiveData() {
        return new CaptivePortalLiveData().getLiveData();
    }

    private static class SingletonHolder {
        static final CaptivePortalLiveData INSTANCE = new CaptivePortalLiveData();
    }

}
