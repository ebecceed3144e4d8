/*
 * Provides values for a ThemeAwareNode, depending on variant. Variant 0 keeps the node's child
 * effect in step with the configuration local. When a configuration is present and no child
 * exists, it creates a ChildEffectNode and delegates to it; when the configuration is null, it
 * undelegates and clears the child. Other variants read the configuration and return
 * SharedConstants.DEFAULT_VALUE.
 */
package app.core;

public final class StateSyncTask implements ValueProvider {
    public final int variant;
    public final ThemeAwareNode node;

    public StateSyncTask(ThemeAwareNode node, int i) {
        this.variant = i;
        this.node = node;
    }

    @Override
    public final Object provide() {
        switch (this.variant) {
            case 0:
                NodeConfiguration configuration = (NodeConfiguration) InvalidatorUtils.currentValueOf(this.node, ConfigurationLocals.LOCAL_CONFIGURATION);
                if (configuration != null) {
                    // The null check makes repeated calls idempotent, so this path delegates at
                    // most one child.
                    if (this.node.childNode == null) {
                        ThemeAwareNode host = this.node;
                        MultiListener multiListener = new MultiListener(22, host);
                        // The child receives a variant 1 task for the same node as its alpha
                        // provider.
                        StateSyncTask alphaProvider = new StateSyncTask(this.node, 1);
                        InteractionStream interactions = this.node.interactionSource;
                        boolean z = this.node.bounded;
                        float f = this.node.radius;
                        DefaultStyle defaultStyle = StyleDefaults.DEFAULT;
                        ChildEffectNode childNode = new ChildEffectNode(interactions, z, f, multiListener, alphaProvider);
                        host.delegate(childNode);
                        this.node.childNode = childNode;
                    }
                } else {
                    ChildEffectNode existingNode = this.node.childNode;
                    if (existingNode != null) {
                        this.node.undelegate(existingNode);
                    }
                    this.node.childNode = null;
                }
                return UnitValue.INSTANCE;
            default:
                NodeConfiguration current = (NodeConfiguration) InvalidatorUtils.currentValueOf(this.node, ConfigurationLocals.LOCAL_CONFIGURATION);
                return SharedConstants.DEFAULT_VALUE;
        }
    }
}
