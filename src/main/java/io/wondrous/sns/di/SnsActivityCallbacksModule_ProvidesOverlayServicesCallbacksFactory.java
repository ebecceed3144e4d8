/*
 * Supplies the set of Activity lifecycle callbacks by resolving the set of overlay services and
 * passing it to SnsActivityCallbacksModule.providesOverlayServicesCallbacks. Each get() resolves
 * the service set again and builds a new callbacks set from it. A null result is turned into a
 * NullPointerException.
 */
package io.wondrous.sns.di;

import android.app.Application;

import io.wondrous.sns.overlays.OverlayService;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsActivityCallbacksModule_ProvidesOverlayServicesCallbacksFactory implements Factory<Set<Application.ActivityLifecycleCallbacks>> {
  private final Provider<Set<OverlayService>> overlayServicesProvider;

  public SnsActivityCallbacksModule_ProvidesOverlayServicesCallbacksFactory(
      Provider<Set<OverlayService>> overlayServicesProvider) {
    this.overlayServicesProvider = overlayServicesProvider;
  }

  @Override
  public Set<Application.ActivityLifecycleCallbacks> get() {
    // The service set is resolved fresh each time, so toggled features take effect only if the
    // feature and specifics providers return updated values.
    return providesOverlayServicesCallbacks(overlayServicesProvider.get());
  }

  public static SnsActivityCallbacksModule_ProvidesOverlayServicesCallbacksFactory create(
      Provider<Set<OverlayService>> overlayServicesProvider) {
    return new SnsActivityCallbacksModule_ProvidesOverlayServicesCallbacksFactory(overlayServicesProvider);
  }

  public static Set<Application.ActivityLifecycleCallbacks> providesOverlayServicesCallbacks(
      Set<OverlayService> overlayServices) {
    // A static form for direct use. An empty service set gives an empty, non-null result that
    // passes this check.
    return Preconditions.checkNotNull(SnsActivityCallbacksModule.providesOverlayServicesCallbacks(overlayServices), "Cannot return null from a non-@Nullable @Provides method");
  }
}
