/*
 * Screen for meet preferences. It loads the saved distance and notify flag from the API, lets the
 * user pick a distance on a slider dialog, and saves through updateMeetPrefs from the save menu
 * item. The loaded values live in rangeHolder and the shown text in rangeText; both survive
 * recreation through the instance state bundle, and a restore skips the load request. Requests run
 * on the io scheduler, their results are observed on the main thread, and each subscription is
 * added to the base class disposables.
 */
package com.dratatia.miratia.ui;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratatia.miratia.R;

import java.util.Locale;

import app.core.DialogClickListener2;
import app.core.StoreOwner;
import core.MeetPrefsCallback;
import com.miratia.api.data.MeetPref;
import core.SliderButtonListener;
import app.core.SeekBarChangeHandler;
import app.core.LambdaObserver;

@SuppressLint("InflateParams")
public class MeetPrefsActivity extends BaseActivity {

	/**
	 * Set on each onRangeClick; onSaveClick falls back to its progress when no settings were
	 * loaded.
	 */
	public SeekBar			rangeSeekBar;
	public TextView		rangeText;
	/**
	 * Settings from the load request or from the restored state; null until one of them supplies
	 * them.
	 */
	public MeetPref rangeHolder;



	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meet_prefs);

		setupToolbar(getString(R.string.settings));

		rangeText = (TextView) findViewById(R.id.meet_range);

		// After a restore the range text and the loaded settings come from the saved state and no
		// request is made.
		if (savedInstanceState != null) {
			super.onRestoreInstanceState(savedInstanceState);

			rangeText.setText(savedInstanceState.getString("RANGE"));
			// DISTANCE is written only when settings had been loaded, so its presence decides
			// whether rangeHolder is rebuilt.
			if (savedInstanceState.containsKey("DISTANCE")) {
				rangeHolder = new MeetPref(savedInstanceState.getBoolean("NOTIFY"), savedInstanceState.getInt("DISTANCE"));
			}
		}
		else {
			if (rangeHolder == null) {
				showLoadingView();
			}

			final CompositeDisposable subscriptions = disposables;
			// The load result goes to a MeetPrefsCallback built with 0 and errors go to one built
			// with 1; completion is ignored.
			Observable call = storeOwner.api.getMeetPrefs().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
			MeetPrefsCallback successCallback = new MeetPrefsCallback(this, 0);
			MeetPrefsCallback errorCallback = new MeetPrefsCallback(this, 1);
			Action ignoreError = Functions.EMPTY_ACTION;
			LambdaObserver observer = new LambdaObserver(successCallback, errorCallback, ignoreError);
			call.subscribe(observer);
			subscriptions.add(observer);
		}

		// noinspection ConstantConditions
		showTooltip(5, getString(R.string.update_your_preferences_tooltip_message), "MeetPrefs_Tip1");
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.save_menu, menu);

		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The item is enabled again on every selection, and the save item is disabled after
		// onSaveClick so it cannot be tapped twice while saving; onLoadError rebuilds the menu to
		// bring it back.
		item.setEnabled(true);

		if (itemId == R.id.save) {

			onSaveClick(item.getActionView());
			item.setEnabled(false);
		}
		else {
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	public void onRangeClick(View v) {

		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View sliderView = inflater.inflate(R.layout.slider, null);

		// slider positions are offset by the minimum range of 5
		int rangePos = rangeHolder != null ? (rangeHolder.getDistance() != 0 ? rangeHolder.getDistance() - 5 : 20) : 20;

		TextView sliderText = (TextView) sliderView.findViewById(R.id.slider_readout);
		sliderText.setText(String.format(Locale.getDefault(), "%d", rangePos + 5));
		rangeSeekBar = (SeekBar) sliderView.findViewById(R.id.seekBar);
		rangeSeekBar.setMax(195);
		rangeSeekBar.setProgress(rangePos);
		rangeSeekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(0, sliderText));
		Button minusBtn = (Button) sliderView.findViewById(R.id.slider_minus);
		// The minus and plus buttons get listeners built with this activity and with 0 and 1.
		minusBtn.setOnClickListener(new SliderButtonListener(this, 0));

		Button plusBtn = (Button) sliderView.findViewById(R.id.slider_plus);
		plusBtn.setOnClickListener(new SliderButtonListener(this, 1));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(sliderView);
		builder.setTitle(R.string.distance_title);

		DialogClickListener2 setRangeListener = new DialogClickListener2(10, this);
		builder.setPositiveButton(R.string.set, setRangeListener);
		builder.create().show();
	}

	@Override
	public final void onLoadError(Throwable err) {
		// A failed or offline save left the save item disabled; the menu is rebuilt to enable it.
		invalidateOptionsMenu();
		hideLoadingView();
		showNetworkError();
		showTitleLogo();
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// The range text and the loaded settings are kept so a recreated screen can show and save
		// them without reloading.
		bundle.putString("RANGE", rangeText.getText().toString());
		if (rangeHolder != null) {
			bundle.putBoolean("NOTIFY", rangeHolder.getNotify());
			bundle.putInt("DISTANCE", rangeHolder.getDistance());
		}
	}

	public void onSaveClick(View v) {
		if (isNetworkAvailable()) {

			showTitleMessage(getString(R.string.saving_preferences));


			if (rangeHolder == null) {
				showLoadingView();
			}


			final CompositeDisposable subscriptions = disposables;
			final StoreOwner store = storeOwner;
			final boolean hide = true;
			// The loaded distance takes priority. The slider's raw progress is used only when
			// nothing was loaded, and 25 when the slider dialog was never opened. The hide flag is
			// always true.
			final int range = rangeHolder != null ? rangeHolder.getDistance() : (rangeSeekBar != null ? rangeSeekBar.getProgress() : 25);
			Observable call = store.api.updateMeetPrefs(hide, range).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
			// A successful save goes to a MeetPrefsCallback built with 2, and errors share the
			// load error callback built with 1.
			MeetPrefsCallback successCallback = new MeetPrefsCallback(this, 2);
			MeetPrefsCallback errorCallback = new MeetPrefsCallback(this, 1);
			Action ignoreError = Functions.EMPTY_ACTION;
			LambdaObserver observer = new LambdaObserver(successCallback, errorCallback, ignoreError);
			call.subscribe(observer);
			subscriptions.add(observer);
		}
		else {
			// When offline, a save goes straight to the error view, passing a null error.
			onLoadError(null);
		}
	}

	public static final int    INITIAL_STATE = 0;
}
