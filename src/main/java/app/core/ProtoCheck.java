package app.core;

import java.util.Collections;
import java.util.Map;

public final class ProtoCheck {
    public static final int EXTENSION_FLAG;

    static {
        // Always 0; the class lookup below does not change it.
        EXTENSION_FLAG = 0;
        // Loads the protobuf extension class when present; the outcome is not used.
        try {
            Class.forName("com.google.protobuf.Extension");
        } catch (ClassNotFoundException unused) {
        }
        Map map = Collections.EMPTY_MAP;
    }
}
