/*
 * Supplies a new ExperimentAssignmentStore on each get() and needs no dependencies.
 */
package io.wondrous.sns.data.tmg.experiment;

import dagger.internal.Factory;

public final class ExperimentAssignmentStore_Factory<E> implements Factory<ExperimentAssignmentStore<E>> {
  private static final ExperimentAssignmentStore_Factory INSTANCE = new ExperimentAssignmentStore_Factory();

  @Override
  public ExperimentAssignmentStore<E> get() {
    return newInstance();
  }

  public static <E> ExperimentAssignmentStore_Factory<E> create() {
    // The factory holds no state and generics are erased, so the one raw instance can be cast to
    // serve any element type.
    return (ExperimentAssignmentStore_Factory<E>) INSTANCE;
  }

  public static <E> ExperimentAssignmentStore<E> newInstance() {
    return new ExperimentAssignmentStore<E>();
  }
}
