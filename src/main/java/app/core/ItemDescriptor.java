/*
 * Describes items through a label, a per-item support check and a description.
 */
package app.core;

public interface ItemDescriptor {
    String getDescription(DescribedItem item);

    String getLabel();

    boolean isSupported(DescribedItem item);
}
