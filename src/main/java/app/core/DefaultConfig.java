/*
 * Builds one shared ListStyle when the class loads. It uses a new swipe indicator, vertical
 * orientation, a scope over the empty context and other fixed defaults, with the remaining fields
 * set to zero, false or null.
 */
package app.core;

public abstract class DefaultConfig {

    public static final ListStyle defaultStyle;

    static {
        SwipeIndicator defaultSwipeRefreshDrawable = new SwipeIndicator();
        LayoutOrientation defaultOrientation = LayoutOrientation.Vertical;
        ScopeRef defaultScope = Scopes.create(EmptyContext.INSTANCE);
        ShapeStyle defaultCoroutineContext = ListenerBase.create();
        long defaultAnimationDuration = PackedValues.pack(0, 0, 15);
        defaultStyle = new ListStyle(null, 0, false, 0.0f, defaultSwipeRefreshDrawable, 0.0f, false, defaultScope, defaultCoroutineContext, defaultAnimationDuration, Constants.INSTANCE, 0, 0, 0, defaultOrientation, 0, 0);
    }
}
