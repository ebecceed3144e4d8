/*
 * Bound function reference whose provide chooses one of seven actions on the bound receiver by
 * functionId. They are: prepare a View's content capture, test the current thread's name against
 * two Firebase prefixes, flush a focus invalidation queue, call a HostNode delegate, close a
 * database handle, and copy a network transaction's request or response body to the clipboard.
 * Each case casts the receiver to the type it expects. Every throwable leaves provide unchanged
 * through sneakyThrow.
 */
package app.core;

import android.os.Build;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunner extends BoundFunctionReference implements ValueProvider {
    /**
     * Chooses the branch in provide; the receiver must have the class that branch casts to, or
     * provide throws ClassCastException.
     */
    public final int functionId;

    public TaskRunner(int arity, Object receiver, Class owner, String name, String signature, int flags, int functionId) {
        // The superclass constructor takes flags second, ahead of owner and receiver, unlike this
        // constructor's parameter order.
        super(arity, flags, owner, receiver, name, signature);
        this.functionId = functionId;
    }

    @Override
    public final Object provide() {
        try {
            Unit unit = Unit.INSTANCE;
            int i = this.functionId;
            Object target = this.receiver;
            switch (i) {
                case 0:
                    View view = (View) target;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // On API 30 and up the view is prepared first. From API 29 a non-null content
                    // capture session is wrapped together with the view; below 29, or with no
                    // session, the result is null.
                    if (sdkInt >= 30) {
                        ViewApi30Helper.prepareView(view);
                    }
                    if (sdkInt >= 29) {
                        ContentCaptureSession contentCapture = ViewApi29Helper.getContentCaptureSession(view);
                        if (contentCapture != null) {
                            return new ContentCaptureSessionWrapper(contentCapture, view);
                        }
                    }
                    return null;
                case 1:
                    ((ExecutorThreads) target).getClass();
                    // The receiver is only null-checked; the result depends solely on the name of
                    // the calling thread.
                    String threadName = Thread.currentThread().getName();
                    Intrinsics.checkNotNullExpressionValue(threadName, "<get-threadName>(...)");
                    // Returns the boxed result of StringMatcher.startsWith for the current
                    // thread's name and the background-thread prefix, with false as the third
                    // argument.
                    return Boolean.valueOf(StringMatcher.startsWith(threadName, "Firebase Background Thread #", false));
                case 2:
                    ((ExecutorThreads) target).getClass();
                    String threadName2 = Thread.currentThread().getName();
                    Intrinsics.checkNotNullExpressionValue(threadName2, "<get-threadName>(...)");
                    // Same test as case 1, with the blocking-thread prefix.
                    return Boolean.valueOf(StringMatcher.startsWith(threadName2, "Firebase Blocking Thread #", false));
                case 3:
                    // Flushes the focus invalidation queue: queued event nodes are dispatched
                    // according to the active focus target, focus may be reset, then both node
                    // sets are emptied and scheduled is cleared.
                    FocusInvalidationQueue queue = (FocusInvalidationQueue) target;
                    NodeSet targetNodes = queue.targetNodes;
                    NodeSet eventNodes = queue.eventNodes;
                    FocusOwnerState owner = queue.owner;
                    FocusTargetEntry activeTarget = owner.activeTarget();
                    // With no active focus target, every queued event node is visited.
                    if (activeTarget == null) {
                        // Visit every occupied slot of the event node set.
                        Object[] elements = eventNodes.elements;
                        long[] metadata = eventNodes.metadata;
                        // metadata holds one long per group of eight slots, one byte per slot;
                        // lastGroup is its length minus two, and a length below two means nothing
                        // is scanned.
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long word = metadata[group];
                                // A group whose word fails this mask test is skipped without
                                // looking at its bytes.
                                if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                    // slotCount is 8 for every group before lastGroup and 7 for
                                    // lastGroup itself: when group equals lastGroup, ~0 >>> 31 is
                                    // 1; when it is smaller, the difference is negative and the
                                    // shift gives 0.
                                    int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        // A low byte below 128 selects the slot; its element index
                                        // is group * 8 + slot, so slot 3 of group 2 reads
                                        // elements[19].
                                        if ((word & 255) < 128) {
                                            FocusEventNode eventNode = (FocusEventNode) elements[(group << 3) + slot];
                                            FocusStatus active = FocusStatus.Active;
                                            eventNode.dispatchFocusEvent();
                                            throw null;
                                        }
                                        word >>= 8;
                                    }
                                    // A group shorter than eight slots, which can only be the last
                                    // one, ends the scan here.
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                    } else if (activeTarget.attached) {
                        // The active target is invalidated only if it is itself in the queued
                        // target set.
                        if (targetNodes.contains(activeTarget)) {
                            activeTarget.invalidateTarget();
                        }
                        activeTarget.focusState();
                        // The ancestor walk expects the active target's node to be attached;
                        // Invariants.fail reports the case where it isn't.
                        if (!activeTarget.node.attached) {
                            Invariants.fail("visitAncestors called on an unattached node");
                        }
                        ChainNode node = activeTarget.node;
                        // The walk goes up through layout elements. Each element's chain is
                        // entered only if its head's aggregate kind set has a 0x1400 bit, and
                        // nodes are then followed through parent links. When moving to the parent
                        // element, the walk resumes at that element's chain tail, or stops when no
                        // element or chain remains.
                        LayoutElement element = NodeTree.requireLayoutElement(activeTarget);
                        // Counts nodes along the walk with the 0x400 kind bit; a queued event node
                        // reached after more than one of them takes the first dispatch branch.
                        int focusTargetCount = 0;
                        while (element != null) {
                            if ((((ChainNode) element.chain.head).aggregateKindSet & 0x1400) != 0) {
                                while (node != null) {
                                    int kindSet = node.kindSet;
                                    if ((kindSet & 0x1400) != 0) {
                                        if ((kindSet & 0x400) != 0) {
                                            focusTargetCount++;
                                        }
                                        if ((node instanceof FocusEventNode) && eventNodes.contains(node)) {
                                            if (focusTargetCount > 1) {
                                                FocusStatus active = FocusStatus.Active;
                                                ((FocusEventNode) node).dispatchFocusEvent();
                                                throw null;
                                            }
                                            ((FocusEventNode) node).dispatchFocusEvent();
                                            throw null;
                                        }
                                    }
                                    node = node.parent;
                                }
                            }
                            element = element.parentElement();
                            NodeChain chain;
                            node = (element == null || (chain = element.chain) == null) ? null : (TailNode) chain.tail;
                        }
                        // Visit every occupied slot of the event node set.
                        Object[] remainingElements = eventNodes.elements;
                        long[] remainingMetadata = eventNodes.metadata;
                        // Same group scan as in the no-active-target case, now over the event
                        // nodes still queued.
                        int lastRemainingGroup = remainingMetadata.length - 2;
                        if (lastRemainingGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long word = remainingMetadata[group];
                                if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                    int slotCount = 8 - ((~(group - lastRemainingGroup)) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        if ((word & 255) < 128) {
                                            FocusEventNode eventNode = (FocusEventNode) remainingElements[(group << 3) + slot];
                                            FocusStatus active = FocusStatus.Active;
                                            eventNode.dispatchFocusEvent();
                                            throw null;
                                        }
                                        word >>= 8;
                                    }
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (group == lastRemainingGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                    }
                    // Focus is reset when no active target remains, or when the root target's
                    // focus state is Inactive.
                    if (owner.activeTarget() == null || ((FocusTargetEntry) owner.rootTarget).focusState() == FocusStatus.Inactive) {
                        owner.resetFocus();
                    }
                    // Both sets are emptied and scheduled is cleared on this normal path whether
                    // or not anything was dispatched, so the next flush starts from empty sets.
                    targetNodes.clear();
                    eventNodes.clear();
                    queue.scheduled = false;
                    return unit;
                case 4:
                    // Returns whatever the delegate's perform returns for the argument 7.
                    return ((HostNode) target).delegate.perform(7);
                case 5:
                    // Closes the handle in a fixed order: cancel the coroutine scope, call
                    // onClose, then close the connection pool.
                    DatabaseHandle database = (DatabaseHandle) target;
                    CoroutineScopeHandle scope = database.coroutineScope;
                    // A missing coroutine scope or connection manager ends in Intrinsics.throwUninitializedPropertyAccessException with the
                    // property name, followed by throw null.
                    if (scope == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("coroutineScope");
                        throw null;
                    }
                    Scopes.cancel(scope, null);
                    database.onClose();
                    DatabaseConnections connections = database.connectionManager;
                    if (connections != null) {
                        connections.pool.close();
                        return unit;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("connectionManager");
                    throw null;
                default:
                    // Copies the transaction body selected by the payload type's enum name,
                    // REQUEST or RESPONSE, to the clipboard, together with a title string and a
                    // confirmation string. Nothing is copied when the transaction or that body is
                    // null or when the name matches neither.
                    ProviderHost providerHost = (ProviderHost) target;
                    // Reads the view model's current transaction at call time, so an update that
                    // hasn't arrived yet isn't seen.
                    HttpTransaction httpTransaction = (HttpTransaction) providerHost.viewModel().transaction.getValue();
                    String payloadName = providerHost.payloadType().name();
                    if (Intrinsics.areEqual(payloadName, "REQUEST")) {
                        if (httpTransaction != null) {
                            String requestBody = httpTransaction.getRequestBody();
                            if (requestBody != null) {
                                String p = providerHost.stringFor(ChuckerStrings.chucker_request);
                                Intrinsics.checkNotNullExpressionValue(p, "getString(...)");
                                String p2 = providerHost.stringFor(ChuckerStrings.chucker_request_copied);
                                Intrinsics.checkNotNullExpressionValue(p2, "getString(...)");
                                providerHost.copyToClipboard(requestBody, p, p2);
                            }
                        }
                    } else if (Intrinsics.areEqual(payloadName, "RESPONSE") && httpTransaction != null) {
                        String responseBody = httpTransaction.getResponseBody();
                        if (responseBody != null) {
                            String p3 = providerHost.stringFor(ChuckerStrings.chucker_response);
                            Intrinsics.checkNotNullExpressionValue(p3, "getString(...)");
                            String p4 = providerHost.stringFor(ChuckerStrings.chucker_response_copied);
                            Intrinsics.checkNotNullExpressionValue(p4, "getString(...)");
                            providerHost.copyToClipboard(responseBody, p3, p4);
                        }
                    }
                    return unit;
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws; this throw only gives the catch block an ending that
            // Java's flow analysis accepts.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // With erasure the cast to T goes unchecked, so the original throwable is thrown as it is,
        // checked or not.
        throw (T) thrown;
    }
}
