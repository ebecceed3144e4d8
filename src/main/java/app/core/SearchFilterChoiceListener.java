package app.core;

import android.content.DialogInterface;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.UserSearchActivity;

public final class SearchFilterChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	public final UserSearchActivity activity;
	public final String[] labels;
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

		ProfileDetailsAdapter pv;
		SecondaryFilterKey cacheSubDirectory;
		SearchFilterKey fileName;

		switch (mode) {
			default:
				index = UserSearchActivity.DEFAULT_INT;
				checked[which] = isChecked;
				length = checked.length;

				text = null;

				for (index = 0; index < length; index++)
				{
					if (checked[index])
					{
						String s = labels[index];

						if (text == null) text = s;
						else text = CollectionUtils2.concat(text, ", ", s);
					}
				}
				if (activity.settingsManager.shouldHideRace()) {
					pv = activity.mainFilters;

					if (pv != null) {
						cacheSubDirectory = SecondaryFilterKey.TYPE;

						if (text == null) {
							text = activity.getString(R.string.all);
						}

						pv.setString(cacheSubDirectory, text);
					}
				}
				else {
					pv = activity.mainFilters;

					if (pv != null) {
						fileName = SearchFilterKey.TYPE;

						if (text == null) {
							text = activity.getString(R.string.all);
						}

						pv.setString(fileName, text);
					}
				}

				return;

			case 0:

				index = UserSearchActivity.DEFAULT_INT;
				checked[which] = isChecked;
				length = checked.length;

				text = null;

				index = 0;
				while (index < length)
				{
					state = checked[index];

					if (state)
					{
						String s = labels[index];

						if (text == null) text = s;
						else text = CollectionUtils2.concat(text, ", ", s);
					}

					++index;
				}

				if (activity.settingsManager.shouldHideRace()) {
					pv = activity.mainFilters;

					if (pv != null) {
						cacheSubDirectory = SecondaryFilterKey.LOOKING_FOR;

						if (text == null) {
							text = activity.getString(R.string.all);
						}

						pv.setString(cacheSubDirectory, text);
					}
				}
				else {
					pv = activity.mainFilters;

					if (pv != null) {
						fileName = SearchFilterKey.LOOKING_FOR;

						if (text == null) {
							text = activity.getString(R.string.all);
						}

						pv.setString(fileName, text);
					}
				}
		}
	}
}
