package com.meetme.util.android.internal;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.meetme.util.android.Contexts;
import com.meetme.util.android.R;

/**
 * Utility for adding a <i>head-up display</i> over some context. Useful for displaying diagnostic
 * information. The {@link LayoutParams} are this view are preset and typical developers should just
 * instruct the {@link InternalHUD} to {@link #inject(View)}.
 * 
 */
public class InternalHUD {

	/** Log tag */
	public static final String TAG = "InternalHUD";

	/** View id of the Android root container. */
	public static final int ANDROID_ROOT_VIEW_ID = android.R.id.content;

	/** View id of the {@link InternalHUD} view injected into the Activity. */
	public static final int HUD_VIEW_ID = R.id.internal_hud;

	/**
	 * Shared static params; the RelativeLayout copy is built from them, so both place the HUD at
	 * top-end.
	 */
	private static final FrameLayout.LayoutParams PARAMS_TOP_RIGHT_FL = new FrameLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
	private static final RelativeLayout.LayoutParams PARAMS_TOP_RIGHT_RL = new RelativeLayout.LayoutParams(
			PARAMS_TOP_RIGHT_FL);

	private InternalHUD() {}

	/**
	 * Inject the View into the <i>head-up display</i> of the Activity it's attached to. The
	 * containing View must be a {@link FrameLayout} or {@link RelativeLayout} for us to properly
	 * layout the debugging HUD.
	 * 
	 */
	public static void inject(View view) {
		inject(ANDROID_ROOT_VIEW_ID, view);
	}

	/**
	 * Inject the View into the <i>head-up display</i> with the given Activity view id.
	 * 
	 * @param containerId
	 *            The view id of the ViewGroup that will act as the parent to the inserted view.
	 */
	public static void inject(int containerId, View view) {
		Context ctx = view.getContext();
		Activity activity = Contexts.unwrapActivityFrom(view);
		if ( activity == null ) {
			throw new IllegalArgumentException(
					"Could not discover the base Activity from the given Context: "
							+ ctx);
		}

		ViewGroup root = (ViewGroup) activity.findViewById(containerId);
		inject(activity, root, view);
	}

	public static void inject(Activity activity, ViewGroup container, View view) {
		Log.v(TAG, "Adding view " + view + " to head-up display");

		// A match on the view's id, anywhere under the container, skips the add, so views with the
		// same id can't be added twice.
		if ( container.findViewById(view.getId()) != null ) {
			Log.v(TAG, "View " + view + " is already added!");
			return;
		}

		// The params are replaced, so any the caller set on the view are discarded.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);

		// The HUD is inflated lazily and attached to the container the first time it is needed.
		ViewGroup hud = getHUDView(activity, container);
		hud.addView(view);
	}

	private static ViewGroup getHUDView(Activity activity, ViewGroup container) {

		ViewGroup hud = (ViewGroup) container.findViewById(HUD_VIEW_ID);
		if ( hud == null ) {
			LayoutInflater inflater = activity.getLayoutInflater();
			hud = (ViewGroup) inflater.inflate(R.layout.internal_hud, container, false);

			if ( container instanceof FrameLayout ) {
				container.addView(hud, PARAMS_TOP_RIGHT_FL);
			} else if ( container instanceof RelativeLayout ) {
				// The rules are added to shared static params on every new HUD, so all
				// RelativeLayout HUDs share this object.
				PARAMS_TOP_RIGHT_RL.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				PARAMS_TOP_RIGHT_RL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

				container.addView(hud, PARAMS_TOP_RIGHT_RL);
			} else {
				Log.w(TAG, "Unable to add HUD view because container " + container
						+ " is not a FrameLayout or RelativeLayout");
			}
		}
		return hud;
	}


	public static void remove(Activity activity, int viewId) {
		remove((ViewGroup) activity.findViewById(ANDROID_ROOT_VIEW_ID), viewId);
	}

	public static void remove(ViewGroup container, int viewId) {
		View view = container.findViewById(viewId);
		if ( view == null ) {
			return;
		}

		// Only views inside the HUD are removed; a match elsewhere in the container is left alone.
		ViewGroup hud = (ViewGroup) container.findViewById(HUD_VIEW_ID);
		if ( hud != null ) {
			Log.v(TAG, "Removing view " + view + " from head-up display");
			hud.removeView(view);
		}
	}

}
