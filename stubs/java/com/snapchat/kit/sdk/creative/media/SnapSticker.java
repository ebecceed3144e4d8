// Stand-in for the Snap Kit Creative Kit SDK (com.snapchat.kit.sdk), not the real library.
package com.snapchat.kit.sdk.creative.media;

import java.io.File;

/**
 * A sticker image with its display size in pixels.
 */
public class SnapSticker {

    private final File mFile;
    private float mWidth;
    private float mHeight;

    SnapSticker(File file) {
        mFile = file;
    }

    public float getWidth() {
        return mWidth;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setHeight(float height) {
        mHeight = height;
    }
}
