/*
 * Logs out either a given Parse user or the current one, each as a Bolts task; a null user gives
 * an already-completed task instead of a logout.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

/**
 * Exposes package-level Parse logout methods.
 */
public class SnsParseHoist {

    public static Task<Void> logOutAsync(ParseUser user) {
        if (user == null) {
            return Task.forResult(null);
        }

        return user.logOutAsync(false);
    }

    public static Task<Void> logOutAsync() {
        return ParseUser.getCurrentUserAsync().onSuccessTask(new Continuation<ParseUser, Task<Void>>() {
            @Override
            public Task<Void> then(Task<ParseUser> task) throws Exception {
                // Runs only if fetching the current user succeeded; otherwise onSuccessTask passes
                // the error or cancellation through.
                return logOutAsync(task.getResult());
            }
        });
    }

    private SnsParseHoist() {
    }
}
