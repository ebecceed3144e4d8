/*
 * Chains Bolts tasks in a fixed order: log out, ask mTokenProvider for a token, store it in
 * mTokenHolder, then become that user. becomeInBackgroundWithRefreshToken runs this chain only
 * when becoming a user fails with INVALID_SESSION_TOKEN. withLogOutAndRefreshSessionToken wraps
 * the same chain as a Continuation for other task chains.
 */
package io.wondrous.sns.api.parse.util;

import androidx.annotation.NonNull;

import com.parse.ParseException;
import com.parse.ParseUser;

import bolts.Continuation;
import bolts.Task;
import io.wondrous.sns.api.parse.auth.ParseTokenHolder;
import io.wondrous.sns.api.parse.auth.ParseTokenProvider;

/**
 * Recovers from an invalid Parse session: logs the user out, asks the token provider for a new
 * session token, keeps it in the token holder and becomes the user of that token.
 */
public class ParseInvalidSessionHandler {

    private final ParseTokenProvider mTokenProvider;

    private final ParseTokenHolder mTokenHolder;

    public ParseInvalidSessionHandler(ParseTokenProvider tokenProvider, ParseTokenHolder tokenHolder) {
        mTokenProvider = tokenProvider;
        mTokenHolder = tokenHolder;
    }

    /**
     * The handler for a call that failed with an invalid session token; its task succeeds once a
     * new session is in place.
     */
    public Continuation<Void, Task<Void>> withLogOutAndRefreshSessionToken() {
        // makeVoid drops the ParseUser so the continuation fits a Task<Void> chain.
        return task -> continueWithLogOutAndRefreshSessionToken(task).makeVoid();
    }

    /**
     * After the given task: logs out, fetches a new token and becomes its user.
     */
    public <T> Task<ParseUser> continueWithLogOutAndRefreshSessionToken(@NonNull Task<T> task) {
        // continueWithTask runs after any outcome, so the log-out happens whether the earlier task
        // succeeded, failed or was canceled. The token provider is likewise called even if the
        // log-out failed.
        return task.continueWithTask(t -> ParseUser.logOutInBackground())
                .continueWithTask(mTokenProvider::token)
                .onSuccessTask(tokenTask -> {
                    String token = tokenTask.getResult();
                    mTokenHolder.setParseToken(token);
                    return ParseUser.becomeInBackground(token);
                });
    }

    /**
     * Becomes the user of the given token; if the server says the token is no longer valid, a
     * new one is fetched instead.
     */
    public Task<ParseUser> becomeInBackgroundWithRefreshToken(String token) {
        return ParseUser.becomeInBackground(token).continueWithTask(task -> {
            Exception error = task.getError();
            // Only this error code triggers a refresh; success and any other error return the
            // original task. The refresh path does not retry again if the new token is also
            // rejected.
            if (task.isFaulted() && error instanceof ParseException
                    && ((ParseException) error).getCode() == ParseException.INVALID_SESSION_TOKEN) {
                return continueWithLogOutAndRefreshSessionToken(task);
            }
            return task;
        });
    }
}
