/*
 * Lambda that takes a composer and an int flags value. It renders content with the captured state
 * and modifier, or skips the content when the composer reports that no rendering is needed.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ComposeInvokeAction implements Function2 {
    public final ContentSpec content;
    public final ModifierSpec modifier;
    public final UiState state;

    public ComposeInvokeAction(ContentSpec content, UiState state, ModifierSpec modifier) {
        this.content = content;
        this.state = state;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Bit 0 is passed as changed; enabled is false only when the low two bits are exactly 2,
        // as with flags 2 or 6.
        int intValue = (Integer) obj2;
        int changed = intValue & 1;
        boolean enabled = (intValue & 3) != 2;
        oz1 composer = (oz1) obj;
        CompositionValue defaultValue = CompositionDefaults.VALUE;
        if (composer.shouldRender(changed, enabled)) {
            ModifierSpec modifier = this.modifier;
            ContentRenderer.render(this.content, null, this.state, modifier, composer, 0);
        } else {
            composer.skipContent();
        }
        return Unit.INSTANCE;
    }
}
