/*
 * Supplies a default value chosen by an integer kind fixed at construction. Each call to provide
 * switches on that kind and returns a constant, a fresh object, a reflected method, null, or
 * throws an IllegalStateException for kinds with no usable default. Kinds outside 0 to 28 fall
 * through to an empty wrapped list.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class DefaultValueProvider implements ValueProvider {
    public final int kind;

    public DefaultValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object provide() {
        // unit is shared by kinds 5 and 17, and method stays null unless kind 10 resolves it.
        final int kind = this.kind;
        Object unit = UnitValue.INSTANCE;
        Method method = null;
        switch (kind) {
            case 0:
                // The bound 2147418112 plus 65536 equals 2^31, so results span 65536 to 2147483647
                // inclusive and the addition cannot overflow.
                return RandomSource.provider.get().nextInt(2147418112) + 65536;
            case 1:
                return BaseDefaults.VALUE;
            case 2:
                return SharedDefaults.primary;
            case 3:
                // Kinds 3, 6, 14 and 23 all return null, so a null result alone does not tell
                // these kinds apart.
                return null;
            case 4:
                return Boolean.TRUE;
            case 5:
                return unit;
            case 6:
                return null;
            case 7:
                // The error is reported before throwing, so kind 7 never yields a value.
                RuntimeErrors.report("Unexpected call to default provider");
                throw new UnreachableException(0);
            case 8:
                return Float.valueOf(1.0f);
            case 9:
                try {
                    // Looks up the method by reflection and makes it accessible. Any Throwable,
                    // including a missing method, yields null rather than an exception.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    declaredMethod.setAccessible(true);
                    return declaredMethod;
                } catch (Throwable unused) {
                    return null;
                }
            case 10:
                try {
                    // Reads the lazily resolved getThreadSession method and searches its return
                    // type for a four-argument beginTransaction. The result is null if the lazy
                    // value is null, the return type is null, or any step throws.
                    Method threadSession = (Method) ((LazyValue) SqliteReflection.threadSessionMethod).getValue();
                    if (threadSession != null) {
                        Class<?> returnType = threadSession.getReturnType();
                        if (returnType != null) {
                            method = returnType.getDeclaredMethod("beginTransaction", int.class, SQLiteTransactionListener.class, int.class, CancellationSignal.class);
                        }
                    }
                    return method;
                } catch (Throwable unused2) {
                    return null;
                }
            case 11:
                // Kinds 11, 21, 22 and 25 always throw, signaling that no provider supplied the
                // required local.
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 12:
                return new LocalState();
            case 13:
                return ContentDefaults.VALUE;
            case 14:
                return null;
            case 15:
                return Boolean.TRUE;
            case 16:
                return new DpValue(48);
            case 17:
                return unit;
            case 18:
                // A fresh mapper is built on each call, with HTML escaping off and default field
                // naming.
                JsonMapperBuilder builder = new JsonMapperBuilder();
                builder.escapeHtml = false;
                builder.fieldNaming = FieldNaming.DEFAULT;
                return new JsonMapper(builder);
            case 19:
                // Seeds a builder from the shared default mapper and turns on null serialization,
                // so this kind's mapper differs from that default only in that setting.
                Object value = JsonMappers.defaultMapper.getValue();
                JsonMapperBuilder copyBuilder = new JsonMapperBuilder((JsonMapper) value);
                copyBuilder.serializeNulls = true;
                return new JsonMapper(copyBuilder);
            case 20:
                return new IntPair(0, 0);
            case 21:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 22:
                throw new IllegalStateException("Unexpected access to LocalNavAnimatedContentScope. You should only access LocalNavAnimatedContentScope inside a NavEntry passed to NavDisplay that is not in a OverlayScene.");
            case 23:
                return null;
            case 24:
                return SharedDefaults.secondary;
            case 25:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 26:
                return Boolean.FALSE;
            case 27:
                // Each call builds a new ThemeSettings from fixed color arguments, fresh text
                // styles and shapes, and the default motions.
                return new ThemeSettings(ColorSets.create(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1,
                        65535), new TextStyles(), new ShapeSet(), Motions.DEFAULT);
            case 28:
                return new EntryRegistry();
            default:
                // Any kind not listed, for example 29 or -1, returns a new empty wrapped list.
                return ListWrappers.wrap(new ArrayList<>(0));
        }
    }

    /**
     * The extra argument is ignored; only kind is stored, so this behaves the same as the
     * single-argument constructor.
     */
    public DefaultValueProvider(int kind, Object extra) {
        this.kind = kind;
    }
}
