/*
 * Holds one shared kind named Function with the default origin, built once at class load.
 */
package app.core;

public final class FunctionKind extends KindBase {

    public static final FunctionKind FUNCTION;

    static {
        FUNCTION = new FunctionKind("Function", Origins.DEFAULT);
    }

    public FunctionKind(String name, Origin origin) {
        super(name, origin);
    }

}
