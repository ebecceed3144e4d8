/*
 * Single-method callback through which a loaded Bitmap is handed over.
 */
package io.wondrous.sns.util;

import android.graphics.Bitmap;

public interface SnsOnBitmapLoadedCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
