/*
 * Acts as a Kotlin function callback whose behaviour depends on kind: kind 1 handles the response
 * to deleting a saved search, and every other kind handles the result of starting an outgoing
 * video call. Each branch casts target and extra to the types it expects and returns Unit.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import kotlin.Result;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;
import android.util.Log;

import com.dratatia.miratia.ui.SavedSearchesActivity;
import com.miratia.api.data.Search;
import com.miratia.api.data.Status;

import java.util.ArrayList;

import java.util.Collections;
import java.util.List;

import retrofit2.HttpException;

/**
 * One class serves several callbacks (the kinds whose classes are not in the build are in TaskActionRest). kind
 * picks the branch, and target, extra and number carry
 * that branch's captured values.
 */
public final class TaskAction implements Function1 {
    public final int kind;
    public final Object target;
    public final int number;
    public final Object extra;

    public final Object invoke(Object value) {
        int callerNum = this.kind;
        Integer httpCode = null;
        int number = this.number;
        Unit unit = Unit.INSTANCE;
        Object extra = this.extra;
        Object target = this.target;

        switch (callerNum) {
            case 1: {
                SavedSearchesActivity savedSearchesActivity = (SavedSearchesActivity) target;
                Search deletedSearch = (Search) extra;

                Status accountStatus = (Status) value;
                // The status text is compared case-insensitively; any other status is shown
                // through showResultMessage and nothing is removed.
                if ("OK".equalsIgnoreCase(accountStatus.getStatus())) {
                    ArrayList<Search> searches = savedSearchesActivity.getSearches();
                    // getSearches may return null, in which case only the sections are rebuilt.
                    if (searches != null) {
                        searches.remove(deletedSearch);
                    }

                    savedSearchesActivity.populateSections();

                    SharedPreferences sharedPreferences = savedSearchesActivity.preferences;
                    // The stored LastSearchId is removed only when it equals number; contains is
                    // checked first, so a missing key, read as 0, cannot match a number of 0.
                    if (sharedPreferences.contains("LastSearchId") && sharedPreferences.getInt("LastSearchId", 0) == number) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.remove("LastSearchId");
                        editor.apply();
                    }
                } else {
                    savedSearchesActivity.showResultMessage(accountStatus, null);
                }
                return unit;
            }
            default: {
                VideoCallManager videoCallManager = (VideoCallManager) target;
                SignalingClient callSignaler = (SignalingClient) extra;

                // The request's result: the call, or a Result.Failure (CallCallback kind 1).
                Object result = value;
                // A response is acted on only while the manager still holds the same signaler that
                // issued the request; if the signaler has been replaced or cleared, the result is
                // dropped.
                if (videoCallManager.signaler == callSignaler) {
                    if (!(result instanceof Result.Failure)) {
                        CallResource resource = (CallResource) result;
                        String callId = resource.getCallId();
                        // number is logged as the callee.
                        callerNum = number;
                        Log.d("VideoCall", "initiated: callId=" + callId + " callee=" + callerNum);

                        // Start active call and schedule timeout
                        List iceServers = resource.getIceServers();
                        // A missing ring timeout defaults to 45, and the timeout is scheduled 5
                        // later, so 45 + 5 = 50 by default.
                        Integer ringTimeout = resource.getRingTimeoutSeconds();
                        videoCallManager.activeCall = new ActiveCallInfo(
                                resource.getCallId(), callerNum, true,
                                iceServers != null ? iceServers : Collections.EMPTY_LIST,
                                ringTimeout != null ? ringTimeout : 45,
                                null, null);

                        videoCallManager.scheduleTimeout((ringTimeout != null ? ringTimeout : 45)
                                + 5);
                        String id = resource.getCallId();
                        Intrinsics.checkNotNullParameter(id, "callId");
                        // Polling starts at once, with delay 0, only if the signaler has not been
                        // stopped.
                        if (!callSignaler.stopped) {
                            callSignaler.callId = id;
                            callSignaler.startPolling(0L);
                        }
                    }
                    // The failure path clears the signaler before cancelling, so a later response
                    // carrying this signaler fails the check above and is ignored.
                    Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    if (throwable != null) {
                        videoCallManager.signaler = null;
                        HttpException exception = (HttpException) (throwable instanceof HttpException ? throwable : null);
                        if (exception != null) {
                            httpCode = exception.code();
                        }
                        // HTTP 403 ends the call as NOT_ACCEPTING and 409 as BUSY; any other code,
                        // or a failure that is not an HttpException, ends it as ERROR.
                        if (httpCode != null && httpCode.intValue() == 403) {
                            videoCallManager.cancelCall(CallEndReason.NOT_ACCEPTING);
                        } else if (httpCode == null || httpCode.intValue() != 409) {
                            videoCallManager.cancelCall(CallEndReason.ERROR);
                        } else {
                            videoCallManager.cancelCall(CallEndReason.BUSY);
                        }
                    }
                }
                return unit;
            }
        }
    }

    /**
     * Both constructors set the same fields and differ only in whether number or extra comes
     * second.
     */
    public TaskAction(Object target, int number, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.number = number;
        this.extra = extra;
    }
    public TaskAction(Object target, Object extra, int number, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.number = number;
    }
}
