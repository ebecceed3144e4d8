package com.meetme.util.android;

import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Views
{
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ View.GONE, View.INVISIBLE, View.VISIBLE })
    public @interface Visibility {}

    private Views() {}

    public static void removeFromParent(View view)
    {
        // A null view or a parent that is not a ViewGroup makes this a no-op.
        ViewParent parent = (view != null)? view.getParent() : null;
        if (parent instanceof ViewGroup)
        {
            ((ViewGroup)parent).removeView(view);
        }
    }

    /**
     * Clears animations from the children if there is a layout animation
     *
     * @param parent The viewgroup to clear children animations from
     */
    public static void clearChildAnimations(ViewGroup parent)
    {
        // Children are cleared only when a layout animation is set; otherwise their animations are
        // left alone.
        if (parent.getLayoutAnimation() != null)
        {
            for(int i = 0; i < parent.getChildCount(); i++)
            {
                parent.getChildAt(i).clearAnimation();
            }
        }
    }

    public static void colorizeCompoundDrawables(TextView textView, int color)
    {
        Drawable[] drawables = textView.getCompoundDrawables();
        for(Drawable drawable : drawables)
        {
            if (null != drawable)
            {
                // Need to mutate or we will change button drawables that
                // are referenced elsewhere
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public static void colorizeCompoundDrawablesToMatch(TextView textView)
    {
        colorizeCompoundDrawables(textView, textView.getCurrentTextColor());
    }

    /**
     * Increases the touch area of a view by extending it to the built-in touch slop
     * size to all four sides.
     *
     * @see ViewConfiguration#getScaledWindowTouchSlop()
     *
     * @param delegate A view that is attached to a parent
     * @throws java.lang.IllegalStateException If the parent of the delegate is null, since this
     * method relies on the view having a parent
     */
    public static void increaseTouchArea(View delegate)
    {
        increaseTouchArea(delegate, ViewConfiguration.get(delegate.getContext()).getScaledWindowTouchSlop());
    }

    /**
     * Similar to {@link #increaseTouchArea(android.view.View)} but with an explicit outset amount for
     * all directions.
     *
     * @param delegate A view that is attached to a parent
     * @param outset The amount to extend the touch area by on every side
     */
    public static void increaseTouchArea(View delegate, final int outset)
    {
        increaseTouchArea(delegate, outset, outset);
    }

    public static void increaseTouchArea(final View delegate, final int outsetX, final int outsetY)
    {
        // Cast to View: this throws ClassCastException if the parent is a ViewParent that is not a
        // View.
        final View parent = (View)delegate.getParent();
        if (parent == null)
        {
            throw new IllegalStateException("delegate view is not attached to a parent");
        }

        // Posted so the hit rect is read after layout; before layout it would be empty. The parent
        // keeps only one TouchDelegate, so a later call replaces an earlier one.
        parent.post(new Runnable()
        {
            @Override
            public void run()
            {
                final Rect delegateArea = new Rect();
                delegate.getHitRect(delegateArea);
                // Negative inset grows the rect; for example, outset 10 turns 0,0,100,50 into
                // -10,-10,110,60.
                delegateArea.inset(-outsetX, -outsetY);
                parent.setTouchDelegate(new TouchDelegate(delegateArea, delegate));
            }
        });
    }

    public static void setBackgroundPreservingPadding(View view, Drawable background)
    {
        final int paddingLeft = view.getPaddingLeft();
        final int paddingRight = view.getPaddingRight();
        final int paddingTop = view.getPaddingTop();
        final int paddingBottom = view.getPaddingBottom();
        // Setting a background can reset padding to the drawable's padding, so the saved values
        // are re-applied afterwards.
        view.setBackground(background);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public static void setBackgroundPreservingPadding(View view, @DrawableRes int resId)
    {
        final int paddingLeft = view.getPaddingLeft();
        final int paddingRight = view.getPaddingRight();
        final int paddingTop = view.getPaddingTop();
        final int paddingBottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Sets a quasi-tooltip with a {@link Toast} shown on long click. This method uses the content
     * description of the container as the message to display.
     */
    public static void setToolTip(View container)
    {
        setToolTip(container, container.getContentDescription());
    }

    public static void setToolTip(View container, final CharSequence toolTipMessage)
    {
        // An empty or null message installs no listener, leaving any existing long-click listener
        // in place.
        if (TextUtils.isEmpty(toolTipMessage) == false)
        {
            container.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View liked)
                {
                    final int[] location = new int[2];
                    liked.getLocationOnScreen(location);

                    final int widthViewCenter = liked.getWidth() / 2;
                    // Example: a view at y=400 with height 60 gives offsetY 340, one view height
                    // above its top.
                    final int offsetY = location[1] - liked.getHeight();
                    final int screenWidth = liked.getContext().getResources().getDisplayMetrics().widthPixels;

                    final Toast toast = Toast.makeText(liked.getContext(), toolTipMessage, Toast.LENGTH_SHORT);
                    // Place the toast above the view, horizontally centered on it
                    toast.setGravity(Gravity.END|Gravity.TOP, screenWidth - location[0] - widthViewCenter, offsetY);
                    toast.show();
                    return true;
                }
            });
        }
    }

    public static void setVisible(Boolean value, View... tVisibleViewArray)
    {
        // A null value counts as false and hides the views with GONE, not INVISIBLE.
        setVisibility(Boolean.TRUE.equals(value)? View.VISIBLE : View.GONE, tVisibleViewArray);
    }

    public static void setVisibility(@Visibility int visibility, View... tVisibleViewArray)
    {
        for (final View view : tVisibleViewArray)
        {
            view.setVisibility(visibility);
        }
    }
}
