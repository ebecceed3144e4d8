/*
 * Injects three fields into an existing StreamerNextDateFilterDialogFragment: the filter
 * preference, the view-model factory and the app specifics. The providers are stored at
 * construction. injectMembers asks each one for a value and hands it to a static setter that
 * assigns the field directly. Whether the dialog shares its preference object with the filter view
 * model depends on the provider passed in, since both ask for the same type.
 */
package io.wondrous.sns.nextdate.streamer;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StreamerNextDateFilterDialogFragment_MembersInjector implements MembersInjector<StreamerNextDateFilterDialogFragment> {
  private final Provider<StreamerNextDateFilterPreference> nextDateFilterPreferenceProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public StreamerNextDateFilterDialogFragment_MembersInjector(
      Provider<StreamerNextDateFilterPreference> nextDateFilterPreferenceProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.nextDateFilterPreferenceProvider = nextDateFilterPreferenceProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  public static MembersInjector<StreamerNextDateFilterDialogFragment> create(
      Provider<StreamerNextDateFilterPreference> nextDateFilterPreferenceProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    return new StreamerNextDateFilterDialogFragment_MembersInjector(nextDateFilterPreferenceProvider, viewModelFactoryProvider, appSpecificsProvider);
  }

  @Override
  public void injectMembers(StreamerNextDateFilterDialogFragment instance) {
    // Sets the preference first, then the factory, then the app specifics. Each call fetches fresh
    // values, so injecting twice replaces the earlier ones.
    injectNextDateFilterPreference(instance, nextDateFilterPreferenceProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppSpecifics(instance, appSpecificsProvider.get());
  }

  /**
   * Public and static, so a value can be set without building the injector.
   */
  public static void injectNextDateFilterPreference(StreamerNextDateFilterDialogFragment instance,
      StreamerNextDateFilterPreference nextDateFilterPreference) {
    instance.nextDateFilterPreference = nextDateFilterPreference;
  }

  public static void injectViewModelFactory(StreamerNextDateFilterDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAppSpecifics(StreamerNextDateFilterDialogFragment instance,
      SnsAppSpecifics appSpecifics) {
    instance.appSpecifics = appSpecifics;
  }
}
