/*
 * Lets one Kotlin function serve RxJava either as a mapper, whose result is passed downstream, or
 * as a consumer, whose result is dropped. The casts are unchecked, so a value of the wrong type
 * fails inside the block with a ClassCastException. Anything the block throws reaches the stream's
 * error path.
 */
package app.core;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Hands a Kotlin function to RxJava, as the mapper of map/flatMap or as an onNext/onError
 * consumer. The kind only tells the call sites apart; every kind calls the function.
 */
public final class Mapper implements Function, Consumer {
    public final int kind;
    public final Function1<?, ?> block;

    public Mapper(int kind, Function1<?, ?> block) {
        this.kind = kind;
        this.block = block;
    }

    /**
     * Uses kind 0 for call sites that need no tag.
     */
    public Mapper(Function1<?, ?> block) {
        this(0, block);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object apply(Object value) {
        return ((Function1<Object, Object>) this.block).invoke(value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object value) {
        ((Function1<Object, Object>) this.block).invoke(value);
    }
}
