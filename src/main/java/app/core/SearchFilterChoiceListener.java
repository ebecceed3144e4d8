/*
 * Handles checks in a multi-choice dialog on the user search screen. Each click updates the
 * checked array, rebuilds a comma-separated summary of the checked labels, and writes it into the
 * activity's main filters. Mode 0 writes the looking-for filter and every other mode writes the
 * type filter. shouldHideRace chooses between the secondary and the primary filter keys.
 */
package app.core;

import android.content.DialogInterface;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.UserSearchActivity;

public final class SearchFilterChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	public final UserSearchActivity activity;
	public final String[] labels;
	/**
	 * Written in place, so its state carries from one click to the next; labels needs at least as
	 * many entries as this array.
	 */
	public final boolean[] checked;
	public SearchFilterChoiceListener(boolean[] checked, String[] labels, UserSearchActivity activity, int mode) {
		this.mode = mode;
		this.checked = checked;
		this.labels = labels;
		this.activity = activity;
	}

	public final int mode;

	@Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked)
	{
		int index;
		String text;
		int length;
		boolean state;

		ProfileDetailsAdapter filters;
		SecondaryFilterKey secondaryKey;
		SearchFilterKey filterKey;

		switch (mode) {
			default:
				// Storing the click first makes the summary include the item just toggled.
				checked[which] = isChecked;
				length = checked.length;

				text = null;

				// Labels are joined in index order, not click order. For example, checked {true,
				// false, true} with labels A, B, C gives "A, C".
				for (index = 0; index < length; index++)
				{
					if (checked[index])
					{
						String label = labels[index];

						if (text == null) text = label;
						else text = CollectionUtils2.concat(text, ", ", label);
					}
				}
				// shouldHideRace decides only which key receives the text; the text itself is the
				// same either way.
				if (activity.settingsManager.shouldHideRace()) {
					filters = activity.mainFilters;

					// With no main filters, the summary is dropped.
					if (filters != null) {
						secondaryKey = SecondaryFilterKey.TYPE;

						// When nothing is checked, the localized "all" string is stored instead of
						// null.
						if (text == null) {
							text = activity.getString(R.string.all);
						}

						filters.setString(secondaryKey, text);
					}
				}
				else {
					filters = activity.mainFilters;

					if (filters != null) {
						filterKey = SearchFilterKey.TYPE;

						if (text == null) {
							text = activity.getString(R.string.all);
						}

						filters.setString(filterKey, text);
					}
				}

				return;

			// Same steps as the default branch, but writing LOOKING_FOR.
			case 0:

				checked[which] = isChecked;
				length = checked.length;

				text = null;

				index = 0;
				while (index < length)
				{
					state = checked[index];

					if (state)
					{
						String label = labels[index];

						if (text == null) text = label;
						else text = CollectionUtils2.concat(text, ", ", label);
					}

					++index;
				}

				if (activity.settingsManager.shouldHideRace()) {
					filters = activity.mainFilters;

					if (filters != null) {
						secondaryKey = SecondaryFilterKey.LOOKING_FOR;

						if (text == null) {
							text = activity.getString(R.string.all);
						}

						filters.setString(secondaryKey, text);
					}
				}
				else {
					filters = activity.mainFilters;

					if (filters != null) {
						filterKey = SearchFilterKey.LOOKING_FOR;

						if (text == null) {
							text = activity.getString(R.string.all);
						}

						filters.setString(filterKey, text);
					}
				}
		}
	}
}
