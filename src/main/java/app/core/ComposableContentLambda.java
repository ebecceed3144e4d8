/*
 * A three-argument block whose variant picks between two bodies, each working on a Composer and an
 * int of bit flags. Variant 0 ignores its first argument; any other variant may invoke the content
 * it is given.
 */
package app.core;

import kotlin.Unit;

public final class ComposableContentLambda implements MeasureBlock {
    public final int variant;

    public ComposableContentLambda(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                WeightModifiers modifiers = (WeightModifiers) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                // When shouldSkip returns false the group is skipped; for example, flags of 16
                // pass 0 and false.
                if (!composer.shouldSkip(intValue & 1, (intValue & 17) != 16)) {
                    composer.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            default:
                ComposableContent content = (ComposableContent) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = (Integer) obj3;
                // If neither the 2 bit nor the 4 bit is set, 4 is added when the content changed
                // and 2 otherwise. For example, 0 becomes 4, then 4 & 19 is 4 rather than 18, and
                // the content receives 4 & 14, which is 4.
                if ((intValue2 & 6) == 0) {
                    intValue2 |= composer2.changed(content) ? 4 : 2;
                }
                if (composer2.shouldSkip(intValue2 & 1, (intValue2 & 19) != 18)) {
                    content.invoke(composer2, intValue2 & 14);
                } else {
                    composer2.skipCurrentGroup();
                }
                return Unit.INSTANCE;
        }
    }
}
