package com.meetme.util.android.recyclerview;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meetme.util.android.recyclerview.listener.RecyclerAdapterWrapper;
import com.meetme.util.android.recyclerview.merge.RecyclerMergeAdapter;
import com.meetme.util.android.recyclerview.scroller.SmoothScroller;
import com.meetme.util.android.recyclerview.scroller.TimedSmoothScroller;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Collection of helpers for working with {@link RecyclerView} instances
 */
public class RecyclerViews {

  /**
   * Vertical scrolling orientation
   */
  public static final int ORIENTATION_VERTICAL = 1;
  /**
   * Horizontal scrolling orientation
   */
  public static final int ORIENTATION_HORIZONTAL = 0;
  /**
   * Unknown orientation
   */
  public static final int ORIENTATION_UNKNOWN = -1;
  /**
   * Scrolling up
   */
  public static final int SCROLL_UP = 0;
  /**
   * Scrolling down
   */
  public static final int SCROLL_DOWN = 1;

  /**
   * Source-only marker for SCROLL_UP and SCROLL_DOWN; nothing checks it at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ScrollDirection {
  }

  /**
   * Test whether the list can be scrolled up or down
   * 
   * @param view The RecyclerView
   * @return true if it can be scrolled
   */
  public static boolean canScrollList(RecyclerView view) {
    return canScrollList(view, SCROLL_UP) || canScrollList(view, SCROLL_DOWN);
  }

  /**
   * Test whether the list can be scrolled up or down
   *
   * @param view The RecyclerView
   * @param direction SCROLL_UP or SCROLL_DOWN
   * @return true if it can be scrolled in the given direction
   */
  public static boolean canScrollList(RecyclerView view, @ScrollDirection int direction) {
    final int childCount = view.getChildCount();
    // Without laid-out children there is no first or last view to measure, so getChildAt would
    // return null below.
    if (childCount == 0) {
      // no children laid out, assume not scrollable
      return false;
    }
    int firstPosition = getFirstVisiblePosition(view);
    switch (direction) {
      case SCROLL_DOWN:
        // Throws if no adapter is attached; the child count was nonzero, so an adapter is normally
        // present.
        int total = view.getAdapter().getItemCount();
        int bottom = view.getChildAt(childCount - 1).getBottom();
        // Down is possible if items lie past the last visible child, e.g. first 10 plus 8 children
        // is 18 < 30, or the last child reaches below the bottom padding.
        return firstPosition + childCount < total
            || bottom > view.getHeight() - view.getPaddingBottom();
      // any other value is treated as up
      default:
      // Any unknown direction falls through to the upward check.
      case SCROLL_UP:
        final int firstTop = view.getChildAt(0).getTop();
        // Up is possible if the first visible item is not position 0 or its top is clipped by the
        // top padding.
        return firstPosition > 0 || firstTop < view.getPaddingTop();
    }
  }

  /**
   * Get the orientation of the list, for RecyclerView this is derived from either {@link
   * LinearLayoutManager} or {@link StaggeredGridLayoutManager}. Defaults to
   * ORIENTATION_UNKNOWN.
   *
   * @return The orientation of this view
   */
  public static int getOrientation(RecyclerView view) {
    return getOrientation(view.getLayoutManager());
  }

  /**
   * Get the orientation of a LayoutManager
   *
   * @return The orientation of the given layout manager
   */
  public static int getOrientation(RecyclerView.LayoutManager manager) {
    // Layout managers of other types, or a null manager, report ORIENTATION_UNKNOWN (-1).
    int orientation = ORIENTATION_UNKNOWN;
    if (manager instanceof LinearLayoutManager) {
      // GridLayoutManager extends LinearLayoutManager, so grids are covered by this branch.
      orientation = ((LinearLayoutManager) manager).getOrientation();
    } else if (manager instanceof StaggeredGridLayoutManager) {
      orientation = ((StaggeredGridLayoutManager) manager).getOrientation();
    }
    return orientation;
  }

  /**
   * Get the position of the top visible view.
   *
   * Implementation wise: on a StaggeredGridLayoutManager this is the first visible position of the
   * first span.
   *
   * @param view The {@link RecyclerView} to query
   *
   * @return the adapter position of the first visible item
   */
  public static int getFirstVisiblePosition(RecyclerView view) {
    RecyclerView.LayoutManager layoutManager = view.getLayoutManager();

    return getFirstVisiblePosition(layoutManager);
  }

