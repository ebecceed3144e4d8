/*
 * Spreads the space a LinearLayout leaves over among its children by writing margins into their
 * layout params after the normal measure pass. Horizontally, each visible child gets equal left
 * and right margins. Vertically, visible children get equal top margins. The margins are written
 * after super.onMeasure has run, so this pass's measurement does not include them.
 */
package io.wondrous.sns.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class DistributeLayout extends LinearLayout {
    public DistributeLayout(Context context) {
        super(context);
    }

    public DistributeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int totalMargins;
        int numberVisibleChildren = 0;

        // With no children there is nothing to distribute.
        if (getChildCount() == 0) {
            return;
        }

        if (getOrientation() == HORIZONTAL) {
            totalMargins = getMeasuredWidth() - (getPaddingLeft() + getPaddingRight());
            for (int i = 0, count = getChildCount(); i < count; ++i) {
                if (getChildAt(i).getVisibility() == VISIBLE) {
                    totalMargins -= getChildAt(i).getMeasuredWidth();
                    ++numberVisibleChildren;
                }
            }

            // All children hidden: returning here avoids dividing by zero.
            if (numberVisibleChildren == 0) {
                return;
            }

            // Per-child share of the free width, halved for the two sides. Example: width 300, no
            // padding, two visible 50-wide children leave 200, so 100 each and 50 per side.
            // Integer division drops any remainder.
            totalMargins /= numberVisibleChildren;
            totalMargins /= 2; // this goes between two children in the case of horizontal layout, first half margin to the left last half to the right
            for (int i = 0, count = getChildCount(); i < count; ++i) {
                ((ViewGroup.MarginLayoutParams) getChildAt(i).getLayoutParams()).leftMargin = totalMargins;
                ((ViewGroup.MarginLayoutParams) getChildAt(i).getLayoutParams()).rightMargin = totalMargins;
            }
        } else {
            // Here the heights of all children are subtracted, whatever their visibility.
            totalMargins = getMeasuredHeight() - (getPaddingTop() + getPaddingBottom());
            for (int i = 0, count = getChildCount(); i < count; ++i) {
                totalMargins -= getChildAt(i).getMeasuredHeight();
            }
            // Divides by child count plus one. Example: height 400 and three 100-high children
            // leave 100, so each visible child gets a top margin of 25.
            totalMargins /= (getChildCount() + 1);

            for (int i = 0, count = getChildCount(); i < count; ++i) {
                if (getChildAt(i).getVisibility() == VISIBLE) {
                    ((ViewGroup.MarginLayoutParams) getChildAt(i).getLayoutParams()).topMargin = totalMargins;
                }
            }
        }
    }
}
