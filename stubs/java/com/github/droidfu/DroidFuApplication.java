// Stand-in for the droid-fu library (com.github.droidfu), not the real library.
package com.github.droidfu;

import android.app.Application;

/**
 * Base application class; the app's own Application subclass extends it.
 */
public class DroidFuApplication extends Application {
}
