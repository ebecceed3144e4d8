// Stand-in for the PerimeterX mobile SDK (com.perimeterx.msdk), not the real library.
package com.perimeterx.msdk;

import java.util.Collections;
import java.util.Map;

/**
 * Bot-protection SDK entry point. This stand-in runs no protection, so it has no headers to add.
 */
public final class PXManager {

    private PXManager() {
    }

    /** Headers to add to each outgoing request; always empty here. */
    public static Map<String, String> httpHeaders() {
        return Collections.emptyMap();
    }
}
