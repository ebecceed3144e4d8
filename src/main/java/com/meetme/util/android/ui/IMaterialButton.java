/*
 * Getter-only contract for a button's colour ints and dimension values; the annotations mark which
 * returns are colours and which are dimensions.
 */
package com.meetme.util.android.ui;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;

public interface IMaterialButton {

    @ColorInt int getButtonColor();
    @ColorInt int getButtonPressedColor();
    @ColorInt int getButtonTextColor();
    @ColorInt int getDisabledTextColor();


    @Dimension int getButtonPadding();
    @Dimension float getShadowElevation();
    @Dimension float getCornerRadius();
}
