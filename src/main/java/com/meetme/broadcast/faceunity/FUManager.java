/*
 * Connects the camera view to FURenderer and to a remote video source on the RTC engine. As the
 * view's OnRendererStatusListener, it creates the remote source when the GL surface is created.
 * Each camera frame then goes through FURenderer to get the texture drawn locally, and is sent to
 * the remote source along with a back image buffer. The other methods pass face tracking and
 * effect changes on to FURenderer; onSurfaceDestroy and onDestroy both release the remote source,
 * and a second release does nothing because the field is nulled.
 */
package com.meetme.broadcast.faceunity;

import android.content.Context;
import android.util.Log;

import com.faceunity.FURenderer;
import com.faceunity.FaceDetectionListener;
import com.faceunity.OnFUControlListener;
import com.faceunity.entity.BaseEffect;
import com.meetme.broadcast.BroadcastUtils;
import com.meetme.broadcast.remote.AgoraRemoteBytesVideoSource;
import com.meetme.broadcast.remote.RemoteVideoSource;

import io.agora.rtc.RtcEngine;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

/**
 * Render control
 */
public class FUManager implements OnRendererStatusListener, OnFUControlListener {
  
  private static final String TAG = FUManager.class.getSimpleName();
  
  /**
   * When true, each frame gets a buffer as large as the NV21 input for the back image; when false,
   * a zero-length buffer is used.
   */
  private static final boolean WITH_BACKING_IMAGE = true;
  private static final boolean USE_PUSH = false;
  
  private final RtcEngine mEngine;
  private final FURenderer mFURenderer;
  private RemoteVideoSource mRemoteRenderer;
  private byte[] mBackImageBuffer;
  
  public FUManager(
      Context context,
      RtcEngine engine,
      boolean enableTouchUp,
      int gestureVersion,
      List<BaseEffect> effects) {

    mEngine = engine;
    mFURenderer =
        new FURenderer.Builder().inputTextureType(1).createEGLContext(false)
            .setTouchUp(enableTouchUp)
            .setContext(context)
            .setEffectsList(effects)
            .setGestureVersion(gestureVersion)
            .build();
  }

  /**
   * 开启人脸识别
   */
  public void enableFaceTracking(int status, int maxFaceNum, float modeScale, FaceDetectionListener listener) {
    BroadcastUtils.logD(TAG, "Enable Face Tracking.");
    mFURenderer.enableFaceTracking(status, maxFaceNum, modeScale, listener);
  }

  /**
   * 关闭人脸识别
   */
  public void disableFaceTracking() {
    BroadcastUtils.logD(TAG, "Disable Face Tracking.");
    mFURenderer.disableFaceTracking();
  }

  private RemoteVideoSource createRemoteRenderer(RtcEngine engine) {
    return new AgoraRemoteBytesVideoSource(engine);
  }

  public void onDestroy() {
    if (BroadcastUtils.DEBUG) {
      Log.i(TAG, "onDestroy");
    }
    mBackImageBuffer = null;
    mFURenderer.done();
    destroyRemoteRenderer();
  }

  public void onEffectSelected(BaseEffect baseEffect, boolean isReselected) {
    mFURenderer.onEffectSelected(baseEffect, isReselected);
  }

  public void onEffectRemoved(BaseEffect baseEffect) {
    mFURenderer.onEffectRemoved(baseEffect);
  }

  public void onEffectsRemoved(String typeName) {
    mFURenderer.onEffectsRemoved(typeName);
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    // Created and initialized on the GL thread when the surface appears; onSurfaceDestroy releases
    // it again.
    mRemoteRenderer = createRemoteRenderer(mEngine);
    mRemoteRenderer.initialize();
    mFURenderer.onSurfaceCreated();
  }

  @Override public void onSurfaceChanged(GL10 gl, int width, int height) {

  }

  @Override public int onDrawFrame(byte[] data, int texture, int w, int h, float[] mat,
      EGLContext context, long mSurfaceTime) {
    // Example: a 360x640 NV21 frame is 345600 bytes, so the buffer grows to that size and is
    // reused while frames stay no larger.
    byte[] backImageBuffer = ensureBackImageBuffer(WITH_BACKING_IMAGE ? data.length : 0);
    // The input size is also passed as the back image size, matching a buffer sized to the input
    // data.
    int processedTexture = mFURenderer.onDrawFrame(data, texture, w, h, backImageBuffer, w, h);

    int rotation = mFURenderer.getCameraRotation();
    
    int camFacing = mFURenderer.getCameraFacing();
    
    // The raw camera texture, not the processed one, goes to the remote source, stamped with
    // wall-clock time rather than the SurfaceTexture time.
    mRemoteRenderer.sendFrame(texture, w, h, rotation, camFacing, mat, context,
        System.currentTimeMillis(), backImageBuffer);
    // Returned to the view, which throws if the value is not positive.
    return processedTexture;
  }

  /**
   * Returns a buffer at least length bytes long: a shorter existing buffer is replaced and a
   * longer one is kept.
   */
  private byte[] ensureBackImageBuffer(final int length) {
    byte[] buffer = mBackImageBuffer;
    if (buffer == null || length > buffer.length) {
      synchronized (this) {
        // double checked locking
        buffer = mBackImageBuffer;
        if (buffer == null || length > buffer.length) {
          buffer = new byte[length];
        }
        mBackImageBuffer = buffer;
      }
    }
    return buffer;
  }

  @Override public void onSurfaceDestroy() {
    mFURenderer.onSurfaceDestroyed();
    destroyRemoteRenderer();
  }

  @Override public void onCameraChange(int currentCameraType, int orientation) {
    // Dropping the buffer makes the next frame allocate one sized to the new camera's frames.
    mBackImageBuffer = null;
    mFURenderer.onCameraChange(currentCameraType, orientation);
  }

  private void destroyRemoteRenderer() {
    if (mRemoteRenderer == null) return;
    mRemoteRenderer.release();
    mRemoteRenderer = null;
  }
}
