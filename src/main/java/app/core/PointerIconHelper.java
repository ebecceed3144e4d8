/*
 * Applies a system pointer icon to a view: a SystemIcon spec supplies its own type, and any other
 * spec gets system type 1000, the arrow. The icon is set only when it differs from the view's
 * current one.
 */
package app.core;

import android.content.Context;
import android.view.PointerIcon;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class PointerIconHelper {
    public static final PointerIconHelper INSTANCE = new PointerIconHelper();

    public final void applyPointerIcon(View view, IconSpec iconSpec) {
        Context context = view.getContext();
        PointerIcon systemIcon;
        if (iconSpec instanceof SystemIcon) {
            systemIcon = PointerIcon.getSystemIcon(context, ((SystemIcon) iconSpec).type);
        } else {
            systemIcon = PointerIcon.getSystemIcon(context, 1000);
        }
        if (!Intrinsics.areEqual(view.getPointerIcon(), systemIcon)) {
            view.setPointerIcon(systemIcon);
        }
    }
}
