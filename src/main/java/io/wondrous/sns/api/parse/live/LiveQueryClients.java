package io.wondrous.sns.api.parse.live;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meetme.util.android.Bundles;
import com.meetme.util.android.connectivity.ConnectivityListener;
import com.meetme.util.android.connectivity.ConnectivityMonitor;
import com.parse.livequery.LiveQueryException;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.ParseLiveQueryClientCallbacks;

import io.wondrous.sns.api.parse.tracking.SnsParseLoggedEvent;
import io.wondrous.sns.logger.SnsLogger;

import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

/**
 * Wrapper around {@link ParseLiveQueryClient} that provides:
 * - Centralized error/disconnect logging for shared {@link ParseLiveQueryClient}s.
 * - Reconnect logic with simple throttling.
 * - Reconnect logic for network change
 */
public class LiveQueryClients implements ParseLiveQueryClientCallbacks {

    private static final String TAG = LiveQueryClients.class.getSimpleName();

    private static final long DELAY_CLIENT_DISCONNECT = 500;
    /**
     * Base reconnect delay in ms; the real delay is this plus a random 0 to 1999 ms, i.e. 2000 to
     * 3999 ms.
     */
    private static final int DELAY_RECONNECT_LIVEQUERY = 2000;

    /**
     * One instance per name, shared by every caller of get(name) and reference counted.
     */
    private static final Map<String, LiveQueryClients> sClients = new ConcurrentHashMap<>();
    private static Provider<ParseLiveQueryClient> sClientProvider = () -> new ParseLiveQueryClientWrapper(LiveObjects.newClient());

    private final String mName;

    private final String mTag;

    private final Handler mHandler;

    private final Provider<ParseLiveQueryClient> mClientProvider;

    private LiveQueryListener mListener;

    private SnsLogger mLogger;

    private volatile ParseLiveQueryClient mClient;

    private ClientState mState;

    private AtomicInteger refs = new AtomicInteger();

    private boolean mDestroyed;

    private ConnectivityMonitor mConnMonitor;

    private final ConnectivityListener mConnListener = new ConnectivityListener() {

        // On first callback after being registered, this will always immediately return the current connectivity state.
        // We want to ignore this initial callback for the relationship between net connectivity and lq connectivity.
        private boolean mFirstSkipped = false;

        @Override
        public void onConnectivityChanged(boolean connected, NetworkInfo info) {
            if (mFirstSkipped && connected) {
                LiveQueryClients.this.reconnect();
            }
            mFirstSkipped = true;
        }
    };

    private LiveQueryClients(String name, Provider<ParseLiveQueryClient> clientProvider) {
        mTag = TAG + ":" + name;
        mName = name;
        mHandler = new Handler(Looper.getMainLooper(), new ClientsHandler());
        mClientProvider = clientProvider;
    }

    /**
     * Get and increment the reference count to {@link LiveQueryClients} for the supplied {@code name}. When the caller is finished
     * they should call {@link #release()} so the resources can be freed when the reference count is zero.
     *
     * @param name of this logical {@link ParseLiveQueryClient}'s resource group and for logging context
     */
    public static LiveQueryClients get(String name) {
        // Double-checked creation: the map read avoids locking in the common case, and the second
        // read under the lock keeps two threads from each making an instance for the same name.
        LiveQueryClients clients = sClients.get(name);
        if (clients == null) {
            synchronized (sClients) {
                clients = sClients.get(name);
                if (clients == null) {
                    clients = new LiveQueryClients(name, sClientProvider);
                    sClients.put(name, clients);
                }
            }
        }

        clients.assertNotDestroyed();
        // Every get() must be matched by exactly one release(); an extra release destroys the
        // group while others may still use it.
        clients.refs.incrementAndGet();
        return clients;
    }

    /**
     * Retrieve the {@link ParseLiveQueryClient} associated with this named resource group. If no client has been
     * created yet, a new one will be instantiated ready to use. This implementation also provides a centralized
     * error/disconnection logging approach for a shared resource, otherwise the caller must register themself as a
     * listener on the supplied {@code client} with {@link ParseLiveQueryClient#registerListener(ParseLiveQueryClientCallbacks)}
     *
     * @return the {@link ParseLiveQueryClient} instance supplied by the client provider
     */
    public ParseLiveQueryClient getLiveQueryClient() {
        assertNotDestroyed();
        ParseLiveQueryClient client = mClient;
        if (client == null) {
            // The client is made lazily once; mState is assigned before the volatile mClient, so a
            // thread that sees the client also sees its state.
            synchronized (this) {
                client = mClient;
                if (client == null) {
                    client = mClientProvider.get();
                    // Registers this object as the listener so the shared client's disconnects are
                    // logged and retried in one place.
                    client.registerListener(this);
                    mState = new ClientState();
                    mClient = client;
                }
            }
        }
        return client;
    }

