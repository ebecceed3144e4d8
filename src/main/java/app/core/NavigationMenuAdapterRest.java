/*
 * Backs a RecyclerView list for a navigation drawer. rebuildItems flattens the presenter's visible
 * menu, with each submenu expanded in place, into one list of subheader, separator and menu item
 * entries. c maps each entry to a view type, h builds a holder for that type, and g binds the
 * entry's content and the presenter's styling to it. l clears recycled menu item rows before they
 * are bound again. setCheckedItem keeps a single checked item across the whole flattened list, and
 * rebuildItems calls it while it walks the menu.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.internal.NavigationMenuItemView;
import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.viewers.FragmentHolder;

import java.util.ArrayList;

/**
 * The constructor fixes the mode. Mode 0 lists navigation menu entries from a
 * NavigationMenuPresenter, and mode 1 lists Viewer rows. The shared fields hold different things
 * in each mode. Mode 0 (Material's NavigationMenuPresenter internals), moved here unchanged from
 * NavigationMenuAdapter, which keeps mode 1; this file stays in build/excludes.txt.
 */
public final class NavigationMenuAdapterRest extends androidx.recyclerview.widget.f {
    /**
     * Rows in display order: the positions that c and g receive index directly into this list. Its
     * contents change only when rebuildItems clears and refills it.
     */
    public final ArrayList items;
    // mode 1: the profile picture root URL
    public final Object presenter;
    // mode 1: the fragment holder passed in
    public Object checkedItem;
    /**
     * Every overridden method switches on this value, and because it is final it stays fixed for
     * the adapter's lifetime.
     */
    public final int mode; // 0 or 1
    // mode 1: whether the metric system is used
    public boolean updating;
    /**
     * Sets mode 0, so c, h, g and l all take their default branches. rebuildItems runs while
     * updating is still false, so items is filled before the list asks for any view.
     */
    public NavigationMenuAdapterRest(NavigationMenuPresenter presenter) {
        super();
        mode = 0;
        this.presenter = presenter;
        items = new ArrayList<>();
        rebuildItems();
    }

    /**
     * Mode 0 view types are 0 for a plain menu item, 1 for an item with a submenu, 2 for a
     * separator and 3 for the subheader. The cases in h and g must use the same numbers.
     */
    @Override
    public int c(int i2) {
        // Mode 1 leaves the view type to the superclass.
        switch (this.mode) {
            case 1:
                return super.c(i2);
            default:
                NavItem navItem = (NavItem) items.get(i2);
                if (navItem instanceof SeparatorEntry) {
                    return 2;
                }
                if (navItem instanceof SubheaderEntry) {
                    return 3;
                }
                if (navItem instanceof MenuItemEntry) {
                    // Example: an entry whose item has a submenu gives 1, so it is inflated and
                    // bound as a title row rather than as a clickable item row.
                    return ((MenuItemEntry) navItem).menuItem.hasSubMenu() ? 1 : 0;
                }
                // Any other entry type in items is rejected.
                throw new RuntimeException("Unknown item type.");
        }
    }

    @Override
    public final androidx.recyclerview.widget.l h(ViewGroup parent, int viewType) {
        switch (this.mode) {
            default: {
                NavigationMenuPresenter presenter = (NavigationMenuPresenter) this.presenter;
                switch (viewType) {
                    case 0: {
                        ClickDispatcher3 clickListener = presenter.itemClickListener;
                        LayoutInflater inflater = presenter.layoutInflater;
                        // Only type 0 rows get the presenter's click listener.
                        View view = inflater.inflate(LayoutIds.design_navigation_item, parent, false);
                        MenuItemHolder holder = new MenuItemHolder(view);
                        view.setOnClickListener(clickListener);

                        return holder;
                    }
                    // A type 1 row shows a submenu's title using the subheader layout, and h
                    // attaches no click listener to it.
                    case 1: {
                        LayoutInflater inflater = presenter.layoutInflater;
                        View view = inflater.inflate(LayoutIds.design_navigation_item_subheader, parent, false);
                        PlainItemHolder holder = new PlainItemHolder(view);

                        return holder;
                    }
                    case 2: {
                        LayoutInflater inflater = presenter.layoutInflater;
                        View view = inflater.inflate(LayoutIds.design_navigation_item_separator, parent, false);
                        PlainItemHolder holder = new PlainItemHolder(view);
                        return holder;
                    }
                    case 3: {
                        // rebuildItems adds exactly one SubheaderEntry, at index 0, so this holder
                        // always wraps the presenter's single header layout.
                        LinearLayout layout = presenter.headerLayout;
                        // The header layout object is reused as it is rather than inflated, so
                        // every type 3 holder wraps the same view.
                        PlainItemHolder holder = new PlainItemHolder(layout);

                        return holder;
                    }
                    default:
                        // A view type outside 0 to 3 gives no holder.
                        return null;
                }
            }
        }
    }

