/*
 * Hosts two search screens, by profile and by email, as embedded child activities in a TabHost,
 * run through a LocalActivityManager. Each lifecycle call of this activity (create, pause, resume,
 * stop, destroy, save state) is passed on to that manager so the children follow the host. Two
 * SearchStateReceivers for the before-search and after-search broadcasts are registered in
 * onCreate and removed in onDestroy. Results from the location picker and from the contacts
 * permission request are sent to the matching child, which is looked up by its tab tag, so the
 * tags "By Profile" and "By Email" must stay the same as those given to addTab.
 */
package com.dratatia.miratia.ui;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import app.core.DialogButtonListener;
import app.core.SearchStateReceiver;

import androidx.core.content.ContextCompat;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.more.MoreMenuActivity;

import com.miratia.api.data.Location;

import java.util.HashMap;

/**
 * Other activities reach the host's children only through the tags used in onCreate.
 */
public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Created in onCreate, so every later lifecycle method expects onCreate to have run first.
     */
    public LocalActivityManager localActivityManager;
    /**
     * Non-null only while registered: onCreate registers only when null, and onDestroy unregisters
     * and then clears it, so each receiver is registered at most once per instance.
     */
    public SearchStateReceiver beforeSearchReceiver;
    public SearchStateReceiver afterSearchReceiver;

    /**
     * Satisfies the click-listener interface; item clicks produce no action here.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for request code 100, the location picker, is
        // handled; any other result leaves the profile tab as it was.
        if (resultCode != RESULT_OK || requestCode != 100) return;
        // The picked location comes back as a Parcelable under the location extra key, the same
        // key ShoutActivity reads.
        Bundle extras = intent.getExtras();
        Location location = (Location)extras.getParcelable("com.dratatia.miratia.location.EXTRA_LOCATION");
        // The profile child is fetched by its tab tag; its location field is set and its label
        // updated directly, with no call into the child.
        SearchProfileActivity searchProfileActivity = (SearchProfileActivity)this.localActivityManager.getActivity("By Profile");
        searchProfileActivity.location = location;
        ((TextView)searchProfileActivity.findViewById(R.id.search_location)).setText(searchProfileActivity.location.getName());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.search);
        this.setupToolbar(this.getString(R.string.search));
        this.localActivityManager = new LocalActivityManager(this, false);
        // Child states are read from the "android:states" key that onSaveInstanceState writes, so
        // both methods must use the same key.
        Bundle savedStates = bundle != null ? bundle.getBundle("android:states") : null;
        this.localActivityManager.dispatchCreate(savedStates);
        // A tab label kept in the inherited tabState picks the starting tab, applied below once
        // both tabs exist.
        String selectedTab = this.tabState.label;
        TabHost tabHost = (TabHost)this.findViewById(android.R.id.tabhost);
        // setup with the manager has to come before addTab, because intent-backed tabs start their
        // activities through it, and the manager has already received dispatchCreate.
        tabHost.setup(this.localActivityManager);
        tabHost.setOnTabChangedListener(this);
        Intent profileIntent = new Intent().setClass(this, SearchProfileActivity.class);
        tabHost.addTab(tabHost.newTabSpec("By Profile").setIndicator("By Profile").setContent(profileIntent));
        Intent emailIntent = new Intent().setClass(this, SearchEmailActivity.class);
        tabHost.addTab(tabHost.newTabSpec("By Email").setIndicator("By Email").setContent(emailIntent));
        // Converts 30 dp to pixels: a density of 2.0 gives 60 px, and 1.5 gives 45 px; the cast
        // drops any fraction.
        int tabHeight = (int)(30.0f * this.getResources().getDisplayMetrics().density);
        // Child indexes 0 and 1 exist because exactly two tabs were added above.
        tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = tabHeight;
        tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = tabHeight;
        if (selectedTab != null) {
            tabHost.setCurrentTabByTag(selectedTab);
        }
        // The null checks keep a receiver from being registered twice on the same instance.
        if (this.beforeSearchReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("com.dratatia.miratia.search.action.BEFORE_SEARCH");
            this.beforeSearchReceiver = new SearchStateReceiver(this, 1);
            // The receiver is not exported, so only this app's own broadcasts reach it;
            // SearchEmailActivity sends BEFORE_SEARCH restricted to this package.
            ContextCompat.registerReceiver(this, this.beforeSearchReceiver, intentFilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        if (this.afterSearchReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("com.dratatia.miratia.search.action.AFTER_SEARCH");
            this.afterSearchReceiver = new SearchStateReceiver(this, 0);
            ContextCompat.registerReceiver(this, this.afterSearchReceiver, intentFilter, null, null, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Child activities are destroyed with the host; isFinishing tells them whether the host is
        // going away for good.
        this.localActivityManager.dispatchDestroy(this.isFinishing());
        if (this.beforeSearchReceiver != null) {
            // Each receiver is unregistered and then cleared, so a missing receiver is skipped and
            // none is unregistered twice.
            this.unregisterReceiver(this.beforeSearchReceiver);
            this.beforeSearchReceiver = null;
        }
        if (this.afterSearchReceiver != null) {
            this.unregisterReceiver(this.afterSearchReceiver);
            this.afterSearchReceiver = null;
        }
    }

    @Override
    public void onHomeClick(View view) {
        Intent intent = new Intent(this, MoreMenuActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP: an existing menu screen is brought forward
        // instead of a copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pause, resume and stop are passed on so the visible child tab follows the host's state.
        this.localActivityManager.dispatchPause(this.isFinishing());
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 124 is the contacts permission request; every other code goes to the
        // superclass.
        if (requestCode != 124) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        HashMap resultsByPermission = new HashMap();
        // READ_CONTACTS is first set to granted and then replaced by the real result when it
        // is present in the results.
        resultsByPermission.put("android.permission.READ_CONTACTS", PackageManager.PERMISSION_GRANTED);
        // permissions and grantResults run in parallel by index. If the arrays come back empty,
        // the READ_CONTACTS default of granted stays and the contacts are loaded.
        for (int i = 0; i < permissions.length; ++i) {
            resultsByPermission.put(permissions[i], grantResults[i]);
        }
        // On grant the email tab reads the contacts at once, otherwise a
        // dialog explains why email search cannot run.
        if ((Integer)resultsByPermission.get("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
            ((SearchEmailActivity)this.localActivityManager.getActivity("By Email")).loadContactEmails();
            return;
        }
        // On denial, an alert with a single OK button is shown and the email tab does nothing
        // more.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.search_by_email_unavailable_until_permission_granted);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setNegativeButton(android.R.string.ok, new DialogButtonListener(7));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.localActivityManager.dispatchResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Child states are added only when the manager returns a bundle, so the key is absent
        // otherwise and onCreate then passes null to dispatchCreate.
        Bundle childStates = this.localActivityManager.saveInstanceState();
        if (childStates != null) {
            bundle.putBundle("android:states", childStates);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.localActivityManager.dispatchStop();
    }

}
