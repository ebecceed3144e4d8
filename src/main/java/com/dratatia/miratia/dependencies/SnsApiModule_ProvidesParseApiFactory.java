/*
 * Builds the Parse API by resolving the context, app specifics, tracker and application from their
 * providers and passing them to SnsApiModule.providesParseApi. The four providers are read in that
 * order inside get(). Each call therefore does a full resolution and a new component build. Any
 * reuse depends on the scope applied around this factory.
 */
package com.dratatia.miratia.dependencies;

import android.content.Context;

import com.dratatia.miratia.MiratiaApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.api.parse.SnsParseApi;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

public final class SnsApiModule_ProvidesParseApiFactory implements Factory<SnsParseApi> {
  private final Provider<Context> contextProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsTracker> trackerProvider;

  private final Provider<MiratiaApplication> applicationProvider;

  public SnsApiModule_ProvidesParseApiFactory(Provider<Context> contextProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsTracker> trackerProvider,
      Provider<MiratiaApplication> applicationProvider) {
    this.contextProvider = contextProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.trackerProvider = trackerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SnsParseApi get() {
    // If the module method returns null, this throws a NullPointerException with this message
    // instead of returning null.
    return Preconditions.checkNotNull(SnsApiModule.providesParseApi(contextProvider.get(), appSpecificsProvider.get(), trackerProvider.get(), applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SnsParseApi> create(Provider<Context> contextProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsTracker> trackerProvider,
      Provider<MiratiaApplication> applicationProvider) {
    return new SnsApiModule_ProvidesParseApiFactory(contextProvider, appSpecificsProvider, trackerProvider, applicationProvider);
  }

  /**
   * Proxies {@link SnsApiModule#providesParseApi(Context, SnsAppSpecifics, SnsTracker, MiratiaApplication)}.
   */
  public static SnsParseApi proxyProvidesParseApi(Context context,
      SnsAppSpecifics appSpecific, SnsTracker tracker, MiratiaApplication application) {
    // Code that already holds the four dependencies can call the module method directly this way,
    // skipping the providers and the null check.
    return SnsApiModule.providesParseApi(context, appSpecific, tracker, application);
  }
}
