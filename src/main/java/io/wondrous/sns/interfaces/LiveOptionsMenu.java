package io.wondrous.sns.interfaces;

import android.view.Menu;
import android.view.MenuInflater;

import androidx.appcompat.widget.ActionMenuView;

/**
 * An object capable of defining its own options menu to be bound to an ActionBarView
 */
public interface LiveOptionsMenu extends ActionMenuView.OnMenuItemClickListener {

    /**
     * Called to inflate items into the bound menu; item clicks arrive through the inherited
     * listener.
     */
    void onCreateMenu(MenuInflater inflater, Menu menu);

    void onPrepareMenu(Menu menu);
}
