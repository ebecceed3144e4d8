/*
 * Dialog click handler for the user search screen. Kind 0 stores the chosen signup option and any
 * other kind stores the chosen last-active option; both then dismiss the dialog.
 */
package app.core;

import android.content.DialogInterface;

import com.dratatia.miratia.ui.UserSearchActivity;

import java.util.ArrayList;

public final class SearchSortDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ArrayList items;
    public final UserSearchActivity activity;

    public SearchSortDialogListener(UserSearchActivity activity, ArrayList items, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                ArrayList signupItems = this.items;
                UserSearchActivity signupActivity = this.activity;
                // shouldHideRace chooses which key set receives the value: SecondaryFilterKey when
                // it is true, SearchFilterKey otherwise.
                if (signupActivity.settingsManager.shouldHideRace()) {
                    // When mainFilters is null the choice is dropped, but the dialog still closes.
                    if (signupActivity.mainFilters != null) {
                        // The stored value is the item at the clicked position, so which must be a
                        // valid index and the item must be a String, or the cast throws.
                        signupActivity.mainFilters.setString(SecondaryFilterKey.SIGNUP, (String)signupItems.get(which));
                    }
                } else if (signupActivity.mainFilters != null) {
                    signupActivity.mainFilters.setString(SearchFilterKey.SIGNUP, (String)signupItems.get(which));
                }

                // The dialog is dismissed on every click, whether or not a filter was written.
                dialogInterface.dismiss();

                break;
            default:
                ArrayList lastActiveItems = this.items;
                UserSearchActivity lastActiveActivity = this.activity;
                // Works like case 0 but writes the LAST_ACTIVE key of whichever key set is chosen.
                if (lastActiveActivity.settingsManager.shouldHideRace()) {
                    if (lastActiveActivity.mainFilters != null) {
                        lastActiveActivity.mainFilters.setString(SecondaryFilterKey.LAST_ACTIVE, (String)lastActiveItems.get(which));
                    }
                } else if (lastActiveActivity.mainFilters != null) {
                    lastActiveActivity.mainFilters.setString(SearchFilterKey.LAST_ACTIVE, (String)lastActiveItems.get(which));
                }

                dialogInterface.dismiss();

                break;
        }
    }
}
