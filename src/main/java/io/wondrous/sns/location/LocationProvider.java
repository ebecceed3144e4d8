/*
 * Lets callers register and unregister OnLocationChangedListener callbacks.
 */
package io.wondrous.sns.location;

public interface LocationProvider {

    void addLocationListener(OnLocationChangedListener listener);

    void removeLocationListener(OnLocationChangedListener listener);
}
