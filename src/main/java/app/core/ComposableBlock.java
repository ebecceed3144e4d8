/*
 * Adapts a ComposeRenderer to a two-argument Kotlin function that is called with a Composer and an
 * Integer of change flags. Every mode runs the same body: bit 0 of the flags, and whether the low
 * two bits differ from 2, go to shouldExecute, which decides between rendering the owner and
 * skipping to the end of the group.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ComposableBlock implements Function2 {

    public final ComposeRenderer owner;
    public final int mode;

    public ComposableBlock(ComposeRenderer owner2, int dance) {
        this.mode = dance;
        this.owner = owner2;
    }

    @Override
    public final Object invoke(Object obj, Object args) {
        int dance = mode;
        Composer Composer = (Composer) obj;
        Integer int1 = (Integer) args;
        switch (dance) {
            case 0:
                // For example, flags 2 give shouldExecute(0, false) and flags 3 give
                // shouldExecute(1, true).
                if (Composer.shouldExecute(int1.intValue() & 1, (int1.intValue() & 3) != 2)) {
                    this.owner.render(0, Composer);
                } else {
                    Composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                if (Composer.shouldExecute(int1.intValue() & 1, (int1.intValue() & 3) != 2)) {
                    this.owner.render(0, Composer);
                } else {
                    Composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if (Composer.shouldExecute(int1.intValue() & 1, (int1.intValue() & 3) != 2)) {
                    this.owner.render(0, Composer);
                } else {
                    Composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
