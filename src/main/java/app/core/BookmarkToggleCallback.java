/*
 * Handles the Status result of a bookmark add or remove. Mode 0 works on a UserActivity, and any
 * other mode works on a BearPageFragment. Both paths validate the status and always show it
 * through showResultMessage. On the matching-status branch they also log an "add_favorite"
 * Firebase Analytics event when adding. If either of two preference flags is stored true, they
 * show a short toast placed above the ad layout. The stored fields are copied into locals at the
 * start of invoke, and the call always returns Unit.
 */
package app.core;

import com.miratia.api.data.Status;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.user.UserActivity;

public final class BookmarkToggleCallback implements Function1<Object, Object> {

	public final Object target;
	public final boolean isAdding;
	/**
	 * Used only to reach resources for the side-padding dimension that is added to the toast
	 * offset.
	 */
	public final AppCompatCheckBox checkBox;
	/**
	 * Selects the branch in invoke: 0 casts target to UserActivity and every other value casts it
	 * to BearPageFragment, so a mismatched pair throws ClassCastException.
	 */
	public final int mode;

	public BookmarkToggleCallback(Object target, boolean isAdding, AppCompatCheckBox checkBox, int mode) {
		this.mode = mode;
		this.target = target;
		this.isAdding = isAdding;
		this.checkBox = checkBox;
	}

	@Override
	public Object invoke(Object data) {
		Unit result = Unit.INSTANCE;
		// Read only by the fragment branch, which picks between this string and bookmark_added
		// with a conditional.
		int bookmarkRemovedStringId = R.string.bookmark_removed;
		View checkBox = this.checkBox;
		boolean isAdding = this.isAdding;
		Object target = this.target;
		switch (mode) {
			case 0: {
				UserActivity activity = (UserActivity) target;
				Status status = (Status) data;
				Intrinsics.checkNotNullParameter(status, "status");
				// Compares the status text case-insensitively. The analytics event and the toast
				// happen only on a match, while both outcomes still show the status message.
				if (StringsKt.equals(status.getStatus(), "", true)) {

					activity.showResultMessage(status, null);
					if (isAdding) {
						FirebaseAnalytics analyticsTracker = com.dratatia.miratia.ui.BaseActivity.analyticsTracker.firebaseAnalytics;
						analyticsTracker.logEvent("add_favorite", new Bundle());
					}


					SharedPreferences prefs = activity.settingsManager.prefs;
					String key = ProfileCounterKey.SHOULD_SHOW_BOOKMARK_TOAST.getKey();
					// Both keys default to false, so the toast appears only when at least one of
					// them is stored as true.
					if (prefs.getBoolean(key, false) ||
							prefs.getBoolean(ProfileCounterKey.IS_TEST_BOOKMARK_TOAST.getKey(), false)) {
						// A null binding throws Kotlin's uninitialized-property exception before
						// any height is read.
						UserActivityBinding binding = activity.binding;
						if (binding == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						int bindingAdLayoutHeight = ((LinearLayout) binding.adLayout.root).getHeight();
						UserActivityBinding bindingAgain = activity.binding;

						if (bindingAgain == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}
						int halfAdLayoutHeight = ((LinearLayout) bindingAgain.adLayout.root).getHeight() / 2;
						// The offset is the ad layout height plus half of it plus the side
						// padding. For height 101 and padding 16, integer division gives 101 + 50
						// + 16 = 167 pixels up from the bottom.
						int yOffset = bindingAdLayoutHeight + (halfAdLayoutHeight + checkBox.getResources().getDimensionPixelSize(R.dimen.user_media_side_padding));
						if (isAdding) {
							Toast toast = Toast.makeText(activity, activity.getString(R.string.bookmark_added), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.BOTTOM, 0, yOffset);
							toast.show();
						} else {
							Toast toast = Toast.makeText(activity, activity.getString(R.string.bookmark_removed), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.BOTTOM, 0, yOffset);
							toast.show();
						}
					}

				} else {
					activity.showResultMessage(status, null);
				}
				return result;
			}
			default: {
				// Follows the same steps as mode 0, but the context, settings and binding come
				// from the fragment, and a null binding fails through checkNotNull instead.
				BearPageFragment fragment = (BearPageFragment) target;
				int adLayoutHeight = 0;
				Status status = (Status) data;

				Intrinsics.checkNotNullParameter(status, "status");
				if (StringsKt.equals(status.getStatus(), "", true)) {
					((com.dratatia.miratia.ui.BaseActivity) fragment.requireActivity()).showResultMessage(status, null);
					if (isAdding) {
						FirebaseAnalytics analyticsTracker = com.dratatia.miratia.ui.BaseActivity.analyticsTracker.firebaseAnalytics;
						analyticsTracker.logEvent("add_favorite", new Bundle());
					}
					SharedPreferences prefs = fragment.getSettings().prefs;
					String bookmarkKey = ProfileCounterKey.SHOULD_SHOW_BOOKMARK_TOAST.getKey();
					if (prefs.getBoolean(bookmarkKey, false) ||
							prefs.getBoolean(ProfileCounterKey.IS_TEST_BOOKMARK_TOAST.getKey(), false)) {
						UserActivityBinding binding = fragment.getBinding();
						Intrinsics.checkNotNull(binding);
						int bindingAdLayoutHeightValue = ((LinearLayout) binding.adLayout.root).getHeight();
						UserActivityBinding bindingAgain = fragment.getBinding();
						Intrinsics.checkNotNull(bindingAgain);
						// Gives the same offset formula as mode 0; adLayoutHeight starts at 0 and
						// is overwritten only here.
						adLayoutHeight = bindingAdLayoutHeightValue+((LinearLayout) bindingAgain.adLayout.root).getHeight() / 2 + checkBox.getResources().getDimensionPixelSize(R.dimen.user_media_side_padding);
						Toast toast = Toast.makeText(fragment.requireContext(), fragment.getString(isAdding ? R.string.bookmark_added : bookmarkRemovedStringId), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.BOTTOM, 0, adLayoutHeight);
						toast.show();
					}

				} else {
					((com.dratatia.miratia.ui.BaseActivity) fragment.requireActivity()).showResultMessage(status, null);
				}
				return result;
			}
		}
	}
}
