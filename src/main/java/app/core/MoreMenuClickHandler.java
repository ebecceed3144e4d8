/*
 * Runs one entry of the More menu: the index fixed at construction picks the screen that
 * MoreMenuActivity opens, and the stored context builds the intent. Most entries go through
 * startActivityClearTop. The licenses, Ccpa and notes entries start a plain intent, and the venues
 * entry sets FLAG_ACTIVITY_CLEAR_TOP on its own intent.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.dratatia.miratia.ui.BarsActivity;
import com.dratatia.miratia.ui.BlogActivity;
import com.dratatia.miratia.ui.CcpaActivity;
import com.dratatia.miratia.ui.EventsActivity;
import com.dratatia.miratia.ui.GalleriesActivity;
import com.dratatia.miratia.ui.MeetsActivity;
import com.dratatia.miratia.ui.NotesActivity;
import com.dratatia.miratia.ui.SearchActivity;
import com.dratatia.miratia.ui.SettingsActivity;
import com.dratatia.miratia.ui.ShoutActivity;
import com.dratatia.miratia.ui.VenuesActivity;
import com.dratatia.miratia.ui.more.MoreMenuActivity;
import com.dratatia.miratia.ui.user.EditProfileActivity;

public final class MoreMenuClickHandler implements MenuAction {
	public final int menuIndex;
	public final MoreMenuActivity activity;
	public final Context context;

	public MoreMenuClickHandler(MoreMenuActivity activity, Context ctx, int index) {
		this.menuIndex = index;
		this.activity = activity;
		this.context = ctx;
	}

	@Override
	public final void onClick() {
		switch (menuIndex) {
			case 0:
				activity.startActivityClearTop(context, BlogActivity.class);
				break;
			case 1:
				activity.startActivity(new Intent(context, OssLicensesMenuActivity.class));
				// The title goes into a static field of the licenses activity, so it also applies
				// to any later launch of that screen.
				OssLicensesMenuActivity.U = "Open source licenses";
				break;
			case 2:
				activity.startActivity(new Intent(context, CcpaActivity.class));
				break;
			case 3:
				activity.startActivityClearTop(context, GalleriesActivity.class);
				break;
			case 4:
				activity.startActivityClearTop(context, SearchActivity.class);
				break;
			case 5:
				activity.startActivityClearTop(context, ShoutActivity.class);
				break;
			case 6:
				activity.startActivityClearTop(context, MeetsActivity.class);
				break;
			case 7:
				activity.startActivityClearTop(context, SettingsActivity.class);
				break;
			case 8:
				activity.startActivityClearTop(context, EventsActivity.class);
				break;
			case 9:
				activity.startActivityClearTop(context, BarsActivity.class);
				break;
			case 10:
				// Clears the top of the task through the intent flag directly instead of the
				// helper.
				activity.startActivity(new Intent(context, VenuesActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				break;
			case 11:
				activity.startActivityClearTop(context, EditProfileActivity.class);
				break;
			default:
				// Index 12 and any value outside 0 to 11, negative ones included, open the notes
				// screen with no flags.
				activity.startActivity(new Intent(context, NotesActivity.class));
				break;
		}
	}
}
