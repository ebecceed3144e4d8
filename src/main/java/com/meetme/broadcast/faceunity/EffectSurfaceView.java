/*
 * Shows the camera preview through an effects pass on a GLSurfaceView. The camera writes frames
 * into a SurfaceTexture bound to an external OES texture, and also delivers NV21 byte copies
 * through onPreviewFrame. On each render pass, onDrawFrame latches the texture and hands the
 * bytes, texture, size, transform and EGL context to the OnRendererStatusListener. It then draws
 * the texture id returned by the listener full-screen with the MVP matrix. Camera open and release
 * hold mCameraLock, since preview callbacks, the GL thread and UI calls all touch the camera
 * fields; onSurfaceChanged reopens the camera at the new view size, and onDestroy runs GL cleanup
 * on the GL thread before marking the view destroyed.
 */
package com.meetme.broadcast.faceunity;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.util.Log;

import com.faceunity.gles.ProgramTexture2d;
import com.faceunity.gles.core.GlUtil;
import com.meetme.broadcast.CameraUtil;
import com.meetme.broadcast.util.Views;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class EffectSurfaceView extends GLSurfaceView implements Camera.PreviewCallback, GLSurfaceView.Renderer {

  private static final String TAG = "EffectSurfaceView";
  /**
   * Number of preview byte buffers queued with the camera, so it can fill one while another is
   * being copied.
   */
  private static final int PREVIEW_BUFFER_COUNT = 3;

  /**
   * Set by the context factory when the GL thread creates its context and cleared when the context
   * is destroyed; passed to the listener on each frame.
   */
  private EGLContext mEGLCurrentContext;

  private OnRendererStatusListener mOnRendererStatusListener;

  public void setOnRendererStatusListener(OnRendererStatusListener onRendererStatusListener) {
    mOnRendererStatusListener = onRendererStatusListener;
  }

  public EffectSurfaceView(Context context) {
    super(context);
    init();
  }

  public EffectSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  /**
   * Overrides GLSurfaceView.onResume without calling super, so it only reopens the last chosen
   * camera type.
   */
  public void onResume() {
    openCamera(mCurrentCameraType);
  }

  private static class EGLContextFactory implements GLSurfaceView.EGLContextFactory {
    /**
     * The EGL attribute key for the client version, paired below with value 2 to request an OpenGL
     * ES 2.0 context.
     */
    private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final boolean DEBUG = false;
    private EffectSurfaceView mRenderer;

    public EGLContextFactory(EffectSurfaceView renderer) {
      mRenderer = renderer;
    }

    /**
     * Drains the EGL error queue so that later eglGetError calls only report new errors.
     */
    private static void checkEglError(String prompt, EGL10 egl) {
      int error;
      while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
      }
    }

    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
      checkEglError("before createContext", egl);
      int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
      EGLContext context =
          egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);
      // Published to the view so that onDrawFrame can pass the live context to the listener.
      mRenderer.mEGLCurrentContext = context;
      checkEglError("after createContext", egl);
      return context;
    }

    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
      egl.eglDestroyContext(display, context);
      mRenderer.mEGLCurrentContext = null;
    }
  }

  private void init() {
    setEGLContextFactory(new EGLContextFactory(this));
    // Asks GLSurfaceView to keep the context across pause, so the camera texture and program can
    // outlive onPause.
    setPreserveEGLContextOnPause(true);
    setEGLContextClientVersion(2);
    setRenderer(this);
    // Frames are drawn only on requestRender, which both onPreviewFrame and onDrawFrame call.
    setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    setDebugFlags(DEBUG_LOG_GL_CALLS);
  }

  /**
   * Called on the camera's callback thread; the frame is copied before the buffer is handed back to
   * the camera, so the GL thread never reads a buffer that is being refilled.
   */
  @Override public void onPreviewFrame(byte[] data, Camera camera) {
    mCameraNV21Byte = data.clone();
    camera.addCallbackBuffer(data);
    requestRender();
  }

  private int mFuTextureId;
  private ProgramTexture2d mFullFrameRectTexture2D;
  private final Object mCameraLock = new Object();
  private byte[] mCameraNV21Byte;
  /**
   * Requested preview size, used as the hint for choosePreviewSize and then replaced by the size
   * the camera picks.
   */
  private int mCameraHeight = 640;
  private int mCameraWidth = 360;
  private final float[] mCameraTextureMatrix = new float[16];
  private Camera mCamera;
  /**
   * Model-view-projection for the final draw, computed in openCamera from the view size and the
   * preview size.
   */
  private float[] mMvpMatrix = new float[16];
  private int mCameraTextureId;
  private SurfaceTexture mSurfaceTexture;
  private int mViewHeight;
  private int mViewWidth;
  /**
   * Facing to open; after a successful open it holds the facing actually found, which differs if
   * no camera has the requested one.
   */
  private int mCurrentCameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
  private byte[][] previewCallbackBuffer;
  /**
   * 防止资源泄露标志
   */
  private boolean mIsDestroyed = false;

  @Override public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    // Once destroyed, the GL callbacks do nothing, so released resources are not recreated.
    if (mIsDestroyed) return;
    mFullFrameRectTexture2D = new ProgramTexture2d();
    // External OES texture that the camera's SurfaceTexture is bound to; cameraStartPreview does
    // nothing while this id is 0.
    mCameraTextureId = GlUtil.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    OnRendererStatusListener listener = mOnRendererStatusListener;
    if (listener != null) {
      listener.onSurfaceCreated(gl, config);
    }
  }

  @Override public void onSurfaceChanged(GL10 gl, int width, int height) {
    if (mIsDestroyed) return;
    mViewWidth = width;
    mViewHeight = height;
    // Reopened because the MVP matrix depends on the view size, and because a camera opened before
    // the texture existed never had its preview started.
    releaseCamera();
    openCamera(mCurrentCameraType);
    GLES20.glViewport(0, 0, mViewWidth, mViewHeight);
    OnRendererStatusListener listener = mOnRendererStatusListener;
    if (listener != null) {
      listener.onSurfaceChanged(gl, width, height);
    }

    isDraw = false;
  }

  private boolean isDraw = false;

  @Override public void onDrawFrame(GL10 gl) {
    if (mIsDestroyed) return;
    try {
      // Latches the newest camera image into the OES texture; any failure, such as a null
      // SurfaceTexture after release, skips the frame.
      mSurfaceTexture.updateTexImage();
      mSurfaceTexture.getTransformMatrix(mCameraTextureMatrix);
    } catch (Exception e) {
      return;
    }

    byte[] bytes = mCameraNV21Byte;
    // Null until the first preview callback after opening, and releaseCamera clears it again.
    if (bytes == null) {
      return;
    }
    /**创建及绘制 FU 纹理*/
    mFuTextureId = mOnRendererStatusListener.onDrawFrame(bytes,
        mCameraTextureId,
        mCameraWidth, mCameraHeight, mCameraTextureMatrix, mEGLCurrentContext,
        mSurfaceTexture.getTimestamp());
    // A non-positive id from the listener is treated as fatal and ends the render pass with an
    // exception on the GL thread.
    if (mFuTextureId <= 0) {
      throw new IllegalStateException("Unable to load texture");
    }
    /**绘制 SurfaceView*/
    mFullFrameRectTexture2D.drawFrame(mFuTextureId, mCameraTextureMatrix, mMvpMatrix);

    // Requests the next frame at once, so drawing keeps running after each successful draw, not
    // only on preview callbacks.
    requestRender();

    // Marks that a processed frame reached the screen since the last surface change, texture
    // release or switch; changeCamera reads this.
    isDraw = true;
  }

  /**
   * 前置翻转x轴
   */
  public void flipFrontX() {
    // Mirrors horizontally by scaling x by -1, so each call toggles the mirror; only the front
    // camera is affected.
    if (mCurrentCameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      Matrix.scaleM(mMvpMatrix, 0, -1, 1, 1);
    }
  }

  /**
   * Overrides without calling super, so only the camera is released.
   */
  @Override public void onPause() {
    releaseCamera();
  }

  public void releaseTextures() {
    isDraw = false;

    // 需要释放 SurfaceTexture
    if (mSurfaceTexture != null) {
      mSurfaceTexture.release();
      mSurfaceTexture = null;
    }

    if (mCameraTextureId != 0) {
      // Needs the GL thread with the context current, since the texture is deleted in whatever
      // context is bound.
      GLES20.glDeleteTextures(1, new int[] { mCameraTextureId }, 0);
      mCameraTextureId = 0;
    }
    if (mFullFrameRectTexture2D != null) {
      mFullFrameRectTexture2D.release();
      mFullFrameRectTexture2D = null;
    }
  }

  /**
   * SurfaceView销毁的时候调用, 必须在 GLThread 中执行
   */
  public void onSurfaceDestroy() {
    Log.i(TAG, "onSurfaceDestroy");
    /**释放Camera*/
    releaseCamera();

    /**释放相关控件*/
    releaseTextures();

    /**释放Listener*/
    OnRendererStatusListener listener = mOnRendererStatusListener;
    if (listener != null) {
      listener.onSurfaceDestroy();
    }
  }

  /**
   * SurfaceView销毁的时候调用
   */
  public void onDestroy() {
    if (mIsDestroyed) return;

    Log.i(TAG, "onDestroy");

    // Waits at most one second for the GL thread to run the cleanup; on timeout, the view is still
    // marked destroyed and the queued event may run later.
    CountDownLatch count = new CountDownLatch(1);
    queueEvent(new Runnable() {
      @Override public void run() {

        /**在 GLThread 中，释放相关资源*/
        onSurfaceDestroy();

        count.countDown();
      }
    });
    try {
      boolean done = count.await(1, TimeUnit.SECONDS);
      Log.v(TAG, "onDestroy: GL destroy event has finished: " + done);
    } catch (InterruptedException e) {
      Log.e(TAG, e.getMessage());
    }

    // Released again here in case the GL event has not run yet.
    releaseCamera();

    Views.postRemoveFromParent(this);

    // Set last, so the guards in the GL callbacks only take effect after the cleanup was queued.
    mIsDestroyed = true;
  }

  /**
   * 开始预览
   */
  private void cameraStartPreview() {
    try {
      Camera camera = mCamera;
      // Without the OES texture there is nothing to bind the preview to, so preview waits until
      // the camera is reopened after the surface exists.
      if (mCameraTextureId == 0 || camera == null) {
        return;
      }

      synchronized (mCameraLock) {
        // Buffers are sized from the preview size and reallocated whenever a later preview size
        // needs larger ones. Example: 360x640 NV21 at 12 bits per pixel is 345600 bytes.
        final int previewBufferSize =
            mCameraWidth * mCameraHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
        if (this.previewCallbackBuffer == null
            || this.previewCallbackBuffer[0].length < previewBufferSize) {
          this.previewCallbackBuffer =
              new byte[EffectSurfaceView.PREVIEW_BUFFER_COUNT][previewBufferSize];
        }

        // Let the images come to us so we can process them, re-queueing them each time.
        camera.setPreviewCallbackWithBuffer(this);
        // All buffers are queued up front; onPreviewFrame returns each one to the camera after
        // copying it.
        for (int i = 0; i < PREVIEW_BUFFER_COUNT; i++) {
          camera.addCallbackBuffer(previewCallbackBuffer[i]);
        }

        // The previous SurfaceTexture is released before a new one is bound to the same texture
        // id.
        if (mSurfaceTexture != null) {
          mSurfaceTexture.release();
        }

        mSurfaceTexture = new SurfaceTexture(mCameraTextureId);
        camera.setPreviewTexture(mSurfaceTexture);
        camera.startPreview();
      }
    } catch (IOException ioe) {
      Log.e(TAG, "surface texture is unavailable", ioe);
    }
  }

  /**
   * 开启Camera
   */
  private void openCamera(int cameraType) {
    Log.d(TAG, "openCamera " + cameraType + " (camera=" + mCamera + ", destroyed="
        + mIsDestroyed + ")");

    try {
      Camera camera;
      int degrees;
      final int cameraId;
      final Camera.CameraInfo info;
      synchronized (mCameraLock) {
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras <= 0) {
          throw new Exception("No camera");
        }

        info = new Camera.CameraInfo();
        // Falls back to camera 0 when no camera has the requested facing.
        int id = 0;
        for (int i = 0; i < numberOfCameras; i++) {
          Camera.getCameraInfo(i, info);
          if (info.facing == cameraType) {
            id = i;
            break;
          }
        }

        Camera.getCameraInfo(id, info);
        // Records the facing of the camera actually opened, so changeCamera toggles from the real
        // one.
        mCurrentCameraType = info.facing;
        camera = Camera.open(id);
        mCamera = camera;
        cameraId = id;
        degrees = CameraUtil.getCameraOrientation(cameraId);
        CameraUtil.setCameraDisplayOrientation(getContext(), id, camera);

        Camera.Parameters parameters = camera.getParameters();
        // The current size is the hint, so after a switch the new camera is asked for the size the
        // previous one used.
        int[] previewSize = CameraUtil.choosePreviewSize(parameters, mCameraWidth, mCameraHeight);
        mCameraWidth = previewSize[0];
        mCameraHeight = previewSize[1];

        // Rebuilt from the identity matrix, which discards any earlier flipFrontX mirroring.
        mMvpMatrix =
            GlUtil.changeMVPMatrix(GlUtil.IDENTITY_MATRIX, mViewWidth, mViewHeight, this.mCameraHeight,
                this.mCameraWidth);

        camera.setParameters(parameters);
        mCamera = camera;
      }
      // Runs after the lock is left; cameraStartPreview takes mCameraLock itself.
      cameraStartPreview();
      mOnRendererStatusListener.onCameraChange(mCurrentCameraType, degrees);
    } catch (Exception e) {
      Log.e(TAG, "Unable to get camera information", e);
      // Any failure, including having no camera or an open error, ends with no camera held.
      releaseCamera();
    }
  }

  /**
   * 释放Camera
   */
  private void releaseCamera() {
    Log.d(TAG, "releaseCamera (camera=" + mCamera + ", destroyed=" + mIsDestroyed
        + ")");
    Camera camera;
    try {
      synchronized (mCameraLock) {
        // Clearing the last frame stops onDrawFrame from sending the old camera's bytes.
        mCameraNV21Byte = null;
        camera = mCamera;
        // Cleared before stopping, so an exception in stop or release still leaves the view
        // without a camera reference.
        mCamera=null;
        if (camera != null) {
          camera.stopPreview();
          camera.setPreviewTexture(null);
          camera.setPreviewCallbackWithBuffer(null);
          camera.release();
        }
      }
    } catch (Exception e) {
      Log.e(TAG, "Camera release failed", e);
    }
  }

  /**
   * 切换Camera
   */
  public void changeCamera() {
    // Refused only when something was drawn and no frame is held now; before any draw, switching
    // is allowed even without a frame.
    if (mCameraNV21Byte == null && isDraw) {
      return; /**没有图像不允许切换摄像头*/
    }
    /**停止绘制*/
    isDraw = false;
    /**切换之前先 release*/
    releaseCamera();

    /**切换另一个Camera*/
    openCamera(mCurrentCameraType != Camera.CameraInfo.CAMERA_FACING_FRONT
        ? Camera.CameraInfo.CAMERA_FACING_FRONT
        : Camera.CameraInfo.CAMERA_FACING_BACK);
  }

  public void setCameraOrientation(int cameraType) {
    // Only sets the facing for the next openCamera, such as from onResume or onSurfaceChanged; it
    // does not reopen the camera.
    mCurrentCameraType = cameraType;
  }
}
