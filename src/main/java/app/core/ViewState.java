/*
 * Abstract base with two roles: a small value holder with a kind, a value and an enabled flag, and
 * a set of abstract view operations for titles, menus, custom views and visibility that subclasses
 * implement. The no-argument constructor sets kind 0. The (String, boolean) constructor sets kind
 * 1 and stores the string as the value, and only kind 1 makes toString return that text.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.view.MenuInflater;
import android.view.View;

public abstract class ViewState {
    public final int kind;
    public Object value;
    /**
     * Set only by the kind-1 constructor; otherwise it stays false.
     */
    public boolean enabled;

    public ViewState() {
        this.kind = 0;
    }

    /**
     * Returns 0 for the same object, and the difference of the two positions in
     * VisibilityOrder.ORDER when both are present and differ; otherwise it returns null, which
     * includes distinct objects with equal positions. Example: positions 3 and 1 give 2.
     */
    public Integer compareTo(ViewState visibility) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        OrderMap map = VisibilityOrder.ORDER;
        if (this == visibility) {
            return 0;
        }
        OrderMap order = VisibilityOrder.ORDER;
        Integer num = (Integer) order.get(this);
        Integer num2 = (Integer) order.get(visibility);
        return (num == null || num2 == null || num.equals(num2)) ? null : Integer.valueOf(num.intValue() - num2.intValue());
    }

    public String getText() {
        // Casts value to String, so this throws ClassCastException if value holds anything else.
        return (String) this.value;
    }

    public ViewState self() {
        return this;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return getText();
            default:
                return super.toString();
        }
    }

    public ViewState(String str, boolean enabled) {
        this.kind = 1;
        this.value = str;
        this.enabled = enabled;
    }

    public abstract void show();

    public abstract View getCustomView();

    public abstract MenuHandle getMenuHandle();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void hide();

    public abstract boolean isShowing();

    public abstract void setCustomView(View view);

    public abstract void setDisplayOptions(int options);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitleRes(int resId);

    public abstract void setTitle(CharSequence title);

    public abstract void setHomeAsUpEnabled(boolean enabled);
}
