/*
 * Lets the user search for a location by typing and returns the tapped Location to the caller as
 * an activity result. A SearchTextWatcher built with this activity handles edits to the search
 * field, and the searchTimer and locations fields are public for use by search code. The locations
 * list, which rows index into, is filled outside onCreate.
 */
package com.dratatia.miratia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dratatia.miratia.R;

import java.util.ArrayList;
import java.util.Timer;

import com.miratia.api.data.Location;

import app.core.SearchTextWatcher;

public class LocationsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final int defaultOffset = 0;
    public ArrayList locations;
    public Timer searchTimer;
    public EditText searchField;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.location_search);
        setupToolbar(getString(R.string.location));
        // One Timer is created per screen instance, before the watcher is attached, so it exists
        // when the first edit arrives.
        this.searchTimer = new Timer();
        ListView listView = (ListView) findViewById(android.R.id.list);
        listView.setEmptyView(findViewById(android.R.id.empty));
        listView.setOnItemClickListener(this);
        this.searchField = (EditText) findViewById(R.id.location_search);
        this.searchField.addTextChangedListener(new SearchTextWatcher(5, this));
        showTooltip(5, getString(R.string.location_tooltip_message), "Locations_Tip1");
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes locations directly, so the rows must be in the same order as this
        // ArrayList.
        Location searchLocation = (Location) this.locations.get(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.dratatia.miratia.location.EXTRA_LOCATION", searchLocation);
        // The Bundle is copied into an otherwise empty Intent, so the result carries this one
        // extra only.
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // RESULT_OK, with the location under the EXTRA_LOCATION key, is what the caller reads
        // back.
        setResult(RESULT_OK, intent);
        finish();
    }
}
