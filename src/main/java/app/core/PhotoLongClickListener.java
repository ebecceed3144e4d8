/*
 * Writes the bitmap of the long-pressed ImageView as a full-quality JPEG into the public pictures
 * directory, naming the file after imagePath's last segment, then hands the file's path to the
 * adapter and connects its scanner. A failed write ends in a toast showing the error instead.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Long press on a photo page: saves the shown picture to the device's pictures folder and has the
 * media scanner add it to the gallery.
 */
public final class PhotoLongClickListener implements View.OnLongClickListener {
    public final PhotoPagerAdapter adapter;
    public final String imagePath;

    public PhotoLongClickListener(PhotoPagerAdapter adapter, String imagePath) {
        this.adapter = adapter;
        this.imagePath = imagePath;
    }

    @Override
    public final boolean onLongClick(View v) {
        // v must be an ImageView; any other view throws ClassCastException.
        Drawable drawable = ((ImageView) v).getDrawable();
        // Only a loaded picture can be saved; the placeholder is no bitmap.
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String name = new File(imagePath).getName();
        // Case is ignored, so "a/Pic.JPG" keeps the name "Pic.JPG", while "a/pic.png" becomes
        // "pic.png.jpg".
        if (!name.toLowerCase().endsWith(".jpg")) {
            name = name + ".jpg";
        }
        // A file already there with that name is overwritten.
        File file = new File(dir, name);
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                // Closes the stream even when compress throws.
                out.close();
            }
        } catch (IOException e) {
            Toast.makeText(adapter.activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            // The press counts as handled even when saving failed.
            return true;
        }
        // The path is stored before connect() so it is in place whenever the connection is ready.
        adapter.pendingScanPath = file.getAbsolutePath();
        adapter.scanner.connect();
        Toast.makeText(adapter.activity, file.getName(), Toast.LENGTH_SHORT).show();
        return true;
    }
}
