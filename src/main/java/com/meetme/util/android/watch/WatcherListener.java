/*
 * Callback receiving each watcher event as a name and bundle.
 */
package com.meetme.util.android.watch;

import android.os.Bundle;

public interface WatcherListener {
    void onEvent(String name, Bundle payload);
}
