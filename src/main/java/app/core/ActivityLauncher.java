/*
 * Contract for starting an Intent whose result comes back tagged with a request code.
 */
package app.core;

import android.content.Intent;

public interface ActivityLauncher {
    public void startActivityForResult(Intent intent, int requestCode);
}
