package com.meetme.util.android.fragment;

import androidx.appcompat.app.AlertDialog;

/**
 * Alerts the user when a captive portal is detected.
 * 
 */
public class CaptivePortalAlertFragment extends CaptivePortalFragment {

	/**
	 * Called from the base class's observer each time connectivity reports a portal, so one dialog
	 * can be shown per detection.
	 */
	@Override
	protected void onCaptivePortal() {
		new AlertDialog.Builder(requireContext())
			.setTitle("Sign-in Required")
			.setMessage("Your wifi network requires sign-in to continue.")
			.setPositiveButton("OK", null)
			.show();
	}

}
