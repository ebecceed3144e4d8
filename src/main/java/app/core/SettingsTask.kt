/*
 * Runs one of many unrelated deferred computations, chosen by the integer id given at construction
 * and applied to the single target object, which each branch casts to the type it expects.
 * getOrComputeValue caches nothing itself, so each call reruns the branch. Any id without its own
 * branch falls to the last one, which reads a member scope from another ValueProvider. Branch 9
 * and that fallback both call another provider's getOrComputeValue, so tasks can chain. Branches
 * 13, 14, 27 and 28 run only for their side effects and return Unit. A target of another type
 * makes the first cast throw.
 */
package app.core

import kotlin.Unit

import android.content.Context
import android.view.inputmethod.InputMethodManager
import java.io.File

/**
 * Deferred computation whose branch is chosen by [id]; every branch works on [target].
 */
class SettingsTask(
    val id: Int,
    val target: Any?,
) : BaseEntity(0), ValueProvider
{
    @Suppress("UNCHECKED_CAST")
    override fun getOrComputeValue(): Any?
    {
        // Each branch's last expression is the result, so branches return unrelated types, from
        // lists and maps to arrays, strings and Unit.
        return when (id) {
                0 -> {
                    // Builds constructor descriptors for a type alias from the constructors of the
                    // class it expands to. If the alias has no class, the result is an empty list.
                    val typeAlias = target as AliasDescriptor

                    var constructors: List<Any?> = emptyList()
                    val classDescriptor = typeAlias.classDescriptorOrNull()

                    if (classDescriptor != null) {
                        // mapNotNull drops any constructor whose substitution or parameter
                        // substitution fails, so the list can be shorter than the class's
                        // constructor list.
                        constructors = classDescriptor.constructors().mapNotNull { constructor ->
                            val storageManager = typeAlias.storageManager
                            val annotations = AnnotationDefaults.EMPTY

                            // The substitutor maps the class's type parameters onto the alias's
                            // expanded type. If it is null, the constructor is dropped.
                            val substitutor =
                                if (typeAlias.classDescriptorOrNull() == null) null
                                else Substitutor.create(typeAlias.expandedType())

                            if (substitutor == null) return@mapNotNull null

                            val substituted = constructor.substitute(substitutor)
                                ?: return@mapNotNull null

                            val original = constructor as FunctionDeclaration
                            // The new descriptor keeps the original constructor's annotations and
                            // kind, but takes its owner and source from the alias.
                            val descriptor: FunctionDeclaration = AliasConstructor(
                                storageManager,
                                typeAlias,
                                substituted,
                                null,
                                (constructor as AnnotatedDeclaration).annotations,
                                original.kind(),
                                typeAlias.source()
                            )

                            // Value parameters are rebuilt through the same substitutor. A null
                            // result drops the constructor.
                            val valueParameters = FunctionDeclaration.substitutedValueParameters(
                                descriptor,
                                original.valueParameters(),
                                substitutor,
                                false,
                                false,
                                null
                            ) ?: return@mapNotNull null

                            // The return type is the lower bound of the substituted constructor's
                            // return type, tagged with the alias's default type as its
                            // abbreviation, so it is still shown under the alias name.
                            val returnType = TypeAbbreviations.withAbbreviation(
                                TypeBounds.lowerBound((substituted as FunctionDeclaration).returnType.unwrap()),
                                typeAlias.defaultType()
                            )

                            val receiver = original.extensionReceiver
                            val extensionReceiver =
                                if (receiver != null)
                                    ReceiverParameters.createExtensionReceiver(
                                        descriptor,
                                        substitutor.substitute(receiver.type, TypeVariance.INVARIANT),
                                        annotations
                                    )
                                else null

                            val ownerClass = typeAlias.classDescriptorOrNull()
                            // Context receivers are rebuilt against the owner class with
                            // substituted types, keeping each custom label. Their names are
                            // numbered by position: the second receiver, at index 1, gets the
                            // reserved prefix followed by "_1".
                            val contextReceivers =
                                if (ownerClass != null) {
                                    original.contextReceiverParameters().mapIndexed { index, parameter ->
                                        parameter as ReceiverParameter
                                        val type = substitutor.substitute(parameter.type, TypeVariance.INVARIANT)
                                        val label = (parameter.value() as ContextReceiver).customLabelName()

                                        ReceiverParameter(
                                            ownerClass,
                                            ContextReceiver(ownerClass, type, label),
                                            annotations,
                                            SymbolName.of(ReservedNames.contextReceiverPrefix + "_" + index)
                                        )
                                    }
                                } else {
                                    emptyList()
                                }

                            // initialize must run before the descriptor is returned. It fixes
                            // modality to FINAL and takes type parameters and visibility from the
                            // alias, not from the class constructor.
                            descriptor.initialize(
                                extensionReceiver,
                                null,
                                contextReceivers,
                                typeAlias.declaredTypeParameters(),
                                valueParameters,
                                returnType,
                                ModalityKind.FINAL,
                                typeAlias.visibility
                            )

                            descriptor
                        }
                    }

                    constructors
                }

                1 -> {
                    val typeConstructor = target as TypeConstructorBase
                    // The computed supertypes are wrapped in a snapshot object rather than
                    // returned as they are.
                    val value = typeConstructor.computeSupertypes()
                    SupertypesSnapshot(value)
                }

                2 -> {
                    val transition = target as ExitTransition
                    val currentState = transition.currentState.currentValue()

                    // This is true only when both the current and the target state are PostExit. A
                    // transition still heading to PostExit yields false.
                    currentState == TransitionState.PostExit
                            && transition.targetState.value == TransitionState.PostExit
                }

                3 -> {
                    // Sum over entries of (value hash xor 127 * key hash)
                    var hash = 0
                    // Arrays are hashed by content, so two maps with equal array contents hash
                    // alike. The sum does not depend on iteration order and wraps on Int overflow.
                    // For one entry whose key hash is 1 and value hash is 5, the result is 5 xor
                    // 127 = 122.
                    val map = target as Map<String, Any>

                    for ((key, value) in map) {
                        val hashCode =
                            when (value) {
                                is BooleanArray -> value.contentHashCode()
                                is ByteArray    -> value.contentHashCode()
                                is CharArray    -> value.contentHashCode()
                                is ShortArray   -> value.contentHashCode()
                                is IntArray     -> value.contentHashCode()
                                is LongArray    -> value.contentHashCode()
                                is FloatArray   -> value.contentHashCode()
                                is DoubleArray  -> value.contentHashCode()
                                is Array<*>     -> value.contentHashCode()
                                else            -> value.hashCode()
                            } xor (key.hashCode() * 127)

                        hash += hashCode
                    }

                    hash
                }

                4 -> {
                    val request = target as LookupRequest
                    // Returns only the value of the lookup result, not the result object.
                    val result = request.source.lookup(request.argument)

                    result.value()
                }

                5 -> {
                    (target as ProjectionEntry).type()
                }

                6 -> {
                    val view = (target as ViewHost).view

                    // If PackedSizes.same reports the two zero sizes equal, the view's bounds come
                    // from ViewMetrics. Otherwise the bounds start at 0L, and a zero size is
                    // converted to pixels using the density of the view's context.
                    if (PackedSizes.same(0L, 0L)) {
                        ViewMetrics.boundsOf(view)
                    } else {
                        val size = DensityProvider.forContext(view.context).toPx(SizeConversions.toSize(0L))
                        PackedBounds(0L, size)
                    }
                }

                7 -> {
                    val options = (target as Recorder).options
                    // Produces a new Recorder around a copy of the options. The copy is given two
                    // extra names and is locked, while the source options are left unchanged.
                    val copy = RecorderOptions()

                    // Copies every instance option field into the new options object
                    val declaredFields = RecorderOptions::class.java.declaredFields
                    for (field in declaredFields) {
                        // Modifier bit 8 is java.lang.reflect.Modifier.STATIC, so only instance
                        // fields are copied.
                        if ((field.modifiers and 8) == 0) {
                            // Needed so that private fields can be read and written through
                            // reflection.
                            field.isAccessible = true
                            val option = field.get(options) as? RecorderOption

                            if (option != null) {
                                val name = field.name
                                name.startsWith("is")
                                val kotlinClass = RecorderOptions::class
                                field.name
                                val name2 = field.name
                                if (name2.length > 0) {
                                    val toUpperCase = Character.toUpperCase(name2[0])
                                    val rest = name2.substring(1)
                                    StringBuilder().append(toUpperCase).append(rest)
                                }
                                (kotlinClass as KotlinClassHandle).members()
                                // Each option is re-created with the copy as its owner, so options
                                // in the copy refer to the copy and not to the source options.
                                field.set(copy, RecorderOption(option.value, copy))
                            }
                        }
                    }

                    copy.setNames(copy.names() + listOf(WellKnownNames.primaryName, WellKnownNames.secondaryName))
                    copy.locked = true

                    Recorder(copy)
                }

                8 -> {
                    val lazyNames = target as LazyMemberNames
                    // A HashSet, so a name declared in several supertypes or repeated in the proto
                    // lists is kept once.
                    val names = HashSet<Any?>()

                    val owner = lazyNames.owner as ProtoClassDescriptor
                    val typeConstructor = owner.typeConstructor
                    val context = owner.decodingContext
                    val classProto = owner.classProto

                    // Collects names of functions and properties visible in the member scopes of
                    // all supertypes. Other descriptor kinds are skipped.
                    for (type in typeConstructor.supertypes() as Collection<TypeModel>) {
                        for (member in ScopeQueries.allDescriptors(type.memberScope(), null, 3) as Collection<DeclarationBase>) {
                            if (member !is SimpleFunctionDeclaration && member !is PropertyDeclaration)
                                continue
                            names += member.name
                        }
                    }

                    // Adds the class's own function and property names, resolved from proto name
                    // indexes through the owner's name table.
                    for (fn in classProto.functionList as List<FunctionProto>) {
                        val functionName = CommonFunctions.nameAt(context.nameResolver as NameTable, fn.nameIndex)
                        names += functionName
                    }

                    for (proto in classProto.propertyList as List<PropertyProto>) {
                        val propertyName = CommonFunctions.nameAt(context.nameResolver as NameTable, proto.nameIndex)
                        names += propertyName
                    }

                    names + names
                }

                9 -> {
                    val provider = target as ValueProvider

                    // Reads another provider's value, which must be Iterable, and converts it into
                    // the collection type CollectionConversions builds.
                    CollectionConversions.fromIterable(provider.getOrComputeValue() as Iterable<*>)
                }

                10 -> {
                    val nameIndex = target as PackageNameIndex

                    val optionalNames = nameIndex.optionalNames()

                    // With no optional names, the whole result is null rather than a partial set.
                    // Otherwise it joins declared names, the keys of stored classes and the
                    // optional names.
                    if (optionalNames != null)
                        nameIndex.declaredNames() + nameIndex.storage.classes.keys + optionalNames
                    else
                        null
                }

                11 -> {
                    val registry = target as ClassIdRegistry

                    // The keys come from a LinkedHashMap, so the filtered ids, and the short names
                    // taken from them, follow its key order.
                    val keys =
                        (registry.table.map as LinkedHashMap<*, *>).keys
                            .let { it as Iterable<ClassKey> }
                            .filterTo(ArrayList()) { classId ->
                                if (classId.packageName.parent().isRoot()) {
                                    classId !in ClassKeyFilters.excluded
                                } else {
                                    false
                                }
                            }

                    keys.map { it.shortName() }
                }

                12 -> {
                    val packageMembers = target as PackageMembers
                    val context = packageMembers.decodingContext

                    // Asks the components' class finder for the class names in this package,
                    // resolving them through the package's name table.
                    val classFinder = (context.components as DecodingComponents).classFinder as ClassFinder
                    CollectionConversions.fromCollection(
                        classFinder.classNames(packageMembers.packageName, context.nameResolver as NameTable)
                    )
                }

                13 -> {
                    val file = target as File

                    // Removal happens under the registry lock, keyed by absolute path, so other
                    // holders of the same lock never see the set mid-change.
                    synchronized(OpenFileRegistry.lock) {
                        OpenFileRegistry.openPaths.remove(file.absolutePath)
                    }

                    Unit
                }

                14 -> {
                    val action = target as PendingAction
                    action.execute()

                    Unit
                }

                15 -> {
                    // Returns the scope's declared functions followed by the overrides generated
                    // from supertype members.
                    val scope = target as GeneratedMembersScope

                    val functionsFromSupertypes = scope.declaredFunctions()
                    val result = ArrayList<Any?>(3)
                    val containingClass = scope.containingClass

                    (containingClass.typeConstructor().supertypes() as Iterable<TypeModel>)
                        .flatMap { type -> ScopeQueries.allDescriptors(type.memberScope(), null, 3) as Iterable<Any?> }
                        .filterIsInstance<CallableMember>()
                        .groupBy { it.name }
                        .forEach { (name, functions) ->
                            functions
                                .groupBy { it is FunctionMember }
                                .forEach { (isFromSupertypes, group) ->
                                    OverrideResolver.DEFAULT.generateOverrides(
                                        name,
                                        group,
                                        if (isFromSupertypes)
                                            functionsFromSupertypes.filter { (it as FunctionMember).name == name }
                                        else
                                            emptyList(),
                                        containingClass,
                                        OverrideCollector(result, scope)
                                    )
                                }
                        }

                    // The generated overrides pass through ListUtils.compact before they are
                    // appended.
                    functionsFromSupertypes + ListUtils.compact(result)
                }

                16 -> {
                    val host = target as KeyboardHost

                    val hostView = host.view
                    val context = hostView.context

                    // The cast to InputMethodManager assumes the view's context provides the input
                    // method service.
                    val inputMethodManager =
                        context.getSystemService(
                            Context.INPUT_METHOD_SERVICE
                        ) as InputMethodManager

                    inputMethodManager
                }

                17 -> {
                    // A descriptor that is not an EnumReference yields an empty map.
                    val descriptor = (target as EnumArgumentHolder).descriptor.let {
                        it as? EnumReference
                    }

                    // The entry's name is looked up in EnumMappings.byName. On a hit, an
                    // EnumValueRef is built from the mapped entry's name and a top-level class id.
                    val mapped =
                        if (descriptor == null) null
                        else EnumMappings.byName[SymbolName.of(descriptor.entry.name).asString()]

                    val value =
                        if (mapped == null) null
                        else {
                            val classId = ClassKey.topLevel(WellKnownNames.genericTypes)
                            val entryName = SymbolName.of(mapped.name)

                            EnumValueRef(classId, entryName)
                        }

                    if (value != null) {
                        mapOf(ArgumentNames.enumArgument to value)
                    }
                    else {
                        emptyMap()
                    }
                }

                18 -> {
                    val descriptor = (target as ValueArgumentHolder).descriptor

                    // An array passes its elements to the lookup and a single enum reference is
                    // wrapped as a one-element collection. Anything else, or a null lookup, yields
                    // an empty map.
                    val value =
                        if (descriptor is ArrayReference) EnumMappings.lookup(descriptor.elements())
                        else if (descriptor is EnumReference) EnumMappings.lookup(CommonFunctions.singletonOf(descriptor))
                        else null

                    if (value != null) {
                        mapOf(ArgumentNames.valueArgument to value)
                    }
                    else {
                        emptyMap()
                    }
                }

                19 -> {
                    val status = target as MigrationStatus

                    // Order is fixed: the global level comes first, then the optional migration
                    // level, then one entry per user-defined level. With global "warn", migration
                    // "strict" and user level foo to "ignore", the result is ["warn",
                    // "under-migration:strict", "@foo:ignore"].
                    buildList<String> {
                        add(status.globalLevel.description)

                        val migrationLevel = status.migrationLevel
                        if (migrationLevel != null)
                            add("under-migration:" + migrationLevel.description)

                        for ((name, level) in status.userDefinedLevels)
                            add("@" + name + ":" + (level as LevelSetting).description)
                    }.toTypedArray()
                }

                20 -> {
                    val holder = target as BuiltinsHolder

                    // The initializer can be used only once. If it is null, meaning it was never
                    // set or was already consumed, this throws AssertionError.
                    val initializer =
                        holder.initializer
                            ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")

                    // The initializer is cleared only after create returns. If create throws, it
                    // stays set and a later call can retry.
                    val builtIns = initializer.create() as BuiltinsSettings?

                    holder.initializer = null

                    builtIns
                }

                21 -> {
                    val scope = target as JvmPackageScope
                    val fragment = scope.packageFragment

                    // Reads the fragment's lazily computed map of binary classes and asks the
                    // class finder for a member scope for each one. Classes with no scope are
                    // dropped.
                    val binaryClasses =
                        LazyValues.valueOf(fragment.binaryClasses, PackageFragment.delegatedProperties[0]) as Map<*, *>

                    val scopes = binaryClasses.values.mapNotNull { file ->
                        (scope.context.components as JavaComponents).classFinder.findScope(fragment, file as BinaryClassFile)
                    }

                    (ListSnapshots.snapshot(scopes) as Collection<MemberScopeBase>).toTypedArray()
                }

                22 -> {
                    // Returns the rendered text of the element's return type, not the type itself.
                    TypeRendering.render((target as ReflectedElement).returnType())
                }

                23 -> {
                    // Branches 23 to 25 each wrap the target in the accessor class matching its
                    // property kind.
                    StaticPropertyAccessor(target as StaticProperty)
                }

                24 -> {
                    MemberPropertyAccessor(target as MemberProperty)
                }

                25 -> {
                    ExtensionPropertyAccessor(target as ExtensionProperty)
                }

                26 -> {
                    // Each upper bound of the type parameter is wrapped as a ReflectedType with
                    // null as its second argument, in the order the bounds are listed.
                    val upperBounds = (target as ReflectedTypeParameter).descriptor.upperBounds

                    (upperBounds as Iterable<TypeModel>).map { type ->
                        ReflectedType(type, null)
                    }
                }

                27 -> {
                    val node = (target as NodeOwner).node

                    // The primary node is always invalidated. The secondary node is invalidated
                    // only when it exists.
                    node.primary.invalidated = true
                    node.secondary?.invalidated = true

                    Unit
                }

                28 -> {
                    val job = target as ScopedJob

                    // The pool is released only while the job is not cancelled, and only if a pool
                    // is set.
                    if (!(job.cancelled.value as Boolean)) {
                        job.pool?.release()
                    }

                    Unit
                }

                else -> {
                    // Any id without its own branch lands here. If the provider's scope is a
                    // LazyScopeAdapter, its worker scope is returned, otherwise the scope as it
                    // is, which may be null.
                    val provider = target as ValueProvider

                    val scope = provider.getOrComputeValue() as MemberScopeBase?

                    if (scope is LazyScopeAdapter) scope.workerScope() else scope
                }
            }
    }

    // Creates a task with id 9, which converts the given provider's iterable value. The provider
    // must also be a BaseEntity, or the cast throws.
    constructor(provider: ValueProvider) : this(9, provider as BaseEntity)
}
