/*
 * Lists galleries fetched once from the API when the screen is created, and opens GalleryActivity
 * for the tapped gallery with its id and name. The list shows an empty view when it has no rows,
 * and window insets are applied as padding on the root layout.
 */
package com.dratatia.miratia.ui;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratatia.miratia.R;

import app.core.GalleriesConsumer;
import com.miratia.api.data.Gallery;
import app.core.InsetsPaddingListener;
import app.core.ListRowAdapter;
import androidx.core.view.ViewCompat;
import app.core.LambdaObserver;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

public class GalleriesActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final int defaultOffset = 0;
    public ListRowAdapter adapter;
    public TextView emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galleries);
        setupToolbar(getString(R.string.galleries));
        ListView list = (ListView) findViewById(android.R.id.list);
        // AdapterView shows this empty view whenever the adapter is null or empty, which also
        // covers the time before any data arrives.
        list.setEmptyView(findViewById(android.R.id.empty));
        list.setOnItemClickListener(this);
        this.emptyView = (TextView) findViewById(R.id.empty_view);
        // There is no paging or refresh here: this single request, made with the loading view
        // already showing, is the only one in the screen's life.
        showLoadingView();
        Observable galleriesSource = this.storeOwner.api.getGalleries().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // GalleriesConsumer variants 0 and 1 are built with this activity and wrapped in one
        // observer, which is kept in disposables.
        LambdaObserver observer = new LambdaObserver(new GalleriesConsumer(this, 0), new GalleriesConsumer(this, 1), Functions.EMPTY_ACTION);
        galleriesSource.subscribe(observer);
        this.disposables.add(observer);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout_root), new InsetsPaddingListener(1));
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes adapter.items directly, so the list must not carry header rows.
        Gallery gallery = (Gallery) this.adapter.items.get(position);
        Intent galleries = new Intent(this, GalleryActivity.class);
        // The id goes under EXTRA_GALLERYID and the gallery name under EXTRA_TITLE.
        galleries.putExtra("EXTRA_GALLERYID", gallery.getGalleryID());
        galleries.putExtra("EXTRA_TITLE", gallery.getName());
        startActivity(galleries);
    }
}
