/*
 * A Kotlin Function1 whose behaviour is chosen by the type code fixed at construction. Code 0 only
 * checks that the Throwable is not null. Code 1 stores a usable Location or clears the saved one.
 * Any other code returns Unit without doing anything. For a usable fix, code 1 clears the
 * IP-location request flag, updates the shared current-location singleton and resets
 * RegionLookup.lastAddress. It also saves latitude, longitude and accuracy in the default
 * preferences. Both branches of code 1 then send the location-update broadcast, limited to one
 * package.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.preference.PreferenceManager;

import com.dratatia.miratia.manager.MiratiaWorker;
import com.dratatia.miratia.singleton.SharedCurrentLocation;

import java.util.Locale;

/**
 * MiratiaWorker's callbacks: 0 a failed location request, 1 the device's location from the fused
 * location client. The other kind (a ping's chat messages) is in WorkerCallbackRest.
 */
public final class WorkerCallback implements Function1 {

    public final int type;
    public final MiratiaWorker worker;

    public WorkerCallback(MiratiaWorker worker, int type) {
        this.type = type;
        this.worker = worker;
    }

    /**
     * Invoked when an event is received.
     *
     * @param event The object received from the event
     */
    @Override
    public final Object invoke(Object event) {
        switch (this.type) {
            case 0: {
                // Error: nothing else to do
                Intrinsics.checkNotNull((Throwable) event);
                this.worker.getClass();
                return Unit.INSTANCE;
            }
            case 1: {
                // Location update
                MiratiaWorker miratiaWorker = this.worker;
                Context context = miratiaWorker.getApplicationContext();
                Location location = (Location) event;
                // Accuracy is a radius in metres, so a fix of 25.0 is saved, while a fix of
                // 15000.0, or a null location, removes the saved value instead.
                if (location != null &&
                        !(location.getAccuracy() > 10000.0f)) {
                    Context applicationContext = miratiaWorker.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
                            .putBoolean(ProfileCounterKey.REQUEST_IP_LOCATION.getKey(), false).apply();
                    SharedCurrentLocation.getInstance().setLocation(location);
                    RegionLookup.lastAddress = null;
                    // Saves three %f fields of six decimals joined by colons, such as
                    // "48.137154:11.576124:25.000000". Locale.US keeps the decimal separator as
                    // '.' whatever the device locale is.
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("UserLocation",
                            String.format(Locale.US, "%f:%f:%f", Double.valueOf(location.getLatitude()),
                                    Double.valueOf(location.getLongitude()),
                                    Float.valueOf(location.getAccuracy()))).apply();
                    Intent intent = new Intent("com.dratatia.miratia.manager.action.LOCATION_UPDATE");
                    intent.setPackage("com.dratatia.miratia");
                    context.sendBroadcast(intent);
                } else {
                    // Removing the key means a rejected fix erases the last saved location rather
                    // than leaving an old one in place.
                    PreferenceManager.getDefaultSharedPreferences(context).edit().remove("UserLocation").apply();
                    Intent intent = new Intent("com.dratatia.miratia.manager.action.LOCATION_UPDATE");
                    intent.setPackage("com.dratatia.miratia");
                    context.sendBroadcast(intent);
                }
                return Unit.INSTANCE;
            }
            default:
                // received chat messages: in WorkerCallbackRest until Ping and ChatProvider build
                return Unit.INSTANCE;
        }
    }
}
