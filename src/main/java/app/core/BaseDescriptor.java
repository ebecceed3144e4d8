/*
 * Abstract base for descriptors whose subclasses compute their size, create builders and write
 * themselves to a CodedOutput.
 */
package app.core;

public abstract class BaseDescriptor implements Descriptor {
    public BaseDescriptor() {
    }

    public abstract int computeSize();

    public abstract Builder newBuilder();

    public abstract Builder toBuilder();

    public abstract void writeTo(CodedOutput codedOutput);

    public BaseDescriptor(int ignored) {
    }
}
