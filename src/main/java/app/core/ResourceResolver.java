/*
 * Looks up resource identifiers by name, with or without a flag.
 */
package app.core;

import android.content.Context;

public interface ResourceResolver {
    int resolveDefaultIdentifier(Context context, String name);

    int resolveIdentifier(Context context, String name, boolean flag);
}
