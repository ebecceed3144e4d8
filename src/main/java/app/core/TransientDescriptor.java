/*
 * ObserverRegistry subclass whose toString puts a "{Transient} : " label before getType().
 */
package app.core;

public final class TransientDescriptor extends ObserverRegistry {
    @Override
    public final String toString() {
        return "{Transient} : " + getType();
    }

    public TransientDescriptor(DescriptorOwner descriptorOwner) {
        super(descriptorOwner);
    }
}
