/*
 * Handles a choice in the name-match dialog: it shows the chosen option's text in the label,
 * stores the matching NameMatch value on the activity, then closes the dialog.
 */
package com.dratatia.miratia.ui;

import android.content.DialogInterface;
import android.widget.TextView;

public final class SearchTypeListener implements DialogInterface.OnClickListener
{
	public final SearchProfileActivity activity;
	public final TextView label;
	public final String[] options;
	
	public SearchTypeListener(SearchProfileActivity activity, TextView label, String[] options)
	{
		this.activity = activity;
		this.label = label;
		this.options = options;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// which indexes options directly, so it must be a valid index into the array the dialog
		// was built from.
		String selected = options[which];
		label.setText(selected);
		
		// The options array must be ordered equals, contains, starts-with; any other index leaves
		// the activity's nameMatch unchanged.
		switch(which)
		{				
		case 0:
			activity.nameMatch = SearchProfileActivity.NameMatch.EQUALS;
			break;
		case 1:
			activity.nameMatch = SearchProfileActivity.NameMatch.CONTAINS;
			break;
		case 2:
			activity.nameMatch = SearchProfileActivity.NameMatch.STARTWITH;
			break;
		}
		
		dialog.dismiss();
	}
}
