/*
 * Single-method callback that is handed an android.location.Location value.
 */
package io.wondrous.sns.location;

import android.location.Location;

public interface OnLocationChangedListener {

    void onLocationChanged(Location location);
}
