/*
 * Draws a ring spinner: an oval sweep-gradient background running from the start colour to the end
 * colour, with its centre erased by a CLEAR-mode circle. The hardware layer lets the CLEAR paint
 * erase this view's own layer pixels and leave a transparent hole. onMeasure forces a square of
 * the smaller side and derives the hole radius from the ring thickness, and onDraw uses both. When
 * the system animator scale is above zero, the view turns clockwise about its centre once every
 * 2000 ms, without end.
 */
package com.meetme.util.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.meetme.util.android.commonui.R;

/**
 * Implements a spinner nearly similar to an {@code ProgressBar}.
 * The view differs from android usage by using a
 * {@link android.graphics.drawable.GradientDrawable}.
 */
public class GradientSpinnerView extends View {

    Paint mEraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float mThickness;
    float mInnerRadius;
    int mSize = 0;


    public GradientSpinnerView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientSpinnerView, 0, 0);

        int startColor;
        int centerColor;
        try {
            // The default of 10 is in pixels, because getDimension returns pixels.
            mThickness = a.getDimension(R.styleable.GradientSpinnerView_thickness, 10);
            startColor = a.getColor(R.styleable.GradientSpinnerView_start_gradient, Color.BLACK);
            centerColor = a.getColor(R.styleable.GradientSpinnerView_end_gradient, Color.WHITE);
        } finally {
            a.recycle();
        }
        mEraserPaint.setColor(Color.TRANSPARENT);
        mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                startColor, centerColor
        });
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        setBackground(gradientDrawable);

        // A system animator duration scale of 0 disables animations, so the spinner then stays
        // still.
        if (animationsEnabled()) {
            // Create the animation (clockwise)
            RotateAnimation anim = new RotateAnimation(
                    0,
                    360,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
            );
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(2000);
            // INFINITE repeats with the linear interpolator give a constant spin with no easing at
            // each turn.
            anim.setRepeatCount(Animation.INFINITE);
            startAnimation(anim);
        }
    }

    public GradientSpinnerView(Context context) {
        this(context, null);
    }

    public GradientSpinnerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("deprecation")
    private boolean animationsEnabled() {
        float durationScale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            durationScale = Settings.Global.getFloat(getContext().getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);

        } else {
            durationScale = Settings.System.getFloat(getContext().getContentResolver(),
                    Settings.System.ANIMATOR_DURATION_SCALE, 1.0f);
        }

        // Settings that are absent default to 1.0, so animation runs unless the scale is set to 0.
        return durationScale > 0;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int left, int top) {
        super.onMeasure(left, top);
        // The measured size is squared to the smaller side, and the background oval is drawn into
        // that square.
        mSize = Math.min(getMeasuredWidth(), getMeasuredHeight());

        // The hole radius leaves a ring mThickness wide. For example, 100×80 measured with
        // thickness 10 gives a size of 80 and a radius of 30. The max keeps the radius at least 1
        // when the thickness fills the view.
        mInnerRadius = Math.max(1, (mSize - (mThickness * 2)) / 2f);
        setMeasuredDimension(mSize, mSize); // Always w/h
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the background, so the circle clears the centre of the gradient already
        // painted into the layer.
        canvas.drawCircle(mSize / 2f, mSize / 2f, mInnerRadius, mEraserPaint);
    }

}
