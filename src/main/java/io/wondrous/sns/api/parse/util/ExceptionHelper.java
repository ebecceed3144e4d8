/*
 * Splices a captured call-site stack trace into an exception's own trace, so errors that surface
 * from asynchronous RxJava chains also show where the call was made. The three withCallStack
 * methods wrap that splice as error-mapping functions for Single, Observable and Flowable, which
 * re-emit the altered throwable as an error.
 */
package io.wondrous.sns.api.parse.util;

import androidx.annotation.NonNull;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.Arrays;

import org.reactivestreams.Publisher;

public class ExceptionHelper {

    @NonNull
    public static <T extends Throwable> T insertStackTraceBefore(@NonNull T t, @NonNull StackTraceElement[] stacktrace, @NonNull Class<?> interceptPoint) {
        StackTraceElement[] existingStack = t.getStackTrace();

        // Example: with 10 existing frames and the oldest match at index 3, interceptPos becomes
        // 4. Frames 0 to 3 are kept, the 6 captured frames follow, and original frames 4 to 9 are
        // dropped.
        int interceptPos = findOldestPositionWithClass(existingStack, interceptPoint.getName());
        interceptPos += 1; // Insert after the intercept point so if this is the top there isn't redundancy

        StackTraceElement[] newStack = new StackTraceElement[interceptPos + stacktrace.length];

        int destPos = 0;
        System.arraycopy(existingStack, 0, newStack, destPos, interceptPos);
        destPos += interceptPos;

        System.arraycopy(stacktrace, 0, newStack, destPos, stacktrace.length);

        // Changes t in place and returns that same instance, so the caller's reference also sees
        // the new trace.
        t.setStackTrace(newStack);

        return t;
    }

    @NonNull
    public static <T> Function<Throwable, SingleSource<T>> singleWithCallStack(@NonNull StackTraceElement[] stacktrace, @NonNull Class<?> interceptPoint) {
        return t -> Single.<T>error(insertStackTraceBefore(t, stacktrace, interceptPoint));
    }

    @NonNull
    public static <T> Function<Throwable, ObservableSource<T>> observableWithCallStack(@NonNull StackTraceElement[] stacktrace, @NonNull Class<?> interceptPoint) {
        return t -> Observable.<T>error(insertStackTraceBefore(t, stacktrace, interceptPoint));
    }

    @NonNull
    public static <T> Function<Throwable, Publisher<T>> flowableWithCallStack(@NonNull StackTraceElement[] stacktrace, @NonNull Class<?> interceptPoint) {
        return t -> Flowable.<T>error(insertStackTraceBefore(t, stacktrace, interceptPoint));
    }

    /**
     * Scans from the bottom of the stack, so the outermost matching frame wins. startsWith also
     * matches inner and anonymous classes such as Foo$1. On an empty stack it returns -1, which
     * makes interceptPos 0 and leaves only the captured frames.
     */
    private static int findOldestPositionWithClass(@NonNull StackTraceElement[] stacktrace, @NonNull String clazz) {
        for (int i = stacktrace.length - 1; i >= 0; i--) {
            StackTraceElement elmt = stacktrace[i];
            String className = elmt.getClassName();

            if (className != null && className.startsWith(clazz)) {
                return i;
            }
        }

        // No frame matched; fall back to the oldest frame
        return stacktrace.length - 1;
    }

    @NonNull
    private static StackTraceElement[] trimCallsOlderThan(@NonNull StackTraceElement[] stacktrace, @NonNull String clazz) {
        // The end index is exclusive, so the matching frame itself is dropped; with no match,
        // every frame but the last is kept.
        return Arrays.copyOfRange(stacktrace, 0, findOldestPositionWithClass(stacktrace, clazz));
    }
}
