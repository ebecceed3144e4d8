/*
 * Represents a call to one named Parse cloud function. Parameters are collected through the
 * inherited builder methods, and single() passes the name and those parameters to a ParseClient to
 * run.
 */
package io.wondrous.sns.api.parse.request;

import androidx.annotation.NonNull;

import com.meetme.util.Objects;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.ParseClient;

public class ParseFunctionRequest extends ParseRequest<ParseFunctionRequest> {

    private final String mFunctionName;

    /**
     * Package-private, so instances come from ParseRequest.function; a null name fails here rather
     * than later at call time.
     */
    ParseFunctionRequest(String functionName) {
        mFunctionName = Objects.requireNonNull(functionName);
    }

    @NonNull
    public <T> Single<T> single(@NonNull ParseClient parseClient) {
        return parseClient.singleFunction(mFunctionName, mParams);
    }
}
