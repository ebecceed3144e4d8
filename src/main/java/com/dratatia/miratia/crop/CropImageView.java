/*
 * Draws the crop highlights over the zoomable image and turns touches into highlight edits. A
 * touch-down on a highlight either picks it from several faces or starts a drag that is fed to
 * handleMotion. The end of a drag, or a pick, calls centerOn to zoom and pan the highlight into
 * view.
 */
package com.dratatia.miratia.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

import app.core.CropHighlight;

/**
 * The crop screen's image view: draws the crop highlights and lets the user move and resize
 * them, zooming in on a highlight that has become small.
 */
public class CropImageView extends ImageViewTouchBase {
    public final ArrayList<CropHighlight> highlights = new ArrayList<>();
    /**
     * Non-null only during a drag, from an ACTION_DOWN that hit a highlight until ACTION_UP or
     * ACTION_CANCEL.
     */
    private CropHighlight motionHighlight;
    private int motionEdge;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropHighlight highlight : highlights) {
            // Copies the current image matrix on every frame so the highlight follows zoom and
            // pan.
            highlight.matrix.set(getImageMatrix());
            highlight.invalidate();
            highlight.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view's context must be the CropImage activity itself; the cast throws otherwise.
        CropImage cropImage = (CropImage) getContext();
        if (cropImage.isSaving) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (CropHighlight highlight : highlights) {
                    int edge = highlight.getHit(x, y);
                    if (edge == CropHighlight.GROW_NONE) {
                        continue;
                    }
                    if (cropImage.multipleFaces) {
                        // Several faces: the tapped one becomes the crop and the others go.
                        cropImage.multipleFaces = false;
                        highlights.clear();
                        highlights.add(highlight);
                        highlight.focused = true;
                        cropImage.selectedHighlight = highlight;
                        centerOn(highlight);
                        invalidate();
                    } else {
                        motionHighlight = highlight;
                        motionEdge = edge;
                        lastX = x;
                        lastY = y;
                    }
                    // Stops at the first hit, so an earlier highlight wins an overlap and the
                    // for-each never goes on over a list it has just rebuilt.
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionHighlight != null) {
                    // Passes the step since the previous event, not since touch-down: DOWN at
                    // (100,100) then MOVE to (105,98) gives (5,-2), and the next MOVE measures
                    // from (105,98).
                    motionHighlight.handleMotion(motionEdge, x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (motionHighlight != null) {
                    centerOn(motionHighlight);
                    motionHighlight = null;
                }
                break;
        }
        return true;
    }

    /** Zooms (over 300 ms) so the highlight fills about 60% of the view, and pans it into sight. */
    private void centerOn(CropHighlight highlight) {
        highlight.matrix.set(getImageMatrix());
        highlight.invalidate();
        Rect r = highlight.drawRect;
        // Example: a 200x200 drawRect in a 1000x1500 view at scale 1 gives 0.6*1*min(5, 7.5) = 3;
        // the target is never below 1.
        float zoom = Math.max(1f, 0.6f * getScale() * Math.min((float) getWidth() / r.width(), (float) getHeight() / r.height()));
        // Skips the animation when the current scale is within 10% of the target; from 1 to 3 the
        // gap is 2/3 of the target, so it zooms at (3-1)/300 per millisecond around the crop
        // centre mapped to view coordinates.
        if (Math.abs(zoom - getScale()) / zoom > 0.1f) {
            float[] c = {highlight.cropRect.centerX(), highlight.cropRect.centerY()};
            getImageMatrix().mapPoints(c);
            handler.post(new ZoomRunnable(this, System.currentTimeMillis(), getScale(), (zoom - getScale()) / 300f, c[0], c[1]));
        }
        // The pan uses drawRect from before the zoom, which is only posted and runs later; a left
        // edge at -30 gives panX 30.
        int panX = r.left < 0 ? -r.left : (r.right > getWidth() ? getWidth() - r.right : 0);
        int panY = r.top < 0 ? -r.top : (r.bottom > getHeight() ? getHeight() - r.bottom : 0);
        if (panX != 0 || panY != 0) {
            postTranslate(panX, panY);
        }
    }
}
