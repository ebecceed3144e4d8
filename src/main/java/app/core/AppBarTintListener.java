/*
 * Animator listener that recolors an app bar as a float animation runs. Each frame it blends the
 * app bar's O field toward the default tint's color by the animated fraction and applies the
 * result to the tint target. When the app bar's Q equals tintKey, the same color also goes to the
 * app bar's P, and the lift-on-scroll listeners in J receive it too. Finally, each search bar held
 * in K gets its own blend, computed from that bar's s0 and u0.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

public final class AppBarTintListener implements ValueAnimator.AnimatorUpdateListener {

    public final AppBarLayout appBarLayout;
    public final ColorStateList defaultTint;
    public final TintTarget tintTarget;
    /**
     * Compared with the app bar's Q; only an equal key lets this listener tint the app bar's P.
     */
    public final Integer tintKey;

    public AppBarTintListener(AppBarLayout appBarLayout, ColorStateList defaultTint, TintTarget tintTarget, Integer tintKey) {
        this.appBarLayout = appBarLayout;
        this.defaultTint = defaultTint;
        this.tintTarget = tintTarget;
        this.tintKey = tintKey;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final AppBarLayout appBar = appBarLayout;
        AbstractCollection holders = appBar.K;
        ArrayList arrayList2 = appBar.J;
        // The animator must produce Float values; any other type fails this cast with a
        // ClassCastException.
        float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
        int blendARGB = CompositeColorValue.blendARGB(appBar.O, floatValue, defaultTint.getDefaultColor());
        ColorStateList colorStateList = ColorStateList.valueOf(blendARGB);
        final TintTarget materialShapeDrawable = tintTarget;
        materialShapeDrawable.setTintList(colorStateList);
        if (appBar.P != null) {
            Integer num = appBar.Q;
            if (num != null && num.equals(tintKey)) {
                appBar.P.setTint(blendARGB);
            }
        }
        if (!arrayList2.isEmpty()) {
            // Each lift-on-scroll listener hears the blended color while a tint is set.
            for (Object item : arrayList2) {
                if (materialShapeDrawable.state.tint != null) {
                    ((AppBarLayout.LiftOnScrollListener) item).onUpdate(0, blendARGB);
                }
            }
        }
        if (holders.isEmpty()) {
            return;
        }
        Iterator it2 = holders.iterator();
        while (it2.hasNext()) {
            SearchBarHolder searchBarHolder = (SearchBarHolder) it2.next();
            SearchBar searchBar = searchBarHolder.searchBar;
            ColorStateList colorStateList2 = searchBar.u0;
            // Search bars whose u0 is null keep their current tint; the rest blend from s0 by the
            // same fraction as the app bar.
            if (colorStateList2 != null) {
                int blendARGB2 = CompositeColorValue.blendARGB(searchBar.s0, floatValue, colorStateList2.getDefaultColor());
                searchBar.G0.setTintList(ColorStateList.valueOf(blendARGB2));
            }
        }
    }
}
