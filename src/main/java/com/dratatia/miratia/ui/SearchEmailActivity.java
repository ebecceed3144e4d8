/*
 * Searches for users by email address, either one address typed in by the user or every address
 * stored in the device's contacts. Both paths end in searchEmails. It broadcasts BEFORE_SEARCH to
 * the hosting SearchActivity, shows the loading view, and sends the addresses to the user-search
 * API on an IO thread, with results observed on the main thread. loadContactEmails is also called
 * from SearchActivity once the contacts permission result is granted, and onContactClick shows a
 * confirmation dialog before any contact search.
 */
package com.dratatia.miratia.ui;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.Observable;
import app.core.Bits;
import app.core.LambdaObserver;
import app.core.DialogClickListener4;
import io.reactivex.disposables.CompositeDisposable;
import app.core.SearchResultCallback;
import com.dratatia.miratia.singleton.SharedCurrentLocation;
import app.core.StoreOwner;

import com.dratatia.miratia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import app.core.AppUiUtils;

public class SearchEmailActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public ArrayList contactEmails;

    public final void loadContactEmails() {
        String contactId;
        Cursor pCur;
        Cursor cur = this.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        // With no contacts on the device, a toast is shown and the cursor is closed before
        // returning, so no search starts.
        if (cur.getCount() <= 0) {
            Toast.makeText(this, R.string.no_contacts_on_this_device, Toast.LENGTH_LONG).show();
            cur.close();
            return;
        }
        String result = "";
        while (cur.moveToNext()) {
            // The contact's "_id" is the argument for the email query's "contact_id=?" selection.
            contactId = cur.getString(cur.getColumnIndex("_id"));
            String[] selectionArgs = new String[]{contactId};
            pCur = this.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, "contact_id=?", selectionArgs, null);
            // For email data rows, the "data1" column holds the address itself.
            int dataColumn = pCur.getColumnIndex("data1");
            while (pCur.moveToNext()) {
                // The first address goes in without a leading ';', and each later one is appended
                // after a ';'.
                if (result == "") {
                    StringBuilder sb = Bits.newBuilder(result);
                    sb.append(pCur.getString(dataColumn));
                    result = sb.toString();
                    continue;
                }
                StringBuilder sb = Bits.concat(result, ";");
                sb.append(pCur.getString(dataColumn));
                result = sb.toString();
            }
            // Each per-contact cursor is closed before the next contact is read, so only one email
            // cursor is open at a time.
            pCur.close();
        }
        cur.close();
        // If contacts exist but none has an address, result stays empty and searchEmails shows the
        // "no email" toast.
        this.searchEmails(result);
        return;
    }

    public final void searchEmails(String emails) {
        // An empty string stops here, before any broadcast, loading view or request.
        if (emails.isEmpty()) {
            Toast.makeText(this, R.string.no_email_addresses_associated_with_this_contact, Toast.LENGTH_LONG).show();
            return;
        }
        HashMap searchParams = new HashMap();
        // The single "emails" parameter carries either one address or the semicolon-joined list.
        searchParams.put("emails", emails);
        Intent intent = new Intent("com.dratatia.miratia.search.action.BEFORE_SEARCH");
        // Limiting the broadcast to this package lets it reach the host's non-exported receiver.
        intent.setPackage("com.dratatia.miratia");
        this.sendBroadcast(intent);
        this.showLoadingView();
        CompositeDisposable disposables = this.disposables;
        StoreOwner owner = this.storeOwner;
        // The shared current location is sent as the search origin, together with the addresses.
        double latitude = SharedCurrentLocation.getInstance().getLatitude();
        double longitude = SharedCurrentLocation.getInstance().getLongitude();
        Observable request = owner.api.userSearch(latitude, longitude, null, null, searchParams).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        // Three SearchResultCallbacks, told apart only by their second argument, fill the
        // observer's three callback slots.
        SearchResultCallback successCallback = new SearchResultCallback(this, 0);
        SearchResultCallback errorCallback = new SearchResultCallback(this, 1);
        SearchResultCallback completeCallback = new SearchResultCallback(this, 2);
        LambdaObserver observer = new LambdaObserver(successCallback, errorCallback, completeCallback);
        request.subscribe(observer);
        // Keeping the observer in the activity's CompositeDisposable lets it be disposed together
        // with the activity's other requests.
        disposables.add(observer);
        return;
    }

    public void onContactClick(View view) {
        DialogClickListener4 listener = new DialogClickListener4(5, this);
        AlertDialog alertDialog = AppUiUtils.createConfirmDialog(this, this.getString(R.string.app_name), this.getString(R.string.search_all_contacts_message), listener);
        alertDialog.show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.searchemail);
        Button searchButton = (Button)this.findViewById(R.id.search_button);
        // Both buttons get the same colour, multiplied over their existing backgrounds.
        searchButton.getBackground().setColorFilter(-3253248, PorterDuff.Mode.MULTIPLY);
        Button contactButton = (Button)this.findViewById(R.id.contact_button);
        contactButton.getBackground().setColorFilter(-3253248, PorterDuff.Mode.MULTIPLY);
        return;
    }

    public void onSearchClick(View view) {
        TextView textView;
        String email;
        // Hides the soft keyboard before any dialog appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        textView = (TextView)this.findViewById(R.id.search_email);
        // An empty field becomes null and gets the email_error message.
        if (textView.getText().length() == 0) {
            email = null;
        } else {
            String tmp = textView.getText().toString();
            // Trimming turns a field of only spaces into "", which the length check below catches.
            email = tmp.trim();
        }
        String title = this.getString(R.string.app_name);
        // The dialog is built once with a generic message; each failing check below swaps in its
        // own message before showing it.
        AlertDialog alertDialog = AppUiUtils.createMessageDialog(this, title, this.getString(R.string.error_occurred));
        if (email == null) {
            String message = this.getString(R.string.email_error);
            alertDialog.setMessage(message);
            alertDialog.show();
            return;
        }
        int emailLength = email.length();
        if (emailLength == 0) {
            String message = this.getString(R.string.email_error);
            alertDialog.setMessage(message);
            alertDialog.show();
            return;
        }
        Pattern pattern = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}");
        Matcher matcher = pattern.matcher(email);
        if (!matcher.matches()) {
            String message = this.getString(R.string.invalid_email_address);
            alertDialog.setMessage(message);
            alertDialog.show();
            return;
        }
        this.searchEmails(email);
    }
}
