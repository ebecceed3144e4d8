/*
 * MediatorLiveData whose value is recomputed by one no-argument function whenever any registered
 * source emits. addSources attaches an observer to each source. That observer ignores the emitted
 * argument and calls the function, which re-reads whatever inputs it needs. zip wraps an
 * N-argument function in a lambda that pulls getValue() from each source. With distinct set, a
 * result equal to the current value is not re-emitted. As with any MediatorLiveData, sources feed
 * it only while it has active observers.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.meetme.util.Objects;

public class CompositeLiveData<T> extends MediatorLiveData<T> {

    /**
     * Takes no arguments, so implementations must fetch their own inputs, as the zip lambdas do
     * with each source's current value.
     */
    public interface OnAnyChanged<T> {
        T evaluate();
    }

    public interface OnAnyChanged2<T, First, Second> {
        T evaluate(First first, Second second);
    }

    public interface OnAnyChanged3<T, First, Second, Third> {
        T evaluate(First first, Second second, Third third);
    }

    public interface OnAnyChanged4<T, First, Second, Third, Fourth> {
        T evaluate(First first, Second second, Third third, Fourth fourth);
    }

    public interface OnAnyChanged5<T, First, Second, Third, Fourth, Fifth> {
        T evaluate(First first, Second second, Third third, Fourth fourth, Fifth fifth);
    }

    public interface OnAnyChanged6<T, First, Second, Third, Fourth, Fifth, Sixth> {
        T evaluate(First first, Second second, Third third, Fourth fourth, Fifth fifth, Sixth sixth);
    }

    /**
     * Shared by every added source and run on each emission from any of them.
     */
    private final OnAnyChanged<T> mOnAnyChanged;

    public CompositeLiveData(@NonNull OnAnyChanged<T> onAnyChanged) {
        mOnAnyChanged = onAnyChanged;
    }

    public CompositeLiveData<T> addSources(boolean distinct, @NonNull LiveData... liveDatas) {
        for (LiveData<?> liveData : liveDatas) {
            // Each call makes a new observer lambda, and MediatorLiveData.addSource throws
            // IllegalArgumentException when a source is already added with a different observer,
            // so the same LiveData must not be passed twice.
            addSource(liveData, argument -> {
                final T value = mOnAnyChanged.evaluate();
                // With distinct set, the new result is compared with the current value using
                // Objects.equals. For a sum over (1,2) that becomes (2,1), both give 3, so the
                // second is dropped. Because getValue() starts as null, a first result of null is
                // also dropped when distinct is set.
                if (!distinct || !Objects.equals(value, getValue())) {
                    setValue(value);
                }
            });
        }
        return this;
    }

    /**
     * Not distinct, so every emission from any source calls setValue, even when the result equals
     * the current value.
     */
    public CompositeLiveData<T> addSources(@NonNull LiveData... liveDatas) {
        return addSources(false, liveDatas);
    }

    public static <Result, First, Second> CompositeLiveData<Result> zip(boolean distinct, LiveData<First> first, @NonNull LiveData<Second> second, @NonNull OnAnyChanged2<Result, First, Second> onAnyChanged) {
        // Values are read when an emission happens, so a source that has not emitted yet passes
        // null. For example, if second emits while first has no value, the function receives
        // (null, second's value).
        CompositeLiveData<Result> liveData = new CompositeLiveData<>(() -> onAnyChanged.evaluate(first.getValue(), second.getValue()));
        return liveData.addSources(distinct, first, second);
    }

    public static <Result, First, Second, Third> CompositeLiveData<Result> zip(boolean distinct, LiveData<First> first, @NonNull LiveData<Second> second, @NonNull LiveData<Third> third, @NonNull OnAnyChanged3<Result, First, Second, Third> onAnyChanged) {
        CompositeLiveData<Result> liveData = new CompositeLiveData<>(() -> onAnyChanged.evaluate(first.getValue(), second.getValue(), third.getValue()));
        return liveData.addSources(distinct, first, second, third);
    }

    public static <Result, First, Second, Third, Fourth> CompositeLiveData<Result> zip(boolean distinct, LiveData<First> first, @NonNull LiveData<Second> second, @NonNull LiveData<Third> third, @NonNull LiveData<Fourth> fourth, @NonNull OnAnyChanged4<Result, First, Second, Third, Fourth> onAnyChanged) {
        CompositeLiveData<Result> liveData = new CompositeLiveData<>(() -> onAnyChanged.evaluate(first.getValue(), second.getValue(), third.getValue(), fourth.getValue()));
        return liveData.addSources(distinct, first, second, third, fourth);
    }

    public static <Result, First, Second, Third, Fourth, Fifth> CompositeLiveData<Result> zip(boolean distinct, LiveData<First> first, @NonNull LiveData<Second> second, @NonNull LiveData<Third> third, @NonNull LiveData<Fourth> fourth, @NonNull LiveData<Fifth> fifth, @NonNull OnAnyChanged5<Result, First, Second, Third, Fourth, Fifth> onAnyChanged) {
        CompositeLiveData<Result> liveData = new CompositeLiveData<>(() -> onAnyChanged.evaluate(first.getValue(), second.getValue(), third.getValue(), fourth.getValue(), fifth.getValue()));
        return liveData.addSources(distinct, first, second, third, fourth, fifth);
    }

    /**
     * Follows the same pattern as the two-source zip, with one more source read at each emission
     * and registered through addSources.
     */
    public static <Result, First, Second, Third, Fourth, Fifth, Sixth> CompositeLiveData<Result> zip(boolean distinct, LiveData<First> first, @NonNull LiveData<Second> second, @NonNull LiveData<Third> third, @NonNull LiveData<Fourth> fourth, @NonNull LiveData<Fifth> fifth, @NonNull LiveData<Sixth> sixth, @NonNull OnAnyChanged6<Result, First, Second, Third, Fourth, Fifth, Sixth> onAnyChanged) {
        CompositeLiveData<Result> liveData = new CompositeLiveData<>(() -> onAnyChanged.evaluate(first.getValue(), second.getValue(), third.getValue(), fourth.getValue(), fifth.getValue(), sixth.getValue()));
        return liveData.addSources(distinct, first, second, third, fourth, fifth, sixth);
    }
}
