/*
 * Records the screen, with audio, to an MP4 file by mirroring the display through a
 * MediaProjection onto a MediaRecorder surface. The host calls init first, then startScreenCapture
 * or toggleScreenCapture, and must forward onRequestPermissionsResult and onActivityResult here.
 * Starting is a chain: missing storage and audio permissions are requested, then the system
 * consent screen is shown, and each answer re-enters startScreenCapture. Outcomes reach the host
 * only through Callback, and isRecording depends on holding both the virtual display and the
 * projection.
 */
package io.wondrous.sns.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.meetme.util.android.PermissionUtils;

import java.io.IOException;

public class ScreenCaptureHelper {

    private static final String TAG = ScreenCaptureHelper.class.getSimpleName();

    private static final int REQUEST_PERMISSION = 10;
    private static final int REQUEST_MEDIA_PROJECTION = 1001;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };

    public static final String MIME_TYPE_VIDEO = "video/*";

    private static final String VIRTUAL_DISPLAY_NAME = "LiveScreenCapture";

    /**
     * Consent result from the capture prompt. It is kept after stopping, so a later start records
     * without prompting again. Activity.RESULT_OK is -1, so a stored success is nonzero.
     */
    private int mResultCode;
    private Intent mResultData;

    private int mScreenDensity;
    private int mWidth;
    private int mHeight;

    private String mLastFileName;

    private MediaRecorder mMediaRecorder;
    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;

    private Callback mCallback;

    /**
     * Must run before any start: it stores the screen size and density that the recorder frame and
     * the virtual display both use, and gets the projection manager that startScreenCapture
     * dereferences.
     */
    public void init(@NonNull Activity activity, @NonNull Callback callback) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenDensity = metrics.densityDpi;
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
        mMediaProjectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        mCallback = callback;
    }

    /**
     * Sets sources, then profile and output file, then prepare, the order MediaRecorder requires.
     * On IOException, notifyError's stop on a never-started recorder throws, so mMediaRecorder
     * ends up null, which the caller checks.
     */
    private void initRecorder() {
        try {
            if (mMediaRecorder == null) {
                mMediaRecorder = new MediaRecorder();
            }
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            // The high-quality profile supplies codecs and bitrates, but its frame size is
            // replaced by the screen's pixel size to match the virtual display.
            CamcorderProfile cp = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            cp.videoFrameHeight = mHeight;
            cp.videoFrameWidth = mWidth;
            mMediaRecorder.setProfile(cp);
            // Named after the current time in milliseconds inside public DCIM, as
            // DCIM/<millis>.mp4. onStopRecording later reports this path.
            mLastFileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + System.currentTimeMillis() + ".mp4";
            mMediaRecorder.setOutputFile(mLastFileName);
            mMediaRecorder.prepare();
        } catch (IOException ex) {
            notifyError();
        }
    }

    /**
     * Returns true only for this helper's request code, so the host can route other results
     * elsewhere. A declined prompt cancels the session.
     */
    public boolean onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            if (resultCode == Activity.RESULT_OK) {
                mResultCode = resultCode;
                mResultData = data;
                startScreenCapture(activity);
            } else { // don't have permission to share so cancel current session
                if (mCallback != null) {
                    mCallback.onCancelRecording();
                }
            }
            return true;
        }
        return false;
    }

    public boolean onRequestPermissionsResult(@NonNull Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION) {
            return false;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            startScreenCapture(activity);
        } else {
            if (mCallback != null) {
                mCallback.onCancelRecording();
            }
        }
        return true;
    }

    public void startScreenCapture(@NonNull Activity activity) {
        if (activity == null) {
            return;
        }
        if (!PermissionUtils.hasPermissions(activity, PERMISSIONS)) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PERMISSION);
        } else {
            if (mResultCode != 0 && mResultData != null) {
                initRecorder();
                if (mMediaRecorder == null) {
                    // Preparation failed and the error has already been reported.
                    return;
                }
                mMediaProjection = mMediaProjectionManager.getMediaProjection(mResultCode, mResultData);
                mVirtualDisplay = mMediaProjection.createVirtualDisplay(VIRTUAL_DISPLAY_NAME,
                        mWidth, mHeight, mScreenDensity,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                        mMediaRecorder.getSurface(), null, null);
                try {
                    mMediaRecorder.start();
                    if (mCallback != null) {
                        mCallback.onStartRecording();
                    }
                } catch (IllegalStateException e) {
                    notifyError();
                }
            } else {
                // Without stored consent, the system prompt is launched. Its answer comes back
                // through onActivityResult, which stores it and calls this method again.
                activity.startActivityForResult((mMediaProjectionManager.createScreenCaptureIntent()), REQUEST_MEDIA_PROJECTION);
            }
        }
    }

    /**
     * Tears down whatever was set up so far, then reports the failure. Each stop helper copes with
     * its resource being absent.
     */
    private void notifyError() {
        stopMediaRecorder();
        stopVirtualDisplay();
        stopMediaProjector();
        if (mCallback != null) {
            mCallback.onRecordingError();
        }
    }

    /**
     * Does nothing unless recording. The recorder object is kept for reuse, and the finished
     * file's path goes to the callback.
     */
    public void stopScreenCapture() {
        if (!isRecording()) {
            return;
        }
        stopMediaRecorder();
        stopMediaProjector();
        stopVirtualDisplay();
        if (mCallback != null) {
            mCallback.onStopRecording(mLastFileName);
        }
    }

    /**
     * Any failure from stop, including a null recorder, drops the reference, so the next
     * initRecorder builds a fresh one.
     */
    private void stopMediaRecorder() {
        try {
            mMediaRecorder.stop();
        } catch (Exception e) {
            mMediaRecorder = null;
        }
    }

    private void stopVirtualDisplay() {
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
        }
        mVirtualDisplay = null;
    }

    private void stopMediaProjector() {
        if (mMediaProjection != null) {
            mMediaProjection.stop();
        }
        mMediaProjection = null;
    }

    public void toggleScreenCapture(@NonNull Activity activity) {
        if (isRecording()) {
            stopScreenCapture();
        } else {
            startScreenCapture(activity);
        }
    }

    public boolean isRecording() {
        return (mVirtualDisplay != null && mMediaProjection != null);
    }

    public interface Callback {
        void onStartRecording();
        void onStopRecording(String filePath);
        void onCancelRecording();
        void onRecordingError();
    }
}
