/*
 * Thumbnail view whose final loadImage override refuses a null URL with IllegalStateException; a
 * non-null URL goes straight to ThumbnailView.loadImage.
 */
package com.dratatia.miratia.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ProfileImageView extends ThumbnailView {
    public ProfileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // com.dratatia.miratia.widget.ThumbnailView
    public final void loadImage(String url) {
        if (url != null) {
            super.loadImage(url);
            return;
        }
        throw new IllegalStateException("image URL is null; did you forget to set it for this view?");
    }
}
