package com.meetme.util.android;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.jetbrains.annotations.NotNull;

/**
 * ListView utilities
 */
public class ListViews {

    private static final String TAG = ListViews.class.getSimpleName();

    public static final int DIRECTION_UP = -1;

    public static final int DIRECTION_DOWN = 1;

    /**
     * -1 marks the touch slop as not yet read; it is cached after the first call.
     */
    private static int scrollThreshold = -1;

    private static final long LISTVIEW_SCROLL_DURATION =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? 200 : 400;

    /**
     * For example 200 / 5 = 40 ms, so the fallback runs 240 ms after the smooth scroll starts.
     */
    private static final long DELAY_CHECK_SMOOTH_SCROLL_TO_START = LISTVIEW_SCROLL_DURATION / 5L;

    private ListViews() {

    }

    public static void addHeaderView(ListView listView, View view) {
        addHeaderView(listView, view, true);
    }

    @SuppressWarnings("deprecation")
    public static void addHeaderView(ListView listView, View view, boolean isSelectable) {
        ListAdapter adapter = listView.getAdapter();
        boolean needsAdapter = false;

        ViewParent parent = view.getParent();

        // Adding a view that is already a header of this list does nothing; any other parent is an
        // error.
        if(parent == listView) {
            return;
        } else if(parent != null) {
            throw new IllegalStateException("Cannot add view which already has a parent");
        }

        ViewGroup.LayoutParams lp = view.getLayoutParams();

        if(lp != null && !(lp instanceof AbsListView.LayoutParams)) {
            // ListView children need AbsListView params, so other param types are converted while
            // keeping the width and height.
            view.setLayoutParams(new AbsListView.LayoutParams(lp));
        }

        // Older list views only accept headers while no adapter is set
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && adapter != null && !(adapter instanceof HeaderViewListAdapter)) {
            // Before KITKAT the adapter is removed and restored around addHeaderView so the header
            // is wrapped in.
            listView.setAdapter(null);
            needsAdapter = true;
        }

        listView.addHeaderView(view, null, isSelectable);

        if(needsAdapter) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * @param listView The list view
     *
     * @return True if the view is scrolled at the top
     */
    public static boolean isScrolledToStart(AdapterView listView) {
        return !listView.canScrollVertically(DIRECTION_UP);
    }


    /**
     * Scrolls the listview to the top. In landscape or when few items are visible, a fallback
     * jump to the first position is scheduled in case the smooth scroll does not reach it.
     *
     * @param listView The listview to scroll.
     *
     * @return True if the scroll was performed.
     */
    public static boolean scrollToStart(@NotNull AbsListView listView) {
        boolean canScroll = listView.isShown() && !ListViews.isScrolledToStart(listView);
        if (canScroll) {

            // In landscape or with fewer than two visible rows, the smooth scroll is given a
            // fallback jump to position 0.
            if (listView.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE
                    || listView.getLastVisiblePosition() -
                    listView.getFirstVisiblePosition() < 2) {
                scrollToStartAfterSmoothScrollAttempt(listView);
            }
            listView.smoothScrollToPosition(0);
        }
        return canScroll;
    }

    /**
     * Starts a post delayed runnable that checks if a smooth scroll to start has failed or not
     * and jumps to the first position if it has.
     *
     * @param listView The listview in consideration.
     */
    private static void scrollToStartAfterSmoothScrollAttempt(final AbsListView listView) {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView.isShown() && !isScrolledToStart(listView)) {
                    listView.setSelection(0);
                }
            }
        }, (LISTVIEW_SCROLL_DURATION + DELAY_CHECK_SMOOTH_SCROLL_TO_START));
    }

    /**
     * Compat version of {@link AbsListView#canScrollList(int)} checking both directions.
     *
     * @param listView The listview
     *
     * @return {@code true} if this listview can be scrolled in either direction, {@code false} otherwise
     */
    public static boolean canScrollList(AbsListView listView) {
        return canScrollList(listView, DIRECTION_UP) || canScrollList(listView, DIRECTION_DOWN);
    }

    /**
     * Compat version of {@link AbsListView#canScrollList(int)}.
     *
     * @param listView The listview
     * @param direction Negative to check scrolling up, positive to check scrolling down.
     *
     * @return {@code true} if this listview can be scrolled in the specified direction,
     *         {@code false} otherwise.
     */
    public static boolean canScrollList(AbsListView listView, int direction) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return listView.canScrollList(direction);
        }

        final int childCount = listView.getChildCount();
        if (childCount == 0) {
            return false;
        }

        final int firstPosition = listView.getFirstVisiblePosition();

        if (direction > 0) {
            final int lastBottom = listView.getChildAt(childCount - 1).getBottom();
            // Before KITKAT this checks two things: positions past the last child mean there is
            // more to scroll, and so does a last child that reaches past the bottom padding.
            final int lastPosition = firstPosition + childCount;
            return lastPosition < listView.getCount()
                    || lastBottom > listView.getHeight() - listView.getPaddingBottom();
        } else {
            final int firstTop = listView.getChildAt(0).getTop();
            return firstPosition > 0 || firstTop < listView.getPaddingTop();
        }
    }

    public static int getScrollY(AbsListView listView) {
        if (listView != null && listView.getChildAt(0) != null) {
            // This is the first child's top offset, not a true scroll distance; it is 0 or
            // negative while scrolled.
            return listView.getChildAt(0).getTop();
        }

        return 0;
    }

    public static int getScrollThreshold(Context context) {
        if (scrollThreshold == -1) {
            scrollThreshold = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        return scrollThreshold;
    }
}
