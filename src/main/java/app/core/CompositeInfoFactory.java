/*
 * Combines several InfoFactory instances. supports is true if any factory supports the message
 * type, and infoFor delegates to the first factory in array order that supports it.
 */
package app.core;

public final class CompositeInfoFactory implements InfoFactory
{
    public InfoFactory[] factories;

    @Override
    public final TypeInfo infoFor(Class messageType) {
        InfoFactory[] factories = this.factories;

        for (InfoFactory factory : factories) {
            boolean create = factory.supports(messageType);
            // Array order is the priority: an earlier factory wins over later ones that also
            // support the type.
            if (create) return factory.infoFor(messageType);
        }

        // No match, including an empty array, ends in UnsupportedOperationException naming the
        // type.
        String msg = "No factory is available for message type: ".concat(messageType.getName());
        throw new UnsupportedOperationException(msg);
    }

    @Override
    public final boolean supports(Class messageType)
    {
        InfoFactory[] factories = this.factories;
        for (InfoFactory factory : factories) {
            boolean result = factory.supports(messageType);
            if (result) return true;
        }
        return false;
    }
}
