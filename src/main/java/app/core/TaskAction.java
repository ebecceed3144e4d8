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
 * One class serves several callbacks. kind picks the branch, and target, extra and number carry
 * that branch's captured values.
 */
public final class TaskAction implements Function1 {
    public final int kind;
    public final Object target;
    public final int number;
    public final Object extra;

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
                    long[] metadata = objectIntMap.metadata;
                    int lastIndex = metadata.length - 2;
                    if (lastIndex >= 0) {
                        int index = 0;
                        while (true) {
                            long metaGroup = metadata[index];
                            if ((~metaGroup << 7 & metaGroup & -9187201950435737472L) != -9187201950435737472L) {
                                int range = 8 - (~(index - lastIndex) >>> 31);
                                for (int i = 0; i < range; i++) {
                                    if ((metaGroup & 255) < 128) {
                                        int keyIndex = (index << 3) + i;
                                        Object observableObj = objectIntMap.keys[keyIndex];
                                        // Entries whose stored int differs from number are
                                        // notified and then removed; entries equal to number stay.
                                        boolean shouldProcess = objectIntMap.values[keyIndex] != suppliedNum;
                                        if (shouldProcess) {
                                            ObjectConsumer objectConsumer = (ObjectConsumer) lifecycleEvent;
                                            ObserverSet observerSet = objectConsumer.observers;
                                            RoundedCorner.registerChanged(observerSet, observableObj, observerEntry);
                                            if (observableObj instanceof ObservedItem) {
                                                ObservedItem observedItem = (ObservedItem) observableObj;
                                                // attach runs only for items the consumer's observer
                                                // set does not yet contain.
                                                if (!observerSet.contains(observedItem)) {
                                                    RoundedCorner.attach(objectConsumer.owner, observedItem);
                                                }
                                                ObserverSet possibleObserverList = observerEntry.pending;
                                                if (possibleObserverList != null) {
                                                    possibleObserverList.dispatch(observableObj);
                                                }
                                            }
                                        }
                                        if (shouldProcess) {
                                            objectIntMap.removeAt(keyIndex);
                                        }
                                    }
                                    metaGroup >>= 8;
                                }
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
            case 1: {
                SavedSearchesActivity savedSearchesActivity = (SavedSearchesActivity) boundObj;
                SearchFilterBase searchFilterBase = (SearchFilterBase) suppliedObjSec;

                Status accountStatus = (Status) object;
                // The status check ignores case. Any other status leaves the list and preferences
                // unchanged and shows an error.
                if ("OK".equalsIgnoreCase(accountStatus.getStatus())) {
                    ArrayList<SearchFilterBase> arrayList = savedSearchesActivity.searches;
                    if (arrayList != null) {
                        arrayList.remove(searchFilterBase);
                    }

                    savedSearchesActivity.populateSections();

                    PreferenceChecker preferenceChecker = savedSearchesActivity.preferenceStore;
                    SharedPreferences sharedPreferences = preferenceChecker.getPreferences();
                    // LastSearchId is removed only when it holds number; contains() stops a
                    // missing key's default 0 from matching.
                    if (sharedPreferences.contains("LastSearchId") && sharedPreferences.getInt("LastSearchId", 0) == suppliedNum) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.remove("LastSearchId");
                        editor.apply();
                    }
                } else {
                    savedSearchesActivity.showStatusError(accountStatus, null);
                }
                return unit;
            }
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

            default: {
                VideoCallManager videoCallManager = (VideoCallManager) boundObj;
                CallSignaler callSignaler = (CallSignaler) suppliedObjSec;

                Result result = (Result) object;
                Object obj = result.value;
                // Results for a signaler that is no longer current are ignored, so a late response
                // cannot touch a newer call.
                if (videoCallManager.signaler == callSignaler) {
                    if (!(obj instanceof FailureResult)) {
                        CallResource resource = (CallResource) obj;
                        String callId = resource.getCallId();
                        callerNum = suppliedNum;
                        Log.d("VideoCall", "initiated: callId=" + callId + " callee=" + callerNum);

                        // Start active call and schedule timeout
                        List<String> iceServers = resource.getIceServers();
                        // Missing values default to an empty ICE server list and a ring timeout of
                        // 45.
                        Integer ringTimeout = resource.getRingTimeoutSeconds();
                        videoCallManager.activeCall = new ActiveCallInfo(
                                resource.getCallId(), callerNum, true,
                                iceServers != null ? iceServers : Constants.EMPTY_LIST,
                                ringTimeout != null ? ringTimeout : 45,
                                null, null);

                        // The local timeout is 5 more than the ring timeout, e.g. 50 for the
                        // default 45.
                        videoCallManager.scheduleTimeout((ringTimeout != null ? ringTimeout : 45)
                                + 5);
                        String id = resource.getCallId();
                        Intrinsics.checkNotNullParameter(id, "callId");
                        // A closed signaler is left alone; otherwise it takes the call id and is
                        // rescheduled with a zero delay.
                        if (!callSignaler.closed) {
                            callSignaler.callId = id;
                            callSignaler.scheduleTimeout(0L);
                        }
                    }
                    Throwable throwable = Result.exceptionOf(obj);
                    // Any failure clears the signaler. HTTP 403 ends as NOT_ACCEPTING and 409 as
                    // BUSY; any other error, including non-HTTP ones, ends as ERROR.
                    if (throwable != null) {
                        videoCallManager.signaler = null;
                        HttpException exception = (HttpException) (throwable instanceof HttpException ? throwable : null);
                        if (exception != null) {
                            integer = exception.code;
                        }
                        if (integer != null && integer.intValue() == 403) {
                            videoCallManager.cancelCall(ConnectionState.NOT_ACCEPTING);
                        } else if (integer == null || integer.intValue() != 409) {
                            videoCallManager.cancelCall(ConnectionState.ERROR);
                        } else {
                            videoCallManager.cancelCall(ConnectionState.BUSY);
                        }
                    }
                }
                return unit;
            }
        }
        return unit;
    }

    /**
     * Both constructors take kind last; they differ only in where number sits among the arguments.
     */
    public TaskAction(Object object, int integer, Object object2, int n) {
        this.kind = n;
        this.target = object;
        this.number = integer;
        this.extra = object2;
    }
    public TaskAction(Object object, Object object2, int n, int n2) {
        this.kind = n2;
        this.target = object;
        this.extra = object2;
        this.number = n;
    }
}
