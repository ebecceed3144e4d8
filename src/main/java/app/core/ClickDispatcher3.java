/*
 * Routes a view click to one action chosen by the kind given at construction, casting the stored
 * target to the type that action needs. Kinds 0 and 6 hand the click to the target; 1 sends the
 * clicked button's message and then message 1 with the owner; 2 cancels a dialog on outside touch;
 * 3 flips a date picker between year and day views; 4 and 5 run a menu item and update its checked
 * state; any other kind collapses a toolbar's expanded action view. A target of the wrong type for
 * its kind fails with ClassCastException on click.
 */
package app.core;

import android.content.res.TypedArray;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import com.google.android.material.internal.NavigationMenuItemView;

public final class ClickDispatcher3 implements View.OnClickListener {
    /**
     * Selects the branch in onClick and must match the type of target, which is only cast when a
     * click arrives.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((ViewState) target).handleClick();
                return;
            case 1:
                PopupMenuState popupMenuState = (PopupMenuState) target;
                Message message;
                // Only the clicked button, and only if it has a message set, contributes a
                // message; Message.obtain sends a copy, so the stored message is not sent itself.
                if (v == popupMenuState.firstButton && popupMenuState.firstButtonMessage != null) {
                    message = Message.obtain(popupMenuState.firstButtonMessage);
                } else if (v == popupMenuState.secondButton && popupMenuState.secondButtonMessage != null) {
                    message = Message.obtain(popupMenuState.secondButtonMessage);
                } else if (v != popupMenuState.thirdButton || popupMenuState.thirdButtonMessage == null) {
                    message = null;
                } else {
                    message = Message.obtain(popupMenuState.thirdButtonMessage);
                }
                if (message != null) {
                    message.sendToTarget();
                }

                // Sent on every click in this branch, even from a view that is none of the three
                // buttons, and after the button's own message.
                Message m = popupMenuState.handler.obtainMessage(1, popupMenuState.owner);
                m.sendToTarget();
                return;
            case 2:
                OutsideTouchDialog dialog = (OutsideTouchDialog) target;
                if (dialog.cancelable && dialog.isShowing()) {
                    // The theme attribute is read once per dialog, defaulting to true when unset,
                    // then cached; the TypedArray is recycled straight after.
                    if (!dialog.cancelOnTouchOutsideResolved) {
                        TypedArray obtainStyledAttributes = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dialog.cancelOnTouchOutside = obtainStyledAttributes.getBoolean(0, true);
                        obtainStyledAttributes.recycle();
                        dialog.cancelOnTouchOutsideResolved = true;
                    }
                    if (dialog.cancelOnTouchOutside) {
                        dialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                DatePickerView datePickerView = (DatePickerView) target;
                DatePickerView.PickerMode currentSelection = datePickerView.currentMode;
                DatePickerView.PickerMode yearMode = DatePickerView.PickerMode.YEAR;
                // Year switches to day and day to year, announcing the change on the frame now
                // shown; any other mode leaves the view unchanged.
                if (currentSelection == yearMode) {
                    datePickerView.setMode(DatePickerView.PickerMode.DAY);
                    datePickerView.dayFrame.announceForAccessibility(datePickerView.getString(StringIds.mtrl_picker_toggled_to_day_selection));
                    return;
                } else if (currentSelection == DatePickerView.PickerMode.DAY) {
                    datePickerView.setMode(yearMode);
                    datePickerView.yearFrame.announceForAccessibility(datePickerView.getString(StringIds.mtrl_picker_toggled_to_year_selection));
                    return;
                } else {
                    return;
                }
            case 4:
                MenuItemData menuItemData = ((BarItemView) v).getItemData();
                BarMenuView barMenuView = (BarMenuView) target;
                boolean performItemAction = barMenuView.menuHolder.menu.performItemAction(menuItemData, barMenuView.presenter, 0);
                // The item becomes checked when it is checkable and either the action was not
                // performed or the item reports itself checked, so a checkable item whose action
                // returns false is still checked.
                if (menuItemData != null && menuItemData.isCheckable() && (!performItemAction || menuItemData.isChecked())) {
                    barMenuView.setCheckedItem(menuItemData);
                    return;
                }
                return;
            case 5:
                NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) v;
                MenuItemsController menuItemsController = (MenuItemsController) target;
                MenuItemsList menuItemsList = menuItemsController.itemsList;
                boolean checkedChanged = true;
                // List updates stay suspended while the action runs and are resumed after it, each
                // step guarded for a null list.
                if (menuItemsList != null) {
                    menuItemsList.updateSuspended = true;
                }
                MenuItemData itemData = navigationMenuItemView.getItemData();
                boolean performItemAction2 = menuItemsController.menu.performItemAction(itemData, menuItemsController, 0);
                // Unlike kind 4, the checked item changes only when the action was performed on a
                // checkable item.
                if (itemData == null || !itemData.isCheckable() || !performItemAction2) {
                    checkedChanged = false;
                } else {
                    menuItemsController.itemsList.setCheckedItem(itemData);
                }
                MenuItemsList menuItemsList2 = menuItemsController.itemsList;
                if (menuItemsList2 != null) {
                    menuItemsList2.updateSuspended = false;
                }
                // refresh(false) runs only after updates are resumed and only when the checked
                // item changed.
                if (checkedChanged) {
                    menuItemsController.refresh(false);
                    return;
                }
                return;
            case 6:
                ((Preference) target).performClick(v);
                return;
            default:
                // Any kind outside 0 to 6 lands here; with no expanded presenter or no expanded
                // item the click does nothing.
                Toolbar.ExpandedActionViewMenuPresenter expandedMenuPresenter = ((Toolbar) target).mExpandedMenuPresenter;
                MenuItemData menuItemData2;
                if (expandedMenuPresenter == null) {
                    menuItemData2 = null;
                } else {
                    menuItemData2 = expandedMenuPresenter.mCurrentExpandedItem;
                }
                if (menuItemData2 != null) {
                    menuItemData2.collapseActionView();
                    return;
                }
                return;
        }
    }
}
