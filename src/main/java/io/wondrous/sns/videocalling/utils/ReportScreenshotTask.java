/*
 * Captures the current frame of a GLSurfaceView and turns it into compressed image bytes for a
 * callback. getScreenShot reads the pixels on the GL thread and hands the array to a new task,
 * which flips it vertically, copies it into a bitmap, scales it to 360x640 and compresses it in
 * the background. doInBackground returns either the bytes or an Exception, and onPostExecute sends
 * that object to the matching callback method.
 */
package io.wondrous.sns.videocalling.utils;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.Streams;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.nio.IntBuffer;

public class ReportScreenshotTask extends AsyncTask<int[], Void, Object> {

    public interface ScreenShotCallback {
        void onScreenShotCaptured(@NonNull byte[] pngByteArray);

        void onScreenShotError(@NonNull Exception e);
    }

    private static final int SCALED_WIDTH = 360;
    private static final int SCALED_HEIGHT = 640;

    private final int mWidth, mHeight;
    private @Nullable
    ScreenShotCallback mCallback;

    private ReportScreenshotTask(int width, int height, ScreenShotCallback callback) {
        mWidth = width;
        mHeight = height;
        mCallback = callback;
    }

    public static void getScreenShot(GLSurfaceView view, final int width, final int height, final ScreenShotCallback callback) {
        view.queueEvent(() -> {
            // glReadPixels must run on the thread that owns the GL context, hence queueEvent; the
            // buffer holds one int per RGBA pixel, so 720x1280 needs 921,600 ints.
            IntBuffer buffer = IntBuffer.allocate(width * height);
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
            final int data[] = buffer.array();
            // A new task is made for each capture because an AsyncTask instance can be executed
            // only once.
            new ReportScreenshotTask(width, height, callback).execute(data);
        });
    }

    @Override
    protected Object doInBackground(int[]... params) {
        // Errors are returned as values instead of thrown so that onPostExecute can pass them to
        // the callback.
        if (params == null || params.length <= 0) {
            return new IllegalArgumentException("Invalid pixel array");
        }

        if (mWidth <= 0 || mHeight <= 0) {
            return new IllegalArgumentException("Invalid width and height, width: " + mWidth + ", height: " + mHeight);
        }

        ByteArrayOutputStream outputStream = null;
        try {
            // flip data vertically, cur. data is upside down
            int pixels[] = new int[mWidth*mHeight];
            for (int y = 0; y < mHeight; ++y) {
                for (int x = 0; x < mWidth; ++x) {
                    int offset = mWidth*y+x;
                    int flippedIx=(mHeight-y-1)*mWidth+x;
                    pixels[flippedIx] = params[0][offset];
                }
            }
            Bitmap source = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            source.copyPixelsFromBuffer(IntBuffer.wrap(pixels));
            int width = SCALED_WIDTH;
            int height = SCALED_HEIGHT;
            // Passing false for filtering gives nearest-neighbour scaling, and the output is
            // always 360x640 whatever the aspect ratio of the source.
            Bitmap target = Bitmap.createScaledBitmap(source, width, height, false);

            outputStream = new ByteArrayOutputStream();
            // The bitmap is compressed as JPEG at quality 100 into memory.
            target.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            byte[] bytes = outputStream.toByteArray();
            // createScaledBitmap can return the source itself when the size already matches, so
            // target is recycled only when it is a separate bitmap, to avoid recycling the same
            // bitmap twice.
            if (source != target) {
                target.recycle();
            }
            source.recycle();
            return bytes;
        } catch(Exception e){
            return e;
        } finally {
            Streams.closeQuietly(outputStream);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (mCallback != null) {
            if (result instanceof Exception) {
                mCallback.onScreenShotError((Exception) result);
            } else if (result instanceof byte[]) {
                byte[] pngByteArray = (byte[]) result;
                // An empty byte array is reported as an error, never as a capture.
                if (pngByteArray.length > 0) {
                    mCallback.onScreenShotCaptured(pngByteArray);
                } else {
                    mCallback.onScreenShotError(new FileNotFoundException("Invalid file"));
                }
            } else {
                mCallback.onScreenShotError(new IllegalArgumentException("Object was not an expected type: " + result));
            }
        }
        // Clearing the callback drops the reference to the caller, so no further notice reaches it
        // from this task.
        mCallback = null;
    }
}
