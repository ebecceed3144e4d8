/*
 * Adapts the module's providesVideoCall into a Factory: get() takes the current fragment from its
 * provider and reads the call from that fragment's arguments.
 */
package io.wondrous.sns.videocalling.incoming;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.model.videocall.VideoCallResponse;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IncomingVideoCall_Module_ProvidesVideoCallFactory implements Factory<VideoCallResponse> {
  private final Provider<Fragment> fragmentProvider;

  public IncomingVideoCall_Module_ProvidesVideoCallFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public VideoCallResponse get() {
    return providesVideoCall(fragmentProvider.get());
  }

  public static IncomingVideoCall_Module_ProvidesVideoCallFactory create(
      Provider<Fragment> fragmentProvider) {
    return new IncomingVideoCall_Module_ProvidesVideoCallFactory(fragmentProvider);
  }

  public static VideoCallResponse providesVideoCall(Fragment fragment) {
    // getParcelable returns null when the key is absent, so a missing "video_call" entry throws a
    // NullPointerException with this message at injection time instead of later.
    return Preconditions.checkNotNull(IncomingVideoCall.Module.providesVideoCall(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
