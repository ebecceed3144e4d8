/*
 * Holds the core SDK dependencies supplied through a builder and serves them through
 * SnsCoreComponent. The image loader, app specifics and tracker are stored and returned as given.
 * The economy manager, OAuth helper, location manager and main looper come from module methods on
 * every request. During construction the application context is wrapped in a provider, so a
 * provider of the platform LocationManager is built once and reused later.
 */
package io.wondrous.sns.di;

import android.app.Application;
import android.location.LocationManager;
import android.os.Looper;

import io.wondrous.sns.OAuthManager;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.location.SnsLocationManager;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

public final class DaggerSnsCoreComponent implements SnsCoreComponent {
  private final SnsTracker tracker;

  private final SnsAppSpecifics appSpecifics;

  private final SnsImageLoader imageLoader;

  private final SnsLocationManager locationManager;

  private Provider<Application> appContextProvider;

  private Provider<LocationManager> providesLocationServiceProvider;

  private DaggerSnsCoreComponent(SnsImageLoader imageLoaderParam,
      SnsAppSpecifics appSpecificsParam, SnsLocationManager locationManagerParam,
      SnsTracker trackerParam, Application appContextParam) {
    this.tracker = trackerParam;
    this.appSpecifics = appSpecificsParam;
    this.imageLoader = imageLoaderParam;
    this.locationManager = locationManagerParam;
    initialize(imageLoaderParam, appSpecificsParam, locationManagerParam, trackerParam, appContextParam);

  }

  public static SnsCoreComponent.Builder builder() {
    return new DaggerSnsCoreComponent.Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final SnsImageLoader imageLoaderParam,
      final SnsAppSpecifics appSpecificsParam, final SnsLocationManager locationManagerParam,
      final SnsTracker trackerParam, final Application appContextParam) {
    this.appContextProvider = InstanceFactory.create(appContextParam);
    // The raw cast, covered by the unchecked suppression, lets the Application provider be passed
    // where the factory expects its own provider type. The resulting provider is reused by every
    // locationManager() call.
    this.providesLocationServiceProvider = SnsLocationModule_ProvidesLocationServiceFactory.create((Provider) appContextProvider);
  }

  @Override
  public SnsImageLoader imageLoader() {
    return imageLoader;
  }

  @Override
  public SnsAppSpecifics appSpecifics() {
    return appSpecifics;
  }

  @Override
  public SnsTracker tracker() {
    return tracker;
  }

  @Override
  public SnsEconomyManager economyManager() {
    // Nothing is cached here: each call goes back to the module method with the stored app
    // specifics.
    return SnsCoreModule_ProvidesEconomyManagerFactory.providesEconomyManager(appSpecifics);
  }

  @Override
  public OAuthManager oauthHelper() {
    return SnsCoreModule_ProvidesOAuthHelperFactory.providesOAuthHelper(appSpecifics);
  }

  @Override
  public SnsLocationManager locationManager() {
    // Passes the builder's location manager, which may be null because it is optional, together
    // with the platform location service provider, and leaves it to the module method what to do
    // with either.
    return SnsLocationModule_ProvidesLocationManagerFactory.providesLocationManager(locationManager, providesLocationServiceProvider);
  }

  @Override
  public Looper looper() {
    return SnsCoreModule_ProvidesMainLooperFactory.providesMainLooper();
  }

  private static final class Builder implements SnsCoreComponent.Builder {
    private SnsImageLoader imageLoader;

    private SnsAppSpecifics appSpecifics;

    private SnsLocationManager locationManager;

    private SnsTracker tracker;

    private Application appContext;

    @Override
    public DaggerSnsCoreComponent.Builder imageLoader(SnsImageLoader imageLoader) {
      this.imageLoader = Preconditions.checkNotNull(imageLoader);
      return this;
    }

    @Override
    public DaggerSnsCoreComponent.Builder appSpecifics(SnsAppSpecifics appSpecifics) {
      this.appSpecifics = Preconditions.checkNotNull(appSpecifics);
      return this;
    }

    @Override
    public DaggerSnsCoreComponent.Builder locationManager(SnsLocationManager locationManager) {
      // Unlike the other setters, this one accepts null, and build() does not require it, so
      // locationManager is optional.
      this.locationManager = locationManager;
      return this;
    }

    @Override
    public DaggerSnsCoreComponent.Builder tracker(SnsTracker tracker) {
      this.tracker = Preconditions.checkNotNull(tracker);
      return this;
    }

    @Override
    public DaggerSnsCoreComponent.Builder appContext(Application appContext) {
      this.appContext = Preconditions.checkNotNull(appContext);
      return this;
    }

    @Override
    public SnsCoreComponent build() {
      // A required input that was never set makes build fail here, before any component exists; a
      // null passed to one of these setters would already have failed inside that setter.
      Preconditions.checkBuilderRequirement(imageLoader, SnsImageLoader.class);
      Preconditions.checkBuilderRequirement(appSpecifics, SnsAppSpecifics.class);
      Preconditions.checkBuilderRequirement(tracker, SnsTracker.class);
      Preconditions.checkBuilderRequirement(appContext, Application.class);
      return new DaggerSnsCoreComponent(imageLoader, appSpecifics, locationManager, tracker, appContext);
    }
  }
}
