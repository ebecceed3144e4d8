/*
 * Serves region requests from one cached result kept in RegionLookup's static fields. A hit posts
 * the cached admin area and country code to the handler on the main thread. A miss queues the
 * handler and starts a background lookup unless one is already pending. The shared lock guards the
 * cache, the queue additions and lookupPending together, so concurrent misses start only one
 * thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import static app.core.RegionLookup.*;

/**
 * RegionLookup's asynchronous region request, moved out of it: nothing calls it, and it needs the
 * geocoding task and the callback dispatch that do not build yet. Stays out of the build
 * (build/excludes.txt).
 */
public abstract class RegionLookupRest {
    public static final ArrayList<DelegateHolder2> pendingCallbacks = new ArrayList<DelegateHolder2>();
    /**
     * Bound to the main looper, so posted dispatchers run on the UI thread whichever thread called
     * requestRegion.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts the cached region to the handler when it belongs to the current location;
     * otherwise queues the handler and starts a lookup if none is pending.
     *
     * @param handler receiver of the region information, may be null
     */
    public static void requestRegion(DelegateHolder2 handler) {
        final double latitude = LocationPrefs.getInstance().getLatitude();
        final double longitude = LocationPrefs.getInstance().getLongitude();

        boolean canResolveLatLng = false;

        String adminArea = null;
        String countryCode = null;

        synchronized (lock) {
            // On a hit, the handler is not queued. It is posted the cached values below.
            if (isSameLocation(latitude, longitude)) {
                adminArea = lastAdminArea;
                countryCode = lastCountryCode;
            } else {
                // Handlers queue for every miss, but only the first miss starts a lookup.
                if (handler != null) {
                    pendingCallbacks.add(handler);
                }

                if (!lookupPending) {
                    // Start a new lookup
                    canResolveLatLng = true;
                    lookupPending = true;

                    // Clear cached result
                    lastAddress = null;
                    lastAdminArea = null;
                    lastCountryCode = null;
                    lastLatitude = Double.NaN;
                    lastLongitude = Double.NaN;
                }
            }
        } // end synchronized(lock)

        // No cached region for the current location
        if (adminArea == null && countryCode == null && !isSameLocation(latitude, longitude)) {
            // Resolve the location on a background thread
            if (canResolveLatLng) {

                new Thread(new RegionLookupTask(latitude, longitude)).start();
            }

        } else if (handler != null) {
            // The handler is always invoked on the main thread.
            mainHandler.post(new RunnableDispatcher2Rest(handler, adminArea, countryCode));
        }
    }
}
