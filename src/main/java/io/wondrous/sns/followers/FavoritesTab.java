/*
 * Reordering the constants reorders the pager pages.
 */
package io.wondrous.sns.followers;

/**
 * The tabs of {@link FavoritesFragment}, in the pager's page order (the ordinal is the page index).
 */
public enum FavoritesTab {
    FOLLOWING,
    FOLLOWERS
}
