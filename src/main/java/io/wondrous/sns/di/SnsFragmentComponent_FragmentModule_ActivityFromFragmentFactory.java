/*
 * Dagger factory for the FragmentActivity binding of SnsFragmentComponent.FragmentModule. get()
 * reads the Fragment from its provider and passes it to the static activityFromFragment, which
 * calls the module method and rejects a null result. Nothing is cached, so each get() reflects the
 * fragment's attachment at that moment.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsFragmentComponent_FragmentModule_ActivityFromFragmentFactory
    implements Factory<FragmentActivity> {
  private final Provider<Fragment> fragmentProvider;

  public SnsFragmentComponent_FragmentModule_ActivityFromFragmentFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public FragmentActivity get() {
    return activityFromFragment(fragmentProvider.get());
  }

  public static SnsFragmentComponent_FragmentModule_ActivityFromFragmentFactory create(
      Provider<Fragment> fragmentProvider) {
    return new SnsFragmentComponent_FragmentModule_ActivityFromFragmentFactory(fragmentProvider);
  }

  /**
   * A detached fragment makes requireActivity throw IllegalStateException before this null check
   * is reached.
   */
  public static FragmentActivity activityFromFragment(Fragment fragment) {
    return Preconditions.checkNotNull(
        SnsFragmentComponent.FragmentModule.activityFromFragment(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
