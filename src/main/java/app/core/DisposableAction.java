package app.core;

import java.util.LinkedHashMap;

//This class implements the Disposable3 interface, which declares the dispose() method.
public final class DisposableAction implements Disposable3 {

    //The target can be one of two types:
    //a HandlerHolder if kind == 0
    //a String (file path) otherwise
    public final Object target;

    //The payload can be one of two types:
    //a PendingTask if kind == 0
    //a FileWatcherListener otherwise
    public final Object payload;

    //The kind determines how to interpret the target and payload references:
    //0 = removing a handler callback
    //otherwise = removing a file listener
    public final int kind;

    //Constructor sets the target, kind, and payload.
    public DisposableAction(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    //This is the dispose() method required by Disposable3.
    @Override
    public final void dispose() {
        switch (this.kind) {

            case 0:
                //Here we remove the pending task from the Handler queue
                HandlerHolder hh = (HandlerHolder) this.target;
                PendingTask pt = (PendingTask) this.payload;
                hh.handler.removeCallbacks(pt);
                break;

            default:
                //Here we remove a FileWatcherListener from the global watchers map under synchronization.
                String path = (String) this.target;
                FileWatcherListener listener = (FileWatcherListener) this.payload;

                synchronized (FileWatcher.LOCK) {
                    //Map of all watchers, keyed by file path
                    LinkedHashMap<String, FileWatcher> watchers = FileWatcher.watchers;
                    FileWatcher watcher = watchers.get(path);

                    if (watcher != null) {
                        //Remove the listener from the watcher's listener list
                        watcher.listeners.remove(listener);

                        //Check if there are more listeners for this
                        if (watcher.listeners.isEmpty()) {
                            //If it is empty then remove the watcher from the map under this key
                            watchers.remove(path);

                            //Stop watching the file
                            watcher.stopWatching();
                        }
                    }
                }
        }
    }
}
