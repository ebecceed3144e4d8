/*
 * Extends RippleDrawable with a black ripple color and, when bounded, a white mask layer. For
 * unbounded instances, getDirtyBounds sets projected only while the superclass computes the
 * bounds. As a result, isProjected reports true during that call and false at every other time.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;

public final class ProjectedRippleDrawable extends RippleDrawable {

	public nd0 rippleColor;
	public final boolean bounded;

	public ProjectedRippleDrawable(boolean bounded) {
		super(ColorStateList.valueOf(Color.BLACK), null, bounded ? new ColorDrawable(Color.WHITE) : null);
		this.bounded = bounded;
	}

	public boolean projected;

	@Override
	public Rect getDirtyBounds() {
		if (!bounded) {
			projected = true;
		}
		Rect result = super.getDirtyBounds();
		projected = false;
		return result;
	}

	@Override
	public boolean isProjected() {
		return projected;
	}

}
