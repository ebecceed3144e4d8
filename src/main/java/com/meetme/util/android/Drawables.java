/*
 * Static helpers that read or replace one of a TextView's four compound drawables by direction,
 * find where an ImageView's drawable is drawn, and tint drawables. Directions index the array from
 * getCompoundDrawables, ordered left, top, right, bottom, which matches DRAWABLE_LEFT through
 * DRAWABLE_BOTTOM being 0 through 3. Tinting loads from resources, optionally with a theme, or
 * works on a drawable passed in.
 */
package com.meetme.util.android;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Drawables {

    /**
     * A source-only annotation that lets lint check that arguments are one of the four direction
     * constants; it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DRAWABLE_LEFT, DRAWABLE_TOP, DRAWABLE_RIGHT, DRAWABLE_BOTTOM})
    public @interface DrawableDirection {}
    public static final int DRAWABLE_LEFT = 0;
    public static final int DRAWABLE_TOP = 1;
    public static final int DRAWABLE_RIGHT = 2;
    public static final int DRAWABLE_BOTTOM = 3;

    private Drawables() {
        // Non-instantiable.
    }

    /**
     * Returns null for views that are not TextViews and for directions outside 0 to 3. Otherwise
     * it returns the drawable in that slot, which may itself be null.
     */
    public static Drawable extractCompoundDrawable(View view, @DrawableDirection int direction) {
        if (view instanceof TextView) {
            Drawable[] drawables = ((TextView) view).getCompoundDrawables();
            if (drawables == null || drawables.length != 4 || !isValidDirection(direction)) {
                return null;
            }

            return drawables[direction];
        } else {
            return null;
        }
    }

    /**
     * Replaces only the given slot and passes the other three back unchanged; views that are not
     * TextViews are left alone. Unlike extractCompoundDrawable, the direction here must already be
     * within 0 to 3, since it indexes the array directly.
     */
    public static void setCompoundDrawable(View view, @DrawableDirection int direction, Drawable drawable) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Drawable[] drawables = textView.getCompoundDrawables();
            if (drawables == null || drawables.length != 4) {
                drawables = new Drawable[] { null, null, null, null };
            }

            drawables[direction] = drawable;

            // setCompoundDrawables draws each drawable at its existing bounds, so a drawable
            // passed in needs its bounds set before it shows.
            textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);

            textView.refreshDrawableState();
        }
    }

    private static boolean isValidDirection(@DrawableDirection int direction) {
        return direction >= DRAWABLE_LEFT && direction <= DRAWABLE_BOTTOM;
    }

    /**
     * Method that extracts the top left point (x, y) of the given ImageView
     * This method expects that the image matrix has a value and is not null.
     *
     * @param imageView  The ImageView to extract the point from
     * @return  The top left point of the drawable inside the ImageView. If the ImageView
     *          is null or has no drawable, the returned Point will be x=0, y=0
     */
    public static Point getDrawableXY(ImageView imageView)
    {
        Point point = new Point();
        if (imageView == null || imageView.getDrawable() == null){
            return point;
        }

        // Only the scale entries of the image matrix are read; its translation is not, and the
        // drawable is taken to be centred in the view.
        float[] f = new float[9];
        imageView.getImageMatrix().getValues(f);

        // Get the scale values in the x and y axes
        float scaleX = f[Matrix.MSCALE_X];
        float scaleY = f[Matrix.MSCALE_Y];

        Drawable d = imageView.getDrawable();
        int origW = d.getIntrinsicWidth();
        int origH = d.getIntrinsicHeight();

        // Calculate the actual dimensions
        int actW = Math.round(origW * scaleX);
        int actH = Math.round(origH * scaleY);

        int imgViewW = imageView.getWidth();
        int imgViewH = imageView.getHeight();

        // Centres the scaled drawable. A 100 by 100 drawable at scale 2 inside a 300 by 250 view
        // becomes 200 by 200, so left is (300 - 200) / 2 = 50 and top is (250 - 200) / 2 = 25. A
        // scaled image larger than the view gives negative coordinates.
        int top = (imgViewH - actH)/2;
        int left = (imgViewW - actW)/2;
        point.set(left, top);

        return point;
    }

    public static Drawable tintDrawable(Resources resources, @DrawableRes int releasePathwayDrawableId, @ColorRes int colorId) {
        // Delegates with a null theme, so no theme is applied when the drawable and color are
        // resolved.
        return tintDrawable(resources, releasePathwayDrawableId, colorId, null);
    }

    public static Drawable tintDrawable(Resources resources, @DrawableRes int drawableId, @ColorRes int colorId, Resources.Theme theme) {
        Drawable drawable = ResourcesCompat.getDrawable(resources, drawableId, theme);
        int color = ResourcesCompat.getColor(resources, colorId, theme);
        return tintDrawableColor(drawable, color);
    }

    public static Drawable tintDrawableColor(Drawable drawable, @ColorInt int color) {
        if (drawable != null) {
            // Wrapping lets the tint apply on older platform versions. mutate keeps the tint off
            // other drawables loaded from the same resource that share its constant state. The
            // returned drawable may be a wrapper rather than the object passed in.
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable.mutate(), color);
        }
        return drawable;
    }
}