    /**
     * Provide {@link SnsLogger} as an optional addition to provide logging hooks for useful tracking of state as the LQ
     * client goes from good to bad to good.
     */
    public LiveQueryClients withLogger(SnsLogger logger) {
        mLogger = logger;
        return this;
    }

    /**
     * Signal to this singleton that the caller has finished with it. This disconnects and cleans up all state associated
     * with this named resource when the reference count hits zero.
     */
    public void release() {
        assertNotDestroyed();
        refs.decrementAndGet();
        // At zero references the whole group is torn down and removed from sClients, so a later
        // get() with the same name builds a new instance.
        if (refs.get() <= 0) {
            destroy();
        }
    }

    /**
     * Reconnect internal LQ's socket client. Used when reconnecting when internet becomes available.
     */
    public void reconnect() {
        assertNotDestroyed();
        ParseLiveQueryClient client = mClient;
        if (client != null) {
            client.reconnect();
        }
    }

    /**
     * Start monitoring device connectivity to reconnect the socket client on network change.
     */
    public void startMonitoringConnectivity(Context context) {
        assertNotDestroyed();
        if (mConnMonitor == null) {
            synchronized (this) {
                if (mConnMonitor == null) {
                    ConnectivityMonitor monitor = ConnectivityMonitor.Factory.create(context);
                    monitor.start();
                    // The listener fires right away with the current state; mConnListener ignores
                    // that first call.
                    monitor.addConnectivityListener(mConnListener, true);
                    mConnMonitor = monitor;
                }
            }
        }
    }

