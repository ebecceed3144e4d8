/*
 * Builds IncomingVideoCallViewModel instances from six providers: the profile repository, the
 * video call repository, the incoming call, the app specifics, the config repository and the Rx
 * transformer. create() only captures the providers, and get() pulls one value from each and
 * passes them to newInstance(), which calls the constructor in that argument order. No instance is
 * kept, so each get() yields a new view model.
 */
package io.wondrous.sns.videocalling.incoming;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoCallRepository;
import io.wondrous.sns.data.model.videocall.VideoCallResponse;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class IncomingVideoCallViewModel_Factory implements Factory<IncomingVideoCallViewModel> {
  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  private final Provider<VideoCallRepository> videoCallRepositoryProvider;

  private final Provider<VideoCallResponse> videoCallProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  public IncomingVideoCallViewModel_Factory(Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<VideoCallRepository> videoCallRepositoryProvider,
      Provider<VideoCallResponse> videoCallProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.videoCallRepositoryProvider = videoCallRepositoryProvider;
    this.videoCallProvider = videoCallProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
  }

  @Override
  public IncomingVideoCallViewModel get() {
    // All six providers are read on every call, so a provider that fails, such as one whose call
    // is missing from the fragment's arguments, makes this call fail too.
    return newInstance(profileRepositoryProvider.get(), videoCallRepositoryProvider.get(), videoCallProvider.get(), appSpecificsProvider.get(), configRepositoryProvider.get(), rxTransformerProvider.get());
  }

  public static IncomingVideoCallViewModel_Factory create(
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<VideoCallRepository> videoCallRepositoryProvider,
      Provider<VideoCallResponse> videoCallProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    // No provider is read here; values are only fetched when get() runs.
    return new IncomingVideoCallViewModel_Factory(profileRepositoryProvider, videoCallRepositoryProvider, videoCallProvider, appSpecificsProvider, configRepositoryProvider, rxTransformerProvider);
  }

  public static IncomingVideoCallViewModel newInstance(SnsProfileRepository profileRepository,
      VideoCallRepository videoCallRepository, VideoCallResponse videoCall,
      SnsAppSpecifics appSpecifics, ConfigRepository configRepository,
      RxTransformer rxTransformer) {
    // The arguments go to the constructor in exactly this order, so a change to the constructor's
    // parameters must be matched here and in get().
    return new IncomingVideoCallViewModel(profileRepository, videoCallRepository, videoCall, appSpecifics, configRepository, rxTransformer);
  }
}
