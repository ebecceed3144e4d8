/*
 * Fills a table indexed by ViewersPageFragment.PageTypes ordinal with BY_DISTANCE as 1, BY_TIME as
 * 2 and any other constant as 0; NoSuchFieldError for a missing constant is caught, leaving 0.
 */
package com.dratatia.miratia.ui.viewers;

public abstract class SortOrderSwitchMapAlt {
    public static final int[] $SwitchMap$com$dratatia$miratia$ui$viewers$ViewersListFragment$SortOrder;

    static {
        int[] ordinals = new int[ViewersPageFragment.PageTypes.values().length];
        try {
            ordinals[ViewersPageFragment.PageTypes.BY_DISTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ViewersPageFragment.PageTypes.BY_TIME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dratatia$miratia$ui$viewers$ViewersListFragment$SortOrder = ordinals;
    }
}