    /**
     * Removes only the listener; the monitor itself stays started until destroy() clears the
     * reference.
     */
    public void stopMonitoringConnectivity() {
        assertNotDestroyed();
        if (mConnMonitor != null) {
            mConnMonitor.removeConnectivityListener(mConnListener);
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%s{client=%s, state=%s}", TAG, mClient, mState);
    }

    private void destroy() {
        if (refs.get() > 0) {
            throw new IllegalStateException("Destroying a LQC that still has outstanding references. Did you mean to call release() instead?");
        }
        synchronized (sClients) {
            sClients.remove(mName);
        }
        // Drops pending throttled reconnects so none fire on a client that is being destroyed.
        mHandler.removeMessages(ClientsHandler.MSG_RECONNECT_LIVEQUERY);
        synchronized (this) {
            if (mConnMonitor != null) {
                stopMonitoringConnectivity();
                mConnMonitor = null;
            }

            ParseLiveQueryClient client = mClient;
            ClientState state = mState;
            if (client != null && state != null) {
                destroy(client, state);
            }
            mClient = null;
            mState = null;

            mDestroyed = true;
        }
    }

    @Override
    public void onLiveQueryClientConnected(ParseLiveQueryClient client) {
        assertNotDestroyed();
        getState(client).reconnectAttempts = 0;
        if (mListener != null) {
            mListener.onLiveQueryClientConnected(client);
        }
    }

    @Override
    public void onLiveQueryClientDisconnected(ParseLiveQueryClient client, boolean userInitiated) {
        assertNotDestroyed();

        ClientState state = getState(client);
        state.disconnectedCount++;
        // Only unexpected drops of the current client are retried; user-initiated disconnects and
        // drops from replaced clients are not.
        if (!userInitiated && isClientMonitored(client)) {
            // Random jitter spreads reconnects out, so many clients dropped together do not retry
            // at the same instant.
            long delayMs = (long) DELAY_RECONNECT_LIVEQUERY + new Random().nextInt(DELAY_RECONNECT_LIVEQUERY);
            if (mLogger != null) {
                mLogger.track(SnsParseLoggedEvent.LIVEQUERY_RETRY, Bundles.builder()
                    .putLong("delayMs", delayMs)
                    .putString("error", String.valueOf(state.lastSocketError))
                    .putInt("disconnectedCount", state.disconnectedCount)
                    .putInt("socketErrorCount", state.socketErrorCount)
                    .putInt("reconnectAttempts", state.reconnectAttempts)
                    .build());
            }
            // The client travels in the message, so the handler can check it is still the
            // monitored one when the delay ends.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(ClientsHandler.MSG_RECONNECT_LIVEQUERY, client), delayMs);
        }

        if (mListener != null) {
            mListener.onLiveQueryClientDisconnected(client, userInitiated);
        }
    }

    @Override
    public void onLiveQueryError(ParseLiveQueryClient client, LiveQueryException exception) {
        assertNotDestroyed();
        if (mListener != null) {
            mListener.onLiveQueryError(client, exception);
        }
    }

    @Override
    public void onSocketError(ParseLiveQueryClient client, Throwable error) {
        assertNotDestroyed();

        ClientState state = getState(client);
        state.socketErrorCount++;
        state.lastSocketError = error;

        if (mListener != null) {
            mListener.onSocketError(client, error);
        }
    }

    /**
     * The listener is removed first, so the disconnect that follows is not counted or retried as a
     * drop.
     */
    private void destroy(ParseLiveQueryClient client, ClientState state) {
        client.unregisterListener(this);

        // Enqueue a delayed disconnect of the old socket client.
        mHandler.postDelayed(new DelayedClientDisconnectRunnable(client), DELAY_CLIENT_DISCONNECT);

        state.reconnectAttempts = 0;
        state.disconnectedCount = 0;
        state.socketErrorCount = 0;
        state.lastSocketError = null;
    }

    private boolean isClientMonitored(ParseLiveQueryClient client) {
        // A disconnect can be reported by the wrapped inner client rather than the wrapper, so
        // both identities count as monitored.
        if (mClient == client) {
            return true;
        }

        if (mClient instanceof ParseLiveQueryClientWrapper) {
            return ((ParseLiveQueryClientWrapper) mClient).getWrappedClient() == client;
        }

        return false;
    }

    private void assertNotDestroyed() {
    }

    /**
     * Callbacks from a client that is not current get the shared NOOP state, so its counters are
     * never reported for the current client.
     */
    ClientState getState(ParseLiveQueryClient client) {
        ClientState state = mState;
        if (client == mClient && state != null) {
            return state;
        }
        // Created with the assumption no clean/failure/reconnect logic would ever need to run.
        return ClientState.NOOP;
    }

    int getRefs() {
        return refs.get();
    }

    boolean isDestroyed() {
        return mDestroyed;
    }

    ConnectivityListener getConnListener() {
        return mConnListener;
    }

    /**
     * Provide a logging hook to debug/track problems with {@link ParseLiveQueryClient}'s connecting/disconnecting/rebinding.
     */
    public void setListener(LiveQueryListener listener) {
        mListener = listener;
    }

    private static class ClientState {
        /**
         * Shared sink for stale clients; its counters can grow but belong to no live client.
         */
        static final ClientState NOOP = new ClientState();
        int reconnectAttempts = 0;
        int disconnectedCount = 0;
        int socketErrorCount = 0;
        Throwable lastSocketError;
    }

    /**
     * Handler for throttled reconnect events.
     */
    private class ClientsHandler implements Handler.Callback {

        static final int MSG_RECONNECT_LIVEQUERY = 1;

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RECONNECT_LIVEQUERY:
                    if (msg.obj instanceof ParseLiveQueryClient) {
                        ParseLiveQueryClient client = (ParseLiveQueryClient) msg.obj;
                        // Rechecked at fire time, since the client may have been replaced or
                        // destroyed during the delay.
                        if (isClientMonitored(client)) {
                            getState(client).reconnectAttempts++;
                            client.reconnect();
                        }
                    }
                    return true;
            }
            return false;
        }
    }

    private static class DelayedClientDisconnectRunnable implements Runnable {

        private ParseLiveQueryClient mClient;

        DelayedClientDisconnectRunnable(ParseLiveQueryClient client) {
            mClient = client;
        }

        @Override
        public void run() {
            if (mClient != null) {
                mClient.disconnect();
            }
            // Cleared after the first run so the runnable disconnects the client at most once.
            mClient = null;
        }
    }

    /**
     * Listener for the connection, error and disconnection events forwarded from the shared {@link ParseLiveQueryClient}.
     */
    public interface LiveQueryListener {

        void onLiveQueryClientConnected(ParseLiveQueryClient client);

        void onLiveQueryError(ParseLiveQueryClient client, LiveQueryException reason);

        void onLiveQueryClientDisconnected(ParseLiveQueryClient client, boolean userInitiated);

        void onSocketError(ParseLiveQueryClient client, Throwable reason);
    }

    static void clear() {
        sClients.clear();
    }

    static void setClientProvider(Provider<ParseLiveQueryClient> clientProvider) {
        sClientProvider = clientProvider;
    }
}
