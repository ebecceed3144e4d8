/*
 * Static helpers that walk Context wrapper chains to find the underlying Activity or innermost
 * context. They also test whether a context still belongs to a live component and unbind a service
 * without throwing.
 */
package com.meetme.util.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.ServiceConnection;
import android.view.View;

public class Contexts {

    private Contexts() {
        // Non-instantiable.
    }

    /**
     * Follows getBaseContext down the wrapper chain and returns the first Activity. It returns
     * null on reaching an Application or any context that is not a ContextWrapper, including null.
     */
    public static Activity unwrapActivityFrom(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof Application) {
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    /**
     * Returns the innermost context that is not a ContextWrapper; a null argument comes back as
     * null.
     */
    public static Context unwrapContextFrom(Context context) {
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        return context;
    }

    public static Activity unwrapActivityFrom(View view) {
        return unwrapActivityFrom(view.getContext());
    }

    /**
     * Null counts as dead. A context that is or wraps an Activity is alive while that Activity is
     * not finishing, and anything else, including an Application, counts as alive.
     */
    public static boolean isAlive(Context c) {
        if (c == null) return false;
        
        Activity activity = unwrapActivityFrom(c);
        if (activity != null) return !activity.isFinishing();
        
        if (c instanceof Application) return true;
        if (c instanceof Activity) return !((Activity) c).isFinishing();
        
        return true;
    }

    public static boolean unbindService(Context context, final ServiceConnection connection) {
        if (context == null || connection == null) {
            return false;
        }

        // Any exception from unbinding, such as for a connection that was never bound, becomes a
        // false result.
        try {
            context.unbindService(connection);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
