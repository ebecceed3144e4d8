/*
 * Each static method assigns one of the fragment's seven @Inject fields and does nothing else. The
 * fields are package-private, which is why these setters live in the fragment's package. The
 * setters are independent and may run in any order, but all must finish before onViewCreated reads
 * mVideoRepository and mTracker. The fragment asks for injection in onAttach.
 */
package io.wondrous.sns.ui;

import androidx.lifecycle.ViewModelProvider;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.tracker.SnsTracker;

/**
 * Field setters used by the live component to inject MyBroadcastEndedFragment.
 */
public final class MyBroadcastEndedFragment_MembersInjector {

  /**
   * Private so the class, which holds only static setters, is never instantiated.
   */
  private MyBroadcastEndedFragment_MembersInjector() {
  }

  public static void injectMAppSpecifics(
      MyBroadcastEndedFragment instance, SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMLiveFlags(MyBroadcastEndedFragment instance, LiveFlags mLiveFlags) {
    instance.mLiveFlags = mLiveFlags;
  }

  public static void injectMFeatures(MyBroadcastEndedFragment instance, SnsFeatures mFeatures) {
    instance.mFeatures = mFeatures;
  }

  public static void injectMImageLoader(
      MyBroadcastEndedFragment instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMTracker(MyBroadcastEndedFragment instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  public static void injectMVideoRepository(
      MyBroadcastEndedFragment instance, VideoRepository mVideoRepository) {
    instance.mVideoRepository = mVideoRepository;
  }

  public static void injectMViewModelFactory(
      MyBroadcastEndedFragment instance, ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
