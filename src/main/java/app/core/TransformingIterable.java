/*
 * Wraps a source iterable with a transformer. Each iterator call builds a new TransformingIterator
 * over this object, and a null transformer is rejected at construction.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class TransformingIterable implements IterableSource {
    public final IterableSource source;
    public final Function1 transformer;

    public TransformingIterable(IterableSource source, Function1 transformer) {
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        this.source = source;
        this.transformer = transformer;
    }

    @Override
    public final Iterator iterator() {
        return new TransformingIterator(this);
    }
}
