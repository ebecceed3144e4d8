/*
 * Groups unrelated helpers behind one class whose integer kind selects behaviour. The companion
 * holds shared instances per kind, builds simple or flexible types from a constructor, arguments
 * and attributes, and lists running processes under the app's uid. Instance methods switch on kind
 * to read one configuration flag or convert a config value. They also report density and turn an
 * executor into a dispatcher. getCurrentProcess reuses getSameUidProcesses and builds its own
 * record when the current pid is not listed.
 */
package app.core

import kotlin.jvm.functions.Function1

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import java.util.ArrayList
import java.util.concurrent.Executor
import kotlinx.coroutines.withContext

public class CoreUtils(@JvmField public val kind: Int) : DensityProvider, FlagValueProvider, ProcessProvider, ExecutorProvider, ValueConverter {

    public companion object {
        @JvmField public var cachedProvider: ServiceProvider? = null
        @JvmField public val KIND_1: CoreUtils = CoreUtils(1)        // 1
        @JvmField public val KIND_2: CoreUtils = CoreUtils(2)        // 2
        @JvmField public val FLAG_1: FlagValue = FlagValue(1)
        @JvmField public val FLAG_2: FlagValue = FlagValue(2)
        @JvmField public val KIND_4: CoreUtils = CoreUtils(4)        // 4
        @JvmField public val KIND_5: CoreUtils = CoreUtils(5)        // 5
        @JvmField public val KIND_6: CoreUtils = CoreUtils(6)        // 6
        @JvmField public val KIND_7: CoreUtils = CoreUtils(7)        // 7
        @JvmField public val KIND_8: CoreUtils = CoreUtils(8)        // 8
        @JvmField public val KIND_10: CoreUtils = CoreUtils(10)      // 10
        @JvmField public val KIND_11: CoreUtils = CoreUtils(11)      // 11
        @JvmField public val KIND_12: CoreUtils = CoreUtils(12)      // 12
        @JvmField public val packageViewDescriptorFactory: DescriptorFactory = DescriptorFactory("PackageViewDescriptorFactory", 4)
        @JvmField public val KIND_13: CoreUtils = CoreUtils(13)      // 13
        @JvmField public val KIND_14: CoreUtils = CoreUtils(14)      // 14
        @JvmField public val KIND_15: CoreUtils = CoreUtils(15)      // 15
        @JvmField public val KIND_16: CoreUtils = CoreUtils(16)      // 16
        @JvmField public val KIND_17: CoreUtils = CoreUtils(17)      // 17
        @JvmField public val helperLock: HelperLock = HelperLock()
        /**
         * KIND_19 to KIND_28 each have their own getFlagValue branch; KIND_29 and every other kind
         * fall through to the IntFlagStore limit.
         */
        @JvmField public val KIND_19: CoreUtils = CoreUtils(19)      // 19
        @JvmField public val KIND_20: CoreUtils = CoreUtils(20)      // 20
        @JvmField public val KIND_21: CoreUtils = CoreUtils(21)      // 21
        @JvmField public val KIND_22: CoreUtils = CoreUtils(22)      // 22
        @JvmField public val KIND_23: CoreUtils = CoreUtils(23)      // 23
        @JvmField public val KIND_24: CoreUtils = CoreUtils(24)      // 24
        @JvmField public val KIND_25: CoreUtils = CoreUtils(25)      // 25
        @JvmField public val KIND_26: CoreUtils = CoreUtils(26)      // 26
        @JvmField public val KIND_27: CoreUtils = CoreUtils(27)      // 27
        @JvmField public val KIND_28: CoreUtils = CoreUtils(28)      // 28
        @JvmField public val KIND_29: CoreUtils = CoreUtils(29)      // 29

        @JvmStatic
        public fun flexibleType(lowerBound: AnnotatedTypeBase, upperBound: AnnotatedTypeBase): UnwrappedTypeBase {
            // Equal bounds collapse to the lower bound itself, so passing the same type twice
            // returns it unchanged, and a FlexibleTypeImpl is made only when the bounds differ.
            return if (lowerBound == upperBound) lowerBound else FlexibleTypeImpl(lowerBound, upperBound)
        }

        @JvmStatic
        public fun getSameUidProcesses(context: Context): ArrayList<ProcessInfo> {
            // Keeps only running processes that share this app's uid; a missing ActivityManager or
            // a null process list yields an empty result instead of an error.
            val uid = context.applicationInfo.uid
            val appProcessName = context.applicationInfo.processName
            val activityManager = context.getSystemService("activity") as? ActivityManager
            val processes: List<ActivityManager.RunningAppProcessInfo?> = activityManager?.runningAppProcesses ?: emptyList()
            val result = ArrayList<ProcessInfo>()
            for (process in processes) {
                if (process == null) continue
                if (process.uid != uid) continue
                val info = ProcessInfoBuilder().run {
                    // A listed process without a name aborts the whole scan with
                    // NullPointerException rather than being skipped.
                    val name = process.processName ?: throw NullPointerException("Null processName")
                    processName = name
                    pid = process.pid
                    // setBits marks which fields were assigned: bits takes 1 after pid, setBits
                    // takes bits or 2 after importance and then or 4 after isDefaultProcess, so
                    // starting from 0 it ends at 7 before build.
                    val bits = (setBits.toInt() or 1).toByte()
                    importance = process.importance
                    setBits = (bits.toInt() or 2).toByte()
                    // A process counts as default only when its name equals the application's own
                    // processName exactly.
                    isDefaultProcess = name == appProcessName
                    setBits = (setBits.toInt() or 4).toByte()
                    build()
                }
                result.add(info)
            }
            return result
        }

        @JvmStatic
        public fun simpleTypeForDescriptor(attributes: TypeAttributes, descriptor: ClassDescriptor, arguments: List<Any>): AnnotatedTypeBase {
            // Uses the descriptor's own type constructor with nullable false, so empty attributes
            // and arguments reach the default-type shortcut in createTypeWithScope.
            return createTypeWithScope(arguments, attributes, descriptor.getTypeConstructor(), false)
        }

        @JvmStatic
        public fun createTypeWithScope(arguments: List<*>, attributes: TypeAttributes, constructor: TypeConstructor, nullable: Boolean): AnnotatedTypeBase {
            // With no attributes, no arguments, a non-nullable request and a known classifier, the
            // classifier's default type is returned instead of a new SimpleType.
            if (attributes.isEmpty() && arguments.isEmpty() && !nullable && constructor.getDeclarationDescriptor() != null) {
                return constructor.getDeclarationDescriptor()!!.getDefaultType()
            }
            val descriptor = constructor.getDeclarationDescriptor()
            // The member scope follows the classifier: a type parameter borrows its default type's
            // scope, and a class uses its unsubstituted scope without arguments and a substituted
            // one with them. A type alias gets a scope named after it.
            val scope: MemberScope = when (descriptor) {
                is TypeParameterDescriptor -> descriptor.getDefaultType().getMemberScope()
                is ClassDescriptor -> {
                    DescriptorUtils.getTypeRefiner(DescriptorUtils.getContainingModule(descriptor))
                    if (arguments.isEmpty()) {
                        (descriptor as? LazyClassDescriptor)?.getUnsubstitutedMemberScope(TypeAliasScope.DEFAULT) ?: descriptor.getUnsubstitutedMemberScope()
                    } else {
                        // The context built from constructor and arguments is the receiver here,
                        // so this on the next line is that context.
                        with(ContextResolver.shared.create(constructor, arguments)) {
                            (descriptor as? LazyClassDescriptor)?.getMemberScope(this, TypeAliasScope.DEFAULT) ?: descriptor.getMemberScope(this)
                        }
                    }
                }
                is TypeAliasDescriptor -> ScopeFactory.createScope(ScopeKind.SCOPE_FOR_ABBREVIATION_TYPE, true, (descriptor as DeclarationDescriptorBase).getName().value)
                else -> {
                    // Any other classifier, including none, is accepted only for an intersection
                    // constructor, whose scope is built from its intersected types.
                    if (constructor !is IntersectionTypeConstructor) {
                        throw IllegalStateException("Unsupported classifier: $descriptor for constructor: $constructor")
                    }
                    HandlerFactory.createMemberScope("member scope for intersection type", constructor.intersectedTypes)
                }
            }
            return createTypeWithMemberScope(attributes, constructor, arguments, nullable, scope, RefinedTypeProvider(arguments, attributes, constructor, nullable))
        }

        @JvmStatic
        public fun createSimpleTypeWithScope(arguments: List<*>, scope: MemberScope, attributes: TypeAttributes, constructor: TypeConstructor, nullable: Boolean): AnnotatedTypeBase {
            val simpleType = SimpleType(constructor, arguments, nullable, scope, RefinedTypeProvider(arguments, scope, attributes, constructor, nullable))
            // Attributes wrap the type only when non-empty; otherwise the bare SimpleType is
            // returned.
            return if (attributes.isEmpty()) simpleType else AttributedType(simpleType, attributes)
        }

        @JvmStatic
        public fun createTypeWithMemberScope(attributes: TypeAttributes, constructor: TypeConstructor, arguments: List<*>, nullable: Boolean, scope: MemberScope, refinedTypeFactory: Function1<Any?, Any?>): AnnotatedTypeBase {
            // Takes the refined-type factory ready-made, where createTypeWithScope passes a
            // RefinedTypeProvider built without the scope.
            val simpleType = SimpleType(constructor, arguments, nullable, scope, refinedTypeFactory)
            return if (attributes.isEmpty()) simpleType else AttributedType(simpleType, attributes)
        }
    }

