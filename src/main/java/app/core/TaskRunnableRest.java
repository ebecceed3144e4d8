/*
 * Runs one small job per instance, picked in run by taskId, on three arguments held as Object that
 * each branch casts to its own types, so arguments that don't fit the id fail with
 * ClassCastException. The jobs include cancelling work by unique name, logging personalization
 * assignments, setting crash-report custom keys, delivering HTTP call results, ending view
 * transitions, loading the emoji font, completing futures, filling the subscription screen and
 * logging performance events. Ids 18 and 10 work as a pair: enqueueWork starts a Pipeline and
 * attaches an id-10 instance that unregisters it once its future is done. Any id without a case,
 * 16 included, takes the default branch.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.work.impl.WorkDatabase;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.firebase.perf.session.SessionManager;
import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.user.UserActivity;
import com.dratatia.miratia.util.views.TopCropImageView;
import com.dratatia.miratia.widget.ThumbnailView;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.webrtc.EglRenderer;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;
import kotlin.jvm.internal.Intrinsics;

// The kinds of TaskRunnable other than 16 (UserActivity's private video thumbnail, in TaskRunnable), moved
// here (this file is listed in build/excludes.txt): they lack private members of
// SubscriptionInterstitialFragment, ListenerList, ReportHolder, EventProto.
// Runs one of several small tasks, chosen by taskId, on its three captured arguments.
public final class TaskRunnableRest implements Runnable {
    /**
     * Chooses the branch of run; it is final, so an instance always runs the same job.
     */
    public final int taskId;
    /**
     * The three arguments are untyped; what each holds for a given taskId is fixed by the casts at
     * the top of that case.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * taskId comes last, as in enqueueWork's new TaskRunnableRest(listenerList, future, pipeline,
     * 10).
     */
    public TaskRunnableRest(Object firstArg, Object secondArg, Object thirdArg, int taskId) {
        this.taskId = taskId;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Id 18: starts processing the work named by the PayloadHolder in secondArg, on the
     * ListenerList held as primary by the MultiTypeHandler in firstArg. When no WorkSpec is
     * stored, or a generation does not match, the payload goes instead to a kind-25
     * RunnableDispatcher2Rest on the serial executor. A payload for work already running with the
     * same generation only joins its token set. Otherwise a new Pipeline is started and
     * registered.
     */
    private final void enqueueWork() {
        MultiTypeHandler multiTypeHandler = (MultiTypeHandler) this.firstArg;
        PayloadHolder payloadHolder = (PayloadHolder) this.secondArg;
        ListenerList listenerList = (ListenerList) multiTypeHandler.primary;
        // getClass here only makes a null primary fail with NullPointerException before anything
        // else runs.
        listenerList.getClass();
        ListenerPayload listenerPayload = payloadHolder.payload;
        String string = listenerPayload.workSpecId;
        // This one list object goes both to the collector used by the query and later to
        // EventPersister.
        ArrayList arrayList = new ArrayList();
        ListCollector listCollector = new ListCollector(listenerList, arrayList, string, 1);
        WorkSpec workSpec = (WorkSpec) listenerList.store.query(new StoreQuery(17, listCollector));
        // A null result means the store has no WorkSpec for this id.
        if (workSpec == null) {
            Logger logger = Logger.get();
            String tag = ListenerList.TAG;
            StringBuilder sb = new StringBuilder("Didn't find WorkSpec for id ");
            sb.append(listenerPayload);
            logger.warning(tag, sb.toString());
            ((ExecutorWrapper) listenerList.taskExecutor.serialExecutor).execute(new RunnableDispatcher2Rest(listenerList, 25, listenerPayload));
            return;
        }
        // Both blocks lock the same object; Java monitors are reentrant, so the inner block does
        // not deadlock.
        synchronized (listenerList.lock) {
            boolean b = false;
            synchronized (listenerList.lock) {
                // True when a Pipeline is already registered for this work id.
                b = listenerList.findPipeline(string) != null;
            }
            if (b) {
                Set set = (Set) listenerList.tokens.get(string);
                // Relies on the token set being non-empty; the set stored at the end of this
                // method always starts with one holder, and an empty set would throw
                // NoSuchElementException. Example: with generation 2 running, an incoming
                // generation 2 joins the set and an incoming 3 is dispatched.
                if (((PayloadHolder) set.iterator().next()).payload.generation == listenerPayload.generation) {
                    set.add(payloadHolder);
                    Logger logger3 = Logger.get();
                    StringBuilder sb2 = new StringBuilder("Work ");
                    sb2.append(listenerPayload);
                    sb2.append(" is already enqueued for processing");
                    logger3.debug(ListenerList.TAG, sb2.toString());
                } else {
                    ((ExecutorWrapper) listenerList.taskExecutor.serialExecutor).execute(new RunnableDispatcher2Rest(listenerList, 25, listenerPayload));
                }
                return;
            }
            // No pipeline yet, but a payload whose generation differs from the stored WorkSpec's
            // is dispatched instead of started.
            if (workSpec.generation != listenerPayload.generation) {
                ((ExecutorWrapper) listenerList.taskExecutor.serialExecutor).execute(new RunnableDispatcher2Rest(listenerList, 25, listenerPayload));
                return;
            }
            EventPersister eventPersister = new EventPersister(listenerList.appContext, listenerList.settings, listenerList.taskExecutor, listenerList, listenerList.store, workSpec, arrayList);
            Pipeline pipeline = new Pipeline(eventPersister);
            Config config = (Config) pipeline.taskExecutor.dispatcher;
            JobHandle job = Jobs.newJob();
            config.getClass();
            // The future's value is later read by id 10 as a Boolean.
            FutureHandle future = SlotBase.launchFuture(Clock.combine(config, job), new Transform(pipeline, null, 1));
            TaskRunnableRest taskRunnable = new TaskRunnableRest(listenerList, future, pipeline, 10);
            ExecutorWrapper executorWrapper = (ExecutorWrapper) listenerList.taskExecutor.serialExecutor;
            // When the future completes, the id-10 instance runs on the serial executor and takes
            // the same lock, so it cannot unregister the pipeline before the two puts below
            // finish.
            future.future.addListener(taskRunnable, executorWrapper);
            // Registering the pipeline and token set inside the lock lets the next payload for
            // this id see the pipeline and take the join-or-dispatch path.
            listenerList.pipelines.put(string, pipeline);
            HashSet hashSet = new HashSet();
            hashSet.add(payloadHolder);
            listenerList.tokens.put(string, hashSet);
        }
        // Reached only when a new pipeline was started; every other path returned earlier.
        Logger logger4 = Logger.get();
        StringBuilder sb3 = new StringBuilder();
        sb3.append(ListenerList.class.getSimpleName());
        sb3.append(": processing ");
        sb3.append(listenerPayload);
        logger4.debug(ListenerList.TAG, sb3.toString());
    }

    @Override
    public final void run() {
        boolean onSubscribed;
        int i = this.taskId;
        Object thirdArg = this.thirdArg;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        switch (i) {
            // Id 0: a blocking query finds the ids of all work stored under the unique name in
            // secondArg, and each one is cancelled through the WorkItem. When there are no ids,
            // nothing is cancelled.
            case 0: {
                WorkDatabase workDatabase = (WorkDatabase) firstArg;
                String uniqueWorkName = (String) secondArg;
                WorkItem continuation = (WorkItem) thirdArg;
                WorkDao dao = workDatabase.x();
                dao.getClass();
                // A null name fails here, before the database is touched.
                Intrinsics.checkNotNullParameter(uniqueWorkName, "name");
                List<String> ids = (List<String>) QueryRunner.runBlocking(dao.database, true, false, new NameQuery(uniqueWorkName, 13));
                Iterator it = ids.iterator();
                while (it.hasNext()) {
                    String id = (String) it.next();
                    WorkScheduler.cancelWork(continuation, id);
                }
                return;
            }
            // Id 1: logs a personalization assignment for the config key in secondArg. It returns
            // silently when there is no analytics api, when the metadata or configs object is
            // empty, when the key has no metadata entry, or when that entry lacks choiceId.
            case 1: {
                AnalyticsHolder analyticsHolder = (AnalyticsHolder) firstArg;
                String key = (String) secondArg;
                ConfigHolder configResponse = (ConfigHolder) thirdArg;
                ServiceTag serviceTag = analyticsHolder.serviceTag;
                AnalyticsApi api = (AnalyticsApi) ((Supplier) serviceTag.loggerSupplier).get();
                if (api == null) {
                    return;
                }
                JSONObject jSONObject = configResponse.personalizationMetadata;
                // length() < 1 is the empty-object case.
                if (jSONObject.length() < 1) {
                    return;
                }
                JSONObject jSONObject2 = configResponse.configs;
                if (jSONObject2.length() < 1) {
                    return;
                }
                JSONObject optJSONObject = jSONObject.optJSONObject(key);
                if (optJSONObject == null) {
                    return;
                }
                String optString = optJSONObject.optString("choiceId");
                // optString gives an empty string for a missing choiceId, so this test also covers
                // absence.
                if (optString.isEmpty()) {
                    return;
                }
                Map assignments = (Map) serviceTag.assignments;
                // Check and put happen under the map's lock, so a choice is logged once per key
                // even with concurrent calls. Example: choice c1 for key k is stored and logged; a
                // repeat c1 returns here; a later c2 is stored and logged again.
                synchronized (assignments) {
                    if (optString.equals(((Map) serviceTag.assignments).get(key))) {
                        return;
                    } else {
                        ((Map) serviceTag.assignments).put(key, optString);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("", key);
                bundle.putString("arm_value", jSONObject2.optString(key));
                bundle.putString("personalization_id", optJSONObject.optString("personalizationId"));
                // armIndex falls back to -1 when it is absent or not convertible to a number.
                bundle.putInt("arm_index", optJSONObject.optInt("armIndex", -1));
                bundle.putString("group", optJSONObject.optString("group"));
                AnalyticsLogger logger = (AnalyticsLogger) api;
                logger.logEvent("", "personalization_assignment", bundle);
                // A second event carries the choice id alone under _fpid.
                Bundle bundle2 = new Bundle();
                bundle2.putString("_fpid", optString);
                logger.logEvent("", "", bundle2);
                return;
            }
            case 2: {
                // Id 2: sets a crash-report custom key to the value in thirdArg.
                ExceptionRecorder exceptionRecorder = (ExceptionRecorder) firstArg;
                String key2 = (String) secondArg;
                String value = (String) thirdArg;
                CrashReporter crashReporter = exceptionRecorder.reporter;
                crashReporter.getClass();
                try {
                    ((CustomKeyStore) crashReporter.metadata.customKeys).setKey(key2, value);
                    return;
                } catch (IllegalArgumentException e) {
                    Context context = crashReporter.context;
                    if (context == null) {
                        Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
                        return;
                    } else if ((context.getApplicationInfo().flags & 2) != 0) {
                        throw e;
                    } else {
                        Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
                        return;
                    }
                }
            }
            case 3: {
                // Id 3: hands a finished response to the callback. If the request was canceled in
                // the meantime, it reports IOException("Canceled") instead, so a canceled call
                // never reaches onResponse here.
                MessageSetWriter messageSetWriter = (MessageSetWriter) firstArg;
                Call call = (Call) secondArg;
                Response response = (Response) thirdArg;
                Request request = (Request) messageSetWriter.target;
                if (request.delegate.isCanceled()) {
                    call.onFailure(request, new IOException("Canceled"));
                    return;
                } else {
                    call.onResponse(request, response);
                    return;
                }
            }
            case 4: {
                // Id 4: passes the failure to the callback, with the request taken as the
                // MessageSetWriter's target.
                MessageSetWriter messageSetWriter2 = (MessageSetWriter) firstArg;
                Call call2 = (Call) secondArg;
                Throwable t = (Throwable) thirdArg;
                call2.onFailure((Request) messageSetWriter2.target, t);
                return;
            }
            case 5: {
                // Id 5: first ends the container's transition for the view, so the view can
                // finally leave the container, then tells the effect's controller that the effect
                // is done.
                ViewGroup container = (ViewGroup) firstArg;
                View viewToAnimate = (View) secondArg;
                TransitionEffect effect = (TransitionEffect) thirdArg;
                Intrinsics.checkNotNullParameter(container, "$container");
                Intrinsics.checkNotNullParameter(effect, "");
                container.endViewTransition(viewToAnimate);
                ((EffectController) effect.operation.controller).completeEffect(effect);
                return;
            }
            // Ids 6, 11 and 17 pass their three arguments unchanged, in order, to static helpers.
            case 6:
                EglRenderer.b((EglRenderer) firstArg, (CountDownLatch) secondArg, (EglRenderer.FrameListener) thirdArg);
                return;
            case 7: {
                // Id 7: loads the emoji font through the device's font provider. The given
                // executor is set on the loader under its lock before load starts.
                AppSettingsStore appSettingsStore = (AppSettingsStore) firstArg;
                ListenerBase listenerBase = (ListenerBase) secondArg;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) thirdArg;
                try {
                    FontProviderConfig providerConfig = FontFileReader.findProvider(appSettingsStore.context);
                    if (providerConfig == null) {
                        // Thrown into this method's own catch, so a missing provider ends in
                        // onLoadFailed like any other error.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontLoader fontLoader = (FontLoader) (MetadataLoader) providerConfig.loader;
                    synchronized (fontLoader.lock) {
                        fontLoader.executor = threadPoolExecutor;
                    }
                    ((MetadataLoader) providerConfig.loader).load(new LoadCallback(listenerBase, threadPoolExecutor));
                    return;
                } catch (Throwable th) {
                    // On any failure the listener is told and the executor is shut down; on
                    // success the executor stays up for LoadCallback.
                    listenerBase.onLoadFailed(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
            }
            case 8: {
                // Id 8: handles the intent. The finally block completes the task with null even
                // when handle throws, and the exception still leaves run.
                IntentHandler intentHandler = (IntentHandler) firstArg;
                Intent intent = (Intent) secondArg;
                TaskCompletion taskCompletion = (TaskCompletion) thirdArg;
                try {
                    intentHandler.handle(intent);
                    return;
                } finally {
                    taskCompletion.complete(null);
                }
            }
            case 9: {
                // Id 9: runs the action unless the flag is already true, then completes the future
                // with null or with whatever the action threw. With the flag true, the completer
                // is left untouched.
                AtomicBoolean atomicBoolean = (AtomicBoolean) firstArg;
                FutureCompleter futureCompleter = (FutureCompleter) secondArg;
                Action action = (Action) thirdArg;
                if (!atomicBoolean.get()) {
                    try {
                        action.perform();
                        futureCompleter.set(null);
                        return;
                    } catch (Throwable th2) {
                        futureCompleter.setException(th2);
                        return;
                    }
                }
                return;
            }
            case 10: {
                // Id 10, attached by enqueueWork, runs after the pipeline's future completes, so
                // get returns without waiting.
                ListenerList listenerList = (ListenerList) firstArg;
                FutureHandle futureHandle = (FutureHandle) secondArg;
                Pipeline processor = (Pipeline) thirdArg;
                listenerList.getClass();
                try {
                    onSubscribed = ((Boolean) futureHandle.future.get()).booleanValue();
                } catch (InterruptedException | ExecutionException unused2) {
                    // An interrupted or failed future counts as true, the reschedule flag passed
                    // to listeners.
                    onSubscribed = true;
                }
                synchronized (listenerList.lock) {
                    ListenerPayload payload = Checks.idOf(processor.workSpec);
                    String string = payload.workSpecId;
                    // Removes the entry only when it is still this pipeline, so a pipeline
                    // registered later for the same id is kept.
                    if (listenerList.findPipeline(string) == processor) {
                        listenerList.removePipeline(string);
                    }
                    Logger logger = Logger.get();
                    String tag = ListenerList.TAG;
                    StringBuilder sb = new StringBuilder();
                    sb.append(ListenerList.class.getSimpleName());
                    sb.append(" ");
                    sb.append(string);
                    sb.append(" executed; reschedule = ");
                    sb.append(onSubscribed);
                    logger.debug(tag, sb.toString());
                    // Listeners are called while the lock is held, each with the payload and the
                    // reschedule flag.
                    for (Listener listener : (ArrayList<Listener>) listenerList.listeners) {
                        listener.onExecuted(payload, onSubscribed);
                    }
                }
                return;
            }
            case 11: {
                SessionManager.b((SessionManager) firstArg, (Context) secondArg, (AppState) thirdArg);
                return;
            }
            case 12: {
                // Id 12: fills the subscription screen once the offers are known.
                ArrayList skuDetailsList = (ArrayList) firstArg;
                List skusList = (List) secondArg;
                SubscriptionInterstitialFragment fragment = (SubscriptionInterstitialFragment) thirdArg;
                Iterator it2 = skuDetailsList.iterator();
                Intrinsics.checkNotNullExpressionValue(it2, "iterator(...)");
                while (it2.hasNext()) {
                    Object next = it2.next();
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                    Offer offer = (Offer) next;
                    Collection collection = (Collection) skusList;
                    // Picks the offer whose sku equals the first entry of skusList; if several
                    // match, the last one wins. With an empty list, the earlier selectedOffer
                    // stays.
                    if (!collection.isEmpty() && offer.sku.equals(skusList.get(0))) {
                        fragment.selectedOffer = offer;
                    }
                }
                Offer offer2 = fragment.selectedOffer;
                if (offer2 != null) {
                    // When purchase approval is to be shown, the terms text is hidden (GONE) and
                    // the subscribe button is not enabled here. Otherwise the terms get tappable
                    // links and the button is enabled.
                    if (fragment.getSettings().prefs.getBoolean(ProfileCounterKey.SHOULD_SHOW_PURCHASE_APPROVAL.getKey(), false)) {
                        ReportHolder binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((TextView) binding.termsText).setVisibility(8);
                    } else {
                        ReportHolder binding2 = fragment.binding;
                        Intrinsics.checkNotNull(binding2);
                        ((TextView) binding2.termsText).setVisibility(0);
                        ReportHolder binding3 = fragment.binding;
                        Intrinsics.checkNotNull(binding3);
                        ((TextView) binding3.termsText).setMovementMethod(LinkMovementMethod.getInstance());
                        MultiTypeHandler multiTypeHandler = new MultiTypeHandler(11);
                        // Each link text carries a URLSpan to a page under the settings' base URL
                        // and a bold StyleSpan (1 is Typeface.BOLD).
                        multiTypeHandler.pushSpan(new URLSpan(fragment.getSettings().getBaseUrl().concat("")));
                        multiTypeHandler.pushSpan(new StyleSpan(1));
                        String tos = fragment.p(R.string.tos_subscriptions_screen);
                        ((SpannableStringBuilder) multiTypeHandler.primary).append(tos);
                        multiTypeHandler.popSpan();
                        SpannableStringBuilder buildSpannable = multiTypeHandler.buildSpannable();
                        MultiTypeHandler multiTypeHandler2 = new MultiTypeHandler(11);
                        multiTypeHandler2.pushSpan(new URLSpan(fragment.getSettings().getBaseUrl().concat("/privacy/")));
                        multiTypeHandler2.pushSpan(new StyleSpan(1));
                        String privacyPolicy = fragment.p(R.string.privacy_policy_menu);
                        ((SpannableStringBuilder) multiTypeHandler2.primary).append(privacyPolicy);
                        multiTypeHandler2.popSpan();
                        SpannableStringBuilder buildSpannable2 = multiTypeHandler2.buildSpannable();
                        Offer offer3 = fragment.selectedOffer;
                        String str = offer3 != null ? offer3.price : null;
                        String details = offer3 != null ? offer3.getDetails() : null;
                        Offer offer4 = fragment.selectedOffer;
                        // The format gets the price, then the offer details twice.
                        Object[] objArr2 = {str, details, offer4 != null ? offer4.getDetails() : null};
                        // The plain text is set first; a few lines below it is replaced by the
                        // version whose placeholders hold the two linked spannables.
                        String string2 = fragment.n().getString(R.string.subscription_cb_text, objArr2);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        ReportHolder binding4 = fragment.binding;
                        Intrinsics.checkNotNull(binding4);
                        ((TextView) binding4.termsText).setText(string2);
                        ReportHolder binding5 = fragment.binding;
                        Intrinsics.checkNotNull(binding5);
                        TextView textView = (TextView) binding5.termsText;
                        LinkFormatter linkFormatter = new LinkFormatter(string2);
                        linkFormatter.replace("", buildSpannable);
                        linkFormatter.replace("pp", buildSpannable2);
                        textView.setText(linkFormatter.build());
                        ReportHolder binding6 = fragment.binding;
                        Intrinsics.checkNotNull(binding6);
                        ((Button) binding6.subscribeButton).setEnabled(true);
                    }
                    fragment.refreshPurchaseState();
                    ReportHolder binding7 = fragment.binding;
                    Intrinsics.checkNotNull(binding7);
                    TextView textView2 = (TextView) binding7.renewalText;
                    int i2 = offer2.periodDays;
                    String str2 = offer2.price;
                    // The renewal wording comes from periodDays: 90 gives every 3 months, 360
                    // every year, and any other value, such as 30, per month.
                    textView2.setText(i2 != 90 ? i2 != 360 ? fragment.n().getString(R.string.auto_renewal_per_month, str2) : fragment.n().getString(R.string.auto_renewal_every_year, str2) : fragment.n().getString(R.string.auto_renewal_every_3_months, str2));
                }
                // Content, toolbar and header are shown even when no offer was selected; in that
                // case the renewal text is left as it was.
                ReportHolder binding8 = fragment.binding;
                Intrinsics.checkNotNull(binding8);
                ((LinearLayout) binding8.contentLayout).setVisibility(0);
                ReportHolder binding9 = fragment.binding;
                Intrinsics.checkNotNull(binding9);
                ((Toolbar) binding9.toolbar).setVisibility(0);
                ReportHolder binding10 = fragment.binding;
                Intrinsics.checkNotNull(binding10);
                ((TopCropImageView) binding10.headerImage).setVisibility(0);
                return;
            }
            case 13: {
                // Ids 13, 14 and 15 differ only in the payload set on a new EventProto builder
                // (event data, trace session or metric data) before it is logged with the
                // foreground state.
                EventSink eventSink = (EventSink) firstArg;
                EventData info = (EventData) secondArg;
                ForegroundState foreground = (ForegroundState) thirdArg;
                EventBuilder builder = EventProto.newBuilder();
                // Makes the builder's instance writable before the setter writes into it directly.
                builder.ensureMutable();
                EventProto.setEventData((EventProto) builder.instance, info);
                eventSink.log(builder, foreground);
                return;
            }
            case 14: {
                EventSink eventSink2 = (EventSink) firstArg;
                TraceSession info2 = (TraceSession) secondArg;
                ForegroundState foreground2 = (ForegroundState) thirdArg;
                EventBuilder builder2 = EventProto.newBuilder();
                builder2.ensureMutable();
                EventProto.setTraceSession((EventProto) builder2.instance, info2);
                eventSink2.log(builder2, foreground2);
                return;
            }
            case 15: {
                EventSink eventSink3 = (EventSink) firstArg;
                MetricData info3 = (MetricData) secondArg;
                ForegroundState foreground3 = (ForegroundState) thirdArg;
                eventSink3.getClass();
                EventBuilder builder3 = EventProto.newBuilder();
                builder3.ensureMutable();
                EventProto.setMetricData((EventProto) builder3.instance, info3);
                eventSink3.log(builder3, foreground3);
                return;
            }
            case 17:
                VideoFileRenderer.a((VideoFileRenderer) firstArg, (VideoFrame.I420Buffer) secondArg, (VideoFrame) thirdArg);
                return;
            case 18:
                // Id 18 is the work-enqueue routine above.
                enqueueWork();
                return;
            default: {
                // Default, for every id without a case: like id 9, but completes the future with
                // the value the provider returns.
                AtomicBoolean atomicBoolean2 = (AtomicBoolean) firstArg;
                FutureCompleter futureCompleter2 = (FutureCompleter) secondArg;
                ValueProvider valueProvider = (ValueProvider) thirdArg;
                if (!atomicBoolean2.get()) {
                    try {
                        futureCompleter2.set(valueProvider.provide());
                        return;
                    } catch (Throwable th3) {
                        futureCompleter2.setException(th3);
                        return;
                    }
                }
                return;
            }
        }
    }
}
