/*
 * Scales its drawable so it covers the whole frame, centers it horizontally and pins it to the
 * top, so any overflow is cropped from the bottom. init switches to MATRIX scale type so the
 * matrix built in setFrame is honoured. setFrame rebuilds that matrix each time the bounds change,
 * before the superclass applies them.
 */
package io.wondrous.sns.views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class CropTopImageView extends AppCompatImageView {

    public CropTopImageView(Context context) {
        super(context);
        init();
    }

    public CropTopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropTopImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        if (getDrawable() != null) {
            float frameWidth = r - l;
            float frameHeight = b - t;
            float drawableWidth = getDrawable().getIntrinsicWidth();
            float drawableHeight = getDrawable().getIntrinsicHeight();
            float scale = 1;
            // Scale stays 1 when the drawable already covers the frame, so large images are never
            // shrunk; otherwise the larger ratio makes both sides cover. Example: frame 200x400
            // and drawable 100x100 give ratios 2 and 4, so scale 4, a 400x400 image shifted left
            // by (200-400)/2 = -100.
            if (frameWidth > drawableWidth || frameHeight > drawableHeight) {
                float widthScale = frameWidth / drawableWidth;
                float heightScale = frameHeight / drawableHeight;
                scale = Math.max(widthScale, heightScale);
            }
            float scaledDrawableWidth = drawableWidth * scale;
            Matrix matrix = getImageMatrix();
            matrix.setScale(scale, scale, 0, 0);
            matrix.postTranslate((frameWidth - scaledDrawableWidth) / 2, 0); // Center horizontally but crop bottom
            setImageMatrix(matrix);
        }

        return super.setFrame(l, t, r, b);
    }
}
