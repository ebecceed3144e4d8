/*
 * Fills the three dependency fields of a SuccessDateDialog after the dialog already exists, rather
 * than through its constructor. injectMembers pulls one value from each provider and hands it to
 * the matching static setter, which writes the field directly; each static setter can also be
 * called on its own to set one field.
 */
package io.wondrous.sns.nextdate;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.util.SnsSoundManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SuccessDateDialog_MembersInjector implements MembersInjector<SuccessDateDialog> {
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<SnsSoundManager> soundManagerProvider;

  public SuccessDateDialog_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsSoundManager> soundManagerProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.soundManagerProvider = soundManagerProvider;
  }

  public static MembersInjector<SuccessDateDialog> create(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsSoundManager> soundManagerProvider) {
    return new SuccessDateDialog_MembersInjector(imageLoaderProvider, rxTransformerProvider, soundManagerProvider);
  }

  /**
   * Sets the image loader, then the Rx transformer, then the sound manager; each provider is
   * queried once per call, so injecting the same dialog twice overwrites all three fields with
   * freshly provided values.
   */
  @Override
  public void injectMembers(SuccessDateDialog instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
    injectRxTransformer(instance, rxTransformerProvider.get());
    injectSoundManager(instance, soundManagerProvider.get());
  }

  public static void injectImageLoader(SuccessDateDialog instance, SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectRxTransformer(SuccessDateDialog instance, RxTransformer rxTransformer) {
    instance.rxTransformer = rxTransformer;
  }

  public static void injectSoundManager(SuccessDateDialog instance, SnsSoundManager soundManager) {
    instance.soundManager = soundManager;
  }
}
