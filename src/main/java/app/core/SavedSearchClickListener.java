/*
 * Listener for a saved search row that announces the chosen search when its value changes.
 * onValueChanged sends a broadcast carrying the search id and restricted to the app's own package.
 * It then records the search title in the activity's preferences and finishes the activity.
 * getDefaultValue reports false, and onClick does nothing.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.dratatia.miratia.ui.SavedSearchesActivity;
import com.miratia.api.data.Search;
import kotlin.jvm.internal.Intrinsics;

public final class SavedSearchClickListener implements ToggleViewListener {

  public final Search search;

  public final SavedSearchesActivity activity;

	public final int kind;

  public SavedSearchClickListener(int kind, SavedSearchesActivity activity, Search search) {
	this.kind = kind;
    this.search = search;
    this.activity = activity;
  }
  
  private final void onAttached(View view) {
  }
  
  private final void onDetached(View view) {
  }

	@Override
	public final Boolean getDefaultValue(View view) {
		switch (this.kind) {
		  case 0:
		    return false;
		  default:
		    return false;
		}
	}

	@Override
	public final void onClick(View view) {
      switch (this.kind) {
        case 0:
	      break;
	    default:
	      break;
      }
    }

	@Override
	public final void onValueChanged(View view, Boolean newValue) {
		switch (this.kind) {
	      case 0: {
	        // Throws if view is null, before any broadcast is sent.
	        Intrinsics.checkNotNullParameter(view, "view");
  	    Intent intent = new Intent("com.dratatia.miratia.SavedSearch.action.SAVEDSEARCHDIDOCCUR");
	    	Search savedSearch = this.search;
	    	intent.putExtra("SEARCH_ID", savedSearch.getSearchId());
			// setPackage keeps the broadcast from reaching receivers in other apps.
			intent.setPackage("com.dratatia.miratia");
		    this.activity.sendBroadcast(intent);
			// apply() writes the title asynchronously, so finish() does not wait for the disk
			// write.
			this.activity.preferences.edit().putString("LastSearchName", savedSearch.getTitle()).apply();
		    // Finishing comes last, so the broadcast and the saved title are issued while the
		    // activity is still open.
		    this.activity.finish();
	        break;
	      }
	      default: {
	        Intrinsics.checkNotNullParameter(view, "view");
				Intent intent = new Intent("com.dratatia.miratia.SavedSearch.action.SAVEDSEARCHDIDOCCUR");
				Search savedSearch = this.search;
				intent.putExtra("SEARCH_ID", savedSearch.getSearchId());
				intent.setPackage("com.dratatia.miratia");
				this.activity.sendBroadcast(intent);
				this.activity.preferences.edit().putString("LastSearchName", savedSearch.getTitle()).apply();
				this.activity.finish();
	        break;
	      }
	    }
    }
}
