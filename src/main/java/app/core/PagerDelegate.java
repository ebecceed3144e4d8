/*
 * Ties a snap helper to a ViewPager2; findSnapView reads the pager's F.t field and returns the
 * superclass's choice unchanged.
 */
package app.core;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerDelegate extends CenterSnapHelper {
    public final ViewPager2 pager;

    public PagerDelegate(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public final View findSnapView(androidx.recyclerview.widget.j layoutManager) {
        Object params = this.pager.F.t;
        return super.findSnapView(layoutManager);
    }
}
