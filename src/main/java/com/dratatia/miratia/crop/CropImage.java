/*
 * Runs the crop screen: onCreate reads the request from the intent extras, wires the buttons and
 * back press, then decodes the image on a worker thread. The worker hands the bitmap to the main
 * thread and waits for that hand-off to run before face detection starts. A missing path or an
 * undecodable file finishes the screen instead.
 */
package com.dratatia.miratia.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dratatia.miratia.R;

import java.util.concurrent.CountDownLatch;

import app.core.ActivityRef;
import app.core.CropClickListener;
import app.core.CropHighlight;
import app.core.FaceDetectionTask;

/**
 * The crop screen (ImagePickerHelper.startCrop): shows the image at "image-path" with a crop
 * rectangle the user moves and resizes; Save returns the cropped picture and its thumbnail.
 */
public class CropImage extends AppCompatActivity {
    /**
     * Bound to the main looper, so work posted from the decoding thread runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public CropImageView imageView;
    public Bitmap bitmap;
    public CropHighlight selectedHighlight;
    // Set while several faces are shown and the user has not tapped the one to crop yet.
    public boolean multipleFaces;
    /**
     * While true, CropImageView.onTouchEvent ignores every touch.
     */
    public boolean isSaving;
    public boolean circleCrop;
    // The output size ("outputX", "outputY"); when both are set they also fix the crop's aspect.
    public int outputX;
    public int outputY;
    public boolean shouldScale;
    public boolean scaleUpIfNeeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        imageView = findViewById(R.id.image);

        Bundle extras = getIntent().getExtras();
        String imagePath = null;
        if (extras != null) {
            imagePath = extras.getString("image-path");
            // Bundle.getInt gives 0 for an absent key, so an unset size reads as 0.
            outputX = extras.getInt("outputX");
            outputY = extras.getInt("outputY");
            circleCrop = extras.getBoolean("circleCrop");
            // Unlike circleCrop, which defaults to false, these two default to true when the key
            // is absent.
            shouldScale = extras.getBoolean("scale", true);
            scaleUpIfNeeded = extras.getBoolean("scaleUpIfNeeded", true);
        }

        findViewById(R.id.discard).setOnClickListener(new CropClickListener(this, 0));
        findViewById(R.id.save).setOnClickListener(new CropClickListener(this, 1));
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this));

        // Copied into a final local so the lambda can capture it, since imagePath is assigned
        // twice.
        final String path = imagePath;
        // Decodes off the main thread, shows the bitmap, then looks for faces to place the crop.
        new Thread(() -> {
            Bitmap decoded = path != null ? BitmapFactory.decodeFile(path) : null;
            if (decoded == null) {
                // Posted rather than called so that finish runs on the main thread.
                handler.post(this::finish);
                return;
            }
            CountDownLatch latch = new CountDownLatch(1);
            handler.post(new UpdateBitmapRunnable(new ActivityRef(this), decoded, latch));
            try {
                // Only the posted runnable also holds the latch, so face detection waits until
                // that runnable has counted it down on the main thread.
                latch.await();
            } catch (InterruptedException e) {
                // An interrupted wait returns without running face detection.
                return;
            }
            // Called directly, so it runs on this worker thread.
            new FaceDetectionTask(this).run();
        }).start();
    }
}
