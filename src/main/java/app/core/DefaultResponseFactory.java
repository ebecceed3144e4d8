/*
 * A response factory that ignores both the object and the string it receives. createResult builds
 * a FactoryResult from the same fixed arguments on every call.
 */
package app.core;

public final class DefaultResponseFactory extends BaseResponseFactory {
    @Override // app.core.BaseResponseFactory
    public final FactoryResult createResult(Object obj, String str) {
        return new FactoryResult(null, true, 4);
    }

    public DefaultResponseFactory(String str, FactoryConfig factoryConfig) {
        super(str, factoryConfig);
    }
}
