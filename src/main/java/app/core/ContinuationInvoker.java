/*
 * Captures every argument of one FlowableMap2.render call so the call can be rerun later as a
 * two-argument function. invoke takes the Composer as its first argument, ignores the second, and
 * returns Unit.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public final class ContinuationInvoker implements Function2 {
    public final ArrayList items;
    public final Modifier2 modifier;
    public final ValueProvider valueProvider;
    public final List firstList;
    public final List secondList;
    public final Function1 firstTransform;
    public final Function1 secondTransform;
    public final Function2 content;
    public final ValueSource valueSource;
    /**
     * Change flags from the captured call; invoke forces their lowest bit on before converting
     * them with ErrorPlugins.toChangedFlags.
     */
    public final int changed;
    public final int defaultFlags;

    public ContinuationInvoker(ArrayList items, Modifier2 modifier, ValueProvider valueProvider, List firstList, List secondList, Function1 firstTransform, Function1 secondTransform, Function2 content, ValueSource valueSource, int changed, int defaultFlags) {
        this.items = items;
        this.modifier = modifier;
        this.valueProvider = valueProvider;
        this.firstList = firstList;
        this.secondList = secondList;
        this.firstTransform = firstTransform;
        this.secondTransform = secondTransform;
        this.content = content;
        this.valueSource = valueSource;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each rerun passes changed | 1, e.g. 4 becomes 5, while defaultFlags passes through
        // unchanged.
        FlowableMap2.render(this.items, this.modifier, this.valueProvider, this.firstList, this.secondList, this.firstTransform, this.secondTransform, this.content, this.valueSource, (Composer) p1, ErrorPlugins.toChangedFlags(this.changed | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
