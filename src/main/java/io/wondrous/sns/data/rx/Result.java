/*
 * Holds either data or an error for reactive streams. Success is defined only by data being
 * non-null, so a Result holding both data and an error counts as a success. Static helpers check
 * several results at once, read data or error null-safely, and turn an upstream error into a
 * single failed item.
 */
package io.wondrous.sns.data.rx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.Objects;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class Result<D> {

    private static final String TAG = Result.class.getSimpleName();


    public final D data;
    public final Throwable error;

    protected Result(D data, Throwable throwable) {
        // At least one of the two must be set; passing both as null throws immediately.
        if (data == null && throwable == null) {
            throw new RuntimeException("Data and error can't be both null");
        }
        this.data = data;
        this.error = throwable;
    }

    public boolean isSuccess() {
        return data != null;
    }

    public static <D> Result<D> success(@NonNull D data) {
        return new Result<>(data, null);
    }

    public static <D> Result<D> fail(@NonNull String message) {
        // The message is wrapped in an UnknownError so that failures always carry a Throwable.
        return new Result<>(null, new UnknownError(message));
    }

    public static <D> Result<D> fail(@NonNull Throwable e) {
        return new Result<>(null, e);
    }

    public static <D> Function<Throwable, Publisher<Result<D>>> fail() {
        // Meant for onErrorResumeNext-style use: the stream error becomes one failed Result item
        // followed by completion.
        return e -> Flowable.just(Result.fail(e));
    }

    /**
     * Stops at the first failure; an empty argument list returns true.
     */
    public static boolean isSuccess(@NonNull Result... results) {
        for (Result result : results) {
            if (!result.isSuccess()) {
                return false;
            }
        }
        return true;
    }

    @Nullable
    public static <D> D maybeData(@Nullable Result<D> result) {
        if (result == null || !result.isSuccess()) {
            return null;
        }
        return result.data;
    }

    @Nullable
    public static <D> Throwable maybeError(@Nullable Result<D> result) {
        // An error is returned only when data is null, so a Result holding both yields null here.
        if (result == null || result.isSuccess()) {
            return null;
        }
        return result.error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Classes must match exactly, so a subclass instance never equals a plain Result with the
        // same fields.
        if (o == null || getClass() != o.getClass()) return false;

        Result<?> result = (Result<?>) o;

        if (!Objects.equals(data, result.data)) return false;
        return Objects.equals(error, result.error);
    }

    @Override
    public int hashCode() {
        return Objects.hash(data, error);
    }

}
