// Stand-in for androidx.percentlayout (PercentFrameLayout), not the real library.
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children can take a fraction of its height
 * ({@link LayoutParams#getPercentLayoutInfo()}.heightPercent, e.g. 0.75f; 0 or less: unused).
 */
public class PercentFrameLayout extends FrameLayout {

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        boolean sized = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int count = getChildCount();
        int[] declared = new int[count];
        for (int i = 0; i < count; i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            declared[i] = lp.height;
            if (sized && lp.mPercentLayoutInfo.heightPercent > 0) {
                lp.height = Math.round(available * lp.mPercentLayoutInfo.heightPercent);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The declared heights come back so the next pass starts from them again.
        for (int i = 0; i < count; i++) {
            getChildAt(i).getLayoutParams().height = declared[i];
        }
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        private final PercentLayoutInfo mPercentLayoutInfo = new PercentLayoutInfo();

        /**
         * The percent attributes in the XML are not read here, so heightPercent stays 0 until code
         * sets it; the library fills PercentLayoutInfo from layout_heightPercent and the other
         * percent attributes.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public PercentLayoutInfo getPercentLayoutInfo() {
            return mPercentLayoutInfo;
        }
    }

    /** The fractions of the parent a child takes. */
    public static class PercentLayoutInfo {
        /** Fraction of the parent's height (0.75f is 75 %); 0 or less leaves the height alone. */
        public float heightPercent;
    }
}