    public fun getCurrentProcess(context: Context): ProcessInfo {
        val myPid = Process.myPid()
        val processes = getSameUidProcesses(context)
        // Finds this process by pid among same-uid entries; the cast throws ClassCastException if
        // an entry is not a ProcessInfoImpl.
        val current = processes.firstOrNull { (it as ProcessInfoImpl).pid == myPid }
        return current ?: ProcessInfoBuilder().run {
            // When the pid is not listed, the name comes from Process.myProcessName above API 33.
            // On API 28 to 33 it comes from Application.getProcessName, with null turned into an
            // empty string, and before 28 it is empty.
            val name = when {
                Build.VERSION.SDK_INT > 33 -> Process.myProcessName()!!
                Build.VERSION.SDK_INT >= 28 -> Application.getProcessName() ?: ""
                else -> ""
            }
            processName = name
            pid = myPid
            val bits = (setBits.toInt() or 1).toByte()
            // The fallback record has fixed importance 0 and is never marked default, whatever its
            // name.
            importance = 0
            isDefaultProcess = false
            // All three set bits are ORed in at once, giving the same 1, 2, 4 mask as
            // getSameUidProcesses.
            setBits = ((bits.toInt() or 2) or 4).toByte()
            build()
        }
    }

    public suspend fun fetchData(list: List<String>, primary: String, secondary: String): Any {
        // Suspends the caller while fetchDataBlock runs on DispatcherHolder.background, then
        // returns its result.
        return withContext(DispatcherHolder.background) { fetchDataBlock(list, primary, secondary) }
    }

