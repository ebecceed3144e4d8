/*
 * Relays an ActionProvider's visibility changes to a menu. When a callback is set, the menu
 * reached through its target is marked changed and told to refresh its items; otherwise the change
 * is ignored.
 */
package app.core;

import android.view.ActionProvider;

public final class ActionProviderVisibilityListener extends WidgetHolder implements ActionProvider.VisibilityListener {
    public LoadingBinding mCallback;
   public final ActionProvider actionProvider;

   public ActionProviderVisibilityListener(MenuBuilder menu, ActionProvider actionProvider) {
      this.actionProvider = actionProvider;
   }

	@Override
	public final void onActionProviderVisibilityChanged(boolean isVisible) {
	    LoadingBinding callback = this.mCallback;
	    if (callback != null) {
	        MenuContainer menu = ((MenuItemData)callback.target).menu;
	        menu.itemsChanged = true;
	        menu.onItemsChanged(true);
	    }
	}

}
