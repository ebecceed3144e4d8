/*
 * Wraps the Adjust SDK behind static calls. newInstance builds a production-environment config
 * from the app token and starts the SDK with Adjust.onCreate. Once AdjustLifecycleCallbacks is
 * registered with the Application, it forwards each activity resume and pause to Adjust so
 * sessions can be tracked. Each track method turns an Events constant into an AdjustEvent and
 * sends it, and the purchase variant also attaches revenue. Run newInstance before any track
 * method so the SDK has its config.
 */
package com.dratatia.miratia.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;

/**
 * Class responsible for communication with Adjust SDK.
 */
public class AdjustSDKManager {
    private static final String ADJUST_SDK_KEY = "YOUR_ADJUST_APP_TOKEN";

    public static void newInstance(Context context) {
        // ENVIRONMENT_PRODUCTION makes Adjust count every tracked event as live data, not sandbox
        // traffic.
        AdjustConfig config = new AdjustConfig(context, ADJUST_SDK_KEY, AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.onCreate(config);
    }

    /**
     * Only resume and pause reach Adjust; the other five callbacks exist because the interface
     * requires them, and they do nothing.
     */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    }

    public enum Events {
        SEND_CHAT("fpfrn2"),
        UPLOAD_PUBLIC_PHOTO("ysetp6"),
        PROFILE_CREATED("apirve"),
        LOGON_D1("70qrki"),
        LOGON_D3("jv5ngb"),
        MAKE_PURCHASE("7m6byi");

        private final String text;

        Events(final String text) {
            this.text = text;
        }

        /**
         * toString returns the event token, not the constant name, and the track methods pass that
         * token to AdjustEvent.
         */
        @Override
        public String toString() {
            return text;
        }
    }

    public static void trackSendChat() {
        AdjustEvent adjustEvent = new AdjustEvent(Events.SEND_CHAT.toString());
        Adjust.trackEvent(adjustEvent);
    }

    public static void trackProfilePhotoUpload() {
        AdjustEvent adjustEvent = new AdjustEvent(Events.UPLOAD_PUBLIC_PHOTO.toString());
        Adjust.trackEvent(adjustEvent);
    }

    public static void trackProfileCreated() {
        AdjustEvent adjustEvent = new AdjustEvent(Events.PROFILE_CREATED.toString());
        Adjust.trackEvent(adjustEvent);
    }

    public static void trackD1() {
        AdjustEvent adjustEvent = new AdjustEvent(Events.LOGON_D1.toString());
        Adjust.trackEvent(adjustEvent);
    }

    public static void trackD3() {
        AdjustEvent adjustEvent = new AdjustEvent(Events.LOGON_D3.toString());
        Adjust.trackEvent(adjustEvent);
    }

    public static void trackIAPurchase(double amount, String currency) {
        AdjustEvent adjustEvent = new AdjustEvent(Events.MAKE_PURCHASE.toString());
        // Revenue is an amount plus a currency code, for example 4.99 with "USD". Every purchase
        // is sent under the same event token, whatever its amount.
        adjustEvent.setRevenue(amount, currency);
        Adjust.trackEvent(adjustEvent);
    }
}
