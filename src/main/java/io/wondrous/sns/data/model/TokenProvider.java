package io.wondrous.sns.data.model;

import bolts.Task;

/**
 * Supplies an auth token asynchronously through bolts tasks.
 */
public interface TokenProvider {

    /**
     * Obtains a token
     * @param cancellationToken task used to control cancellation
     * @return Obtains a Task in which the result is a token
     */
    Task<String> getToken(Task cancellationToken);
}
