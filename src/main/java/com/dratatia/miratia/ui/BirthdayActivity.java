/*
 * Lists users' birthdays fetched from the API and opens the matching profile when a row is tapped.
 * loadBirthdays runs the request off the main thread, stores the result in mBirthdays and passes
 * it to handleBirthdays, which binds a new adaptor. onItemClick indexes that same list, so row
 * positions and list entries line up.
 */
package com.dratatia.miratia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.miratia.api.data.Birthday;
import com.dratatia.miratia.R;
import com.dratatia.miratia.adaptor.BirthdayAdaptor;
import com.dratatia.miratia.ui.user.UserActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class BirthdayActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    public static final int ACTIVITY_REFRESH = 1;

    /**
     * Null until the first load succeeds; onItemClick reads it by row position.
     */
    protected ArrayList<Birthday> mBirthdays;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdays_list);

        loadBirthdays();
    }

    @Override
    public void onBackPressed() {
        if (isChild()) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    public void loadBirthdays() {
        showLoadingView();

        // subscribeOn still moves the request to the io scheduler even though it comes after
        // observeOn, and both callbacks run on the main thread.
        disposables.add(mApiRepository.getBirthdays().observeOn(
                  AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((birthdays) -> {

                    mBirthdays = birthdays.getBirthdays();
                    handleBirthdays();

                    hideLoadingView();
                }, error -> {
                    onLoadError(error);
                    hideLoadingView();
                }));
    }

    /**
     * layout_root is made visible only here, so after a failed load it keeps whatever visibility
     * the layout gives it.
     */
    private void handleBirthdays() {
        ListView listView = (ListView) findViewById(android.R.id.list);
        listView.setEmptyView(findViewById(android.R.id.empty));

        BirthdayAdaptor adaptor = new BirthdayAdaptor(this, mBirthdays);
        listView.setAdapter(adaptor);

        listView.setOnItemClickListener(this);

        findViewById(R.id.layout_root).setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The row position indexes mBirthdays directly, since the adaptor was built from that
        // list.
        Birthday birthday = mBirthdays.get(position);

        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("EXTRA_USER_ID",  birthday.getUser().getUserId());
        intent.putExtra("EXTRA_THUMBNAIL", birthday.getUser().getThumbnail());
        intent.putExtra("EXTRA_NAME", birthday.getUser().getName());

        startActivity(intent);

        analyticsTracker.logProfileView(birthday.getUser().getUserId(), this, "birthday_screen");
    }
}
