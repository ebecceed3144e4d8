/*
 * Shows user search results, passed in the "EXTRA_SEARCHRESULTS" intent extra, in a grid whose
 * column count follows a saved zoom setting: one column when zoomed, three otherwise. A message
 * badge shows the "NumMessages" count from the default SharedPreferences. A MessageCountReceiver
 * registered in onCreate and removed in onDestroy listens for message-count update broadcasts.
 * onZoomClick flips the stored setting and then calls updateGridLayout, which applies it to both
 * the layout manager and the adapter.
 */
package com.dratatia.miratia.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import app.core.MessageCountReceiver;
import app.core.PreferencesStore;
import app.core.MultiCallback;
import app.core.BearsAdapter;
import app.core.ScreenTrackingKt;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.chat.CombinedConversationsActivity;
import com.dratatia.miratia.util.views.EmptyRecyclerView;

import java.util.ArrayList;

public class SearchResultsActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public MessageCountReceiver badgeCountReceiver;
    /**
     * Read from the intent once in onCreate and copied into the adapter's own list.
     */
    public ArrayList searchResults;
    public BearsAdapter resultsAdapter;
    public EmptyRecyclerView resultsGrid;

    /**
     * Each call builds a new GridLayoutManager and sets the adapter's zoomed flag from the same
     * setting. notifyDataSetChanged then rebinds every cell, so cells already shown pick up the
     * new flag.
     */
    public final void updateGridLayout() {
        int spanCount = this.settingsManager.isZoomEnabled() ? 1 : 3;
        this.resultsGrid.setLayoutManager(new GridLayoutManager(this, spanCount));
        BearsAdapter searchResultsAdapter = this.resultsAdapter;
        boolean isZoomEnabled = this.settingsManager.isZoomEnabled();
        searchResultsAdapter.zoomed = isZoomEnabled;
        searchResultsAdapter.notifyDataSetChanged();
    }

    /**
     * For example, a stored count of 3 shows a visible badge reading "3"; a missing key reads as
     * 0.
     */
    public final void updateBadgeCount() {
        TextView textView = (TextView)this.findViewById(R.id.badge_count);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The badge is hidden when the count is 0 or below.
        int messageCount = preferences.getInt("NumMessages", 0);
        if (messageCount > 0) {
            textView.setVisibility(View.VISIBLE);
            String countText = String.format("%d", new Object[]{messageCount});
            textView.setText(countText);
            return;
        }
        textView.setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.searchresults);
        Intent intent = this.getIntent();
        Bundle extras = intent.getExtras();
        // getParcelableArrayList returns null when the key is missing; in that case the adapter
        // keeps its list as it was.
        this.searchResults = extras.getParcelableArrayList("EXTRA_SEARCHRESULTS");
        String upgradeMessage = this.getString(R.string.upgrade_to_pro_bears_msg);
        MultiCallback resultsCallback = new MultiCallback(7, this);
        BearsAdapter searchResultsAdapter = new BearsAdapter(this, resultsCallback, upgradeMessage);
        this.resultsAdapter = searchResultsAdapter;
        EmptyRecyclerView emptyRecyclerView = (EmptyRecyclerView)this.findViewById(R.id.searchresults_gridview);
        this.resultsGrid = emptyRecyclerView;
        this.resultsGrid.setAdapter(this.resultsAdapter);
        // This first layout is set again by updateGridLayout below, which also sets the adapter's
        // zoomed flag.
        int spanCount = this.settingsManager.isZoomEnabled() ? 1 : 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        this.resultsGrid.setLayoutManager(gridLayoutManager);
        if (this.searchResults != null) {
            Log.d("HOME_ACTIVITY", "UsersL " + this.searchResults.size());
            BearsAdapter adapter = this.resultsAdapter;
            ArrayList results = this.searchResults;
            // The adapter's own list is cleared and refilled rather than replaced, so the adapter
            // keeps the same list reference.
            ArrayList bears = adapter.items;
            bears.clear();
            bears.addAll(results);
            adapter.notifyDataSetChanged();
        }
        this.updateGridLayout();
        this.updateBadgeCount();
        // Registered only when null; onDestroy unregisters the receiver and clears the field.
        if (this.badgeCountReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("com.dratatia.miratia.newnotificationmanager.action.MESSAGECOUNT_UPDATE");
            this.badgeCountReceiver = new MessageCountReceiver(10, this);
            ContextCompat.registerReceiver(this, this.badgeCountReceiver, intentFilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        String tooltipMessage = this.getString(R.string.orange_border_tooltip_message);
        this.showTooltip(5, tooltipMessage, "SearchResults_Tip1");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.badgeCountReceiver != null) {
            this.unregisterReceiver(this.badgeCountReceiver);
            this.badgeCountReceiver = null;
        }
    }

    public void onMessagesClick(View view) {
        Intent intent = new Intent(this, CombinedConversationsActivity.class);
        this.startActivity(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ScreenTrackingKt.trackScreenResume(this);
    }

    public void onZoomClick(View view) {
        PreferencesStore preferencesStore = this.settingsManager;
        // The stored setting is flipped before updateGridLayout reads it back, so the grid
        // switches between 3 columns and 1.
        boolean zoomEnabled = !preferencesStore.isZoomEnabled();
        preferencesStore.setZoomEnabled(zoomEnabled);
        this.updateGridLayout();
    }

}
