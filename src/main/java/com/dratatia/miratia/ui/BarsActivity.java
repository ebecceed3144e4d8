/*
 * Lists bars around a location, fetched from the API on the IO scheduler and handed to
 * BarsListener on the main thread, with 0 for results and 1 for errors. Paging state lives in the
 * public fields loading, hasMorePages, bars and useCachedBars, which loadBars reads and which the
 * listeners given this activity can reach. Pull-to-refresh uses BarsListener with 2 and scrolling
 * uses PaginationScrollListener. A location picked in another activity comes back through
 * onActivityResult and restarts the list around it. The add menu item opens an email chooser whose
 * body is an HTML template from the assets.
 */
package com.dratatia.miratia.ui;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratatia.miratia.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import com.miratia.api.data.Bar;
import com.dratatia.miratia.adaptor.BarSummaryAdaptor;
import app.core.BarsListener;
import app.core.LambdaObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import app.core.LocationPrefs;
import com.miratia.api.data.Location;
import io.reactivex.Observable;
import app.core.PaginationScrollListener;

/**
 * Bars List Activity
 */
public class BarsActivity extends BaseActivity
    implements AdapterView.OnItemClickListener {

  public static final int DEFAULT_VALUE = 0;

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result with request code 100 is acted on; any other result leaves the list
    // as it is.
    if (resultCode == RESULT_OK) {
      if (requestCode == 100) {
        Bundle bun = data.getExtras();

        Location location = (Location) bun.getParcelable("com.dratatia.miratia.location.EXTRA_LOCATION");
        // Dropping the list and the cache flag makes loadBars show the loading view and ask for
        // bars from a count of 0 around the picked point.
        this.useCachedBars = false;
        bars = null;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        loadBars();
      }
    }
  }

  /**
   * The template is copied in 1024-byte chunks; if reading fails partway, whatever was read so
   * far, possibly nothing, becomes the body. addView is not read.
   */
  public void onAddClick(View addView) {
    Intent emailIntent = new Intent(Intent.ACTION_SEND);
    ByteArrayOutputStream tmplBuf = new ByteArrayOutputStream();
    byte[] buf = new byte[1024];
    try {
      InputStream tmplIs = getAssets().open("NewBarTemplate.htm");
      int len;
      while ((len = tmplIs.read(buf)) != -1) {
        tmplBuf.write(buf, 0, len);
      }
      tmplBuf.close();
      tmplIs.close();
    } catch (IOException iox) {
      // Just open a bare message if template cannot be read.
    }
    // ByteArrayOutputStream.toString decodes with the platform default charset, and Html.fromHtml
    // below turns the markup into styled text for EXTRA_TEXT.
    String msgBody = tmplBuf.toString();

    emailIntent.setType("text/html");
    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"bars@listings.example"});
    String subject = "MIRATIA Bar Listing";
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(msgBody));
    this.startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)));
  }

  /**
   * Flags are reset before any request, and the first loadBars runs with latitude and longitude
   * still 0, so it searches around the location in LocationPrefs.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bars);
    setupToolbar(getString(R.string.bars));

    this.loading = false;
    this.hasMorePages = false;
    this.useCachedBars = false;

    SwipeRefreshLayout swipeRefresh = findViewById(R.id.swipe_view);
    swipeRefresh.setOnRefreshListener(new BarsListener(this, 2));

    ListView listview = (ListView) findViewById(R.id.bars_list);
    listview.setOnScrollListener(new PaginationScrollListener(0, this));
    listview.setOnItemClickListener(this);
    View layoutRoot = findViewById(R.id.layout_root);
    registerForContextMenu(layoutRoot);
    loadBars();

    String msgStr = getString(R.string.add_a_bar_to_listings_message);
    showTooltip(5, msgStr, "Bars_Tip1");

  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.add_menu, menu);
    return true;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    // position indexes straight into bars, so the adapter must show the list in the same order;
    // the chosen bar's id goes to BarDetailActivity as EXTRA_BARID.
    if (position >= 0) {
      Bar bar = (Bar) bars.get(position);
      Intent intent = new Intent(this, BarDetailActivity.class);
      intent.putExtra("EXTRA_BARID", bar.getBarId());
      startActivity(intent);
    }
  }

  /**
   * Each coordinate falls back on its own: with latitude 0 and a saved latitude of 51.5 the search
   * uses 51.5, while a nonzero longitude is kept. A real coordinate of exactly 0 is treated the
   * same as unset.
   */
  public final void loadBars() {

    double searchLatitude = this.latitude;
    if (searchLatitude == 0) {
      searchLatitude = LocationPrefs.getInstance().getLatitude().doubleValue();
    }

    double searchLongitude = this.longitude;
    if (searchLongitude == 0) {
      searchLongitude = LocationPrefs.getInstance().getLongitude().doubleValue();
    }

    // numBars is passed as the count already held, and it stays 0 unless cached bars are in use.
    // With one cached bar, hasMorePages is set; it is never reset here.
    int numBars = 0;
    if (this.useCachedBars && bars != null) {
      numBars = this.bars.size();
    }
    // loading is set before the request goes out; nothing in this method clears it.
    loading = true;

    // The loading view appears only when no list is held yet, so refreshes and later pages keep
    // the current rows on screen.
    if (this.bars == null) {
      showLoadingView();
    }

    if (numBars == 1) {
      hasMorePages = true;
    }
    CompositeDisposable disposables = this.disposables;
    // The third argument is the count of bars already held, 0 for a fresh load.
    Observable observable = this.storeOwner.api.getBars(searchLatitude, searchLongitude, numBars);
    observable =
        observable
            .subscribeOn(Schedulers.io())       // Perform action on io thread
            .observeOn(AndroidSchedulers.mainThread()); // Listen on main thread


    BarsListener consumer = new BarsListener(this, 0);
    BarsListener errorConsumer = new BarsListener(this, 1);
    Action errorHandler = Functions.EMPTY_ACTION;
    LambdaObserver lambdaObserver = new LambdaObserver(consumer, errorConsumer, errorHandler);
    observable.subscribe(lambdaObserver);
    disposables.add(lambdaObserver);
  }

  @Override
  public final boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == R.id.add) {
      onAddClick(item.getActionView());
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public boolean loading = false;
  public boolean hasMorePages = false;

  /**
   * Location to list bars around; 0 means the current location is used.
   */
  public double latitude;
  /**
   * longitude follows the same 0 rule as latitude.
   */
  public double longitude;

  public BarSummaryAdaptor adapter;
  /**
   * Raw list of Bar objects in display order; null means nothing is loaded yet.
   */
  public ArrayList bars;
  /**
   * When true, loadBars passes the current size of bars as the count already held.
   */
  public boolean useCachedBars;

  public View contentView2;
}
