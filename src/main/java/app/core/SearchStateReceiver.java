/*
 * Broadcast receiver that toggles a search screen between idle and searching states, with the mode
 * picked at construction. Mode 0 restores the title logo and enables the search button on the "By
 * Profile" child activity, plus both the search and contact buttons on the "By Email" child
 * activity. Any other mode shows the "searching" title text and disables those same buttons. Child
 * activities are found by name through the parent's local activity manager.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.SearchActivity;
import com.dratatia.miratia.ui.SearchEmailActivity;
import com.dratatia.miratia.ui.SearchProfileActivity;

public final class SearchStateReceiver
  extends BroadcastReceiver
{
  public final SearchActivity activity;
  public final int mode;
  
  public SearchStateReceiver(SearchActivity activity, int mode)
  {
    // Mode 0 re-enables the search controls; every other value disables them.
    this.mode = mode;
    this.activity = activity;
  }
  
  public final void onReceive(Context context, Intent intent)
  {
    // The intent and context are ignored; only the mode decides which state is applied.
    switch (mode)
    {
    case 0: 
    {
      SearchActivity searchActivity = activity;
      searchActivity.showTitleLogo();
      // The lookup name must match the tag the child activity was started under; an unstarted
      // child gives null and is skipped.
      SearchProfileActivity profileActivity = (SearchProfileActivity)searchActivity.localActivityManager.getActivity("By Profile");
      if (profileActivity != null) {
        ((Button)profileActivity.findViewById(R.id.search_button)).setEnabled(true);
      }
      SearchEmailActivity emailActivity = (SearchEmailActivity)searchActivity.localActivityManager.getActivity("By Email");
      if (emailActivity != null)
      {
        // Both buttons are assumed present in the email layout; a missing view would throw
        // NullPointerException at setEnabled.
        Button searchButton = (Button)emailActivity.findViewById(R.id.search_button);
        Button contactButton = (Button)emailActivity.findViewById(R.id.contact_button);
        searchButton.setEnabled(true);
        contactButton.setEnabled(true);
      }
      break;
    }
    default: 
    {
      SearchActivity searchActivity = activity;
      // The searching text comes from string resources, so it follows the device locale.
      searchActivity.showTitleMessage(searchActivity.getString(R.string.searching));
      SearchProfileActivity profileActivity = (SearchProfileActivity)searchActivity.localActivityManager.getActivity("By Profile");
      if (profileActivity != null) {
        ((Button)profileActivity.findViewById(R.id.search_button)).setEnabled(false);
      }
      SearchEmailActivity emailActivity = (SearchEmailActivity)searchActivity.localActivityManager.getActivity("By Email");
      if (emailActivity != null)
      {
        Button searchButton = (Button)emailActivity.findViewById(R.id.search_button);
        Button contactButton = (Button)emailActivity.findViewById(R.id.contact_button);
        searchButton.setEnabled(false);
        contactButton.setEnabled(false);
      }
      break;
    }
    }
  }
}
