/*
 * Handles a layout change in one of two ways, chosen by the kind number given at construction.
 * Kind 0 treats the target as a CarouselLayoutManager and, only when the view's size changed,
 * posts a RunnableDispatcherRest task to the view. Any other kind treats the target as a
 * NavigationItemView. It keeps the badge drawable's bounds matched to the visible icon. In layout
 * mode 1 with wrap-content width, it also grows the content container to fit the inner container
 * plus its margins.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;
    public LayoutChangeListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) obj;
                // Compares the new width and height (right minus left, bottom minus top) with the
                // old ones. A change from 0..100 to 0..120 makes the width 120 instead of 100 and
                // triggers the post. A pure move that keeps both sizes does nothing.
                if (i3 - i != i7 - i5 || i4 - i2 != i8 - i6) {
                    // Posting runs the task later on the view's queue instead of inside this
                    // layout callback.
                    view.post(new RunnableDispatcherRest(7, carouselLayoutManager));
                    break;
                }
                break;
            default:
                NavigationItemView itemView = (NavigationItemView) obj;
                View view2 = itemView.contentContainer;
                View view3 = itemView.iconView;
                // Visibility 0 is View.VISIBLE, so a hidden or gone icon leaves the badge bounds
                // as they were.
                if (view3.getVisibility() == 0) {
                    BadgeIndicatorDrawable badge = itemView.badgeDrawable;
                    if (badge != null) {
                        Rect rect = new Rect();
                        view3.getDrawingRect(rect);
                        badge.setBounds(rect);
                        badge.updateAnchor(view3, null);
                    }
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemView.innerContainer.getLayoutParams();
                // The required size is the inner container's new size plus its margins. A width of
                // 80 with left and right margins of 8 gives 96.
                int i9 = (i3 - i) + layoutParams.rightMargin + layoutParams.leftMargin;
                int i10 = (i4 - i2) + layoutParams.topMargin + layoutParams.bottomMargin;
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; any other layout mode or item width
                // skips the resizing.
                if (itemView.layoutMode == 1 && itemView.itemWidth == -2) {
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) view2.getLayoutParams();
                    int i11 = itemView.itemWidth;
                    boolean z = false;
                    if (i11 == -2 && view2.getMeasuredWidth() != i9) {
                        // The width is at least the required size and otherwise the smaller of
                        // maxItemWidth and the item's measured width minus both insets. With
                        // required 96, max 200, measured 240 and inset 16, this gives max(96,
                        // min(200, 208)) = 200.
                        layoutParams2.width = Math.max(i9, Math.min(itemView.maxItemWidth, itemView.getMeasuredWidth() - (itemView.horizontalInset * 2)));
                        z = true;
                    }
                    // The height only grows: it is set when the container is shorter than required
                    // and never reduced.
                    if (view2.getMeasuredHeight() < i10) {
                        layoutParams2.height = i10;
                        z = true;
                    }
                    // Layout params are reapplied once, and only when width or height was changed,
                    // so an unchanged container does not request another layout.
                    if (z) {
                        view2.setLayoutParams(layoutParams2);
                    }
                }
                break;
        }
    }
}
