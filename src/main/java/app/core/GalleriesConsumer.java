/*
 * One class serves as both the success and the error callback of the galleries request, told apart
 * by kind, and both paths hide the loading view first.
 */
package app.core;

import android.widget.ListView;

import com.dratatia.miratia.ui.GalleriesActivity;
import com.miratia.api.data.Galleries;

import io.reactivex.functions.Consumer;

/**
 * The galleries request's callbacks; kind 0 shows the loaded galleries, kind 1 a failed load.
 */
public final class GalleriesConsumer implements Consumer {
    public final GalleriesActivity activity;
    public final int kind;

    public GalleriesConsumer(GalleriesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        GalleriesActivity activity = this.activity;
        activity.hideLoadingView();
        // Every kind but 0 is taken as failure, so value is cast to Galleries only on the success
        // path.
        if (kind != 0) {
            activity.showNetworkError();
            return;
        }
        // The adapter is kept in activity.adapter and also set on the platform list view
        // android.R.id.list.
        activity.adapter = new ListRowAdapter(activity, ((Galleries) value).getGalleries(), 1);
        ((ListView) activity.findViewById(android.R.id.list)).setAdapter(activity.adapter);
    }
}
