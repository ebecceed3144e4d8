/*
 * Global-layout callback whose kind decides how target is cast and handled. The popup kinds
 * dismiss the popup when its anchor is missing, detached or hidden, and otherwise act on the
 * still-visible popup. The spinner kind unregisters itself after one run. The NavigationView kind
 * works out which edge insets to draw from the view's position on screen and from the hosting
 * activity's window bounds.
 */
package app.core;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.ActivityChooserView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Iterator;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
	/**
	 * Values 0 to 4 pick a branch; any other value treats target as a StandardPopup.
	 */
	public final int kind;

	public LayoutListener(int kind, Object object) {
		this.kind = kind;
		target = object;
	}

	@Override
	public final void onGlobalLayout() {
		Object object;
		ArrayList submenus;

		switch (kind)
		{
			case 0:

				ActivityChooserView activityChooserView = (ActivityChooserView)target;

				if (activityChooserView.b())
				{
					// Once the chooser view is no longer shown, its list popup is dismissed.
					// Otherwise the helper's listener, when the holder, the helper and the
					// listener all exist, receives the helper's current value.
					if (!activityChooserView.isShown())
					{
						ListPopupWindow listPopupWindow = activityChooserView.getListPopupWindow();
						listPopupWindow.dismiss();
					}
					else
					{
						ListPopupWindow listPopupWindow = activityChooserView.getListPopupWindow();
						listPopupWindow.i();

						WidgetHolder popup = activityChooserView.y;
						if (popup != null)
						{
							WidgetHelper helper = popup.widgetHelper;
							if (helper != null)
							{
								ValueListener listener_ = helper.listener;
								if (listener_ != null) listener_.onValue(helper.value);
							}
						}
					}
				}
				return;

			case 1:

				AppCompatSpinner spinner = (AppCompatSpinner)target;
				final boolean current = spinner.getInternalPopup().a();

				// Text direction and alignment are passed on only when the internal popup's check
				// returns false.
				if (!current)
				{
					int direction = spinner.getTextDirection();
					int alignment = spinner.getTextAlignment();
					spinner.x_3.n(direction, alignment);
				}

				ViewTreeObserver observer = spinner.getViewTreeObserver();
				// Removing itself means this branch runs once per registration.
				if (observer != null) observer.removeOnGlobalLayoutListener(this);

				return;

			case 2:

				AnchorPopup anchorPopup = (AnchorPopup)target;

				View view = anchorPopup.anchor;
				anchorPopup.getClass();

				// The popup is measured and shown only if the anchor is attached and has some
				// visible area. getGlobalVisibleRect also fills visibleRect with that area as a
				// side effect.
				if (view.isAttachedToWindow() && view.getGlobalVisibleRect(anchorPopup.visibleRect))
				{
					anchorPopup.measure();
					anchorPopup.show();
				}
				else
				{
					anchorPopup.dismiss();
				}

				return;

			case 3:

				CascadingPopup submenuPopup = (CascadingPopup) target;

				submenus = submenuPopup.shownMenus;

				boolean value = submenuPopup.isShowing();

				// Acts only while the popup is showing and has at least one submenu; the first
				// submenu's window flag decides for all of them.
				if (value && submenus.size() > 0 && !((ShownMenu) submenus.get(0)).window.Q)
				{
					View anchor = submenuPopup.anchorView;

					// A missing or hidden anchor dismisses the whole cascade; otherwise every
					// shown submenu's window gets the same call.
					if (anchor == null || !anchor.isShown()) submenuPopup.dismiss();
					else
					{
						Iterator iterator = submenus.iterator();
						while (iterator.hasNext())
						{
							ShownMenu shownMenu = (ShownMenu) iterator.next();
							shownMenu.window.i();
						}
					}
				}
				return;

			case 4:

				NavigationView navigationView = (NavigationView) target;
				int[] location = navigationView.C;
				navigationView.getLocationOnScreen(location);

				// atTop is true when the view's top edge sits at screen y 0.
				boolean atTop = location[1] == 0;
				NavigationMenuHelper adapter = navigationView.A;

				if (adapter.atTop != atTop)
				{
					adapter.atTop = atTop;
					// Extra top padding applies only at the top with an empty header layout. For
					// example, at the top with no header children it is topPadding; with any
					// header child, or away from the top, it is 0. Bottom padding is kept while
					// left and right are set to 0.
					int extraPadding = (adapter.headerLayout.getChildCount() > 0 || !adapter.atTop) ? 0 : adapter.topPadding;
					View head = adapter.menuView;
					final int bottom = head.getPaddingBottom();
					head.setPadding(0, extraPadding, 0, bottom);
				}

				navigationView.setDrawTopInsetForeground(atTop && navigationView.F);

				// A layout direction of 1 is View.LAYOUT_DIRECTION_RTL, which picks the other flag
				// in the left and right inset rules.
				int rtl = navigationView.getLayoutDirection() == 1 ? 1 : 0;
				int left = location[0];
				boolean atStart = left == 0;
				final int five = navigationView.getWidth() + left;
				// The left inset is drawn when the left edge is at x 0, or the right edge is at x
				// 0 (left plus width equals 0), and the direction's flag also allows it.
				atStart = (atStart || five == 0) & (rtl != 0 ? navigationView.I : navigationView.H);

				navigationView.setDrawLeftInsetForeground(atStart);

				object = navigationView.getContext();
				Activity activity = null;

				// Unwraps ContextWrapper layers until an Activity turns up. Without one, activity
				// stays null and the bottom and right insets are left unchanged.
				while (object instanceof ContextWrapper)
				{
					if (object instanceof Activity)
					{
						activity = (Activity) object;
						break;
					}

					object = ((ContextWrapper) object).getBaseContext();
				}

				if (activity != null)
				{
					Rect bounds = TaskHelper.getWindowBounds(activity);
					final int four = bounds.height() - navigationView.getHeight();
					int third = location[1];
					// The bottom edge meets the window bottom when window height minus view height
					// equals the view's y. For example, height 2000, view 1800 and y 200 give
					// true.
					atStart = four == third;

					third = Color.alpha(activity.getWindow().getNavigationBarColor());
					// The bottom inset is drawn only if the navigation bar colour is not fully
					// transparent (alpha above 0).
					if (third != 0) third = 1;
					else third = 0;

					navigationView.setDrawBottomInsetForeground(atStart && third != 0 && navigationView.G);

					boolean second = bounds.width() != location[0];
					int first = bounds.width() - navigationView.getWidth();
					// The right inset is off when x differs from both the window width and the
					// window width minus the view width, or when the direction's flag forbids it.
					// For example, width 1080, view 300 and x 780 make the second check equal, so
					// only the flag decides.
					if ((second && first != location[0]) || (rtl != 0 ? !navigationView.H : !navigationView.I)) second = false;
					else second = true;
					navigationView.setDrawRightInsetForeground(second);
				}
				return;

			default:

				StandardPopup standardPopup = (StandardPopup) target;
				ListPopupWindow popupWindow = standardPopup.popup;

				// Same rule as the cascading case, applied to a single list popup.
				if (standardPopup.isShowing() && !popupWindow.Q)
				{
					View anchorView = standardPopup.anchorView;

					if (anchorView == null || !anchorView.isShown()) standardPopup.dismiss();
					else popupWindow.i();
				}
				return;
		}
    }
}
