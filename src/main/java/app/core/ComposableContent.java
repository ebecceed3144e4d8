/*
 * Draws the body of a padded content area. It emits one box node that fills the space inside
 * innerPadding and puts one child inside it. Without a contentKey, the child is a progress
 * indicator while loadState holds a LoadingResult, or an error text otherwise. With a contentKey,
 * it is a progress indicator until licenseText has a value, then that text in a padded, vertically
 * scrollable area. Every step goes through the UiComposer, and each startGroup is matched by an
 * endGroup so the composer's groups stay balanced.
 */
package app.core;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the three inputs given at construction. invoke reads the two observable values on every
 * run, so their current values choose the branch each time.
 */
public final class ComposableContent implements MeasureBlock {
    public final ContentSource contentKey;
    public final ObservableValue loadState;
    public final ObservableValue licenseText;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The arguments arrive as Objects in the order padding, composer, flags and are cast back,
        // so any other types fail with a ClassCastException.
        int intValue = (Integer) obj3;
        UiComposer composer = (UiComposer) obj2;
        PaddingInsets innerPadding = (PaddingInsets) obj;
        Intrinsics.checkNotNullParameter(innerPadding, "innerPadding");
        // When bits 2 and 4 of the flags are both clear, the composer is asked about the padding:
        // 4 is added if innerPadding changed, 2 if it did not.
        if ((intValue & 6) == 0) {
            intValue |= true != composer.changed(innerPadding) ? 2 : 4;
        }
        // If shouldExecute returns false, the else branch calls skipToGroupEnd to pass over this
        // group instead of emitting its content again.
        if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
            UiModifier paddingModifier = ModifierHelpers.padding(innerPadding);
            UiModifier fillMax = SizeModifiers.fillMax;
            UiModifier boxModifier = paddingModifier.then(fillMax);
            LayoutPolicy measurePolicy = BoxLayouts.measurePolicy(Alignments.alignment, false);
            // The key hash, current locals and materialized modifier are collected first, then
            // written onto the node through NodeUpdater.set once it has been created or reused.
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalsMap locals = composer.currentLocals();
            UiModifier materialized = HandlerFactory.materialize(composer, boxModifier);
            UiNodeCompanion.instance.getClass();
            NodeConstructor constructor = UiNodeSetters.constructor;
            composer.startReusableNode();
            // A new node is created only while the composer is inserting; otherwise the existing
            // node is reused and the setters below update it in place.
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(measurePolicy, UiNodeSetters.measurePolicy, composer);
            NodeUpdater.set(locals, UiNodeSetters.locals, composer);
            NodeUpdater.set(hashCode, UiNodeSetters.keyHash, composer);
            NodeUpdater.initialize(composer, UiNodeSetters.applier);
            NodeUpdater.set(materialized, UiNodeSetters.modifier, composer);
            BoxScopeImpl boxScope = BoxScopeImpl.instance;
            // Each of the four possible children sits in its own group with a distinct key, nested
            // inside an outer group for its branch.
            if (this.contentKey == null) {
                composer.startGroup(1930657343);
                // Any state that is not a LoadingResult, including a finished one, shows the
                // license_content_error string.
                if (((LoadResult) this.loadState.getValue()) instanceof LoadingResult) {
                    composer.startGroup(1930817148);
                    ProgressIndicator.show(boxScope.centerModifier(), 0L, 0.0f, 0L, 0, 0.0f, composer, 0);
                    composer.endGroup(false);
                } else {
                    composer.startGroup(1930916565);
                    TextLabel.show(ResourceStrings.get(Strings.license_content_error, composer), boxScope.centerModifier(), 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 262140);
                    composer.endGroup(false);
                }
                composer.endGroup(false);
            } else {
                composer.startGroup(1931097543);
                String str = (String) this.licenseText.getValue();
                // Null text means the license is not available yet, so a progress indicator stands
                // in for it.
                if (str == null) {
                    composer.startGroup(1931148476);
                    ProgressIndicator.show(boxScope.centerModifier(), 0L, 0.0f, 0L, 0, 0.0f, composer, 0);
                    composer.endGroup(false);
                } else {
                    composer.startGroup(1931248172);
                    Object[] inputs = new Object[0];
                    // The factory is created once and cached in the composer's slot. It is rebuilt
                    // only when changedInt(0) reports a change or the slot still holds
                    // ComposerSentinels.empty.
                    boolean changed = composer.changedInt(0);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == ComposerSentinels.empty) {
                        remembered = new InitialValueFactory(5);
                        composer.updateRememberedValue(remembered);
                    }
                    ValueProvider valueProvider = (ValueProvider) remembered;
                    // The position comes from rememberSaveable with no inputs and
                    // ScrollPosition.saver. The same instance feeds both the scrollable modifier
                    // and the scroll indicator below.
                    ScrollPosition scrollPosition = (ScrollPosition) SaveableState.rememberSaveable(inputs, ScrollPosition.saver, valueProvider, composer, 0);
                    Orientation orientation = Orientation.Vertical;
                    InteractionTracker interactions = scrollPosition.interactions;
                    float spacing = SpacingDefaults.baseSpacing;
                    // The text fills the box, is padded by Dimens.medium and scrolls vertically.
                    // ScrollableModifier receives the position's interaction tracker so it can
                    // report drags.
                    ContentText.render(str,
                            ModifierHelpers.decorate(fillMax.then(PaddingModifiers.pad(EmptyModifier.instance, Dimens.medium)).then(new ScrollableModifier(null, null, interactions, orientation, scrollPosition, true, true)).then(new ScrollIndicatorModifier(scrollPosition))),
                            composer, 0);
                    composer.endGroup(false);
                }
                composer.endGroup(false);
            }
            // Passing true closes the box node opened by startReusableNode.
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public ComposableContent(ContentSource contentSource, ObservableValue loadState, ObservableValue licenseText) {
        this.contentKey = contentSource;
        this.loadState = loadState;
        this.licenseText = licenseText;
    }
}
