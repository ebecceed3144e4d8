/*
 * A runnable that downloads one photo's thumbnail and shows it in a view. It joins the adapter's
 * base URL with the thumbnail path, decodes the stream into a bitmap, adjusts the bitmap for the
 * context, and posts a setter to the UI thread. The two type branches differ only in the mode
 * passed to ThumbnailSetter: 1 for type 0 and 2 otherwise. Android rejects network access on the
 * main thread, so run() must be called from a background thread.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dratatia.miratia.widget.ThumbnailView;

import java.net.URL;
import java.net.URLConnection;

public final class ThumbnailLoader implements Runnable {
    public final int type;
    public final ThumbnailAdapter adapter;
    public final PhotoItem picture;
    public final ThumbnailView thumbnail;

    public ThumbnailLoader(ThumbnailAdapter adapter, PhotoItem picture, ThumbnailView thumbnail, int type) {
        this.type = type;
        this.adapter = adapter;
        this.picture = picture;
        this.thumbnail = thumbnail;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                PhotoItem photoItem = this.picture;
                ThumbnailView thumbnailView = this.thumbnail;
                ThumbnailAdapter thumbnailAdapter = this.adapter;
                Context context = thumbnailAdapter.context;
                try {
                    // The URL is plain string concatenation, so baseUrl must end with any
                    // separator the path needs. The context must be an Activity. Any exception is
                    // swallowed, and the view is then left as it was.
                    Bitmap bitmap = BitmapUtils.adjustForContext(BitmapFactory.decodeStream(((URLConnection) FirebasePerfUrlConnection.instrument(new URL(thumbnailAdapter.baseUrl + photoItem.getThumbnail()).openConnection())).getInputStream()), context);
                    ((Activity) context).runOnUiThread(new ThumbnailSetter(thumbnailView, bitmap, 1));
                } catch (Exception unused) {
                }
                return;
            }
            default: {
                PhotoItem photoItem2 = this.picture;
                ThumbnailView thumbnailView2 = this.thumbnail;
                ThumbnailAdapter thumbnailAdapter2 = this.adapter;
                Context context2 = thumbnailAdapter2.context;
                try {
                    Bitmap bitmap2 = BitmapUtils.adjustForContext(BitmapFactory.decodeStream(((URLConnection) FirebasePerfUrlConnection.instrument(new URL(thumbnailAdapter2.baseUrl + photoItem2.getThumbnail()).openConnection())).getInputStream()), context2);
                    ((Activity) context2).runOnUiThread(new ThumbnailSetter(thumbnailView2, bitmap2, 2));
                } catch (Exception unused2) {
                }
                return;
            }
        }
    }
}
