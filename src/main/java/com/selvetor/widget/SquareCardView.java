/*
 * Measures a CardView as a square by passing one measure spec, whichever has the smaller size, as
 * both the width and the height spec.
 */
package com.selvetor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

public class SquareCardView extends CardView {

    public SquareCardView(Context context) {
        super(context);
    }

    public SquareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure both dimensions with whichever spec has the smaller size
        int measureSpec = View.MeasureSpec.getSize(widthMeasureSpec) >= View.MeasureSpec.getSize(heightMeasureSpec)
                ? heightMeasureSpec
                : widthMeasureSpec;

        // For a width spec of 300 and a height spec of 200, the height spec is chosen and the card
        // is measured as 200 by 200. The chosen spec's mode is kept with it.
        super.onMeasure(measureSpec, measureSpec);
    }
}
