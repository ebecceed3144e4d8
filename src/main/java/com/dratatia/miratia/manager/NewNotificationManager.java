/*
 * Runs as a short-lived started service: each start is one command named by its action and applied
 * to a stored count, and then the service stops itself. Bound clients reach the instance through
 * LocalBinder and read counts with getCount. Every write goes through set, so every change sends
 * its update broadcast, even the reset of a count that was already zero.
 */
package com.dratatia.miratia.manager;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;

/**
 * Keeps the counts of new followers, likes and meets in the default preferences ("NumNewFollowers",
 * "NumNewLikes", "NumNewMeets"): the ADDNEW actions add their extra to a count, the RESETNUM actions
 * clear it, REMOVELIKE takes one like off; SHOWINBOXUNREADCOUNT stores a ping's unread inbox count
 * ("NumMessages", the chat tab's badge). Each change is broadcast as the matching COUNT_UPDATE
 * action so that open screens reload their counts.
 */
public class NewNotificationManager extends Service {

    private static final String ACTION_PREFIX = "com.dratatia.miratia.newnotificationmanager.action.";

    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public NewNotificationManager getService() {
            return NewNotificationManager.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one whose action lacks the prefix, does nothing except stop the
        // service.
        String action = intent != null ? intent.getAction() : null;
        if (action != null && action.startsWith(ACTION_PREFIX)) {
            // Only the part after the prefix is matched; unknown commands reach default and change
            // nothing.
            switch (action.substring(ACTION_PREFIX.length())) {
                case "ADDNEWFOLLOWERS":
                    // A missing extra adds 0, which still rewrites the count and broadcasts.
                    add("NumNewFollowers", intent.getIntExtra("EXTRA_ADDNEWFOLLOWERS", 0), "NEWFOLLOWERCOUNT_UPDATE");
                    break;
                case "ADDNEWLIKES":
                    add("NumNewLikes", intent.getIntExtra("EXTRA_ADDNEWLIKES", 0), "NEWLIKECOUNT_UPDATE");
                    break;
                case "ADDNEWMEETS":
                    add("NumNewMeets", intent.getIntExtra("EXTRA_ADDNEWMEETS", 0), "NEWMEETCOUNT_UPDATE");
                    break;
                case "REMOVELIKE":
                    add("NumNewLikes", -1, "NEWLIKECOUNT_UPDATE");
                    break;
                case "RESETNUMNEWFOLLOWERS":
                    set("NumNewFollowers", 0, "NEWFOLLOWERCOUNT_UPDATE");
                    break;
                case "RESETNUMNEWLIKES":
                    set("NumNewLikes", 0, "NEWLIKECOUNT_UPDATE");
                    break;
                case "RESETNUMNEWMEETS":
                    set("NumNewMeets", 0, "NEWMEETCOUNT_UPDATE");
                    break;
                case "SHOWINBOXUNREADCOUNT":
                    set("NumMessages", intent.getIntExtra("EXTRA_INBOX_UNREAD_COUNT", 0), "MESSAGECOUNT_UPDATE");
                    break;
                default:
                    break;
            }
        }
        // Stops only if no later start is pending, because stopSelf with this id is ignored once a
        // newer startId exists.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public int getCount(String key) {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt(key, 0);
    }

    /**
     * The result is clamped at zero: REMOVELIKE with NumNewLikes at 0 gives max(0, -1) = 0, while
     * 3 followed by ADDNEWLIKES with 2 gives 5.
     */
    private void add(String key, int delta, String updateAction) {
        set(key, Math.max(0, getCount(key) + delta), updateAction);
    }

    private void set(String key, int count, String updateAction) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // apply updates the in-memory preferences at once, so a screen that calls getCount on the
        // broadcast sees the new value before the disk write ends.
        prefs.edit().putInt(key, count).apply();
        // setPackage keeps the broadcast inside this app.
        sendBroadcast(new Intent(ACTION_PREFIX + updateAction).setPackage(getPackageName()));
    }
}