    @Override
    public final void g(final androidx.recyclerview.widget.l holder, int i2) {
        switch (this.mode) {
            default: {
                View viewer;
                final NavigationMenuAdapterRest this2 = this;
                // The holder's a field is the row view that h inflated or wrapped for this type.
                viewer = ((ItemHolder) holder).a;
                NavigationMenuPresenter presenter = (NavigationMenuPresenter) this2.presenter;
                // The type is computed again from items rather than read from the holder. The
                // entry at i2 must therefore still be of the kind it was when h made the holder,
                // or the casts below fail.
                int viewType = this2.c(i2);
                switch (viewType) {
                    case 0: {
                        NavigationMenuItemView itemView = (NavigationMenuItemView) viewer;
                        itemView.setIconTintList(presenter.iconTintList);
                        itemView.setTextAppearance(presenter.itemTextAppearance);
                        ColorStateList appearance = presenter.itemTextColor;
                        // A null itemTextColor leaves the color that the text appearance just set.
                        if (appearance != null) {
                            itemView.setTextColor(appearance);
                        }

                        Drawable background;
                        Drawable.ConstantState constantState2;
                        Drawable constantState;
                        Drawable newDrawable;
                        // Each row gets a fresh drawable from the constant state, so state changes
                        // on one row do not reach other rows.
                        background = presenter.itemBackground;
                        if (background != null) {
                            constantState2 = background.getConstantState();
                            newDrawable = constantState2.newDrawable();
                        } else {
                            newDrawable = null;
                        }
                        // A null background is still set, which clears whatever a reused view
                        // showed before.
                        itemView.setBackground(newDrawable);

                        RippleDrawable drawable = presenter.itemForeground;
                        // Unlike the background, a null foreground is not applied, so a reused
                        // view keeps the foreground it had before.
                        if (drawable != null) {
                            constantState2 = drawable.getConstantState();
                            constantState = constantState2.newDrawable();
                            itemView.setForeground(constantState);
                        }
                        MenuItemEntry menuItemEntry = (MenuItemEntry) this2.items.get(i2);
                        // rebuildItems sets this flag so that text lines up with icon-bearing
                        // siblings in the same group.
                        boolean needsEmptyIcon = menuItemEntry.needsEmptyIcon;
                        itemView.setNeedsEmptyIcon(needsEmptyIcon);
                        int number = presenter.itemHorizontalPadding;
                        int number2 = presenter.itemVerticalPadding;
                        // Horizontal padding goes on both sides and vertical padding on top and
                        // bottom.
                        itemView.setPadding(number, number2, number, number2);
                        int padding = presenter.itemIconPadding;
                        itemView.setIconPadding(padding);
                        boolean number3 = presenter.hasIconSize;
                        // The icon size is overridden only when the presenter asks for it.
                        // Otherwise the view keeps its current size.
                        if (number3) {
                            int iconSize = presenter.itemIconSize;
                            itemView.setIconSize(iconSize);
                        }
                        int maxLines = presenter.itemMaxLines;
                        itemView.setMaxLines(maxLines);
                        MenuItemImpl menuItemImpl = menuItemEntry.menuItem;
                        itemView.Q = presenter.itemViewOption;
                        itemView.c(menuItemImpl);
                        // Each bind attaches a new ItemClickListener that carries this adapter and
                        // position i2 with false; the submenu title row below passes true instead.
                        ViewTagRegistry.attachDelegate(itemView, new ItemClickListener(this2, i2, false));
                        break;
                    }
                    case 1: {
                        TextView view = (TextView) viewer;
                        // An item with a submenu is drawn as a text row showing its title. Start
                        // and end insets come from the presenter, and the view keeps its own top
                        // and bottom padding.
                        view.setText(((MenuItemEntry) this2.items.get(i2)).menuItem.title);
                        view.setTextAppearance(presenter.subheaderTextAppearance);
                        int paddingStart = presenter.subheaderInsetStart;
                        int paddingTop = view.getPaddingTop();
                        int paddingEnd = presenter.subheaderInsetEnd;
                        int paddingBottom = view.getPaddingBottom();
                        view.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);

                        ColorStateList helperTextColor = presenter.subheaderTextColor;
                        if (helperTextColor != null) {
                            view.setTextColor(helperTextColor);
                        }
                        ViewTagRegistry.attachDelegate(view, new ItemClickListener(this2, i2, true));
                        break;
                    }
                    case 2: {
                        // Separators before a submenu get paddingSeparator on top and 0 below.
                        // Separators between plain groups get it on both sides.
                        SeparatorEntry separatorEntry = (SeparatorEntry) this2.items.get(i2);
                        // The four values are, in order, the start inset, the entry's top padding,
                        // the end inset and the entry's bottom padding, as setPaddingRelative
                        // expects. Example: a separator before a submenu was built as
                        // (paddingSeparator, 0), so it gets space above and none below.
                        int checked = presenter.dividerInsetStart;
                        int paddingBottom = separatorEntry.paddingTop;
                        int number4 = presenter.dividerInsetEnd;
                        int selectable = separatorEntry.paddingBottom;
                        viewer.setPaddingRelative(checked, paddingBottom, number4, selectable);
                        break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void l(androidx.recyclerview.widget.l holder) {
        // Mode 1 rows need no reset. In mode 0 only type 0 menu item rows are cleared.
        switch (this.mode) {
            case 1:
                break;
            default:
                androidx.recyclerview.widget.l holder2 = (ItemHolder) holder;
                // Only MenuItemHolder rows are cleared, and h creates those only for view type 0.
                if (holder2 instanceof MenuItemHolder) {
                    NavigationMenuItemView itemView = (NavigationMenuItemView) holder2.a;
                    ViewGroup actionArea = itemView.S;
                    if (actionArea != null) {
                        actionArea.removeAllViews();
                    }
                    itemView.R.setCompoundDrawables(null, null, null, null);
                }
                return;
        }
    }

    /**
     * Flattens the visible menu into items. While updating is set, a nested call returns at once
     * and leaves the list untouched.
     */
    public void rebuildItems() {
        NavigationMenuPresenter menPresenter = (NavigationMenuPresenter) presenter;
        boolean updating = this.updating;
        if (updating) {
            return;
        }
        // updating is cleared only at the end, so if an exception is thrown during the walk the
        // flag stays set and later calls return without rebuilding.
        this.updating = true;
        ArrayList items = this.items;
        items.clear();
        // The list always starts with one SubheaderEntry, even for an empty menu.
        SubheaderEntry subheaderEntry = new SubheaderEntry();
        items.add(subheaderEntry);
        // The value -1 means no group has been seen yet. groupPending is the index of the current
        // group's first entry, and hasAdded records whether that group has an icon yet.
        int newGroupId = -1;
        int groupPending = 0;
        boolean hasAdded = false;

        // The size is read once, but getVisibleItems is called again for each index, so the
        // visible set must not change while this loop runs.
        int size = menPresenter.menu.getVisibleItems().size();
        int i = 0;
        while (i < size) {
            MenuItemImpl item = (MenuItemImpl) menPresenter.menu.getVisibleItems().get(i);
            boolean isChecked = item.isChecked();
            // Exclusive checking is turned off on every item, and setCheckedItem keeps one checked
            // item across the whole list instead.
            if (isChecked) {
                setCheckedItem(item);
            }

            boolean isCheck = item.isCheckable();
            if (isCheck) {
                item.setExclusiveCheckable(false);
            }

            boolean hasChild2 = item.hasSubMenu();
            // An item whose submenu has no visible items is dropped entirely.
            if (hasChild2) {
                MenuBuilder subMenu = item.subMenu;
                boolean hasVisible = subMenu.hasVisibleItems();
                if (hasVisible) {
                    // A separator is added unless this is the first visible menu item.
                    if (i != 0) {
                        items.add(new SeparatorEntry(menPresenter.paddingSeparator, 0));
                    }

                    items.add(new MenuItemEntry(item));
                    // This is the first sub item's index, used for the icon backfill below.
                    int subGroupStartPos = items.size();
                    // Every submenu item is walked, hidden ones included, but only visible items
                    // become entries.
                    int size3 = subMenu.items.size();
                    boolean checked2 = false;
                    int j = 0;
                    while (j < size3) {
                        MenuItemImpl subItem = (MenuItemImpl) subMenu.getItem(j);
                        boolean isVisible = subItem.isVisible();
                        if (isVisible) {
                            // checked2 records whether any visible sub item has an icon; it does
                            // not track a checked state.
                            if (!checked2 && subItem.getIcon() != null) {
                                checked2 = true;
                            }
                            isCheck = subItem.isCheckable();
                            if (isCheck) {
                                subItem.setExclusiveCheckable(false);
                            }
                            isChecked = subItem.isChecked();
                            if (isChecked) {
                                setCheckedItem(subItem);
                            }
                            items.add(new MenuItemEntry(subItem));
                        }

                        j++;
                    }
                    // when any visible sub item has an icon, all of them reserve icon space
                    if (checked2) {
                        int size2 = items.size();
                        // Example: the title is at index 3 and sub items are at 4 to 6, one of
                        // them with an icon. k runs from 4 to 6 and all three entries get
                        // needsEmptyIcon, while the title at 3 is left unchanged.
                        for (int k = subGroupStartPos; k < size2; k++) {
                            ((MenuItemEntry) items.get(k)).needsEmptyIcon = true;
                        }
                    }
                }
            } else {
                // For plain items, a change of groupId starts a new group. Example: for ids A, A,
                // B with an icon only on the second A item, both A entries reserve icon space and
                // B starts fresh.
                int groupId = item.groupId;
                // newGroupId is updated only for plain items, so a plain item that follows a
                // submenu is compared with the last plain group seen before it.
                boolean g = groupId != newGroupId;
                if (g) {
                    groupPending = items.size();
                    // A new group's icon state starts from its first item alone; later icons in
                    // the same group are handled by the backfill branch.
                    hasAdded = item.getIcon() != null;
                    // The first visible item gets no separator. Example: group ids A then B give
                    // subheader, A, separator, B.
                    if (i != 0) {
                        // Skipping past the separator keeps the backfill loop on MenuItemEntry
                        // objects only, so the cast in it holds.
                        groupPending++;
                        items.add(new SeparatorEntry(menPresenter.paddingSeparator, menPresenter.paddingSeparator));
                    }
                } else if (!hasAdded && item.getIcon() != null) {
                    // The first icon seen mid-group makes the group's earlier entries reserve icon
                    // space after the fact.
                    int size2 = items.size();
                    for (int k = groupPending; k < size2; k++) {
                        ((MenuItemEntry) items.get(k)).needsEmptyIcon = true;
                    }
                    hasAdded = true;
                }
                MenuItemEntry menuItemEntry = new MenuItemEntry(item);
                // Once the group has an icon, each new entry reserves icon space from the start.
                // Before that it gets false until the backfill loop above sets it.
                menuItemEntry.needsEmptyIcon = hasAdded;
                items.add(menuItemEntry);
                newGroupId = groupId;
            }
            i++;
        }
        this.updating = false;
    }
    /**
     * Keeps at most one checked item by unchecking the previous one first. If newItem is the same
     * item or is not checkable, nothing changes and the previous item stays checked.
     */
    public void setCheckedItem(MenuItemImpl newItem) {
        boolean zChecked;
        // checkedItem starts null, so the first checkable item passed in simply becomes checked.
        MenuItemImpl obj2 = (MenuItemImpl) this.checkedItem;
        zChecked = (obj2 != newItem);
        if (!zChecked) {
            return;
        }
        boolean z2 = newItem.isCheckable();
        if (!z2) {
            return;
        }
        // The previous item is unchecked before the new one is stored and checked, so of the two
        // only newItem ends up checked. rebuildItems also passes items that are already checked,
        // and they are checked again here.
        if (obj2 != null) {
            obj2.setChecked(false);
        }

        this.checkedItem = newItem;
        newItem.setChecked(true);
    }

}
