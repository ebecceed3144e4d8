/*
 * Lists meet types fetched from the API and lets the user send a meet request for one, or remove
 * an existing request, each after a confirm dialog. The intent must carry extras: EXTRA_WITHID
 * gives requestId, and EXTRA_CHECKEDVALUE, when present, makes the clear button visible. The list
 * is mapped through a Mapper on the io scheduler and handed to MeetTypeCallback instances on the
 * main thread.
 */
package com.dratatia.miratia.ui;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.dratatia.miratia.R;

import app.core.StoreOwner;
import app.core.DialogClickListener4;
import app.core.DialogClickHandler;
import app.core.ListRowAdapter;
import core.MapFunction;
import app.core.Mapper;
import com.miratia.api.data.MeetType;
import core.MeetTypeCallback;
import com.miratia.api.data.MeetTypes;
import app.core.LambdaObserver;
import app.core.AppUiUtils;

public class MeetTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	public static final int INITIAL_STATE = 0;

	/**
	 * onItemClick indexes its items by the clicked position, so the adapter must hold the loaded
	 * list before any click arrives.
	 */
	public ListRowAdapter adapter;
	public Button	clearButton;
	public Integer	requestId;
	public String	checkedValue;

	public void onClearClick(View v) {
		// The confirm dialog's answer goes to a DialogClickListener4 built with 3 and this
		// activity.
		AppUiUtils.createConfirmDialog(this, getString(R.string.app_name), getString(R.string.wish_remove_meet_request), new DialogClickListener4(3, this)).show();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meettypes);

		setupToolbar(getString(R.string.meets));

		View root = findViewById(R.id.layout_root);
		AppUiUtils.setupUI(root);

		// getExtras() must not be null; getInt returns 0 when the id extra is absent.
		requestId = getIntent().getExtras().getInt("EXTRA_WITHID");
		checkedValue = getIntent().getExtras().getString("EXTRA_CHECKEDVALUE");

		clearButton = (Button) findViewById(R.id.meettype_clear);
		// The button background is tinted with the given ARGB color using multiply blending.
		clearButton.getBackground().setColorFilter(0xffCE5C00, PorterDuff.Mode.MULTIPLY);

		if (checkedValue != null) {
			clearButton.setVisibility(View.VISIBLE);
		}
		else {
			clearButton.setVisibility(View.GONE);
		}

		showLoadingView();

		final CompositeDisposable subscriptions = disposables;
		final StoreOwner store = storeOwner;
		Observable<MeetTypes> meetTypes = store.api.getMeetTypes();
		Observable call = meetTypes.map(new Mapper(11, new MapFunction(8))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		MeetTypeCallback successCallback = new MeetTypeCallback(this, 0);
		MeetTypeCallback errorCallback = new MeetTypeCallback(this, 1);
		Action ignoreError = Functions.EMPTY_ACTION;
		LambdaObserver observer = new LambdaObserver(successCallback, errorCallback, ignoreError);
		call.subscribe(observer);
		subscriptions.add(observer);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MeetType item = (MeetType) adapter.items.get(position);
		// The chosen item's description is set as the adapter's picRoot and the list is redrawn
		// before the confirm dialog opens; the dialog's handler is given the item.
		adapter.picRoot = item.getDescription();
		adapter.notifyDataSetChanged();
		AppUiUtils.createConfirmDialog(this, getString(R.string.app_name), getString(R.string.wish_to_send_meet_request), new DialogClickHandler(this, 2, item)).show();
	}


}
