/*
 * Ends a ThumbnailView image load for one url. Both success and cancel hide the view's progress
 * for that url; only success also removes the url from ThumbnailView.lastLoadTimes.
 */
package app.core;

import com.dratatia.miratia.widget.ThumbnailView;

/**
 * ThumbnailView's load listener: the image-load end cases of MultiTypeHandler (type 10), on their
 * own so the view does not need the whole merged handler.
 */
public final class ThumbnailLoadListener implements ImageRequest.Listener {
    public final ThumbnailView view;
    public final String url;

    public ThumbnailLoadListener(ThumbnailView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onSuccess() {
        ThumbnailView.lastLoadTimes.remove(url);
        ThumbnailView.hideProgress(view, url);
    }

    @Override
    public void onCancel() {
        ThumbnailView.hideProgress(view, url);
    }
}
