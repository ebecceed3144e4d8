/*
 * Follows connectivity once attached and, while connected, a captive-portal check, calling the
 * subclass hook whenever that check emits true; onAttach builds the chain and onCreate, which runs
 * after it, observes it.
 */
package com.meetme.util.android.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.meetme.util.android.connectivity.ConnectivityLiveData;
import com.meetme.util.android.internal.CaptivePortal;

/**
 * Fragment support for {@link com.meetme.util.android.internal.CaptivePortal}.
 *
 * <p/>
 * Requires the permission <code>android.permission.ACCESS_NETWORK_STATE</code>.
 *
 */
abstract class CaptivePortalFragment extends Fragment {

	private LiveData<Boolean> mCaptivePortal;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Without ACCESS_NETWORK_STATE the field stays null, so onCreate observes nothing and the
		// hook never fires.
		if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
			// A disconnected state maps to null, which leaves switchMap with no source until the
			// next connected state.
			mCaptivePortal = Transformations.switchMap(
					new ConnectivityLiveData(context),
					state -> state.isConnected() ? CaptivePortal.asLiveData() : null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mCaptivePortal != null) {
			mCaptivePortal.observe(this, t -> {
				if (Boolean.TRUE.equals(t)) {
					onCaptivePortal();
				}
			});
		}
	}

	/**
	 * A captive portal has been detected.
	 */
	protected abstract void onCaptivePortal();


}
