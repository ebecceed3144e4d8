package app.core;

import io.reactivex.functions.Consumer;

/**
 * The onNext of an observer: hands each value to the wrapped consumer.
 */
public final class ConsumerAdapter implements Consumer<Object> {
    public final int kind;
    public final Consumer<Object> consumer;

    public ConsumerAdapter(int kind, Consumer<Object> consumer) {
        this.kind = kind;
        this.consumer = consumer;
    }

    @Override
    public void accept(Object value) throws Exception {
        consumer.accept(value);
    }
}
