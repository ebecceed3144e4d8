/*
 * Background thread that searches Foursquare for venues near the shared current location and fills
 * the activity's venue list. It clears the list, sends the location and the query with a limit of
 * 25, and keeps only venues that have an id. On a 200 meta code it posts a follow-up task to the
 * UI thread. On any other code or on an API exception it shows a network error and then calls
 * finishSearch.
 */
package app.core;

import com.dratatia.miratia.model.Venue;
import com.dratatia.miratia.singleton.SharedCurrentLocation;
import com.dratatia.miratia.ui.VenuesActivity;

import fi.foyt.foursquare.api.FoursquareApi;
import fi.foyt.foursquare.api.FoursquareApiException;
import fi.foyt.foursquare.api.Result;
import fi.foyt.foursquare.api.entities.CompactVenue;
import fi.foyt.foursquare.api.entities.VenuesSearchResult;

import java.util.ArrayList;
import java.util.Locale;

public final class VenueSearchThread extends Thread {
    public final VenuesActivity activity;
    public final FoursquareApi api;
    public final String query;

    public VenueSearchThread(VenuesActivity venuesActivity, FoursquareApi foursquareApi, String query) {
        this.activity = venuesActivity;
        this.api = foursquareApi;
        this.query = query;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        VenuesActivity venuesActivity = this.activity;
        ArrayList venueList = venuesActivity.venues;
        try {
            // The list is cleared on this worker thread before the request, so it stays empty
            // until results arrive.
            venueList.clear();
            // Locale.US keeps a period as the decimal separator on every device, and %.6f rounds
            // each coordinate; for example, 40.7127753 becomes 40.712775, giving a string such as
            // "40.712775,-74.005973".
            Result<VenuesSearchResult> result = this.api.venuesSearch(String.format(Locale.US, "%.6f,%.6f", Double.valueOf(SharedCurrentLocation.getInstance().getLatitude()), Double.valueOf(SharedCurrentLocation.getInstance().getLongitude())), null, null, null, this.query, 25, null, null, null, null, null, null, null);
            if (result.getMeta().getCode().intValue() == 200) {
                for (CompactVenue compactVenue : result.getResult().getVenues()) {
                    // Venues without an id are dropped, so the list can hold fewer than 25 entries
                    // even when the service returns 25.
                    if (compactVenue.getId() != null) {
                        venueList.add(new Venue(compactVenue));
                    }
                }
                // The UI is updated only on code 200. Any other code leaves the list empty and
                // shows a network error before finishSearch.
                venuesActivity.runOnUiThread(new MultiTaskRunnable(13, this));
            } else {
                venuesActivity.runOnUiThread(venuesActivity::showNetworkError);
                venuesActivity.finishSearch();
            }
        } catch (FoursquareApiException unused) {
            // In this exception branch both calls run on this worker thread, whereas the non-200
            // branch posts showNetworkError through runOnUiThread.
            venuesActivity.showNetworkError();
            venuesActivity.finishSearch();
        }
    }
}
