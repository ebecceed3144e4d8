/*
 * Gathers small, unrelated actions behind ValueProvider.provide. The constructor fixes a kind
 * together with a target and an extra, and each provide call casts both for that kind and runs one
 * action. Most actions work on state shared through their target, such as NetworkConstraintCache,
 * a tracker's listener set or a connection's peer settings, and take that object's lock where the
 * code holds one. Kind 9 passes the settings listener on as a new instance of kind 10, so one kind
 * can schedule another. Kinds with a value of their own return it at once; the rest fall through
 * to UnitResult.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.SpannableStringBuilder;

import com.chuckerteam.chucker.internal.ui.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

/**
 * The kinds of BackgroundTask2 whose classes are not in the build (library internals: WorkManager, Compose,
 * OkHttp, Chucker ...), moved here unchanged; this file stays in build/excludes.txt.
 *
 * Runs one of several actions chosen by kind. target and extra are cast per kind, so a mismatched
 * pair throws ClassCastException. Kinds that break return UnitResult.
 */
public final class BackgroundTask2Rest implements ValueProvider {
    /**
     * Chooses the case in provide. The three-argument constructor at the end always sets it to 18.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * All fields are final, so one instance always runs the same action on the same objects,
     * however often provide is called.
     */
    public BackgroundTask2Rest(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * The shared network callback is unregistered only when the last key is removed. Cached
     * network state is then reset so the next registration starts fresh. All of this runs under
     * the cache lock so it cannot interleave with registration.
     */
    private final Object unregisterSharedCallback() {
        NetworkRequestKey key = (NetworkRequestKey) target;
        ConnectivityManager cm = (ConnectivityManager) extra;
        synchronized (NetworkConstraintCache.lock) {
            Map callbacks = NetworkConstraintCache.callbacks;
            callbacks.remove(key);
            if (callbacks.isEmpty()) {
                Logger3.getInstance().debug(NetworkTag.TAG, "NetworkRequestConstraintController unregister shared callback");
                cm.unregisterNetworkCallback(NetworkConstraintCache.networkCallback);
                NetworkConstraintCache.network = null;
                NetworkConstraintCache.cachedCapabilities = null;
                NetworkConstraintCache.registered = false;
            }
        }
        return UnitResult.INSTANCE;
    }

    @Override
    public final Object provide() {
        switch (this.kind) {
            case 0:
                ((ServiceHolder) this.target).bind((ColorUtils) this.extra);
                break;
            case 1: {
                ColorShapeNode shapeNode = (ColorShapeNode) this.target;
                LayoutNode layoutNode = (LayoutNode) this.extra;
                // The node is measured with its owner's context and its own layout direction, and
                // the result is stored on the shape node instead of being returned.
                shapeNode.measured = shapeNode.measurer.measure(layoutNode.owner.getContext(), layoutNode.getLayoutDirection(), layoutNode);
                break;
            }
            case 2: {
                ConstraintMonitor constraintMonitor = (ConstraintMonitor) this.target;
                EventListener listener = (EventListener) this.extra;
                ConstraintTracker constraintTracker = constraintMonitor.tracker;
                // Holding the tracker's lock makes the removal and the emptiness check one step,
                // so another thread using the same lock cannot add or remove a listener between
                // them.
                synchronized (constraintTracker.lock) {
                    // Tracking stops only when this call removed the last listener. Removing a
                    // listener that is absent changes nothing.
                    if (constraintTracker.listeners.remove(listener) && constraintTracker.listeners.isEmpty()) {
                        constraintTracker.stopTracking();
                    }
                }
                break;
            }
            case 3: {
                ConcurrentRequestSet concurrentRequestSet = (ConcurrentRequestSet) this.target;
                ChannelHandle channelHandle = (ChannelHandle) this.extra;
                // A null set returns extra unchanged. Otherwise the callbacks run in order on a
                // processor seeded with the current handle. The result is stored back, and a null
                // result leaves extra as the return value.
                if (concurrentRequestSet != null) {
                    AlertSource callbacks = concurrentRequestSet.callbacks;
                    ChannelHandle returnHandler;
                    if (callbacks.isEmpty()) {
                        // With no callbacks the stored handle is kept as it is, and no
                        // ChannelProcessor is created.
                        returnHandler = concurrentRequestSet.handle;
                    } else {
                        ChannelProcessor transactionContext = new ChannelProcessor(concurrentRequestSet.handle);
                        int size = callbacks.size();
                        // Every callback receives the same processor, so each one sees the handle
                        // the earlier ones left. For example, with callbacks A then B, B sees A's
                        // replacement.
                        for (int i = 0; i < size; i++) {
                            ((Function1) callbacks.get(i)).invoke(transactionContext);
                        }
                        returnHandler = transactionContext.handle;
                    }
                    // The set always keeps the latest handle, null included, so the next call
                    // starts from it.
                    concurrentRequestSet.handle = returnHandler;
                    if (returnHandler != null) {
                        channelHandle = returnHandler;
                    }
                }
                return channelHandle;
            }
            case 4: {
                WorkItem workItem = (WorkItem) this.target;
                UUID id = (UUID) this.extra;
                WorkDatabase2 workDatabase = workItem.database;
                // The transaction body is RunnableDispatcher2Rest kind 3 with this work item and
                // id, wrapped as Callback2 kind 18.
                RunnableDispatcher2Rest dispatcher2 = new RunnableDispatcher2Rest(workItem, 3, id);
                // The transaction runs before scheduling, so the scheduler sees its committed
                // changes.
                workDatabase.runInTransaction(new Callback2(18, dispatcher2));
                WorkScheduler2.schedule(workItem.scheduler, workItem.database, workItem.configuration);
                break;
            }
            case 5: {
                SlotTableReader reader = (SlotTableReader) this.target;
                Object key = this.extra;
                Composer composer = reader.composer;
                SlotTable table = composer.slotTable;
                // Groups are checked in index order, and a group's own node before its slots. A
                // node match therefore gives a null slot and wins over any slot in the same group.
                SlotTableCursor cursor = table.openReader();
                GroupPosition groupPosition = null;
                try {
                    int group = 0;
                    search:
                    while (group < table.size) {
                        if (cursor.isNode(group)) {
                            Object impl = cursor.slotAt(group);
                            // A value matches if it is the key object itself, or a ProvidedValue
                            // whose key is that same object. Equal but distinct objects never
                            // match.
                            if (impl == key || (impl instanceof ProvidedValue ? ((ProvidedValue) impl).getKey() : null) == key) {
                                groupPosition = new GroupPosition(group, null);
                                // This break leaves the while loop on a node match. The labelled
                                // break below also has to leave the inner slot loop.
                                break;
                            }
                        }
                        int[] groups = cursor.groups;
                        int start = SlotTableGroups.dataIndex(groups, group);
                        int next = group + 1;
                        // Groups take 5 ints each, and field 4 of the next group is where its data
                        // starts; the last group runs to dataEnd. E.g. starts 10 and 13 give 3
                        // slots.
                        int slotCount = (next < cursor.groupCount ? groups[next * 5 + 4] : cursor.dataEnd) - start;
                        for (int slot = 0; slot < slotCount; slot++) {
                            Object impl = cursor.slot(group, slot);
                            if (impl == key || (impl instanceof ProvidedValue ? ((ProvidedValue) impl).getKey() : null) == key) {
                                groupPosition = new GroupPosition(group, Integer.valueOf(slot));
                                break search;
                            }
                        }
                        // Every group index is visited in turn, so the first match in index order
                        // is the one kept.
                        group = next;
                    }
                } finally {
                    // The cursor is closed even if the search throws. A second reader is opened to
                    // collect the groups.
                    cursor.close();
                }
                List list;
                if (groupPosition != null) {
                    SlotTableCursor groupCursor = table.openReader();
                    ArrayList groups;
                    try {
                        // The found group index and slot, null for a node match, choose which
                        // groups collectGroups gathers. The result is then joined with the
                        // composer's children.
                        groups = TimeFormatter.collectGroups(groupCursor, groupPosition.index, groupPosition.slot);
                    } finally {
                        groupCursor.close();
                    }
                    list = ListJoiner.plus(groups, (Iterable) composer.getChildren());
                } else {
                    // No match yields an empty list. The composer's complete flag is returned
                    // either way.
                    list = Constants.EMPTY;
                }
                boolean z = composer.complete;
                return new ItemsWithFlag(list, z);
            }
            case 6:
                ((StateCell) this.target).value = InvalidatorUtils.observe((Flow2) this.extra, Dispatcher.IMMEDIATE);
                break;
            case 7: {
                Composer composer2 = (Composer) this.target;
                MeasureRequest changeListener = (MeasureRequest) this.extra;
                // The request's slot, key and group are passed on unchanged, and the last argument
                // is always true.
                composer2.compose(changeListener.slot, changeListener.key, changeListener.group, true);
                break;
            }
            case 8: {
                ConfigurationRegistry connection = (ConfigurationRegistry) this.target;
                Messages stream = (Messages) this.extra;
                try {
                    // The listener may throw IOException without declaring it.
                    if (false) {
                        throw (IOException) null;
                    }
                    connection.listener.onStream(stream);
                } catch (IOException e) {
                    // A listener failure is logged, and the stream is closed with PROTOCOL_ERROR.
                    // A failure while closing is dropped.
                    PlatformLog.INSTANCE.log(4, "Http2Connection.Listener failure for " + connection.hostname, e);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        stream.close(Http2ErrorCode.PROTOCOL_ERROR, e);
                    } catch (IOException ignored) {
                    }
                }
                // The same UnitResult comes back whether the listener succeeded or failed.
                return UnitResult.INSTANCE;
            }
            case 9: {
                SettingsTask settingsTask = (SettingsTask) this.target;
                Settings2 other = (Settings2) this.extra;
                // The cell carries the merged settings to the kind 10 task, which reads them after
                // this method has stored them.
                StateCell merged = new StateCell();
                ConfigurationRegistry configurationRegistry = (ConfigurationRegistry) settingsTask.connection;
                Messages[] streams = null;
                long delta;
                // Holding the writer lock across the merge and the write means settings reach the
                // writer in the order they were merged.
                synchronized (configurationRegistry.writer) {
                    // The connection lock nests inside the writer lock and guards peerSettings and
                    // the stream map while they are read and replaced.
                    synchronized (configurationRegistry) {
                        Settings2 previous = configurationRegistry.peerSettings;
                        // Previous values are kept, and the peer's new values override them.
                        Settings2 withDefaults = new Settings2();
                        withDefaults.merge(previous);
                        withDefaults.merge(other);
                        merged.value = withDefaults;
                        // The size change is spread to every open stream, e.g. 65535 to 100000
                        // gives 34465 per stream.
                        delta = (long) withDefaults.size() - previous.size();
                        // Streams are copied into an array only when the size changed and some
                        // exist, so they can be walked after both locks are released.
                        if (delta != 0L && !configurationRegistry.decorators.isEmpty()) {
                            streams = (Messages[]) configurationRegistry.decorators.values().toArray(new Messages[0]);
                        }
                        configurationRegistry.peerSettings = (Settings2) merged.value;
                        // The listener is notified on the executor as kind 10, outside these
                        // locks.
                        TypeRegistry.generateRegistry(configurationRegistry.executor, configurationRegistry.hostname + " onSettings", new BackgroundTask2Rest(configurationRegistry, 10, merged));
                    }
                    try {
                        // The write runs after the connection lock is released but still under the
                        // writer lock.
                        configurationRegistry.writer.applySettings((Settings2) merged.value);
                    } catch (IOException e2) {
                        Http2ErrorCode errorCode = Http2ErrorCode.PROTOCOL_ERROR;
                        // A failed settings write closes the whole connection.
                        configurationRegistry.close(errorCode, errorCode, e2);
                    }
                }
                // streams stays null when delta is zero or no stream is open, and then no stream
                // is touched.
                if (streams != null) {
                    for (Messages stream : streams) {
                        // Streams are updated after the connection locks are released. Waiters are
                        // woken only when the delta is positive.
                        synchronized (stream) {
                            // The signed delta is added, so a smaller size lowers the value. For
                            // example, going from 100000 back to 65535 subtracts 34465.
                            stream.writeWindowUpdateLater += delta;
                            if (delta > 0L) {
                                stream.notifyAll();
                            }
                        }
                    }
                }
                return UnitResult.INSTANCE;
            }
            case 10: {
                ConfigurationRegistry configurationRegistry2 = (ConfigurationRegistry) this.target;
                StateCell tracker = (StateCell) this.extra;
                // Reads the settings that kind 9 stored in the shared cell before it scheduled
                // this task.
                configurationRegistry2.listener.onSettings(configurationRegistry2, (Settings2) tracker.value);
                break;
            }
            case 11: {
                EnumDescriptor enumDescriptor = (EnumDescriptor) this.target;
                EnumContext enumContext = (EnumContext) this.extra;
                // Insertion order is kept. Only the first EnumMeta on each entry counts. A name
                // reused by any entry throws, naming both entries.
                Map map = new LinkedHashMap<>();
                // Validation runs before any entry or annotation is read.
                ListenerBase.validate(enumContext, enumDescriptor);
                int entryCount = enumDescriptor.getEntryCount();
                for (int index = 0; index < entryCount; index++) {
                    Iterable annotations = (Iterable) enumDescriptor.getAnnotations(index);
                    ArrayList list = new ArrayList<>();
                    for (Object annotation : annotations) {
                        if (annotation instanceof EnumMeta) {
                            list.add(annotation);
                        }
                    }
                    EnumMeta meta = (EnumMeta) ListJoiner.firstOrNull(list);
                    if (meta != null) {
                        String[] names = meta.names();
                        if (names != null) {
                            for (String name : names) {
                                String entryKind;
                                // The label comes from the descriptor, not from the entry, so
                                // every name in one call gets the same label.
                                if (Objects.equals(enumDescriptor.getKind(), EnumMarker.ENUM_VALUE)) {
                                    entryKind = "enum value";
                                } else {
                                    entryKind = "property";
                                }
                                // For example, entries 0 and 2 both naming 'a' throws and names
                                // both entries. A name repeated within one entry also throws,
                                // naming that entry twice.
                                if (map.containsKey(name)) {
                                    String message = "The suggested name '" + name + "' for " + entryKind + " " + enumDescriptor.getName(index)
                                            + " is already one of the names for " + entryKind + " "
                                            + enumDescriptor.getName(((Number) SuspendCallUtils.getValue(name, map)).intValue()) + " in " + enumDescriptor;
                                    throw new DuplicateNameException(message);
                                }
                                // Each name maps to its entry index, which the message above looks
                                // up to name the earlier entry.
                                map.put(name, index);
                            }
                        }
                    }
                }
                // An empty result returns the shared EmptyMap instead.
                return map.isEmpty() ? EmptyMap.EMPTY : map;
            }
            case 12: {
                ConfigSource configSource = (ConfigSource) this.target;
                SimpleStore simpleStore = (SimpleStore) this.extra;
                // Every DataFlow built here starts from the shared empty map.
                EmptyMap map = EmptyMap.EMPTY;
                return new DataFlow(configSource, map, simpleStore);
            }
            case 13: {
                MainActivity.a exportType = (MainActivity.a) this.target;
                MainActivity activity = (MainActivity) this.extra;
                // The two types differ only in the file name passed, "transactions.txt" or
                // "transactions.har"; both pass null as the second argument.
                switch (exportType) {
                    case TEXT:
                        activity.W.a("transactions.txt", null);
                        break;
                    case HAR:
                        activity.X.a("transactions.har", null);
                        break;
                    // Any export type other than TEXT or HAR throws.
                    default:
                        throw new IllegalBranchException(0);
                }
                return UnitResult.INSTANCE;
            }
            case 14: {
                ViewPagerController controller = (ViewPagerController) this.target;
                CompletionCallback callback = (CompletionCallback) this.extra;
                // The callback runs only when nothing is pending.
                if (((AtomicCounter) controller.pending).get() == 0) {
                    callback.onComplete();
                }
                return UnitResult.INSTANCE;
            }
            case 15: {
                ObjectMap objectMap = (ObjectMap) this.target;
                ObjectConsumer consumer = (ObjectConsumer) this.extra;
                // Each metadata word covers 8 slots, and keys sit at index * 8 + slot. The word
                // before the last is scanned last.
                Object[] keyTable = objectMap.keys;
                long[] metadata = objectMap.metadata;
                int lastIndex = metadata.length - 2;
                // A metadata array shorter than two words yields no keys at all.
                if (lastIndex >= 0) {
                    int index = 0;
                    while (true) {
                        long word = metadata[index];
                        // Each byte of a metadata word describes one slot; bytes below 0x80 mark occupied slots.
                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                            // Gives 8 for every word before lastIndex and 7 at lastIndex; the loop
                            // ends after that word.
                            int slotCount = 8 - (~(index - lastIndex) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                // The low byte belongs to the current slot, and shifting the word
                                // 8 bits brings the next slot's byte down. For example, slot 3 of
                                // word 2 reads key index 19.
                                if ((0xffL & word) < 128L) {
                                    consumer.accept(keyTable[(index << 3) + slot]);
                                }
                                word >>= 8;
                            }
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (index == lastIndex) {
                            break;
                        }
                        index++;
                    }
                }
                return UnitResult.INSTANCE;
            }
            case 16: {
                Logger2 skeleton = (Logger2) this.target;
                SpannableStringBuilder text = (SpannableStringBuilder) this.extra;
                // A match is wrapped together with the text in MatchResultImpl.
                Matcher matcher = skeleton.pattern.matcher(text);
                // Searches from offset 0 and returns null when nothing matches.
                return matcher.find(0) ? new MatchResultImpl(matcher, text) : null;
            }
            case 17:
                return unregisterSharedCallback();
            case 18: {
                SessionHolder session = (SessionHolder) this.target;
                Context2 handler = (Context2) this.extra;
                SessionState state = (SessionState) session.state;
                // Only a UrlState opens a link. A link with no handling activity becomes an
                // IllegalArgumentException that is swallowed, so the action does nothing.
                if (state instanceof UrlState) {
                    try {
                        String url = ((UrlState) state).url;
                        try {
                            Context context = handler.context;
                            // The url is parsed with Uri.parse and sent as an ACTION_VIEW intent
                            // from the handler's context.
                            Uri uri = Uri.parse(url);
                            context.startActivity(new Intent("android.intent.action.VIEW", uri));
                        } catch (ActivityNotFoundException e3) {
                            // This message and its cause are lost, because the catch below
                            // discards the exception.
                            String message = HashUtils2.buildMessage('.', "Can't open ", url);
                            throw new IllegalArgumentException(message, e3);
                        }
                    } catch (IllegalArgumentException e4) {
                    }
                }
                return UnitResult.INSTANCE;
            }
            // 19 to 25 (the video call's peer connection events) are in BackgroundTask2.
            case 26: {
                PayloadWrapper wrapper = (PayloadWrapper) this.target;
                PeerMessage message = (PeerMessage) this.extra;
                ((PeerController) wrapper.payload).handle(message);
                break;
            }
            // Any kind without its own case is handled like kind 26.
            default: {
                PayloadWrapper wrapper = (PayloadWrapper) this.target;
                PeerMessage message = (PeerMessage) this.extra;
                ((PeerController) wrapper.payload).handle(message);
                break;
            }
        }
        // Cases that end in break reach this return.
        return UnitResult.INSTANCE;
    }

    /**
     * Always builds the URL-opening task of kind 18.
     */
    public BackgroundTask2Rest(ConcurrentRequestSet requestSet, SessionHolder target, Context2 extra) {
        this.kind = 18;
        this.target = target;
        this.extra = extra;
    }
}
