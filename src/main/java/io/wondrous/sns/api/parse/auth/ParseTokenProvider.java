/*
 * Contract for producing a session token asynchronously, continuing from a given bolts Task.
 */
package io.wondrous.sns.api.parse.auth;

import bolts.Task;

public interface ParseTokenProvider {

    Task<String> token(Task<Void> task);

}
