/*
 * Maps a number through the parent RangeState, clamping it to that state's min and max.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

public final class RangeMapFunction extends Lambda implements Callback {
    public final int mode;
    public final RangeState parent;

    public RangeMapFunction(RangeState parent, int mode) {
        super(1);
        this.mode = mode;
        this.parent = parent;
    }

    @Override
    public final Object apply(Object obj) {
        switch (mode) {
            // Clamp first, then outputMapper: with min 0 and max 10, an input of 15 gives
            // outputMapper applied to 10.
            case 0: {
                double doubleValue =  ((Number) obj).doubleValue();
                RangeState parent = this.parent;
                return parent.outputMapper.map(MathUtil.clamp(doubleValue, parent.min, parent.max));
            }
            // Any other mode applies inputMapper first and clamps its result.
            default: {
                double doubleValue =  ((Number) obj).doubleValue();
                RangeState parent = this.parent;
                return MathUtil.clamp(parent.inputMapper.map(doubleValue), parent.min, parent.max);
            }
        }
    }
}
