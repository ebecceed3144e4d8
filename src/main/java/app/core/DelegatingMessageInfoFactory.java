/*
 * Finds the first factory in its array that reports support for a message class and has it create
 * the schema; isSupported is true when any factory supports the class.
 */
package app.core;

import app.core.wf4;

public final class DelegatingMessageInfoFactory implements MessageSchemaFactory {
    public MessageSchemaFactory[] factories;

    @Override
    public final wf4 createSchema(Class messageType) {
        MessageSchemaFactory factory;
        // Factories are tried in array order, so an earlier factory wins when several support the
        // same type; an empty array always ends in the exception below.
        for (MessageSchemaFactory f : this.factories) {
            if (!f.isSupported(messageType)) {
            } else {
                factory = f;
                return factory.createSchema(messageType);
            }
        }
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(messageType.getName()));
    }

    @Override
    public final boolean isSupported(Class messageType) {
        for (MessageSchemaFactory f : this.factories) {
            if (f.isSupported(messageType)) {
                return true;
            }
        }
        return false;
    }
}
