/*
 * Keeps the list of effects to apply, edited through the OnFUControlListener callbacks under the
 * list's own lock, and passes each camera frame to an optional face tracker. onDrawFrame numbers
 * the frames from 1, hands the NV21 bytes to the tracker, copies them out when the caller supplies
 * room, and returns the input texture id unchanged. The frame counter goes back to 0 when the
 * surface is created or destroyed and when the camera changes, so numbering restarts.
 * enableFaceTracking and disableFaceTracking only swap the tracker in a volatile field, which the
 * draw path reads once per frame.
 */
package com.faceunity;

import android.content.Context;
import android.hardware.Camera;

import com.faceunity.entity.BaseEffect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Renders the selected effects over the camera frames and tracks the face in them. Its calls must
 * run on the GL thread of the surface that it draws to.
 */
public class FURenderer implements OnFUControlListener {

    /** Flags for {@link FaceTracker#trackFace}: the frames come from the camera as NV21 bytes. */
    private static final int IMAGE_FORMAT_NV21 = 0;

    private final Context mContext;
    private final int mInputTextureType;
    private final boolean mCreateEGLContext;
    private final boolean mTouchUp;
    private final int mGestureVersion;

    private final List<BaseEffect> mEffects = new ArrayList<>();

    /**
     * Volatile so that a tracker set or cleared on another thread is seen by the next frame; null
     * means no tracking.
     */
    private volatile FaceTracker mFaceTracker;
    /**
     * Incremented before use, so the first frame after a reset is numbered 1.
     */
    private int mFrameId;

    private int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int mCameraRotation;

    private FURenderer(Builder builder) {
        mContext = builder.mContext;
        mInputTextureType = builder.mInputTextureType;
        mCreateEGLContext = builder.mCreateEGLContext;
        mTouchUp = builder.mTouchUp;
        mGestureVersion = builder.mGestureVersion;
        // addAll copies the builder's elements into this renderer's own list, so later edits to
        // the caller's list do not reach it; a null list leaves it empty.
        if (builder.mEffects != null) {
            mEffects.addAll(builder.mEffects);
        }
    }

    public void onSurfaceCreated() {
        mFrameId = 0;
    }

    /**
     * Draws one camera frame; the frame's bytes are copied into readBackImg when it can hold them.
     *
     * @return the texture to show
     */
    public int onDrawFrame(byte[] img, int texId, int width, int height, byte[] readBackImg,
            int readBackWidth, int readBackHeight) {
        mFrameId++;
        // Read into a local once, so a disableFaceTracking call between the null check and
        // trackFace cannot leave a null to call.
        FaceTracker tracker = mFaceTracker;
        if (tracker != null) {
            tracker.trackFace(mFrameId, img, IMAGE_FORMAT_NV21, width, height);
        }
        // The copy happens only when the buffer is at least as long as the frame; a shorter buffer
        // is left untouched.
        if (readBackImg != null && readBackImg.length >= img.length) {
            System.arraycopy(img, 0, readBackImg, 0, img.length);
        }
        return texId;
    }

    public void onSurfaceDestroyed() {
        mFrameId = 0;
    }

    public void done() {
        // After done the renderer still draws frames, but with no tracker and no effects.
        disableFaceTracking();
        synchronized (mEffects) {
            mEffects.clear();
        }
    }

    public void onCameraChange(int currentCameraType, int orientation) {
        mCameraFacing = currentCameraType;
        mCameraRotation = orientation;
        mFrameId = 0;
    }

    public int getCameraFacing() {
        return mCameraFacing;
    }

    public int getCameraRotation() {
        return mCameraRotation;
    }

    /**
     * Starts tracking the face in the frames that follow.
     *
     * @param initialFramesCountThreshold frames skipped before tracking starts
     * @param allowedFaceMissingFrames frames without a face before its absence is reported
     * @param frameOccupiedPercentage how much of the frame the face must take, in percent
     */
    public void enableFaceTracking(int initialFramesCountThreshold, int allowedFaceMissingFrames,
            float frameOccupiedPercentage, FaceDetectionListener listener) {
        mFaceTracker = new FaceTracker(initialFramesCountThreshold, allowedFaceMissingFrames,
                frameOccupiedPercentage, listener);
    }

    public void disableFaceTracking() {
        mFaceTracker = null;
    }

    @Override
    public void onEffectSelected(BaseEffect baseEffect, boolean isReselected) {
        synchronized (mEffects) {
            // contains uses equals, so selecting an effect already in the list leaves a single
            // entry.
            if (!mEffects.contains(baseEffect)) {
                mEffects.add(baseEffect);
            }
        }
    }

    @Override
    public void onEffectRemoved(BaseEffect baseEffect) {
        synchronized (mEffects) {
            mEffects.remove(baseEffect);
        }
    }

    @Override
    public void onEffectsRemoved(String typeName) {
        synchronized (mEffects) {
            Iterator<BaseEffect> it = mEffects.iterator();
            while (it.hasNext()) {
                // typeName must not be null. The iterator's remove avoids the
                // ConcurrentModificationException that a list remove would cause in mid-loop.
                if (typeName.equals(it.next().getType())) {
                    it.remove();
                }
            }
        }
    }

    public static class Builder {
        private Context mContext;
        private int mInputTextureType;
        private boolean mCreateEGLContext;
        private boolean mTouchUp;
        private int mGestureVersion = GestureVersionName.V1;
        private List<BaseEffect> mEffects;

        public Builder inputTextureType(int textureType) {
            mInputTextureType = textureType;
            return this;
        }

        public Builder createEGLContext(boolean createEGLContext) {
            mCreateEGLContext = createEGLContext;
            return this;
        }

        public Builder setTouchUp(boolean touchUp) {
            mTouchUp = touchUp;
            return this;
        }

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setEffectsList(List<BaseEffect> effects) {
            mEffects = effects;
            return this;
        }

        public Builder setGestureVersion(int gestureVersion) {
            mGestureVersion = gestureVersion;
            return this;
        }

        public FURenderer build() {
            return new FURenderer(this);
        }
    }
}
