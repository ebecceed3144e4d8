/*
 * An AppCompatButton that holds its own colors, padding, elevation and corner radius, and exposes
 * them through IMaterialButton's getters. The constructor only fills in the dp defaults; the
 * background itself is built when setButtonColors hands the button to ButtonUtils.
 */
package com.meetme.util.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.meetme.util.android.ButtonUtils;

/**
 * A flat button with rounded corners, drawn in a color and a pressed color, set up through
 * {@link ButtonUtils}.
 */
public class MaterialButton extends AppCompatButton implements IMaterialButton {

    private static final float DEFAULT_CORNER_RADIUS_DP = 2;
    private static final float DEFAULT_SHADOW_ELEVATION_DP = 2;

    /**
     * Gray and dark gray remain the colors until setButtonColors replaces them.
     */
    private int mButtonColor = Color.GRAY;
    private int mButtonPressedColor = Color.DKGRAY;
    private int mButtonTextColor = Color.WHITE;
    private int mDisabledTextColor = 0x80FFFFFF;
    private int mButtonPadding;
    private float mShadowElevation;
    private float mCornerRadius;

    public MaterialButton(Context context) {
        this(context, null);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCornerRadius = dp(DEFAULT_CORNER_RADIUS_DP);
        mShadowElevation = dp(DEFAULT_SHADOW_ELEVATION_DP);
    }

    /**
     * Sets the colors of the button and redraws its background.
     */
    public void setButtonColors(@ColorRes int colorRes, @ColorRes int pressedColorRes) {
        // Resource ids are resolved to color ints through ContextCompat. Both are stored before
        // ButtonUtils is called, so the getters already return the new pair during that call.
        mButtonColor = ContextCompat.getColor(getContext(), colorRes);
        mButtonPressedColor = ContextCompat.getColor(getContext(), pressedColorRes);
        ButtonUtils.setupMaterialButtonBackground(this);
    }

    private float dp(float value) {
        // Converts dp to pixels using the screen density: the 2dp defaults become 4px at a density
        // of 2.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public int getButtonColor() {
        return mButtonColor;
    }

    @Override
    public int getButtonPressedColor() {
        return mButtonPressedColor;
    }

    @Override
    public int getButtonTextColor() {
        return mButtonTextColor;
    }

    @Override
    public int getDisabledTextColor() {
        return mDisabledTextColor;
    }

    @Override
    public int getButtonPadding() {
        return mButtonPadding;
    }

    @Override
    public float getShadowElevation() {
        return mShadowElevation;
    }

    @Override
    public float getCornerRadius() {
        return mCornerRadius;
    }
}
