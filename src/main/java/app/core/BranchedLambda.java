/*
 * Two-argument function whose kind, fixed at construction, selects one of five unrelated bodies,
 * each casting first, second and the arguments to the types that branch expects. Kind 0 forwards a
 * capture event to a host unless a filter already handled its id, and kind 1 matches two nodes
 * against two stored keys. Kind 2 composes or drops a group by a boolean state, and kind 3 records
 * draw inputs for a placed node under read observation. The default, which the second constructor
 * sets, composes a stored modifier with content.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class BranchedLambda extends Lambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public BranchedLambda(Object first, int kind, Object second) {
        super(2);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                int index = ((Number) p1).intValue();
                CaptureEvent event = (CaptureEvent) p2;
                HostView host = (HostView) second;
                CaptureFilter filter = (CaptureFilter) first;
                Unit unit = Unit.INSTANCE;
                // Events whose id is in handledIds are ignored; otherwise the host handles the
                // event and one Unit is offered to updates with tryEmit.
                if (!filter.handledIds.contains(event.id)) {
                    host.onCapture(index, event);
                    host.updates.tryEmit(unit);
                }

                return unit;
            case 1:
                ExpressionNode left = (ExpressionNode) p1;
                ExpressionNode right = (ExpressionNode) p2;
                // Positional: true only when left equals first and right equals second, so swapped
                // arguments give false.
                return Boolean.valueOf(Intrinsics.areEqual(left, (ExpressionKey) first) && Intrinsics.areEqual(right, (ExpressionKey) second));
            case 2:
                GroupComposer composer = (GroupComposer) p1;
                int changedFlags = ((Number) p2).intValue();
                // For example, changedFlags 2 passes 0 and false, while 3 passes 1 and true; when
                // shouldExecute declines, the whole group is skipped.
                if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                    Boolean value = (Boolean) ((StateContainer) first).state.getValue();
                    boolean active = value;
                    Function2 content = (Function2) second;
                    composer.startReusableGroup(value);
                    boolean changed = composer.changed(active);
                    if (active) {
                        content.invoke(composer, 0);
                    } else {
                        // When inactive, no node may have been emitted yet in this group,
                        // otherwise RuntimeChecks.fail is called.
                        if (composer.groupNodeCount != 0) RuntimeChecks.fail("No nodes can be emitted before calling deactivateToEndGroup");
                        if (!composer.inserting) {
                            // A changed flag records a removal of the current group and drops
                            // invalidations from currentGroup to currentEnd before skipping it; an
                            // unchanged one just skips to the group end, and an inserting composer
                            // does neither.
                            if (changed) {
                                GroupReader reader = composer.reader;
                                int currentGroup = reader.currentGroup;
                                int currentEnd = reader.currentEnd;
                                GroupState writer = composer.changeListWriter;
                                if (writer != null) {
                                    writer.realizeOperationLocation(false);
                                    writer.changeList.operations.push(SlotCommand.REMOVE_CURRENT_GROUP);
                                    Logger3.removeRange(composer.invalidations, currentGroup, currentEnd);
                                } else {
                                    throw null;
                                }
                                composer.reader.skipGroup();
                            } else composer.skipReaderToGroupEnd();
                        }
                    }

                    // Leaves reuse mode once the reader's parent is back at the reusing group.
                    if (composer.reusing && composer.reader.parent == composer.reusingGroup) {
                        composer.reusingGroup = -1;
                        composer.reusing = false;
                    }

                    composer.end(false);
                } else composer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 3:
                DrawingCanvas canvas = (DrawingCanvas) p1;
                ParentLayer parentLayer = (ParentLayer) p2;
                NodeHolder holder = (NodeHolder) first;
                NodeState node = holder.node;
                // Unplaced nodes only set lastDrawSkipped; placed ones store canvas and parent
                // layer, then pass second to observeReads with holder and LAYER_INVALIDATION.
                if (node.isPlaced()) {
                    holder.drawCanvas = canvas;
                    holder.drawParentLayer = parentLayer;
                    SnapshotObserver snapshotObserver = ((AccessibilityTree) NodeLookup.requireOwner(node)).getSnapshotObserver();
                    snapshotObserver.observer.observeReads(holder, NodeCallbacks.LAYER_INVALIDATION, (ScopeHolder) second);
                    holder.lastDrawSkipped = false;
                } else holder.lastDrawSkipped = true;
                return Unit.INSTANCE;
            default:
                GroupComposer hostComposer = (GroupComposer) p1;
                ((Number) p2).intValue();
                // The changed flags come from ErrorPlugins.updateChangedFlags(1), not from p2.
                MainThreadHolder.compose((Modifier2) first, (Function2) second, hostComposer, ErrorPlugins.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * flags is not stored; this constructor always selects the default branch.
     */
    public BranchedLambda(Modifier2 modifier2, Function2 function2, int flags) {
        super(2);
        this.kind = 4;
        this.first = modifier2;
        this.second = function2;
    }
}
