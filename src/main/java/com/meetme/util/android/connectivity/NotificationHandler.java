/*
 * Calls the monitor's notifyListener on this handler's looper thread for each listener carried in
 * a message. The monitor keeps one handler on the main looper and one on its background thread,
 * and routes each listener to the matching one.
 */
package com.meetme.util.android.connectivity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Dispatches listener notifications onto the thread of its looper.
 */
@Deprecated // Use ConnectivityLiveData
class NotificationHandler extends Handler {

    static final int MSG_NOTIFY = 1;
    private ConnectivityMonitorImpl mMonitor;
    
    NotificationHandler(ConnectivityMonitorImpl monitor, Looper looper) {
        super(looper);
        mMonitor = monitor;
    }
    
    boolean sendMessage(int what, Object obj) {
        // The listener travels in the obj field of a pooled Message.
        return sendMessage(obtainMessage(what, obj));
    }
    
    @Override
    public void handleMessage(Message msg) {
        
        // Messages with any other what value are ignored.
        switch (msg.what) {
        case MSG_NOTIFY:
            ConnectivityListener l = (ConnectivityListener) msg.obj;
            mMonitor.notifyListener(l);
            break;
        }
    }
}
