/*
 * Produces the topic-event Observable. On every get() it pulls an upstream Observable<TopicEvent>
 * from the injected provider and passes it through
 * TmgRealtimeModule.providesTopicEventObservable(), which must not return null. Unlike the
 * no-argument factories, each instance holds its own provider, so create() builds a new factory on
 * every call.
 */
package io.wondrous.sns.api.tmg.realtime;

import io.reactivex.Observable;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgRealtimeModule_ProvidesTopicEventObservableFactory implements Factory<Observable<TopicEvent>> {
  /**
   * Queried once per get(); the factory keeps no resolved value of its own.
   */
  private final Provider<Observable<TopicEvent>> topicEventProvider;

  public TmgRealtimeModule_ProvidesTopicEventObservableFactory(
      Provider<Observable<TopicEvent>> topicEventProvider) {
    this.topicEventProvider = topicEventProvider;
  }

  @Override
  public Observable<TopicEvent> get() {
    return providesTopicEventObservable(topicEventProvider.get());
  }

  public static TmgRealtimeModule_ProvidesTopicEventObservableFactory create(
      Provider<Observable<TopicEvent>> topicEventProvider) {
    return new TmgRealtimeModule_ProvidesTopicEventObservableFactory(topicEventProvider);
  }

  public static Observable<TopicEvent> providesTopicEventObservable(
      Observable<TopicEvent> topicEvent) {
    // A null from the module method throws NullPointerException with this message.
    return Preconditions.checkNotNull(TmgRealtimeModule.providesTopicEventObservable(topicEvent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
