/*
 * Descriptor that passes its DataBuffer straight to BaseDescriptor and adds nothing.
 */
package app.core;

public final class SourceDescriptor extends BaseDescriptor {
    public SourceDescriptor(DataBuffer buffer) {
        super(buffer);
    }
}
