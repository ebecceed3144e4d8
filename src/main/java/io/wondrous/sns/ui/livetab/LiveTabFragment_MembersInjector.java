/*
 * Implements Dagger's MembersInjector for LiveTabFragment. Each injectMembers call takes a
 * LiveTabViewModel from the provider and writes it into the fragment's viewModel field.
 */
package io.wondrous.sns.ui.livetab;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LiveTabFragment_MembersInjector implements MembersInjector<LiveTabFragment> {
  private final Provider<LiveTabViewModel> viewModelProvider;

  public LiveTabFragment_MembersInjector(Provider<LiveTabViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LiveTabFragment> create(Provider<LiveTabViewModel> viewModel) {
    return new LiveTabFragment_MembersInjector(viewModel);
  }

  @Override
  public void injectMembers(LiveTabFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static, so a caller that already holds a view model can assign it without a provider. It
   * writes the field directly, which the language allows only if the field is not private.
   */
  public static void injectViewModel(LiveTabFragment instance, LiveTabViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
