/*
 * Serves as one callback for a gallery screen, with the mode chosen at construction picking the
 * branch. Mode 0 takes a user list response and, when its list is non-null, stops the
 * pull-to-refresh spinner, replaces the adapter's items, redraws the list and ends loading. Any
 * other mode treats the argument as an error, shows the load error and ends loading. Both branches
 * return Unit.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratatia.miratia.ui.GalleryActivity;

import java.util.ArrayList;

public final class GalleryUpdateHandler
  implements Function1
{
  public final GalleryActivity activity;
  public final int mode;
  
  public GalleryUpdateHandler(GalleryActivity paramGalleryActivity, int paramInt)
  {
    // Mode 0 selects the success branch; every other value selects the error branch.
    mode = paramInt;
    activity = paramGalleryActivity;
  }
  
  public final Object invoke(Object paramObject)
  {
    int i = mode;
    Unit localUnit = Unit.INSTANCE;
    GalleryActivity localGalleryActivity = activity;
    switch (i)
    {
    case 0: 
    {
      UserListResponse localResponse = (UserListResponse)paramObject;
      int j = GalleryActivity.EMPTY_ID;
      Intrinsics.checkNotNullParameter(localResponse, "users");
      ArrayList localArrayList = localResponse.getUsers();
      // A null user list skips every step, so the spinner keeps running and finishLoading is not
      // called, though Unit is still returned.
      if (localArrayList != null)
      {
        SwipeRefreshLayout localSwipeRefreshLayout = localGalleryActivity.swipeRefreshLayout;
        if (localSwipeRefreshLayout == null)
        {
          // An unset refresh layout or adapter field throws an uninitialized-property exception
          // rather than a NullPointerException.
          Intrinsics.throwUninitializedPropertyAccessException("swipeView");
          throw null;
        }
        localSwipeRefreshLayout.setRefreshing(false);
        BearsAdapter localAdapter = localGalleryActivity.bearsAdapter;
        if (localAdapter == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("bearsAdapter");
          throw null;
        }
        // Clearing before adding makes each response replace the shown users instead of appending
        // to them.
        localAdapter.items.clear();
        localAdapter = localGalleryActivity.bearsAdapter;
        if (localAdapter == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("bearsAdapter");
          throw null;
        }
        localAdapter.items.addAll(localArrayList);
        localAdapter = localGalleryActivity.bearsAdapter;
        if (localAdapter == null)
        {
          Intrinsics.throwUninitializedPropertyAccessException("bearsAdapter");
          throw null;
        }
        // Only called after both list edits, so the view redraws once against the final item list.
        localAdapter.notifyDataSetChanged();
        localGalleryActivity.finishLoading();
      }
      return localUnit;
    }
    default: 
    {
      // The error itself is only cast and is not used beyond choosing this branch; the screen
      // shows a generic load error.
      Throwable localThrowable = (Throwable)paramObject;
      int j = GalleryActivity.EMPTY_ID;
      localGalleryActivity.showLoadError();
      localGalleryActivity.finishLoading();
      return localUnit;
    }
    }
  }
}
