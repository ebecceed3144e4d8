/*
 * Constructs LivePreviewManager objects from five dependencies: the data component, Rx
 * transformer, app specifics, a start-time preference and the feature set. The factory stores one
 * provider per dependency. get() asks all five for a value on every call and passes them by
 * position to the constructor, so each call builds a new manager. newInstance does the same from
 * values the caller already holds.
 */
package io.wondrous.sns;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.nextdate.NextDateLivePreviewNueStartTimePreference;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LivePreviewManager_Factory implements Factory<LivePreviewManager> {
  private final Provider<SnsDataComponent> dataComponentProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<NextDateLivePreviewNueStartTimePreference> startTimePreferenceProvider;

  private final Provider<SnsFeatures> featuresProvider;

  public LivePreviewManager_Factory(Provider<SnsDataComponent> dataComponentProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NextDateLivePreviewNueStartTimePreference> startTimePreferenceProvider,
      Provider<SnsFeatures> featuresProvider) {
    this.dataComponentProvider = dataComponentProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.startTimePreferenceProvider = startTimePreferenceProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public LivePreviewManager get() {
    // Arguments are evaluated left to right, so the providers are asked in field order. An
    // exception from one leaves the later providers uncalled and no manager built.
    return new LivePreviewManager(dataComponentProvider.get(), rxTransformerProvider.get(), appSpecificsProvider.get(), startTimePreferenceProvider.get(), featuresProvider.get());
  }

  public static LivePreviewManager_Factory create(
      Provider<SnsDataComponent> dataComponentProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<NextDateLivePreviewNueStartTimePreference> startTimePreferenceProvider,
      Provider<SnsFeatures> featuresProvider) {
    return new LivePreviewManager_Factory(dataComponentProvider, rxTransformerProvider, appSpecificsProvider, startTimePreferenceProvider, featuresProvider);
  }

  /**
   * Parameter order here must match the LivePreviewManager constructor, since both pass the same
   * five values in the same positions.
   */
  public static LivePreviewManager newInstance(SnsDataComponent dataComponent,
      RxTransformer rxTransformer, SnsAppSpecifics appSpecifics,
      NextDateLivePreviewNueStartTimePreference startTimePreference, SnsFeatures features) {
    return new LivePreviewManager(dataComponent, rxTransformer, appSpecifics, startTimePreference, features);
  }
}
