/*
 * A descriptor that reports itself as a leaf in every case, passing identity and reference
 * straight to BaseDescriptor.
 */
package app.core;

public final class AlwaysTrueDescriptor extends BaseDescriptor {

    @Override
    public final boolean isLeaf() {
        return true;
    }

    public AlwaysTrueDescriptor(Versioned identity, Observer pointReference) {
        super(identity, pointReference);
    }
}
