/*
 * Wraps a composable body as a two-argument function that takes a composer and an integer of
 * changed flags, and picks one of three behaviours from the variant field. Variants 0 and 1 pass
 * the body to two different render helpers, with changed flags computed from the constant 7. Any
 * other variant, including the 2 set by the one-argument constructor, emits a layout node with a
 * top-start box policy and runs the body inside it, or skips the group when the composer says it
 * need not run. Every path returns Unit.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class BiFunctionAdapter implements Function2 {
    public final int variant;
    public final ComposableBody content;

    public BiFunctionAdapter(ComposableBody content) {
        this.variant = 2;
        this.content = content;
    }

    /**
     * The middle int argument is not stored; only the last one becomes the variant.
     */
    public BiFunctionAdapter(ComposableBody body, int i, int i2) {
        this.variant = i2;
        this.content = body;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue;
        int i;
        switch (this.variant) {
            case 0:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int a2 = ErrorPlugins.updateChangedFlags(7);
                Helpers.renderContent(this.content, composer2, a2);
                return Unit.INSTANCE;
            case 1:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int a3 = ErrorPlugins.updateChangedFlags(7);
                ContentRenderer.render(this.content, composer3, a3);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                // Bit 0 of the flags and whether the low two bits differ from 2 decide execution:
                // flags 2 pass false as the second argument, flags 3 pass true.
                i = intValue & 1;
                if (composer4.shouldExecute(i, (intValue & 3) != 2)) {
                    MeasurePolicy policy = BoxPolicies.policyFor(WindowBoundsHelper.TOP_START_ALIGN, false);
                    int keyHash = Long.hashCode(composer4.keyHash);
                    Scope2 scope = composer4.currentScope();
                    Modifier modifier = HandlerFactory.materializeModifier(composer4, EmptyModifier.INSTANCE);
                    UiNodeFactory.COMPANION.getClass();
                    NodeConstructor vi02 = UiNodeSetters.CONSTRUCTOR;
                    // A node is opened before it is created or reused and closed by endNode(true)
                    // after the body runs; inserting chooses between building a new node with the
                    // constructor and reusing the current one.
                    composer4.startNode();
                    if (composer4.inserting) {
                        composer4.createNode(vi02);
                    } else {
                        composer4.useNode();
                    }
                    // The setters write policy, scope and key hash, run the apply step, then set
                    // the modifier, all before the body emits its children.
                    ImageProcessor.set(policy, UiNodeSetters.SET_POLICY, composer4);
                    ImageProcessor.set(scope, UiNodeSetters.SET_SCOPE, composer4);
                    ImageProcessor.set(keyHash, UiNodeSetters.SET_KEY_HASH, composer4);
                    ImageProcessor.apply(composer4, UiNodeSetters.ON_APPLY);
                    ImageProcessor.set(modifier, UiNodeSetters.SET_MODIFIER, composer4);
                    // The body is invoked with 0 as its changed flags.
                    this.content.invoke(composer4, 0);
                    composer4.endNode(true);
                } else {
                    // When shouldExecute is false the whole group is skipped and no node is
                    // touched.
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
