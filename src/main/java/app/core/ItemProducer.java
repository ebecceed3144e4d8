/*
 * Contract for building one produced item from a producer scope.
 */
package app.core;

public interface ItemProducer {
	ProducedItem create(final ProducerScope producerScope);
}
