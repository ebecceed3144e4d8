package com.parse;

import bolts.Task;

import io.wondrous.sns.api.parse.ParseClient;

/**
 * Gain access to Parse package methods.
 */
public class Hoist {
    /**
     * Blocks the calling thread until the task finishes, so it must not be called on the main
     * thread.
     */
    public static <T> T wait(Task<T> task) throws ParseException {
        return ParseTaskUtils.wait(task);
    }

    @Deprecated
    public static Task<ParseUser> getCurrentUserAsync() {
        return ParseUser.getCurrentUserAsync();
    }

    /**
     * Authenticates with the client, then fetches the object from the local datastore.
     */
    public static <T extends ParseObject> Task<T> fetchFromLocalDatastoreAsync(ParseClient parseClient, ParseObject parseObject) {
        // Authentication blocks, so it runs on a background thread; the fetch only starts if
        // authentication succeeded, otherwise its error is passed on.
        return Task.callInBackground(() -> {
                    parseClient.authenticate().blockingAwait();
                    return null;
                })
                .onSuccessTask(task -> (Task<T>) parseObject.fetchFromLocalDatastoreAsync());
    }
}
