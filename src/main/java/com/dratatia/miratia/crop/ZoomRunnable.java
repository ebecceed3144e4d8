/*
 * Animates the crop view's zoom over 300 milliseconds: each run takes the time elapsed since
 * startTime, capped at 300, sets the zoom linearly from startZoom about a fixed center, and posts
 * itself again through the view's handler until the cap is reached.
 */
package com.dratatia.miratia.crop;

public final class ZoomRunnable implements Runnable {
    public final CropImageView view;
    public final float centerX;
    public final float centerY;
    public final float zoomDelta;
    public final float startZoom;
    public final long startTime;

    public ZoomRunnable(CropImageView view,
                 long startTime, float startZoom, float zoomDelta, float centerX, float centerY) {
        this.view = view;
        this.startTime = startTime;
        this.startZoom = startZoom;
        this.zoomDelta = zoomDelta;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public final void run() {
        // Elapsed time is capped at 300 so that the last step lands exactly on the end zoom.
        float t = Math.min(300f, System.currentTimeMillis() - startTime);
        // zoomDelta is the change per millisecond, so startZoom 1 and zoomDelta 0.001 reach 1.3 at
        // the end.
        float newZoom = startZoom + (zoomDelta * t);
        view.zoomTo(newZoom, centerX, centerY);
        if (t < 300f) {
            // Reposting continues until 300 milliseconds have passed, and the run that reaches 300
            // still applies its zoom before the animation stops.
            view.handler.post(this);
        }
    }
}
