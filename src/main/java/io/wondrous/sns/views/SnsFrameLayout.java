/*
 * Reads max width and height from XML at construction. When a limit is positive, onMeasure
 * replaces the parent's spec for that side with an AT_MOST spec of the limit before FrameLayout
 * measures.
 */
package io.wondrous.sns.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meetme.util.android.commonui.R;

/**
 * Provides {@link FrameLayout} behavior but adds {@code android:maxWidth} and {@code android:maxHeight}
 * to constrain its measured size.
 */
public class SnsFrameLayout extends FrameLayout {
    /**
     * 0, the attribute default and the value left by the Context-only constructor, means no limit.
     */
    private int mMaxWidth;
    private int mMaxHeight;

    public SnsFrameLayout(Context context) {
        super(context);
    }

    public SnsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public SnsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SnsFrameLayout);
        mMaxWidth = a.getDimensionPixelSize(R.styleable.SnsFrameLayout_android_maxWidth, 0);
        mMaxHeight = a.getDimensionPixelSize(R.styleable.SnsFrameLayout_android_maxHeight, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's spec is replaced, not combined. Example: limit 300 with a parent EXACTLY
        // 500 becomes AT_MOST 300, and limit 300 with EXACTLY 200 also becomes AT_MOST 300.
        int width = mMaxWidth > 0 ? View.MeasureSpec.makeMeasureSpec(mMaxWidth, View.MeasureSpec.AT_MOST) : widthMeasureSpec;
        int height = mMaxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST) : heightMeasureSpec;

        super.onMeasure(width, height);
    }
}
