/*
 * Meant to run on a worker thread: the save task runs there, and the handler posts the wrap-up to
 * its looper's thread.
 */
package app.core;

import android.app.ProgressDialog;
import android.os.Handler;

import com.dratatia.miratia.crop.CropImage;

/**
 * Runs the crop save on its own thread, then on the main thread closes the progress dialog and
 * finishes the crop screen.
 */
public final class CropSaveWorker implements Runnable {
    public final CropImage cropImage;
    public final Runnable task;
    public final ProgressDialog dialog;
    public final Handler handler;

    public CropSaveWorker(CropImage cropImage, Runnable task, ProgressDialog dialog, Handler handler) {
        this.cropImage = cropImage;
        this.task = task;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            // The wrap-up is posted in finally, so the dialog closes and the screen finishes even
            // when the task throws. The exception still propagates on the worker thread.
            handler.post(() -> {
                dialog.dismiss();
                cropImage.finish();
            });
        }
    }
}