  public static int getFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
    if (layoutManager instanceof StaggeredGridLayoutManager) {
      StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;
      // The array needs one slot per span, as findFirstVisibleItemPositions fills one value per
      // span.
      int[] tops = new int[staggered.getSpanCount()];
      staggered.findFirstVisibleItemPositions(tops);

      // Only the first span's value is used, so items in other spans may be visible at smaller
      // positions.
      return tops[0];
    } else if (layoutManager instanceof LinearLayoutManager) {
      LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
      return linear.findFirstVisibleItemPosition();
    } else {
      // A null manager also lands here, so callers without a manager get an exception rather than
      // a position.
      throw new IllegalArgumentException("This LayoutManager is null or not yet supported!");
    }
  }

  public static SmoothScroller timedSmoothScroll(RecyclerView view,
      LifecycleOwner owner,
      long durationMs) {
    return new TimedSmoothScroller(view, owner, durationMs);
  }

  /**
   * Add a listener that will trigger when the list is scrolled near the bottom. Note: you can disable
   * and enable the addition to a page by returning false/true in {@link
   * OnScrollAutoPagingListener.OnAutoPageListener#isAutoPageEnabled()}
   *
   * @param view The RecyclerView
   * @param listener Auto page triggering listener
   * @see OnScrollAutoPagingListener.OnAutoPageListener
   */
  public static void addAutoPaging(RecyclerView view, OnScrollAutoPagingListener.OnAutoPageListener listener) {

    view.addOnScrollListener(new OnScrollAutoPagingListener(listener));
  }

  public static boolean isAdapterEmpty(RecyclerView recyclerView) {
    RecyclerView.Adapter adapter = recyclerView.getAdapter();

    // A missing adapter counts as empty.
    return null == adapter || adapter.getItemCount() == 0;
  }

  /**
   * Clamps the requested position to the range of existing positions in the adapter.
   */
  public static int getSafeTargetPosition(int requestedPosition, int itemCount) {
    // A negative request or an empty adapter both yield 0, so the result is 0 even when no item
    // exists.
    if (requestedPosition < 0
        || itemCount == 0) {
      return 0;
    } else if (requestedPosition >= itemCount) {
      // Too large requests snap to the last item, e.g. 12 with 10 items gives 9.
      return itemCount - 1;
    }

    return requestedPosition;
  }

  /**
   * @return The span size of the attached LayoutManager if it is a GridLayoutManager, 1 otherwise
   */
  public static int getSpanSize(RecyclerView recyclerView) {
    int spanSize = 1;
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

    if (layoutManager instanceof GridLayoutManager) {
      // Despite the name, this is the total span count of the grid, e.g. 3 for a three-column
      // grid.
      spanSize = ((GridLayoutManager) layoutManager).getSpanCount();
    }

    return spanSize;
  }

  public static int getItemCount(RecyclerView recyclerView) {
    return getItemCount(recyclerView.getAdapter());
  }

  public static int getDataAdapterOffset(RecyclerView.Adapter adapter) {
    // A merge adapter puts other rows ahead of its data, and this is the count of rows before the
    // data starts.
    if (adapter instanceof RecyclerMergeAdapter) {
      return ((RecyclerMergeAdapter) adapter).getDataAdapterOffset();
    }

    return 0;
  }

  public static int getItemCount(RecyclerView.Adapter adapter) {
    if (null == adapter) {
      return 0;
    }

    // Wrappers are unwrapped recursively, so the count is that of the innermost adapter.
    if (adapter instanceof RecyclerAdapterWrapper) {
      return getItemCount(((RecyclerAdapterWrapper) adapter).getAdapter());
    } else if (adapter instanceof RecyclerMergeAdapter) {
      // Counts only data items of a merge adapter, not the other rows it adds.
      return ((RecyclerMergeAdapter) adapter).getDataItemCount();
    } else {
      return adapter.getItemCount();
    }
  }

  /**
   * {@link RecyclerView.OnScrollListener} implementation for handling auto paging when scrolling near
   * the bottom.
   */
  public static class OnScrollAutoPagingListener extends RecyclerView.OnScrollListener {
    private OnAutoPageListener mListener;

    public OnScrollAutoPagingListener(OnAutoPageListener listener) {
      mListener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      // The check runs on every scroll event, so paging can be turned off and back on without
      // removing the listener.
      if (!mListener.isAutoPageEnabled()) return;

      final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      // Throws IllegalArgumentException for layout managers other than linear or staggered ones.
      final int firstPosition = RecyclerViews.getFirstVisiblePosition(layoutManager);
      final int childCount = layoutManager.getChildCount();
      final int total = layoutManager.getItemCount();

      // When every item already fits on screen no page is requested, so a short list never pages
      // by itself.
      if (total > childCount) {
        // Fires while the last item is visible, so onAutoPage can be called several times during
        // one scroll; the callback has to tolerate repeats.
        if ((firstPosition + childCount) >= total) {
          mListener.onAutoPage();
        }
      }

    }

    public interface OnAutoPageListener {
      void onAutoPage();

      boolean isAutoPageEnabled();
    }
  }
}
