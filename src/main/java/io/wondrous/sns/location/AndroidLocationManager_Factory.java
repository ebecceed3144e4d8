/*
 * Creates AndroidLocationManager objects around an Android LocationManager. get() asks the
 * Provider for the LocationManager on every call, while newInstance wraps one the caller already
 * holds.
 */
package io.wondrous.sns.location;

import android.location.LocationManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AndroidLocationManager_Factory implements Factory<AndroidLocationManager> {
  private final Provider<LocationManager> serviceProvider;

  public AndroidLocationManager_Factory(Provider<LocationManager> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AndroidLocationManager get() {
    return new AndroidLocationManager(serviceProvider.get());
  }

  public static AndroidLocationManager_Factory create(
      Provider<LocationManager> serviceProvider) {
    return new AndroidLocationManager_Factory(serviceProvider);
  }

  public static AndroidLocationManager newInstance(LocationManager service) {
    return new AndroidLocationManager(service);
  }
}
