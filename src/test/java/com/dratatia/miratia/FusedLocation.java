// Stand-in for Play services' fused location provider on the host's device (a Robolectric shadow).
package com.dratatia.miratia;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in (a Robolectric shadow, set in robolectric.properties) for Play services' fused location provider on the
 * host's device: it hands on the device's location from Android's location manager (the last known fix of its GPS
 * or network provider, and the fixes that follow a request for updates). Only the members the app calls.
 */
@Implements(LocationServices.class)
public class FusedLocation {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        // Every call builds a new client, and each client holds its own manager handle and
        // listener map.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Maps each callback to the LocationListener made for it, so removeLocationUpdates can
        // find and unregister that listener. A callback registered through a different client is
        // not in this map.
        Map<LocationCallback, LocationListener> listeners = new HashMap<>();
        // A dynamic proxy needs FusedLocationProviderClient to be an interface; every call on the
        // client arrives here by method name.
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocation.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    // Overloads are not told apart: each case assumes the argument order of the
                    // overload the app calls.
                    switch (method.getName()) {
                        case "getLastLocation":
                            Location last = null;
                            // Picks the newer of the two providers' last fixes. A GPS fix at time
                            // 1000 and a network fix at 2000 give the network fix. A missing fix
                            // is skipped, and if both are missing the task completes with null.
                            for (String provider : List.of(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
                                Location fix = manager.getLastKnownLocation(provider);
                                if (fix != null && (last == null || fix.getTime() > last.getTime())) last = fix;
                            }
                            return Tasks.forResult(last);
                        case "requestLocationUpdates": {
                            // Arguments are taken as request, callback and looper, in that order.
                            LocationCallback callback = (LocationCallback) args[1];
                            // Each fix from the manager is wrapped as a one-fix LocationResult for
                            // the callback.
                            LocationListener listener = fix -> callback.onLocationResult(LocationResult.create(List.of(fix)));
                            listeners.put(callback, listener);
                            // Updates come only from GPS, at the request's interval, and are
                            // delivered on the looper the app passed. The minimum distance of 0
                            // means no fix is filtered out by distance.
                            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                    ((LocationRequest) args[0]).getIntervalMillis(), 0f, listener, (Looper) args[2]);
                            return Tasks.forResult(null);
                        }
                        case "removeLocationUpdates": {
                            // An unknown callback is ignored, so removing twice, or removing a
                            // callback that was never registered, does nothing.
                            LocationListener listener = listeners.remove(args[0]);
                            if (listener != null) manager.removeUpdates(listener);
                            return Tasks.forResult(null);
                        }
                        // Object's own methods are answered here so the proxy can sit in maps and
                        // show up in logs.
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        case "toString": return "FusedLocation";
                        // Any other method throws, so a call the shadow does not handle fails
                        // loudly instead of returning null.
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        // The cast picks the Context overload, so this method does not call itself.
        return getFusedLocationProviderClient((Context) activity);
    }
}
