/*
 * Shows details of one bar: the id from the EXTRA_BARID extra is fetched through the API on the IO
 * scheduler, and the result and any error are handed to BarDetailConsumer on the main thread with
 * the values 0 and 1. The subscription is added to the inherited disposables set. The metric-units
 * preference is read first, two tooltips are queued afterwards, and addTableRow appends labelled
 * rows to a table.
 */
package com.dratatia.miratia.ui;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dratatia.miratia.R;

import com.miratia.api.data.Bar;
import app.core.BarDetailConsumer;
import app.core.LambdaObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

/**
 * Bar Details Activity
 */
public class BarDetailActivity extends BaseActivity {

  public static final int DEFAULT_VALUE = 0;

  public Bar bar;

  /**
   * Read from the default shared preferences key "UsesMetricSystem", false when the key is
   * missing.
   */
  public boolean usesMetricSystem;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bar_detail);

    SharedPreferences prefs_sett = PreferenceManager.getDefaultSharedPreferences(this);
    usesMetricSystem = prefs_sett.getBoolean("UsesMetricSystem", false);

    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    Integer barId = null;
    if (extras != null) {
      // barId stays null only when the intent has no extras at all; Bundle.getInt returns 0 for a
      // missing key, so extras without EXTRA_BARID still request bar 0.
      barId = extras.getInt("EXTRA_BARID");
    }
    if (barId != null) {
      showLoadingView();
      CompositeDisposable disposables = this.disposables;
      Observable observable = this.storeOwner.api.getBar(barId);
      observable =
          observable
              .subscribeOn(Schedulers.io())       // Perform action on io thread
              .observeOn(AndroidSchedulers.mainThread()); // Listen on main thread
      BarDetailConsumer consumer = new BarDetailConsumer(this, 0);
      BarDetailConsumer errorConsumer = new BarDetailConsumer(this, 1);
      Action errorHandler = Functions.EMPTY_ACTION;
      // Functions.EMPTY_ACTION makes completion do nothing; only the value and error consumers
      // react.
      LambdaObserver lambdaObserver = new LambdaObserver(consumer, errorConsumer, errorHandler);
      observable.subscribe(lambdaObserver);
      disposables.add(lambdaObserver);
    }

    String msgStr = getString(R.string.bar_detail_address_message);
    showTooltip(5, msgStr, "BarDetail_Tip1");

    msgStr = getString(R.string.bar_detail_phone_message);
    showTooltip(10, msgStr, "BarDetail_Tip2");

  }

  /**
   * Returns null and adds nothing when value is null; otherwise inflates tablerow_caption, shows
   * the name with a colon appended, so "Phone" becomes "Phone:", next to the value, and appends
   * the row to table_layout.
   */
  public final TableRow addTableRow(TableLayout table_layout, String name, String value) {
    TableRow cell = null;

    if (value != null) {
      LayoutInflater inflater;
      inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      cell = (TableRow) inflater.inflate(R.layout.tablerow_caption, null);

      TextView cell_name = (TextView) cell.findViewById(R.id.cell_name);
      String display_name = name + ":";
      cell_name.setText(display_name);

      TextView cell_value = (TextView) cell.findViewById(R.id.cell_value);
      cell_value.setText(value);

      table_layout.addView(cell);
    }
    return cell;
  }

}