    /**
     * Each branch first evaluates FlagRegistry.flags and one store's INSTANCE.get() without using
     * them, then reads a single flag and casts it to the expected type.
     */
    override fun getFlagValue(): Any? = when (kind) {
        19 -> {
            FlagRegistry.flags
            FlagStore.INSTANCE.get()
            FlagStoreFlags.enableFeature.read() as Boolean
        }
        20 -> {
            FlagRegistry.flags
            SecondaryFlagStore.INSTANCE.get()
            SecondaryFlagStoreFlags.enableFeature.read() as Boolean
        }
        // Count-like flags are read as Long and narrowed with toInt, which keeps the low 32 bits;
        // for example, 4294967297 becomes 1.
        21 -> {
            FlagRegistry.flags
            LongFlagStore.INSTANCE.get()
            (LongFlagStoreFlags.maxCount.read() as Long).toInt()
        }
        22 -> {
            FlagRegistry.flags
            LongFlagStore.INSTANCE.get()
            LongFlagStoreFlags.intervalMillis.read() as Long
        }
        23 -> {
            FlagRegistry.flags
            LongFlagStore.INSTANCE.get()
            LongFlagStoreFlags.timeoutMillis.read() as Long
        }
        24 -> {
            FlagRegistry.flags
            LongFlagStore.INSTANCE.get()
            (LongFlagStoreFlags.minCount.read() as Long).toInt()
        }
        25 -> {
            FlagRegistry.flags
            LongFlagStore.INSTANCE.get()
            (LongFlagStoreFlags.batchSize.read() as Long).toInt()
        }
        26 -> {
            FlagRegistry.flags
            LongFlagStore.INSTANCE.get()
            LongFlagStoreFlags.delayMillis.read() as Long
        }
        27 -> {
            FlagRegistry.flags
            LongFlagStore.INSTANCE.get()
            LongFlagStoreFlags.configString.read() as String?
        }
        28 -> {
            FlagRegistry.flags
            BooleanFlagStore.INSTANCE.get()
            BooleanFlagStoreFlags.enableFeature.read() as Boolean
        }
        else -> {
            FlagRegistry.flags
            IntFlagStore.INSTANCE.get()
            (IntFlagStoreFlags.limit.read() as Long).toInt()
        }
    }

    override fun getDensity(context: Context): Float = context.resources.displayMetrics.density

    override fun convertValue(value: Any?): Any? = when (kind) {
        // Kind 2 only casts and lets null through. Kind 14 and every other kind require a non-null
        // ConfigValue and throw on null, and kind 14 also passes the byte through toByte.
        2 -> value as ConfigValue?
        14 -> (value as ConfigValue).byteValue().toByte()
        else -> (value as ConfigValue).byteValue()
    }

    /**
     * Looks up the Executor registered for AppExecutors in the container and converts it to a
     * dispatcher; a missing or non-Executor entry makes the cast throw.
     */
    override fun provideExecutor(container: ClientSettings): Any = ExecutorConversions.toDispatcher(container.get(ServiceKey(AppExecutors::class.java, Executor::class.java)) as Executor)
}
