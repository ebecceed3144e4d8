/*
 * Weak reference to an ImageView, tied to a queue, that keeps a strong link to its load target.
 */
package app.core;

import android.widget.ImageView;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ImageTargetRef extends WeakReference {
    public final ImageLoadTarget target;

    public ImageTargetRef(ImageLoadTarget target, ImageView referent, ReferenceQueue q) {
        super(referent, q);
        this.target = target;
    }

}
