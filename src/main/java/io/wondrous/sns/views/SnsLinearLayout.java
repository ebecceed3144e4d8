/*
 * Linear layout with a checked flag that it shows as state_checked drawable state and passes down
 * to its children. setChecked, also used by toggle, refreshes its own drawable state only on
 * change. It then pushes the flag to each direct Checkable child.
 */
package io.wondrous.sns.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class SnsLinearLayout extends LinearLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = new int[] {android.R.attr.state_checked};
    private boolean mChecked = false;

    public SnsLinearLayout(Context context) {
        super(context);
    }

    public SnsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnsLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked != mChecked) {
            mChecked = checked;
            refreshDrawableState();
        }

        // Runs even when the flag is unchanged, so direct Checkable children are re-synced on
        // every call; nested descendants are reached only through children that forward the call.
        for (int i = 0, count = getChildCount(); i < count; ++i) {
            final View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable)child).setChecked(mChecked);
            }
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so state_checked can be merged in when checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
