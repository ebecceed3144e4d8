/*
 * A ChildDrawLayout that draws nothing: its dispatchDraw and dispatchGetDisplayList are empty, so
 * no child content is drawn through it.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;

public final class EmptyDrawLayout extends ChildDrawLayout {
    public EmptyDrawLayout(Context context) {
        super(context);
    }

    @Override // android.view.ViewGroup
    public final void dispatchDraw(Canvas canvas) {
    }

    @Override // android.view.View
    public final void dispatchGetDisplayList() {
    }
}
