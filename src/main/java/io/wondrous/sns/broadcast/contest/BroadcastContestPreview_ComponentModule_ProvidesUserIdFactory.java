/*
 * Supplies the user id String for the contest preview by resolving the Fragment from its provider
 * on each get() and passing it to BroadcastContestPreview.ComponentModule.providesUserId.
 */
package io.wondrous.sns.broadcast.contest;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastContestPreview_ComponentModule_ProvidesUserIdFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public BroadcastContestPreview_ComponentModule_ProvidesUserIdFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return providesUserId(fragmentProvider.get());
  }

  public static BroadcastContestPreview_ComponentModule_ProvidesUserIdFactory create(Provider<Fragment> fragmentProvider) {
    return new BroadcastContestPreview_ComponentModule_ProvidesUserIdFactory(fragmentProvider);
  }

  public static String providesUserId(Fragment fragment) {
    // A null id from the module method becomes a NullPointerException here, so the user id binding
    // never yields null.
    return Preconditions.checkNotNull(BroadcastContestPreview.ComponentModule.providesUserId(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
