/*
 * Reads camera mounting angles, rotates a camera preview to match the current display rotation,
 * and picks the supported preview size nearest to a requested one. All methods are static and keep
 * no state; each call queries the camera info or parameters afresh.
 */
package com.meetme.broadcast;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import java.util.List;

/**
 * Helpers for opening the device camera in portrait.
 */
public final class CameraUtil {

    private CameraUtil() {
    }

    public static int getCameraOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    /**
     * Rotates the preview of the camera to match the display's rotation.
     */
    public static void setCameraDisplayOrientation(Context context, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored, so the angle is inverted. Orientation 270 on a display
            // at 90 gives (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0, where the last modulo
            // turns 360 into 0.
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            // Back camera: orientation 90 on an unrotated display gives (90 - 0 + 360) % 360 = 90.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * Sets the supported preview size closest to the one asked for, the exact one if there is.
     *
     * @return the width and height set
     */
    public static int[] choosePreviewSize(Camera.Parameters parameters, int width, int height) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // The score is the area gap plus both side gaps, computed in long so the products
                // cannot overflow. For a request of 1280x720, 1024x768 scores 135168 + 256 + 48 =
                // 135472 and beats 1280x960 at 307200 + 0 + 240.
                long diff = Math.abs((long) size.width * size.height - (long) width * height)
                        + Math.abs(size.width - width) + Math.abs(size.height - height);
                // Strict less-than keeps the earlier size on a tie; with no sizes reported, the
                // requested size is set as it is.
                if (diff < bestDiff) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        if (best != null) {
            width = best.width;
            height = best.height;
        }
        parameters.setPreviewSize(width, height);
        return new int[]{width, height};
    }
}
