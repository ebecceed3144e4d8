package app.core;

import java.util.Iterator;

/**
 * Iterable that maps each element from the source through the transformer lazily.
 */
public final class TransformingIterable implements IterableSource {
    public final IterableSource source;
    public final AlertTransform transformer;

    public TransformingIterable(IterableSource source, AlertTransform transformer) {
        // The transformer must not be null, while the source is not checked.
        RuntimeSupport.checkNotNullParameter(transformer, "transformer");
        this.source = source;
        this.transformer = transformer;
    }

    @Override
    public final Iterator iterator() {
        return new TransformingIterator(this);
    }
}
