/*
 * A single Function1 whose invoke switches on kind and casts target, extra and its argument to
 * that branch's types, so a wrong pairing throws ClassCastException. Kind 0 scans a map's metadata
 * groups to notify and drop entries. Kind 2 places a scrolled child at its clamped offset. Kind 3
 * wraps a new template loader in a result. Kinds without a branch return Unit.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;
import android.util.Log;

import com.dratatia.miratia.serveralerts.ServerAlertTemplateLocationDTO;
import com.dratatia.miratia.ui.SavedSearchesActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of TaskAction whose classes are not in the build (Compose layout internals, SavedSearchesActivity,
 * server alerts), moved here unchanged; this file stays in build/excludes.txt.
 *
 * One class serves several callbacks. kind picks the branch, and target, extra and number carry
 * that branch's captured values.
 */
public final class TaskActionRest implements Function1 {
    public final int kind;
    public final Object target;
    public final int number;
    public final Object extra;

    /**
     * Kind 2 ends with break and unlisted kinds have no branch, so both reach the final return of
     * Unit; kind 3 returns a TaskResult instead.
     */
    public final Object invoke(Object object) {
        int callerNum = this.kind;
        Integer integer = null;
        int suppliedNum = this.number;
        Unit unit = Unit.INSTANCE;
        Object suppliedObjSec = this.extra;
        Object boundObj = this.target;

        switch (callerNum) {
            case 0: {
                ObserverEntry observerEntry = (ObserverEntry) boundObj;
                ObjectIntMap objectIntMap = (ObjectIntMap) suppliedObjSec;
                LifecycleEvent lifecycleEvent = (LifecycleEvent) object;
                // Stale calls do nothing: the entry's version must still equal number, its
                // registry must be this same map, and the event must be an ObjectConsumer.
                if (observerEntry.version == suppliedNum && Intrinsics.areEqual(objectIntMap, observerEntry.registry) && (lifecycleEvent instanceof ObjectConsumer)) {
                    // Each long holds eight one-byte slot entries, read by shifting 8 bits at a
                    // time. lastIndex is length - 2, so with fewer than two longs it is negative
                    // and nothing is scanned.
                    long[] metadata = objectIntMap.metadata;
                    int lastIndex = metadata.length - 2;
                    if (lastIndex >= 0) {
                        int index = 0;
                        while (true) {
                            long metaGroup = metadata[index];
                            // When this mask test equals the constant, the group's slots are not
                            // visited at all.
                            if ((~metaGroup << 7 & metaGroup & -9187201950435737472L) != -9187201950435737472L) {
                                // range is 8 for every group before lastIndex and 7 at lastIndex.
                                // Example: with a metadata length of 3 (lastIndex 1), group 0
                                // reads 8 slots and group 1 reads 7.
                                int range = 8 - (~(index - lastIndex) >>> 31);
                                for (int i = 0; i < range; i++) {
                                    // The low byte of the shifted group belongs to the current
                                    // slot, and only a value under 128 visits it. Example: group
                                    // 2, slot 3 gives keyIndex 19.
                                    if ((metaGroup & 255) < 128) {
                                        int keyIndex = (index << 3) + i;
                                        Object observableObj = objectIntMap.keys[keyIndex];
                                        // Entries whose stored int differs from number are
                                        // notified and then removed; entries equal to number stay.
                                        boolean shouldProcess = objectIntMap.values[keyIndex] != suppliedNum;
                                        if (shouldProcess) {
                                            ObjectConsumer objectConsumer = (ObjectConsumer) lifecycleEvent;
                                            ObserverSet observerSet = objectConsumer.observers;
                                            // Every entry being dropped is reported through
                                            // registerChanged, whether or not it is an
                                            // ObservedItem.
                                            RoundedCorner.registerChanged(observerSet, observableObj, observerEntry);
                                            if (observableObj instanceof ObservedItem) {
                                                ObservedItem observedItem = (ObservedItem) observableObj;
                                                // attach runs only for items the consumer's observer
                                                // set does not yet contain.
                                                if (!observerSet.contains(observedItem)) {
                                                    RoundedCorner.attach(objectConsumer.owner, observedItem);
                                                }
                                                // pending is optional; when present, it also
                                                // receives each dropped ObservedItem.
                                                ObserverSet possibleObserverList = observerEntry.pending;
                                                if (possibleObserverList != null) {
                                                    possibleObserverList.dispatch(observableObj);
                                                }
                                            }
                                        }
                                        if (shouldProcess) {
                                            // Removal comes after the notifications. The loop
                                            // keeps shifting its own copy of metaGroup, so the
                                            // remaining slots of this group are still read from
                                            // that copy.
                                            objectIntMap.removeAt(keyIndex);
                                        }
                                    }
                                    metaGroup >>= 8;
                                }
                                // A group shorter than eight means the last group has just been
                                // scanned.
                                if (range != 8) {
                                    break;
                                }
                            }
                            if (index == lastIndex) break;
                            index++;
                        }
                    }
                }
                return unit;
            }
            // 1 (a deleted saved search's result on SavedSearchesActivity) is in TaskAction.
            case 2: {
                ScrollableLayoutNode scrollableLayoutNode = (ScrollableLayoutNode) boundObj;
                SizedLayoutNode sizedLayoutNode = (SizedLayoutNode) suppliedObjSec;

                MeasureResult measureResult = (MeasureResult) object;
                // Negative offsets become 0, then the result is capped at number. For example,
                // maxOffset 300 and number 120 give 120, placed at y = -120 when vertical.
                int zIndex = scrollableLayoutNode.state.viewport.getMaxOffset();
                if (zIndex < 0) {
                    zIndex = 0;
                }
                // Set zIndex to min of maxOffset and scroll
                if (zIndex > suppliedNum) {
                    zIndex = suppliedNum;
                }
                int y = -zIndex;
                // x and y both start at the negative offset, and the axis check below zeroes one
                // of them. Example: with maxOffset -5 and number 120, the offset is 0 and the
                // child sits at 0, 0.
                int x = y;
                // Only the scroll axis is offset; the other coordinate is 0.
                boolean isVertical = scrollableLayoutNode.vertical;
                if (isVertical) {
                    x = 0;
                }
                if (!isVertical) {
                    y = 0;
                }
                // measuring is true only while placeSized runs.
                measureResult.measuring = true;
                MeasureResult.placeSized(measureResult, sizedLayoutNode, x, y);
                measureResult.measuring = false;
                break;
            }
            case 3: {
                TemplateRepository templateRepository = (TemplateRepository) boundObj;
                String searchId = (String) suppliedObjSec;
                int radius = suppliedNum;
                // location must be non-null; the loader is returned wrapped with tag 2.
                Intrinsics.checkNotNullParameter((ServerAlertTemplateLocationDTO)object, "location");
                TemplateLoader templateLoader = new TemplateLoader(templateRepository, searchId, radius, (ServerAlertTemplateLocationDTO)object);
                return new TaskResult(2, templateLoader);
            }

            // default (the video call's request result) is in TaskAction.
        }
        return unit;
    }

    /**
     * Both constructors take kind last; they differ only in where number sits among the arguments.
     */
    public TaskActionRest(Object object, int integer, Object object2, int n) {
        this.kind = n;
        this.target = object;
        this.number = integer;
        this.extra = object2;
    }
    /**
     * Example: new TaskActionRest(entry, map, 5, 0) makes a kind 0 action with number 5, so map
     * entries whose value is not 5 are dropped.
     */
    public TaskActionRest(Object object, Object object2, int n, int n2) {
        this.kind = n2;
        this.target = object;
        this.extra = object2;
        this.number = n;
    }
}
