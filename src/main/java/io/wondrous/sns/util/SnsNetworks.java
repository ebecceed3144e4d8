package io.wondrous.sns.util;

import android.content.Context;

import com.meetme.util.android.Networks;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SnsNetworks {

    private final Context mContext;

    @Inject
    public SnsNetworks(Context context) {
        // The application context is kept so the singleton never leaks an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * This is a hack.  We're not so much interested in the metered status, so we infer by saying
     * not on wifi, we assume it's paying for bandwidth.
     */
    public boolean isConnectedToMeteredNetwork() {
        // Being offline also counts as metered here.
        return !Networks.isConnectedToWifi(mContext);
    }
}
