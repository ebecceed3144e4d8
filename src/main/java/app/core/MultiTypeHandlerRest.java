/*
 * Bundles many unrelated handlers into one class. An int type and two untyped fields, primary and
 * secondary, are fixed by the constructor used, and each method casts those fields to the types it
 * needs. The pairings cover a small script interpreter (evaluateExpression, registerFunctions,
 * applyToAll), type-erasure helpers (collectSupertypes, getDefaultType, resolveTypeParameter),
 * RecyclerView holder records, a span stack for styled text, work-spec lookups under a private
 * lock, child-bounds searches, cached availability codes, settings loading, insets dispatch and
 * stream-observer forwarding. Calling a method on an instance built for another pairing fails with
 * ClassCastException or NullPointerException, so the constructor and the methods used must match.
 * All state lives in the two fields, which paired methods such as pushSpan and popSpan share.
 */
package app.core;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.WindowInsetsAnimation;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.dratatia.miratia.ui.SettingsActivity;
import com.dratatia.miratia.widget.ThumbnailView;

import java.io.File;
import java.io.FileWriter;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.observers.CallbackCompletableObserver;

/**
 * The kinds of MultiTypeHandler whose types are not in the build (library internals merged into
 * it), moved here unchanged; the settings screen's do-not-sell switch stays in MultiTypeHandler.
 * This file stays in build/excludes.txt.
 */
public final class MultiTypeHandlerRest implements InsetsListener, LoadCallback, ValueObserver, StreamObserver, SettingsContinuation, ValueSupplier, StatusListListener, TaskCompleteListener {

    /**
     * Fixed per instance. onSubscribe, onNext, onError, toString and onApplyWindowInsets branch on
     * it; the remaining methods ignore it and depend only on what the constructor put in the
     * fields.
     */
    public final int type;
    /**
     * Holds the main object of the current pairing, such as the text builder for spans, the holder
     * map for records or the id map for getOrCreateId; every reader casts it.
     */
    public Object primary;
    /**
     * Holds the partner object of the pairing, such as the span stack, the lock object for work
     * specs or the default command family; it is not final, but only constructors assign it here.
     */
    public Object secondary;

    /**
     * Note the argument order: the second argument goes to secondary and the third to primary. The
     * boolean is ignored, and type is not checked against the objects passed.
     */
    public MultiTypeHandlerRest(int type, Object secondary, Object primary, boolean unused) {
        this.type = type;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Only the type is stored; primary and secondary stay null and the boolean is ignored, so any
     * method that reads either field fails on such an instance.
     */
    public MultiTypeHandlerRest(int type, boolean disableCanvasCache) {
        this.type = type;
    }


    /**
     * Every empty input gets the one shared EMPTY instance, and only a non-empty list yields a new
     * ListWrapper. A null list throws NullPointerException from isEmpty.
     */
    public static ListWrapper wrapList(List list) {
        return list.isEmpty() ? ListWrapper.EMPTY : new ListWrapper(list);
    }


    /**
     * Registers one predefined method for the class whose internal name is in primary, storing it
     * in the entries map of the KeyedRegistry in secondary (the type-4 pairing). The block fills a
     * FunctionBuilder with parameter and return pairs. Their first halves build the descriptor,
     * and their second halves are the type enhancements stored for that signature.
     */
    public void addMethodRef(String methodName, SignatureBlock block) {
        Map signatures = ((KeyedRegistry) secondary).entries;
        FunctionBuilder builder = new FunctionBuilder(this, methodName);
        // The block must run before builder.parameters and builder.returnType are read below,
        // since it is the only code here that fills them.
        block.invoke(builder);
        String internalName = (String) primary;
        ArrayList parameters = builder.parameters;
        // The capacity is taken from the parameter list size, with 10 as the fallback when the
        // size is unknown.
        ArrayList descriptors = new ArrayList<>(IterableUtils.sizeOrDefault(parameters, 10));
        // Descriptors are collected in parameter order, so the joined descriptor lists them in the
        // order the block declared them.
        for (NamedPair pair : (ArrayList<NamedPair>) parameters) {
            descriptors.add((String) pair.first);
        }
        String returnDescriptor = (String) builder.returnType.first;
        Intrinsics.checkNotNullParameter(returnDescriptor, "ret");
        // The descriptor has the form name(params)ret. A return descriptor longer than one
        // character is a class name and is wrapped as L...;. A single character, such as V or I,
        // is a primitive and goes in as is. For example, a method "get" with parameters "I" and
        // return "java/lang/String" gives get(I)Ljava/lang/String;.
        String jvmDescriptor = new StringBuilder().append(methodName).append('(')
                .append(ListUtils.joinToString(descriptors, "", null, null, Lambdas.PARAMETER_TRANSFORM, 30))
                .append(')')
                .append(returnDescriptor.length() > 1 ? StringFormat.enclose(';', "L", returnDescriptor) : returnDescriptor)
                .toString();
        // internalName comes from primary, so this check fails on an instance built without a
        // class name.
        Intrinsics.checkNotNullParameter(internalName, "internalName");
        Intrinsics.checkNotNullParameter(jvmDescriptor, "jvmDescriptor");
        // Class and descriptor are joined with a dot. For class java/util/List and descriptor
        // get(I)Ljava/lang/Object;, the key is java/util/List.get(I)Ljava/lang/Object;.
        String signature = internalName + "." + jvmDescriptor;
        TypeEnhancement returnEnhancement = (TypeEnhancement) builder.returnType.second;
        // This list is built in the same order as the descriptor list, so position i in both
        // refers to the same parameter.
        ArrayList parameterEnhancements = new ArrayList<>(IterableUtils.sizeOrDefault(parameters, 10));
        for (NamedPair pair : (ArrayList<NamedPair>) parameters) {
            parameterEnhancements.add((TypeEnhancement) pair.second);
        }
        // The key is internalName.descriptor. Registering the same method twice replaces the
        // earlier info.
        signatures.put(signature, new PredefinedFunctionInfo(returnEnhancement, parameterEnhancements));
    }

    /**
     * Drops a view holder from both structures of the type-16 pairing: the LongKeyedArray in
     * secondary, where its slot is tombstoned, and the HolderMap in primary, whose record returns
     * to the pool. A holder present in neither is ignored.
     */
    public void removeEntry(RecyclerView.ViewHolder vh) {

        // The scan runs from the end and stops at the first match, so only the highest-index
        // occurrence of the holder is marked.
        LongKeyedArray holders = (LongKeyedArray) secondary;
        final int size = holders.size();
        // Values are compared by identity with ==, so a distinct holder object is never matched
        // even if it is equal.
        for (int i = size - 1; i >= 0; --i) {
            if (vh == holders.valueAt(i)) {

                final Object entry = holders.values[i];
                Object deleted = ArrayMarkers.DELETED;

                // Slots are marked DELETED rather than removed, and the garbage flag tells the
                // array to compact later. A slot that is already DELETED is left alone, so the
                // flag is not raised again for nothing.
                if (entry != deleted) {
                    holders.values[i] = deleted;
                    holders.garbage = true;
                }
                break;
            }
        }
        // delete from map
        HolderRecord removed = (HolderRecord) ((HolderMap) primary).remove(vh);
        // The removed record is cleared before it goes back to the pool, so the pool never hands
        // out a record that still points at old info.
        if (removed != null) {
            removed.flags = 0;
            removed.preInfo = null;
            removed.postInfo = null;
            HolderRecord.POOL.release(removed);
        }
    }

    /**
     * Asks the WorkProcessor in primary to stop one run of a work spec by queuing a StopWorkTask
     * on the executor of the ExecutionContext in secondary (the type-21 pairing). The call returns
     * once the task is queued, so the stop may not have happened yet; runId is passed through
     * unchanged.
     */
    public void enqueueWork(WorkToken workSpecId, int runId) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        ExecutionContext taskExecutor = (ExecutionContext) secondary;
        WorkProcessor processor = (WorkProcessor) primary;
        // The stop runs on the task executor, not the calling thread.
        StopWorkTask task = new StopWorkTask(processor, workSpecId, false, runId);
        ((TaskQueue) taskExecutor.executor).execute(task);
    }

    /**
     * Collects erased supertypes on a type-13 instance, whose primary supplies the fallback error
     * type through getDefaultType. For a class type, each argument whose type the substitutor maps
     * is kept, and the rest become stars. For a type parameter, the method either falls back to
     * the default type or recurses into its upper bounds. For example, with a substitution that
     * maps nothing, List<String> becomes List<*> before safeSubstitute runs.
     */
    public TypeSet collectSupertypes(TypeSubstitutor substitutor, List supertypes, ErasureAttributes attributes) {
        final TypeSet types = new TypeSet();
        Iterator iterator = supertypes.iterator();
        // Only the first supertype in the list is examined. An empty list gives an empty frozen
        // set.
        if (iterator.hasNext()) {
            final TypeRef supertype = (TypeRef) iterator.next();
            // A declaration that is neither a class nor a type parameter adds nothing, leaving the
            // result empty.
            final Classifier declaration = supertype.getConstructor().getDeclaration();
            if (declaration instanceof ClassDeclaration) {
                // visitedParameters may be null; every check below treats that as "nothing visited
                // yet".
                final Set visited = attributes.visitedParameters;
                UnwrappedTypeRef unwrapped = supertype.unwrap();
                UnwrappedTypeRef replaced;

                // Flexible types have their lower and upper bounds rewritten separately and are
                // then rebuilt, so both bounds get the same argument treatment.
                if (unwrapped instanceof FlexibleTypeRef) {
                    FlexibleTypeRef flexible = (FlexibleTypeRef) unwrapped;
                    SimpleTypeRef lower = flexible.lowerBound;
                    // A bound whose constructor has no parameters, or no declaration, is kept as
                    // it is.
                    if (!lower.getConstructor().getParameters().isEmpty() && lower.getConstructor().getDeclaration() != null) {
                        List parameters = lower.getConstructor().getParameters();
                        Intrinsics.checkNotNullExpressionValue(parameters, "constructor.parameters");
                        ArrayList arguments = new ArrayList<>(IterableUtils.sizeOrDefault(parameters, 10));
                        for (TypeParameter parameter : (Iterable<TypeParameter>) parameters) {
                            // A type with fewer arguments than parameters gets null from getOrNull
                            // for the missing positions, and those positions become stars.
                            TypeArgument argument = (TypeArgument) ListUtils.getOrNull(parameter.getIndex(), supertype.getArguments());
                            boolean isVisited = visited != null && visited.contains(parameter);
                            keepArgument: {
                                // An argument is kept only when it exists, its parameter has not
                                // been visited, and the substitution maps its type. Every other
                                // case becomes a star projection of the parameter, which stops
                                // recursion through parameters already being erased.
                                if (argument != null && !isVisited) {
                                    TypeSubstitution substitution = substitutor.getSubstitution();
                                    TypeRef argumentType = argument.getType();
                                    Intrinsics.checkNotNullExpressionValue(argumentType, "argument.type");
                                    if (substitution.get(argumentType) != null) {
                                        break keepArgument;
                                    }
                                }
                                argument = new StarTypeArgument(parameter);
                            }
                            arguments.add(argument);
                        }
                        lower = TypeReplacer.replaceArguments(lower, arguments, null, 2);
                    }
                    // Arguments for the upper bound are still looked up in the outer supertype's
                    // argument list, so both bounds draw from the same source.
                    SimpleTypeRef upper = flexible.upperBound;
                    if (!upper.getConstructor().getParameters().isEmpty() && upper.getConstructor().getDeclaration() != null) {
                        List parameters = upper.getConstructor().getParameters();
                        Intrinsics.checkNotNullExpressionValue(parameters, "constructor.parameters");
                        ArrayList arguments = new ArrayList<>(IterableUtils.sizeOrDefault(parameters, 10));
                        for (TypeParameter parameter : (Iterable<TypeParameter>) parameters) {
                            TypeArgument argument = (TypeArgument) ListUtils.getOrNull(parameter.getIndex(), supertype.getArguments());
                            boolean isVisited = visited != null && visited.contains(parameter);
                            keepArgument: {
                                if (argument != null && !isVisited) {
                                    TypeSubstitution substitution = substitutor.getSubstitution();
                                    TypeRef argumentType = argument.getType();
                                    Intrinsics.checkNotNullExpressionValue(argumentType, "argument.type");
                                    if (substitution.get(argumentType) != null) {
                                        break keepArgument;
                                    }
                                }
                                argument = new StarTypeArgument(parameter);
                            }
                            arguments.add(argument);
                        }
                        upper = TypeReplacer.replaceArguments(upper, arguments, null, 2);
                    }
                    // The rewritten bounds are combined into a new flexible type; a bound that
                    // needed no rewrite goes in unchanged.
                    replaced = TypeFactory.createFlexible(lower, upper);
                } else {
                    if (!(unwrapped instanceof SimpleTypeRef)) {
                        // The unwrapped type is expected to be either flexible or simple. Anything
                        // else throws.
                        throw new UnmatchedBranchException(0);
                    }
                    SimpleTypeRef simple = (SimpleTypeRef) unwrapped;
                    if (!simple.getConstructor().getParameters().isEmpty() && simple.getConstructor().getDeclaration() != null) {
                        List parameters = simple.getConstructor().getParameters();
                        Intrinsics.checkNotNullExpressionValue(parameters, "constructor.parameters");
                        ArrayList arguments = new ArrayList<>(IterableUtils.sizeOrDefault(parameters, 10));
                        for (TypeParameter parameter : (Iterable<TypeParameter>) parameters) {
                            TypeArgument argument = (TypeArgument) ListUtils.getOrNull(parameter.getIndex(), supertype.getArguments());
                            boolean isVisited = visited != null && visited.contains(parameter);
                            keepArgument: {
                                if (argument != null && !isVisited) {
                                    TypeSubstitution substitution = substitutor.getSubstitution();
                                    TypeRef argumentType = argument.getType();
                                    Intrinsics.checkNotNullExpressionValue(argumentType, "argument.type");
                                    if (substitution.get(argumentType) != null) {
                                        break keepArgument;
                                    }
                                }
                                argument = new StarTypeArgument(parameter);
                            }
                            arguments.add(argument);
                        }
                        replaced = TypeReplacer.replaceArguments(simple, arguments, null, 2);
                    } else {
                        // A simple type without parameters, or with no declaration, passes through
                        // untouched.
                        replaced = simple;
                    }
                }

                // The enhancement of the original unwrapped type is carried over before
                // substitution in the out position.
                types.add(substitutor.safeSubstitute(CommonUtils.inheritEnhancement(replaced, unwrapped), TypeVariance.OUT_VARIANCE));
            } else if (declaration instanceof TypeParameter) {
                final Set visited = attributes.visitedParameters;
                // A type parameter reached again while it is already being visited resolves to the
                // default type instead of recursing. This ends cycles such as T : Comparable<T>.
                if (visited != null && visited.contains(declaration)) {
                    types.add(getDefaultType(attributes));
                } else {
                    List upperBounds = ((TypeParameter) declaration).getUpperBounds();
                    Intrinsics.checkNotNullExpressionValue(upperBounds, "declaration.upperBounds");
                    // An unvisited type parameter is replaced by the supertypes of its own upper
                    // bounds, computed recursively with the same attributes.
                    types.addAll(collectSupertypes(substitutor, upperBounds, attributes));
                }
            }
        }
        // Every path, including the one that adds nothing, returns through freeze.
        return TypeSets.freeze(types);
    }

    /**
     * Reads the token for an id from the registry in primary (the type-9 pairing). Unlike
     * lookupWorkSpec, it does not call removeToken, so the entry stays registered.
     */
    public WorkToken getWorkInfo(WorkId workSpecId) {

        // The lookup is done under the shared lock object, the same one that hasWorkSpec and
        // lookupWorkSpec use.
        synchronized (secondary) {
            return ((KeyedRegistry) primary).tokenFor(workSpecId);
        }
    }

    /**
     * Returns an availability code for the client's minimum version on a type-23 instance, where
     * primary is a SparseIntArray from version to code and secondary is the AvailabilityChecker.
     * For example, with cache {5: 0} and a minimum version of 3, there is no entry for 3. The scan
     * finds key 5 above 3 with code 0, so 0 is stored under 3 and returned without asking the
     * checker.
     */
    public int resolveCachedId(Context context, ApiClient client) {
        TaskUtils.requireNonNull(context);
        TaskUtils.requireNonNull(client);
        int resultCode = client.getMinVersion();
        SparseIntArray cache = (SparseIntArray) primary;
        synchronized (cache) {
            // The fast path answers from the cache keyed by the client's minimum version. -1 means
            // "not cached", so a stored -1 is never returned from here and always triggers a
            // recompute.
            int cached = cache.get(resultCode, -1);
            if (cached != -1) {
                return cached;
            }
        }
        SparseIntArray versions = (SparseIntArray) primary;
        // The cache is the same SparseIntArray as above. It is locked a second time because the
        // lock was released between the lookup and the scan.
        synchronized (versions) {
            // The loop below only exits with result 0, when a higher version coded 0 is found, or
            // with -1, when the keys run out.
            int result = 0;
            int index = 0;
            while (true) {
                // SparseIntArray keeps its keys ascending, so the scan meets lower versions first,
                // but any qualifying higher key stops it.
                if (index >= versions.size()) {
                    result = -1;
                    break;
                } else {
                    int key = versions.keyAt(index);
                    // a higher required version that is already available
                    if (key > resultCode && versions.get(key) == 0) {
                        break;
                    }
                    index += 1;
                }
            }

            // The availability checker is only consulted when no cached higher version gave an
            // answer.
            if (result == -1) {
                // The checker runs while the cache lock is held, so concurrent calls for other
                // versions wait until it returns.
                result = ((AvailabilityChecker) secondary).checkAvailability(context, resultCode);
            }
            // Both paths store their result, so later calls for the same version hit the fast path
            // unless the stored value is -1.
            versions.put(resultCode, result);
            return result;
        }
    }

    /**
     * Fails pending work on a type-22 instance. Primary maps BasePendingResult objects, and
     * secondary maps TaskSource objects, each to a Boolean, and both are synchronized weak maps. K
     * is called with the status on each selected pending result, and each selected task source
     * gets an ApiFailure wrapping the same status.
     */
    public void notifyResults(boolean forceFailure, Status status) {
        final Map pendingResults = (Map) primary;
        HashMap results;
        synchronized (pendingResults) {
            // Both maps are copied under their own locks and then walked unlocked. Callbacks fired
            // below can then change the originals without a ConcurrentModificationException and
            // without running while a lock is held.
            results = new HashMap<>(pendingResults);
        }

        final Map taskSources = (Map) secondary;
        HashMap resultProxies;
        synchronized (taskSources) {
            resultProxies = new HashMap<>(taskSources);
        }
        // All pending results are handled before any task source, because the two loops run one
        // after the other over the copies.
        for (final Map.Entry entry : (Set<Map.Entry>) results.entrySet()) {
            // With forceFailure set, every pending entry is failed. Otherwise only entries whose
            // Boolean value is true are failed.
            if (forceFailure || ((Boolean) entry.getValue()).booleanValue()) {
                ((BasePendingResult) entry.getKey()).K(status);
            }
        }

        // A source whose value is false, with forceFailure unset, is left in the original map,
        // where a type-25 child's accept2 can remove it.
        for (final Map.Entry entry1 : (Set<Map.Entry>) resultProxies.entrySet()) {
            if (forceFailure || ((Boolean) entry1.getValue()).booleanValue()) {
                ((TaskSource) entry1.getKey()).setError(new ApiFailure(status));
            }
        }
    }

    /**
     * Evaluates one script node. A value that is not a command is returned as it is. A CommandNode
     * is dispatched by name to the CommandFamily registered in primary (see registerFunctions), or
     * to the default family in secondary, and then by the family's group and the command itself.
     * Operands are evaluated by calling evaluateExpression on context.evaluator, which must be an
     * instance of this class, so nested expressions are evaluated depth-first, left to right.
     * Break, continue and return travel back as ControlValue results that the block, switch and
     * loop cases inspect.
     */
    public ScriptValue evaluateExpression(ExecutionContext context, ScriptValue node) {
        HashMap families = (HashMap) primary;
        // requireContext runs before anything else, so even a plain value node needs a valid
        // context.
        ScriptChecks.requireContext(context);
        if (node instanceof CommandNode) {
            CommandNode command = (CommandNode) node;
            ScriptValue result;
            ArrayList args = command.arguments;
            final String s = command.name;
            CommandFamily family;
            // A command name with no registered family falls back to the default family held in
            // the second field.
            if (families.containsKey(s)) {
                family = (CommandFamily) families.get(s);
            } else {
                family = (CommandFamily) secondary;
            }
            // Family groups: 0 bitwise, 1 comparison, 2 control flow, 3 logical, 4 loops, 5
            // arithmetic, 6 native functions, and the rest variables and objects.
            switch (family.group) {
                case 0 -> {
                    // Every bitwise command converts its operands with toInt32, applies the Java
                    // int operator, and widens the int result back to a double.
                    result = switch (ScriptChecks.commandOf(s)) {
                        case BITWISE_AND -> {
                            ScriptChecks.checkArgs(ScriptCommand.BITWISE_AND, 2, args);
                            double doubleValue = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0)).asNumber();
                            double doubleValue1 = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1)).asNumber();
                            // Both operands are first converted to 32-bit ints and the result is
                            // stored back as a double. For example, 5.7 & 3 gives 5 & 3 = 1.
                            double value = ScriptChecks.toInt32(doubleValue) & ScriptChecks.toInt32(doubleValue1);
                            yield new NumberValue(value);
                        }
                        case BITWISE_LEFT_SHIFT -> {
                            ScriptChecks.checkArgs(ScriptCommand.BITWISE_LEFT_SHIFT, 2, args);
                            double doubleValue = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0)).asNumber();
                            double doubleValue1 = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1)).asNumber();
                            // Only the low five bits of the shift count are used. A count of 33
                            // therefore shifts by 1.
                            double value = ScriptChecks.toInt32(doubleValue) << (int) (ScriptChecks.toInt32(doubleValue1) & 0x1fL);
                            yield new NumberValue(value);
                        }
                        case BITWISE_NOT -> {
                            ScriptChecks.checkArgs(ScriptCommand.BITWISE_NOT, 1, args);
                            double doubleValue = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0)).asNumber();
                            // NOT is applied to the 32-bit value: 5 gives -6, and so does 5.7,
                            // because toInt32 runs first.
                            double value = ~ScriptChecks.toInt32(doubleValue);
                            yield new NumberValue(value);
                        }
                        case BITWISE_OR -> {
                            ScriptChecks.checkArgs(ScriptCommand.BITWISE_OR, 2, args);
                            double doubleValue = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0)).asNumber();
                            double doubleValue1 = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1)).asNumber();
                            // Example: 4 | 1 gives 5, and 4.9 | 1 also gives 5.
                            double value = ScriptChecks.toInt32(doubleValue) | ScriptChecks.toInt32(doubleValue1);
                            yield new NumberValue(value);
                        }
                        case BITWISE_RIGHT_SHIFT -> {
                            ScriptChecks.checkArgs(ScriptCommand.BITWISE_RIGHT_SHIFT, 2, args);
                            double doubleValue = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0)).asNumber();
                            double doubleValue1 = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1)).asNumber();
                            // The signed shift keeps the sign, so -8 >> 1 gives -4, and the count
                            // is masked to five bits as in the left shift.
                            double value = ScriptChecks.toInt32(doubleValue) >> (int) (ScriptChecks.toInt32(doubleValue1) & 0x1fL);
                            yield new NumberValue(value);
                        }
                        case BITWISE_UNSIGNED_RIGHT_SHIFT -> {
                            ScriptChecks.checkArgs(ScriptCommand.BITWISE_UNSIGNED_RIGHT_SHIFT, 2, args);
                            double doubleValue = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0)).asNumber();
                            double doubleValue1 = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1)).asNumber();
                            // Masking to 32 bits treats the left operand as unsigned before
                            // shifting. For example, -1 >>> 0 gives 4294967295.
                            long unsigned = ScriptChecks.toInt32(doubleValue) & 0xffffffffL;
                            double value = unsigned >>> (int) (ScriptChecks.toInt32(doubleValue1) & 0x1fL);
                            yield new NumberValue(value);
                        }
                        case BITWISE_XOR -> {
                            ScriptChecks.checkArgs(ScriptCommand.BITWISE_XOR, 2, args);
                            double doubleValue = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0)).asNumber();
                            double doubleValue1 = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1)).asNumber();
                            // Example: 5 ^ 3 gives 6.
                            double value = ScriptChecks.toInt32(doubleValue) ^ ScriptChecks.toInt32(doubleValue1);
                            yield new NumberValue(value);
                        }
                        default -> {
                            family.unknownCommand(s);
                            // unknownCommand is expected to throw. The throw null only satisfies
                            // the switch's need for a value.
                            throw null;
                        }
                    };
                }
                case 1 -> {
                    {
                        // Comparisons need exactly two operands. Both are evaluated, left then
                        // right, before the comparison is chosen, so side effects in either
                        // operand always happen.
                        ScriptChecks.checkArgsByName(2, ScriptChecks.commandOf(s).name(), args);
                        ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                        ScriptValue b = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1));
                        result = switch (ScriptChecks.commandOf(s)) {
                            // EQUALS and NOT_EQUALS use looseEquals, while the IDENTITY variants
                            // use strictEquals. Each yields a Java boolean that the trailing
                            // conditional turns into the shared TRUE or FALSE value.
                            case EQUALS -> CommandFamily.looseEquals(a, b);
                            // Greater-than is less-than with the operands swapped, so both share a
                            // single comparison routine.
                            case GREATER_THAN -> CommandFamily.lessThan(b, a);
                            // The operands are swapped here too, so 3 >= 2 is computed as 2 <= 3.
                            case GREATER_THAN_EQUALS -> CommandFamily.lessThanOrEqual(b, a);
                            case IDENTITY_EQUALS -> ScriptChecks.strictEquals(a, b);
                            case IDENTITY_NOT_EQUALS -> !ScriptChecks.strictEquals(a, b);
                            case LESS_THAN -> CommandFamily.lessThan(a, b);
                            case LESS_THAN_EQUALS -> CommandFamily.lessThanOrEqual(a, b);
                            case NOT_EQUALS -> !CommandFamily.looseEquals(a, b);
                            default -> {
                                family.unknownCommand(s);
                                // unknownCommand is expected to throw, so this throw null is never
                                // meant to run; it only lets the switch expression compile.
                                throw null;
                            }
                        } ? ScriptValue.TRUE : ScriptValue.FALSE;
                    }
                }
                case 2 -> {
                    result = switch (ScriptChecks.commandOf(s)) {
                        case APPLY -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.APPLY, 3, args);
                                // APPLY evaluates the target, the method name and the argument
                                // list in that order, so all three have been evaluated before the
                                // list and name checks below run.
                                ScriptValue target = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                                String s1 = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1)).asString();
                                ScriptValue callArgs = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(2));
                                if (!(callArgs instanceof ArrayValue)) {
                                    String s2 = callArgs.getClass().getCanonicalName();
                                    throw new IllegalArgumentException(StringConcat.concat("Function arguments for Apply are not a list found ", s2));
                                }
                                // An empty function name is rejected, but only after the arguments
                                // have been checked to be a list.
                                if (s1.isEmpty()) {
                                    throw new IllegalArgumentException("Function name for apply is undefined");
                                }
                                yield target.invokeMethod(s1, context, ((ArrayValue) callArgs).toList());
                            }
                        }
                        case BLOCK -> {
                            {
                                // BLOCK runs its raw argument nodes as a block in a child context
                                // created for this call, keeping its declarations apart from the
                                // caller's scope.
                                yield context.createChild().executeBlock(new ArrayValue(args));
                            }
                        }
                        case BREAK -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.BREAK, 0, args);
                                // BREAK takes no operands and yields the shared BREAK value;
                                // SWITCH and the loops recognise it by its "break" kind.
                                yield ScriptValue.BREAK;
                            }
                        }
                        case CASE, DEFAULT -> {
                            // A CASE or DEFAULT with no arguments, or whose body is not a list,
                            // evaluates to undefined.
                            if (args.isEmpty()) {
                                yield ScriptValue.UNDEFINED;
                            }
                            ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                            if (a instanceof ArrayValue) {
                                yield context.executeBlock((ArrayValue) a);
                            } else {
                                yield ScriptValue.UNDEFINED;
                            }
                        }
                        case CONTINUE -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.BREAK, 0, args);
                                yield ScriptValue.CONTINUE;
                            }
                        }
                        case DEFINE_FUNCTION -> {
                            {
                                ScriptChecks.checkMinArgs(ScriptCommand.DEFINE_FUNCTION, 2, args);
                                // DEFINE_FUNCTION needs at least two arguments. It builds the
                                // function with createFunction, binds it through assign, and
                                // yields the function itself.
                                FunctionValue a = CommandFamily.createFunction(context, args);
                                String s1 = a.name;
                                if (s1 == null) {
                                    // An anonymous function is stored under the empty name.
                                    context.assign("", a);
                                } else {
                                    // No isDefined check is made here, unlike ASSIGN, so a
                                    // function can be bound under a name that was never declared.
                                    context.assign(s1, a);
                                }
                                yield a;
                            }
                        }
                        case FN -> {
                            // FN builds the same function value as DEFINE_FUNCTION but binds no
                            // name; the value itself is the result.
                            yield CommandFamily.createFunction(context, args);
                        }
                        case IF -> {
                            {
                                // IF needs a condition and a then-branch, with an optional else.
                                // Both branches must evaluate to lists, or the casts below throw
                                // ClassCastException.
                                ScriptChecks.checkMinArgs(ScriptCommand.IF, 2, args);
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                                ScriptValue b = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1));
                                ScriptValue c = null;
                                // The else branch is evaluated only when it is present. Both
                                // branch bodies are evaluated before the condition chooses one.
                                if (args.size() > 2) {
                                    c = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(2));
                                }
                                ScriptValue d = ScriptValue.UNDEFINED;
                                if (a.asBoolean()) {
                                    d = context.executeBlock((ArrayValue) b);
                                } else if (c != null) {
                                    d = context.executeBlock((ArrayValue) c);
                                }
                                // Only control values such as break, return or continue escape an
                                // IF. A plain result is dropped as undefined.
                                yield d instanceof ControlValue ? d : ScriptValue.UNDEFINED;
                            }
                        }
                        case QUOTE -> {
                            // QUOTE wraps its raw argument nodes in a list without evaluating
                            // them. This is the ArrayValue form that IF, SWITCH and the loop
                            // bodies are cast to.
                            yield new ArrayValue(args);
                        }
                        case RETURN -> {
                            {
                                if (args.isEmpty()) {
                                    // A bare RETURN yields the shared RETURN value. With one
                                    // operand, a new ControlValue of kind "return" carries the
                                    // evaluated value.
                                    yield ScriptValue.RETURN;
                                }
                                ScriptChecks.checkArgs(ScriptCommand.RETURN, 1, args);
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                                yield new ControlValue("return", a);
                            }
                        }
                        case SWITCH -> {
                            {
                                // SWITCH takes the value, the list of case expressions and the
                                // list of bodies, which pair by index. Case expressions are
                                // evaluated one at a time and only until a match. For example,
                                // value 2 with cases [1, 2, 3] evaluates cases 1 and 2, then runs
                                // bodies 2 and 3 unless body 2 breaks.
                                ScriptChecks.checkArgs(ScriptCommand.SWITCH, 3, args);
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                                ScriptValue b = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1));
                                ScriptValue c = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(2));
                                if (!(b instanceof ArrayValue)) {
                                    throw new IllegalArgumentException("Malformed SWITCH statement, cases are not a list");
                                }

                                if (!(c instanceof ArrayValue)) {
                                    throw new IllegalArgumentException("Malformed SWITCH statement, case statements are not a list");
                                }

                                final ArrayValue cases = (ArrayValue) b;
                                final ArrayValue bodies = (ArrayValue) c;
                                boolean z = false;
                                // Body i pairs with case i, so a body past the last case index is
                                // reached only through the default check below.
                                for (int i = 0; i < cases.length(); ++i) {
                                    // Once one case matches, the flag makes every later body run
                                    // without comparing, which gives fall-through. A break in a
                                    // body ends the switch with undefined. Any other control value
                                    // is returned.
                                    if (z || a.equals(((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, cases.get(i)))) {
                                        ScriptValue outcome = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, bodies.get(i));
                                        if (outcome instanceof ControlValue) {
                                            if (((ControlValue) outcome).kind.equals("break")) {
                                                yield ScriptValue.UNDEFINED;
                                            }
                                            yield outcome;
                                        }
                                        z = true;
                                    }
                                }
                                // a trailing body without a case is the default branch
                                if (cases.length() + 1 == bodies.length()) {
                                    ScriptValue outcome = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, bodies.get(cases.length()));
                                    if (outcome instanceof ControlValue) {
                                        String kind = ((ControlValue) outcome).kind;
                                        if (kind.equals("return") || kind.equals("continue")) {
                                            yield outcome;
                                        }
                                    }
                                }
                                yield ScriptValue.UNDEFINED;
                            }
                        }
                        case TERNARY -> {
                            {
                                // Unlike IF, only the chosen branch is evaluated, and its value is
                                // returned as it is rather than reduced to undefined.
                                ScriptChecks.checkArgs(ScriptCommand.TERNARY, 3, args);
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                                if (a.asBoolean()) {
                                    yield ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1));
                                } else {
                                    yield ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(2));
                                }
                            }
                        }
                        default -> {
                            family.unknownCommand(s);
                            throw null;
                        }
                    };
                }
                case 3 -> {
                    result = switch (ScriptChecks.commandOf(s)) {
                        case AND -> {
                            {
                                // AND returns an operand, not a boolean: a truthy left side yields
                                // the right operand's value.
                                ScriptChecks.checkArgs(ScriptCommand.AND, 2, args);
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                                // AND short-circuits: a falsy left side is returned itself without
                                // evaluating the right.
                                if (a.asBoolean()) {
                                    yield ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1));
                                }
                                yield a;
                            }
                        }
                        case NOT -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.NOT, 1, args);
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                                // NOT always yields a new BooleanValue holding the negated
                                // truthiness.
                                yield new BooleanValue(!a.asBoolean());
                            }
                        }
                        case OR -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.OR, 2, args);
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                                // OR short-circuits and returns the first truthy operand itself,
                                // not a boolean.
                                if (a.asBoolean()) {
                                    yield a;
                                }
                                yield ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1));
                            }
                        }
                        default -> {
                            family.unknownCommand(s);
                            throw null;
                        }
                    };
                }
                case 4 -> {
                    result = switch (ScriptChecks.commandOf(s)) {
                        case FOR_IN -> {
                            {
                                // The variable name must be a literal StringValue node and is read
                                // without evaluation. The iterable and the body are evaluated
                                // once, before the loop. A break ends the loop with undefined, a
                                // return is passed up, and other control values do not stop it.
                                ScriptChecks.checkArgs(ScriptCommand.FOR_IN, 3, args);
                                if (!(args.get(0) instanceof StringValue)) {
                                    throw new IllegalArgumentException("Variable name in " + "FOR_IN" + " must be a string");
                                }
                                String s1 = ((ScriptValue) args.get(0)).asString();
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1));
                                ScriptValue b = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(2));
                                // A value that cannot be iterated gives a null iterator, and the
                                // loop runs zero times.
                                Iterator i = a.iterate();
                                if (i != null) {
                                    while (i.hasNext()) {
                                        // The loop variable is declared in the caller's own scope,
                                        // so it remains visible after the loop.
                                        context.declare(s1, (ScriptValue) i.next());
                                        ScriptValue outcome = context.executeBlock((ArrayValue) b);
                                        if (outcome instanceof ControlValue) {
                                            String kind = ((ControlValue) outcome).kind;
                                            if ("break".equals(kind)) {
                                                yield ScriptValue.UNDEFINED;
                                            }
                                            if ("return".equals(kind)) {
                                                yield outcome;
                                            }
                                        }
                                    }
                                }
                                yield ScriptValue.UNDEFINED;
                            }
                        }
                        case FOR_IN_CONST -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.FOR_IN_CONST, 3, args);
                                if (!(args.get(0) instanceof StringValue)) {
                                    throw new IllegalArgumentException("Variable name in FOR_IN_CONST must be a string");
                                }
                                String s1 = ((ScriptValue) args.get(0)).asString();
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1));
                                ScriptValue b = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(2));
                                // FOR_IN_CONST hands the iterator, which may be null, and the body
                                // to runForIn with a binder in mode 0. FOR_OF_LET and FOR_OF use
                                // modes 1 and 2 with runForOf.
                                yield CommandFamily.runForIn(new LoopVariableBinder(context, s1, 0), a.iterate(), b);
                            }
                        }
                        case FOR_IN_LET -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.FOR_IN_LET, 3, args);
                                if (!(args.get(0) instanceof StringValue)) {
                                    throw new IllegalArgumentException("Variable name in FOR_IN_LET must be a string");
                                }
                                String s1 = ((ScriptValue) args.get(0)).asString();
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1));
                                ScriptValue b = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(2));
                                // FOR_IN_LET follows FOR_IN but binds each value in a new child
                                // scope, so the variable does not remain in the caller's scope
                                // after the loop.
                                Iterator i = a.iterate();
                                if (i != null) {
                                    while (i.hasNext()) {
                                        ScriptValue next = (ScriptValue) i.next();
                                        // Each iteration gets a fresh child scope, so closures
                                        // created in the body capture that iteration's value.
                                        ExecutionContext scope = context.createChild();
                                        scope.declare(s1, next);
                                        ScriptValue outcome = scope.executeBlock((ArrayValue) b);
                                        if (outcome instanceof ControlValue) {
                                            String kind = ((ControlValue) outcome).kind;
                                            if ("break".equals(kind)) {
                                                yield ScriptValue.UNDEFINED;
                                            }
                                            if ("return".equals(kind)) {
                                                yield outcome;
                                            }
                                        }
                                    }
                                }
                                yield ScriptValue.UNDEFINED;
                            }
                        }
                        case FOR_LET -> {
                            {
                                // FOR_LET takes the names to copy, an unevaluated condition, an
                                // unevaluated update and the body. The names must evaluate to a
                                // list, and the body is evaluated once, before the loop.
                                ScriptChecks.checkArgs(ScriptCommand.FOR_LET, 4, args);
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                                if (!(a instanceof ArrayValue)) {
                                    throw new IllegalArgumentException("Initializer variables in FOR_LET must be an ArrayList");
                                }
                                ArrayValue initializers = (ArrayValue) a;
                                ScriptValue condition = (ScriptValue) args.get(1);
                                ScriptValue update = (ScriptValue) args.get(2);
                                ScriptValue body = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(3));
                                ExecutionContext loopScope = context.createChild();
                                for (int i = 0; i < initializers.length(); ++i) {
                                    String s1 = initializers.get(i).asString();
                                    // The loop scope starts with copies of the named variables
                                    // from the enclosing scope.
                                    loopScope.assign(s1, context.lookup(s1));
                                }
                                // The condition is evaluated in the enclosing context on every
                                // pass, including the first.
                                while (((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, condition).asBoolean()) {
                                    // The body runs in the enclosing context, while the update
                                    // runs in the per-iteration copy. A break leaves the loop, and
                                    // the command then yields undefined.
                                    ScriptValue outcome = context.executeBlock((ArrayValue) body);
                                    if (outcome instanceof ControlValue) {
                                        String kind = ((ControlValue) outcome).kind;
                                        if ("break".equals(kind)) {
                                            break;
                                        }
                                        if ("return".equals(kind)) {
                                            yield outcome;
                                        }
                                    }
                                    // Each iteration copies the current loop variables into a new
                                    // scope and runs the update there, so closures from earlier
                                    // iterations keep their own values.
                                    ExecutionContext nextScope = context.createChild();
                                    for (int i = 0; i < initializers.length(); ++i) {
                                        String s1 = initializers.get(i).asString();
                                        nextScope.assign(s1, loopScope.lookup(s1));
                                    }
                                    // The updated scope becomes loopScope, so the next iteration
                                    // copies its variables from the values the update just
                                    // produced.
                                    nextScope.evaluate(update);
                                    loopScope = nextScope;
                                }
                                yield ScriptValue.UNDEFINED;
                            }
                        }
                        case FOR_OF -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.FOR_OF, 3, args);
                                if (!(args.get(0) instanceof StringValue)) {
                                    throw new IllegalArgumentException("Variable name in FOR_OF must be a string");
                                }
                                String s1 = ((ScriptValue) args.get(0)).asString();
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1));
                                ScriptValue b = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(2));
                                // FOR_OF passes the evaluated value itself, not an iterator, to
                                // runForOf, which does the iterating.
                                yield CommandFamily.runForOf(new LoopVariableBinder(context, s1, 2), a, b);
                            }
                        }
                        case FOR_OF_CONST -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.FOR_OF_CONST, 3, args);
                                if (!(args.get(0) instanceof StringValue)) {
                                    throw new IllegalArgumentException("Variable name in FOR_OF_CONST must be a string");
                                }
                                String s1 = ((ScriptValue) args.get(0)).asString();
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1));
                                ScriptValue b = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(2));
                                yield CommandFamily.runForOf(new LoopVariableBinder(context, s1, 0), a, b);
                            }
                        }
                        case FOR_OF_LET -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.FOR_OF_LET, 3, args);
                                if (!(args.get(0) instanceof StringValue)) {
                                    throw new IllegalArgumentException("Variable name in FOR_OF_LET must be a string");
                                }
                                String s1 = ((ScriptValue) args.get(0)).asString();
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1));
                                ScriptValue b = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(2));
                                yield CommandFamily.runForOf(new LoopVariableBinder(context, s1, 1), a, b);
                            }
                        }
                        case WHILE -> {
                            {
                                // WHILE's four operands are the loop condition, the update, the
                                // first-pass condition and the body, in that order. Only the body
                                // is evaluated up front; the others are evaluated each time they
                                // are needed. For example, with a true first-pass condition and a
                                // false loop condition, the body runs exactly once and the update
                                // never runs.
                                ScriptChecks.checkArgs(ScriptCommand.WHILE, 4, args);
                                ScriptValue a = (ScriptValue) args.get(0);
                                ScriptValue b = (ScriptValue) args.get(1);
                                ScriptValue c = (ScriptValue) args.get(2);
                                ScriptValue d = (ScriptValue) args.get(3);
                                // The body argument is evaluated once, before any condition is
                                // checked.
                                ScriptValue e = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, d);
                                // the first pass is guarded by its own condition
                                if (((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, c).asBoolean()) {
                                    ScriptValue f = context.executeBlock((ArrayValue) e);
                                    if (f instanceof ControlValue) {
                                        String kind = ((ControlValue) f).kind;
                                        if ("break".equals(kind)) {
                                            yield ScriptValue.UNDEFINED;
                                        }
                                        if ("return".equals(kind)) {
                                            yield f;
                                        }
                                    }
                                }
                                while (((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, a).asBoolean()) {
                                    ScriptValue f = context.executeBlock((ArrayValue) e);
                                    if (f instanceof ControlValue) {
                                        String kind = ((ControlValue) f).kind;
                                        if ("break".equals(kind)) {
                                            yield ScriptValue.UNDEFINED;
                                        }
                                        if ("return".equals(kind)) {
                                            yield f;
                                        }
                                    }
                                    // The update runs after each pass of the main loop, but not
                                    // after the guarded first pass.
                                    context.evaluate(b);
                                }
                                yield ScriptValue.UNDEFINED;
                            }
                        }
                        default -> {
                            family.unknownCommand(s);
                            throw null;
                        }
                    };
                }
                case 5 -> {
                    result = switch (ScriptChecks.commandOf(s)) {
                        case ADD -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.ADD, 2, args);
                                // Both operands are evaluated, left first, before ADD chooses
                                // between concatenation and numeric addition; 2 + 3 gives 5.
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                                ScriptValue b = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1));
                                // If either operand is a string or an object, ADD concatenates the
                                // string forms. Otherwise it adds numerically, so 1 + "2" gives
                                // "12".
                                if (a instanceof PropertyContainer || a instanceof StringValue || b instanceof PropertyContainer || b instanceof StringValue) {
                                    String s1 = a.asString();
                                    String s2 = b.asString();
                                    yield new StringValue(StringConcat.join(s1, s2));
                                }
                                double doubleValue = a.asNumber();
                                yield new NumberValue(doubleValue + b.asNumber());
                            }
                        }
                        case DIVIDE -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.DIVIDE, 2, args);
                                double doubleValue = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0)).asNumber();
                                // This is plain double division, so dividing by 0 gives Infinity,
                                // or NaN for 0 / 0, instead of throwing.
                                yield new NumberValue(doubleValue / ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1)).asNumber());
                            }
                        }
                        case MODULUS -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.MODULUS, 2, args);
                                double doubleValue = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0)).asNumber();
                                // Java's % on doubles keeps the dividend's sign: -7 % 3 gives -1,
                                // and a zero divisor gives NaN.
                                yield new NumberValue(doubleValue % ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1)).asNumber());
                            }
                        }
                        case MULTIPLY -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.MULTIPLY, 2, args);
                                double doubleValue = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0)).asNumber();
                                yield new NumberValue(doubleValue * ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1)).asNumber());
                            }
                        }
                        case NEGATE -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.NEGATE, 1, args);
                                double doubleValue = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0)).asNumber();
                                // Multiplying by -1.0 flips the sign, so 0 becomes -0.0 and NaN
                                // stays NaN.
                                yield new NumberValue(doubleValue * -1.0);
                            }
                        }
                        case POST_DECREMENT, POST_INCREMENT -> {
                            {
                                // The increment and decrement forms need two operands, the
                                // variable read and the update, and the count is checked under the
                                // command name s.
                                ScriptChecks.checkArgsByName(2, s, args);
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                                // The old value is evaluated before the update expression runs, so
                                // the old value is the one returned.
                                context.evaluate((ScriptValue) args.get(1));
                                yield a;
                            }
                        }
                        case PRE_DECREMENT, PRE_INCREMENT -> {
                            {
                                ScriptChecks.checkArgsByName(1, s, args);
                                // The argument is expected to already contain the update, so its
                                // own result is the new value.
                                yield ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                            }
                        }
                        case SUBTRACT -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.SUBTRACT, 2, args);
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                                double doubleValue = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1)).asNumber();
                                // SUBTRACT adds the negated right operand, so 5 - 3 is computed as
                                // 5 + (3 * -1.0) = 2. Unlike ADD, it always works on numbers, so
                                // strings are converted with asNumber.
                                yield new NumberValue(a.asNumber() + doubleValue * -1.0);
                            }
                        }
                        default -> {
                            family.unknownCommand(s);
                            throw null;
                        }
                    };
                }
                case 6 -> {
                    // Names with no built-in command must name a defined native function in scope.
                    if (s == null || s.isEmpty() || !context.isDefined(s)) {
                        throw new IllegalArgumentException(StringConcat.concat("Command not found: ", s));
                    }
                    ScriptValue a = context.lookup(s);
                    if (!(a instanceof NativeFunction)) {
                        throw new IllegalArgumentException(StringConcat.concatAll("Function ", s, " is not defined"));
                    }
                    result = ((NativeFunction) a).invoke(context, args);
                }
                default -> {
                    result = switch (ScriptChecks.commandOf(s)) {
                        case ASSIGN -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.ASSIGN, 2, args);
                                // The first operand is evaluated to obtain the variable name, so
                                // the name itself can be computed.
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                                if (!(a instanceof StringValue)) {
                                    throw new IllegalArgumentException(StringConcat.concat("Expected string for assign var. got ", a.getClass().getCanonicalName()));
                                }
                                String s1 = ((StringValue) a).value;
                                // Only a name already defined in scope can be assigned. Assignment
                                // never creates a new variable.
                                if (!context.isDefined(s1)) {
                                    throw new IllegalArgumentException(StringConcat.concat("Attempting to assign undefined value ", s1));
                                }
                                ScriptValue b = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1));
                                // The value is evaluated only after the name check passes, so an
                                // undefined name throws before the value's side effects run.
                                context.assign(s1, b);
                                yield b;
                            }
                        }
                        case CONST -> {
                            {
                                // CONST requires at least two operands and then an even count.
                                // "a", 1, "b", 2 declares a = 1 and b = 2, while three operands
                                // throw.
                                ScriptChecks.checkMinArgs(ScriptCommand.CONST, 2, args);
                                // Arguments come as name/value pairs. Each pair is declared and
                                // then recorded in the constants table.
                                if (args.size() % 2 != 0) {
                                    throw new IllegalArgumentException(StringFormat.withCount(args.size(), "CONST requires an even number of arguments, found "));
                                }
                                // Pairs are handled left to right, each name before its value. A
                                // bad name throws after the earlier pairs have already been
                                // declared.
                                for (int i = 0; i < args.size() - 1; i += 2) {
                                    ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(i));
                                    if (!(a instanceof StringValue)) {
                                        throw new IllegalArgumentException(StringConcat.concat("Expected string for const name. got ", a.getClass().getCanonicalName()));
                                    }
                                    String s1 = ((StringValue) a).value;
                                    ScriptValue value = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(i + 1));
                                    // Each name is declared and then flagged with TRUE in the
                                    // constants table; this method writes that table but never
                                    // reads it.
                                    context.declare(s1, value);
                                    ((HashMap) context.constants).put(s1, Boolean.TRUE);
                                }
                                yield ScriptValue.UNDEFINED;
                            }
                        }
                        case CREATE_ARRAY -> {
                            // An empty literal yields a new empty list. Otherwise the elements are
                            // evaluated in order and stored at indexes 0, 1, 2 and so on.
                            if (args.isEmpty()) {
                                yield new ArrayValue();
                            }
                            int i = 0;
                            ArrayValue array = new ArrayValue();
                            for (ScriptValue a : (ArrayList<ScriptValue>) args) {
                                ScriptValue element = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, a);
                                // A control value such as break inside an array literal is an
                                // error, not a way to exit.
                                if (element instanceof ControlValue) {
                                    throw new IllegalStateException("Failed to evaluate array element");
                                }
                                array.set(i++, element);
                            }
                            yield array;
                        }
                        case CREATE_OBJECT -> {
                            // CREATE_OBJECT takes key/value pairs. No operands yields a new empty
                            // object, an odd count throws, and each key is evaluated before its
                            // value.
                            if (args.isEmpty()) {
                                yield new ObjectValue();
                            }
                            if (args.size() % 2 != 0) {
                                throw new IllegalArgumentException(StringFormat.withCount(args.size(), "CREATE_OBJECT requires an even number of arguments, found "));
                            }
                            int i = 0;
                            ObjectValue object = new ObjectValue();
                            for (; i < args.size() - 1; i += 2) {
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(i));
                                ScriptValue b = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(i + 1));
                                if (a instanceof ControlValue || b instanceof ControlValue) {
                                    throw new IllegalStateException("Failed to evaluate map entry");
                                }
                                // Keys are converted to their string form, so a number key 1 and
                                // the string "1" set the same property.
                                object.setProperty(a.asString(), b);
                            }
                            yield object;
                        }
                        case EXPRESSION_LIST -> {
                            {
                                // Every operand is evaluated in order and only the last value is
                                // kept, so 1, 2, 3 gives 3.
                                ScriptChecks.checkMinArgs(ScriptCommand.EXPRESSION_LIST, 1, args);
                                ScriptValue last = ScriptValue.UNDEFINED;
                                for (int i = 0; i < args.size(); ++i) {
                                    last = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(i));
                                    if (last instanceof ControlValue) {
                                        throw new IllegalStateException("ControlValue cannot be in an expression list");
                                    }
                                }
                                yield last;
                            }
                        }
                        case GET -> {
                            {
                                // GET evaluates its single operand to a name string and yields
                                // what lookup returns for that name.
                                ScriptChecks.checkArgs(ScriptCommand.GET, 1, args);
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                                if (!(a instanceof StringValue)) {
                                    throw new IllegalArgumentException(StringConcat.concat("Expected string for get var. got ", a.getClass().getCanonicalName()));
                                }
                                yield context.lookup(((StringValue) a).value);
                            }
                        }
                        case GET_INDEX, GET_PROPERTY -> {
                            {
                                // GET_INDEX and GET_PROPERTY share one body, and both are checked
                                // under GET_PROPERTY's name.
                                ScriptChecks.checkArgs(ScriptCommand.GET_PROPERTY, 2, args);
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                                ScriptValue b = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1));
                                // A list with a numeric index is read by position. Any other
                                // object is read by property name. A string supports "length" and
                                // in-range character indexes. Everything else gives undefined.
                                if (a instanceof ArrayValue && ScriptChecks.isIndex(b)) {
                                    yield ((ArrayValue) a).get(b.asNumber().intValue());
                                }
                                if (a instanceof PropertyContainer) {
                                    yield ((PropertyContainer) a).getProperty(b.asString());
                                }
                                if (a instanceof StringValue) {
                                    if ("length".equals(b.asString())) {
                                        yield new NumberValue((double) ((StringValue) a).value.length());
                                    }
                                    // Example: "abc" with index 1 gives "b", while index 3 fails
                                    // the length test and gives undefined.
                                    if (ScriptChecks.isIndex(b) && b.asNumber() < ((StringValue) a).value.length()) {
                                        String s1 = String.valueOf(((StringValue) a).value.charAt(b.asNumber().intValue()));
                                        yield new StringValue(s1);
                                    }
                                }
                                yield ScriptValue.UNDEFINED;
                            }
                        }
                        case NULL -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.NULL, 0, args);
                                // NULL takes no operands and yields the shared NULL value.
                                yield ScriptValue.NULL;
                            }
                        }
                        case SET_PROPERTY -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.SET_PROPERTY, 3, args);
                                // All three operands are evaluated before undefined or null is
                                // rejected, so side effects of the key and the value still happen.
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                                ScriptValue b = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(1));
                                ScriptValue c = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(2));
                                // Setting a property on undefined or null throws. On other
                                // non-object values the call silently does nothing and still
                                // returns the value.
                                if (a == ScriptValue.UNDEFINED || a == ScriptValue.NULL) {
                                    throw new IllegalStateException("Can't set property " + b.asString() + " of " + a.asString());
                                }

                                // An array with a NumberValue key is written by position. Any
                                // other key on an array reaches the property branch only if the
                                // array is also a PropertyContainer.
                                if (a instanceof ArrayValue && b instanceof NumberValue) {
                                    ((ArrayValue) a).set(((NumberValue) b).value.intValue(), c);
                                } else if (a instanceof PropertyContainer) {
                                    ((PropertyContainer) a).setProperty(b.asString(), c);
                                }
                                yield c;
                            }
                        }
                        case TYPEOF -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.TYPEOF, 1, args);
                                ScriptValue a = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, (ScriptValue) args.get(0));
                                String typeName;
                                // The checks run in this order. Command nodes and control values
                                // throw, and any other value type reports "object".
                                if (a instanceof UndefinedValue) typeName = "undefined";
                                else if (a instanceof BooleanValue) typeName = "boolean";
                                else if (a instanceof NumberValue) typeName = "number";
                                else if (a instanceof StringValue) typeName = "string";
                                else if (a instanceof FunctionValue) typeName = "function";
                                else if (a instanceof CommandNode || a instanceof ControlValue)
                                    throw new IllegalArgumentException(String.format("Unsupported value type %s in typeof", a));
                                else typeName = "object";
                                yield new StringValue(typeName);
                            }
                        }
                        case UNDEFINED -> {
                            {
                                ScriptChecks.checkArgs(ScriptCommand.UNDEFINED, 0, args);
                                yield ScriptValue.UNDEFINED;
                            }
                        }
                        case VAR -> {
                            {
                                // VAR needs at least one name. Each operand is evaluated to a
                                // string and declared as undefined in the current context, and the
                                // command itself yields undefined.
                                ScriptChecks.checkMinArgs(ScriptCommand.VAR, 1, args);
                                // Each name is declared as undefined in the current scope.
                                for (ScriptValue a : (ArrayList<ScriptValue>) args) {
                                    ScriptValue b = ((MultiTypeHandlerRest) context.evaluator).evaluateExpression(context, a);
                                    if (!(b instanceof StringValue)) {
                                        throw new IllegalArgumentException(StringConcat.concat("Expected string for var name. got ", b.getClass().getCanonicalName()));
                                    }
                                    context.declare(((StringValue) b).value, ScriptValue.UNDEFINED);
                                }
                                yield ScriptValue.UNDEFINED;
                            }
                        }
                        default -> {
                            family.unknownCommand(s);
                            throw null;
                        }
                    };
                }
            }
            // result always holds a value here, because every branch above either assigns it or
            // throws.
            return result;
        }
        // Values that are not commands are already evaluated and are returned unchanged.
        return node;
    }

    /**
     * Runs script event handlers on a type-26 instance, where primary and secondary are TreeMaps
     * from an Integer priority to a FunctionValue, and primary runs first. Every handler gets the
     * same EventWrapper, built around the same EventHolder. The holder's data is swapped back to a
     * pre-call clone when a handler's result calls for a rollback.
     */
    public void applyToAll(ExecutionContext context, EventHolder manageResultType) {
        TreeMap after = (TreeMap) secondary;
        EventWrapper wrapper = new EventWrapper(manageResultType);
        TreeMap before = (TreeMap) primary;
        // The keys are Integer priorities in a TreeMap, so handlers run in ascending priority
        // order.
        for (Integer priority : (Set<Integer>) before.keySet()) {
            // The snapshot is taken before every handler call, not once for the whole loop. A
            // rollback then undoes only the current handler's edits and leaves earlier accepted
            // changes in place.
            EventData saved = (EventData) ((EventData) manageResultType.data).clone();
            ScriptValue outcome = ((FunctionValue) before.get(priority)).call(context, Collections.singletonList(wrapper));
            int status;
            // A numeric result is converted with toInt32; any other result, including undefined,
            // counts as -1.
            if (outcome instanceof NumberValue) {
                status = ScriptChecks.toInt32(((NumberValue) outcome).value);
            } else {
                status = -1;
            }
            // restore the event data unless the handler accepted the change
            if (status != 2 && status != -1) {
                continue;
            }
            // The rollback happens for status 2 or -1. A handler returning 1 keeps its edits,
            // while one returning 2, or a non-number, has its data replaced by the saved clone.
            manageResultType.data = saved;
        }
        // Handlers in the second map run after all handlers in the first map. They always see the
        // final data, and nothing is rolled back here: their numeric result is converted but not
        // used.
        for (Integer priority : (Set<Integer>) after.keySet()) {
            ScriptValue outcome = ((FunctionValue) after.get(priority)).call(context, Collections.singletonList(wrapper));
            if (outcome instanceof NumberValue) {
                ScriptChecks.toInt32(((NumberValue) outcome).value);
            }
        }
    }

    /**
     * Maps each command's string form to the family mod in primary, the table that
     * evaluateExpression reads. Registering a later family with the same command name replaces the
     * earlier one.
     */
    public final void registerFunctions(CommandFamily mod) {
        for (ScriptCommand fct_type : (ArrayList<ScriptCommand>) mod.commands) {
            String s = fct_type.toString();
            ((HashMap) primary).put(s, mod);
        }
    }

    /**
     * Forwards completion to the StreamObserver in secondary, with no mode check.
     */
    @Override
    public void onComplete2() {
        ((StreamObserver) secondary).onComplete2();
    }

    @Override
    public void onSubscribe(DisposableHandle s) {
        // In mode 5 the downstream observer is in the first field. In every other mode,
        // subscription replaces the disposable reference held in that same field.
        switch (type) {
            case 5:
                ((ValueObserver) primary).onSubscribe(s);
                break;
            default:
                DisposableHelpers.replace((DisposableReference) primary, s);
        }
    }

    @Override
    public void onNext(Object t) {
        // Mode 5 is the peek pairing: primary is the downstream ValueObserver, and secondary is
        // the PeekOperator whose action sees each value first. All other modes forward straight to
        // secondary.
        switch (type) {
            case 5:
                final ValueObserver actual = ((ValueObserver) primary);
                final PeekOperator parent = (PeekOperator) secondary;

                final ValueConsumer onNext = (ValueConsumer) parent.onNextAction;

                // The peek action runs before the value is forwarded. If it throws, the error goes
                // downstream instead, and this value is not delivered.
                try {
                    onNext.accept(t);
                } catch (Throwable ex) {
                    // Fatal errors are rethrown and never turned into onError.
                    ErrorUtils.throwIfFatal(ex);
                    actual.onError(ex);
                    return;
                }
                actual.onNext(t);
                break;
            default:
                ((StreamObserver) secondary).onNext(t);
        }
    }

    /**
     * In the load-callback pairing, primary is the URL and secondary the ThumbnailView. Completion
     * records the current time under that URL in lastLoadTimes before the progress indicator is
     * hidden.
     */
    @Override
    public void onComplete() {
        String url = (String) primary;
        ThumbnailView.lastLoadTimes.put(url, System.currentTimeMillis());
        ThumbnailView.hideProgress((ThumbnailView) secondary, url);
    }

    /**
     * Reads one string flag, with the FlagEntry in primary and the ConfigStore in secondary.
     * store.getClass() dereferences the store, so a null store fails before any read. When
     * FlagEntry reports it is unavailable, the debug flag counts as false and the cached map is
     * used.
     */
    @Override
    public Object getValue2() {
        FlagEntry flag = (FlagEntry) primary;
        ConfigStore store = (ConfigStore) secondary;
        store.getClass();
        // With the debug flag on, the cache is bypassed and every read reloads the store.
        // Otherwise the cached map is used and loaded lazily.
        Map map = (FlagEntry.isAvailable() ? ((Boolean) FlagEntry.read(new FlagReader("gms:phenotype:phenotype_flag:debug_disable_caching", 3))).booleanValue() : false) ? store.loadAll() : store.cache;

        // A null map, whether from an empty cache or from a debug reload that returned null, leads
        // to the locked load below.
        if (map == null) {
            Object obj = store.lock;
            // Double-checked loading under the store's lock, so concurrent first reads load the
            // store only once.
            synchronized (obj) {
                map = store.cache;
                if (map == null) {
                    HashMap loaded = store.loadAll();
                    map = loaded;
                    store.cache = loaded;
                }
            }
        }
        // A store that loads nothing gives an empty map, so a missing flag reads as null instead
        // of failing.
        if (map == null) {
            map = Collections.EMPTY_MAP;
        }
        // The value is cast to String. A non-string stored under the flag's name throws
        // ClassCastException.
        return (String) map.get(flag.name);
    }

    /**
     * On a type-25 instance, removes primary's TaskSource from the parent handler's secondary map,
     * so a later notifyResults on that parent no longer sees it.
     */
    @Override
    public void accept2(CompletedTask task) {
        ((Map) ((MultiTypeHandlerRest) secondary).secondary).remove((TaskSource) primary);
    }

    /**
     * Stores the post-layout info for a holder in the HolderMap in primary, taking a pooled record
     * if the holder has none. Calling it twice replaces the earlier info and leaves bit 8 set.
     */
    public void setInfo(RecyclerView.ViewHolder vh, ItemInfo info) {
        final HolderMap records = (HolderMap) primary;
        HolderRecord record = (HolderRecord) records.get(vh);
        if (record == null) {
            // Records are reused from a pool rather than created per holder. A record must be
            // reset before release, as removeEntry and popPendingInfo do.
            record = HolderRecord.obtain();
            records.put(vh, record);
        }
        // Pre-info and any other bits on an existing record are kept; only postInfo and bit 8
        // change.
        record.postInfo = info;
        // Setting bit 8 marks the post-info as pending. A record taken from the pool starts with
        // flags 0, so afterwards this is the only bit set.
        record.flags |= 8;
    }

    /**
     * After this returns the span stack is empty, so later pushSpan calls start new spans on the
     * same builder.
     */
    public SpannableStringBuilder buildSpannable() {
        // Every span still open is closed at the current end of the text before the builder is
        // returned. This guarantees that no pushed style is dropped.
        while (!((ArrayDeque) secondary).isEmpty()) {
            popSpan();
        }
        return (SpannableStringBuilder) primary;
    }

    /**
     * Hands the list to a StatusListRunnable on the host activity's UI thread, together with the
     * shown-guid list from secondary. Both lists are passed by reference, not copied here.
     */
    @Override
    public void postOnMain(final ArrayList list) {
        BaseFragment fragment = (StatusFragment) primary;
        final List<String> shownStatusGuids = (List<String>) secondary;
        fragment.getHostActivity().runOnUiThread(new StatusListRunnable(list, shownStatusGuids, fragment, 12));
    }

    /**
     * Checks membership under the same lock object as getWorkInfo and lookupWorkSpec, so it never
     * runs between their steps.
     */
    public boolean hasWorkSpec(WorkId id) {
        synchronized (secondary) {
            return ((KeyedRegistry) primary).entries.containsKey(id);
        }
    }


    @Override
    public void onFinish() {
        // Like postOnMain, this moves the finish work onto the host activity's UI thread.
        BaseFragment fragment = (StatusFragment) primary;
        fragment.getHostActivity().runOnUiThread(new FinishRunnable(4, fragment));
    }

    /**
     * Searches children between two indexes on a type-15 instance, using the BoundsCallback in
     * primary for positions and the BoundFlags in secondary for the test. The parent bounds are
     * read once, before the walk. For example, walking 0 to 3 where child 1 is acceptable and
     * child 2 is preferred returns child 2; with no preferred match, child 1 is returned.
     */
    public View findChildView(int fromIndex, int toIndex, int preferredBoundsFlag, int acceptableBoundsFlag) {
        final BoundFlags helper = (BoundFlags) secondary;
        BoundsCallback cc = (BoundsCallback) primary;
        int start = cc.getParentStart();
        int end = cc.getParentEnd();
        int next = toIndex > fromIndex ? 1 : -1;
        View acceptableMatch = null;
        // The walk goes from fromIndex toward toIndex with toIndex excluded, in either direction.
        // For example, 5 to 2 visits 5, 4 and 3. Equal indexes visit nothing and return null.
        for (int i = fromIndex; i != toIndex; i += next) {
            View child = cc.getChildAt(i);
            int childStart = cc.getChildStart(child);
            int childEnd = cc.getChildEnd(child);
            // The shared BoundFlags object is overwritten for each child, so this method is not
            // safe to run concurrently with itself or isCompletelyVisible on the same instance.
            helper.parentStart = start;
            helper.parentEnd = end;
            helper.childStart = childStart;
            helper.childEnd = childEnd;
            // A zero flag disables that test, so with both flags 0 the method always returns null.
            if (preferredBoundsFlag != 0) {
                helper.flags = preferredBoundsFlag;
                if (helper.boundsMatch()) {
                    // A preferred match returns at once. Otherwise the last acceptable match seen
                    // in walk order is returned.
                    return child;
                }
            }
            // A child that fails the preferred test can still be remembered as acceptable, and
            // each later acceptable child replaces the earlier one.
            if (acceptableBoundsFlag != 0) {
                helper.flags = acceptableBoundsFlag;
                if (helper.boundsMatch()) {
                    acceptableMatch = child;
                }
            }
        }
        return acceptableMatch;
    }

    /**
     * Fetches the settings JSON on the fetcher's executor and blocks on get() until it finishes,
     * so the calling thread waits; a failing fetch surfaces as ExecutionException. On success, the
     * JSON is written to the cache file with its expiry and logged. The app instance id is then
     * saved to preferences, and the parsed settings are published to the controller and its
     * pending task.
     */
    @Override
    public PendingTask loadSettings(Object unused) throws InterruptedException, ExecutionException, JSONException {
        final SettingsController controller = (SettingsController) secondary;
        JSONObject settingsJson = (JSONObject) ((ExecutorHolder) ((SettingsFetcher) primary).executors)
                .executor.submit(new FetchSettingsCallable(5, this)).get();
        // A null fetch result leaves the cache, the preferences and the current settings
        // untouched, and still completes normally.
        if (settingsJson != null) {
            final Settings parsedSettings = ((SettingsParser) controller.parser).parse(settingsJson);
            final SettingsCache cachedSettings = (SettingsCache) controller.cache;
            final long expiresAtMillis = parsedSettings.expiresAtMillis;
            cachedSettings.getClass();
            // Log level 2 is VERBOSE, so this message appears only when verbose logging is enabled
            // for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
            }
            FileWriter writer = null;
            try {
                // The expiry is written into the JSON before it is cached, so the cached file
                // carries its own expiry.
                settingsJson.put("expires_at", expiresAtMillis);
                writer = new FileWriter((File) cachedSettings.file);
                writer.write(settingsJson.toString());
                writer.flush();
            } catch (Exception e) {
                // A failed cache write is only logged; the update continues with the preferences
                // and the settings.
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
            } finally {
                IoUtils.closeQuietly(writer, "Failed to close settings writer.");
            }
            SettingsController.logSettings(settingsJson, "Loaded settings: ");
            String appInstanceIdentifier = ((AppData) controller.appData).instanceId;
            SharedPreferences.Editor editor =
                    ((Context) controller.context).getSharedPreferences("com.google.firebase.crashlytics", 0).edit();
            editor.putString("existing_instance_identifier", appInstanceIdentifier);
            // apply() saves the preference asynchronously, so the id may not be on disk yet when
            // this method returns.
            editor.apply();
            ((AtomicReference) controller.settings).set(parsedSettings);
            ((TaskSource) ((AtomicReference) controller.settingsTask).get()).setResult(parsedSettings);
        }
        // Both paths return an already completed task with a null result, so callers cannot tell
        // from it whether settings were loaded.
        return TaskUtils.completed(null);
    }

    @Override
    public void onCancel() {
        // A cancelled load only hides progress and leaves lastLoadTimes unchanged, unlike
        // onComplete and onSuccess.
        ThumbnailView.hideProgress((ThumbnailView) secondary, (String) primary);
    }

    @Override
    public void onError(Throwable e) {
        // Mode 5 sends the error to the downstream observer in primary; every other mode forwards
        // it to secondary.
        switch (type) {
            case 5:
                ((ValueObserver) primary).onError(e);
                return;
            default:
                ((StreamObserver) secondary).onError(e);
        }
    }

    @Override
    public void onSuccess() {
        String url = (String) primary;
        // A successful load removes the time entry for the URL that onComplete records, then hides
        // progress.
        ThumbnailView.lastLoadTimes.remove(url);
        ThumbnailView.hideProgress((ThumbnailView) secondary, url);
    }

    /**
     * Picks the type used when erasure cannot recurse further, on a type-13 instance whose primary
     * is the lazy error-type provider; the error type is built only on the first fallback.
     */
    public UnwrappedTypeRef getDefaultType(ErasureAttributes attr) {
        final SimpleTypeRef cls = attr.defaultType;
        // The attributes' default type, with its arguments turned into stars, is preferred. The
        // lazily built error type is the fallback when there is none or the replacement is null.
        if (cls != null) {
            UnwrappedTypeRef replaced = TypeExtensions.replaceArgumentsWithStars(cls);
            if (replaced != null) {
                return replaced;
            }
        }
        return (ErrorType) ((LazyValue) primary).getValue();
    }

    /**
     * Null arguments are rejected before the memoized erasure function in secondary is consulted;
     * this works on a type-13 instance.
     */
    public TypeRef resolveTypeParameter(TypeParameter typeParameter, ErasureAttributes typeAttr) {
        Intrinsics.checkNotNullParameter(typeParameter, "typeParameter");
        Intrinsics.checkNotNullParameter(typeAttr, "typeAttr");
        // Results are memoized per (parameter, attributes) pair, so equal keys return the same
        // erased type.
        return (TypeRef) ((MemoizedFunction) secondary).invoke(new ErasureKey(typeParameter, typeAttr));
    }

    /**
     * On a type-12 instance, hands out a fixed int per string: primary maps strings to ids, and
     * secondary is the shared counter.
     */
    public int getOrCreateId(String s) {
        ConcurrentHashMap ids = (ConcurrentHashMap) primary;
        // ConcurrentHashMap rejects null keys, so s must not be null.
        Intrinsics.checkNotNullParameter(ids, "<this>");
        // Lock-free fast path: a string that already has an id never takes the lock.
        Integer n = (Integer) ids.get(s);
        if (n == null) {
            synchronized (ids) {
                // The lookup is repeated under the lock, so two threads racing on a new string
                // cannot both draw an id. Each string gets exactly one id, and ids come from one
                // counter starting at 0. For example, "a" gets 0, then "b" gets 1, and "a" again
                // returns 0.
                n = (Integer) ids.get(s);
                if (n == null) {
                    AtomicInteger counter = (AtomicInteger) secondary;
                    // getAndIncrement returns the value from before the increment, so the first id
                    // is 0. Past Integer.MAX_VALUE the counter wraps around to negative ids.
                    int id = counter.getAndIncrement();
                    n = id;
                    ids.putIfAbsent(s, n);
                }
            }
        }
        return n.intValue();
    }

    @Override
    public String toString() {
        return switch (type) {
            // Only mode 20 has a readable form, showing the lower and upper insets. Every other
            // mode uses the default.
            default -> super.toString();
            case 20 -> "Bounds{lower=" + (InsetsValue) primary + " upper=" + (InsetsValue) secondary + "}";
        };
    }

    /**
     * Tests one view against the parent bounds using the same BoundsCallback and BoundFlags as
     * findChildView, but with a fixed mask instead of caller-supplied flags.
     */
    public boolean isCompletelyVisible(View v) {
        BoundFlags vh = (BoundFlags) secondary;
        BoundsCallback cc = (BoundsCallback) primary;
        final int boundsStart = cc.getParentStart();
        final int boundsEnd = cc.getParentEnd();
        final int viewStart = cc.getChildStart(v);
        final int viewEnd = cc.getChildEnd(v);
        vh.parentStart = boundsStart;
        vh.parentEnd = boundsEnd;
        vh.childStart = viewStart;
        vh.childEnd = viewEnd;
        // The flag mask is handed to BoundFlags.boundsMatch unchanged, so the meaning of
        // "completely visible" is defined entirely by that mask value together with the four
        // bounds set just above.
        vh.flags = 24579;
        return vh.boundsMatch();
    }

    /**
     * Takes the pre-layout (4) or post-layout (8) info for a holder from the record map. For
     * example, a record with flags 12 popped with 4 returns preInfo and is left with flags 8, so
     * it stays; popping 8 next returns postInfo and releases the record.
     */
    public ItemInfo popPendingInfo(
            RecyclerView.ViewHolder vh, int flags) {
        final HolderMap records = (HolderMap) primary;
        final int i = records.indexOfKey(vh);
        ItemInfo r = null;
        if (i >= 0) {
            final HolderRecord record = (HolderRecord) records.valueAt(i);
            // The map can hold a holder with a null record; that case returns null, just like a
            // missing key.
            if (record != null) {
                // Nothing is cleared or returned unless the record actually carries one of the
                // requested bits. A second pop of the same info returns null.
                if ((record.flags & flags) != 0) {
                    record.flags &= ~flags;
                    // Only the exact values 4 or 8 are accepted. A combined mask such as 12 that
                    // matches passes the check above, clears its bits and then throws, leaving the
                    // record changed.
                    if (flags == 4) {
                        r = record.preInfo;
                    } else if (flags == 8) {
                        r = record.postInfo;
                    } else {
                        throw new IllegalArgumentException("Must provide flag PRE or POST");
                    }
                    // Bits 4 (pre) and 8 (post) together make up 12. The record goes back to the
                    // pool only once neither piece of info is still pending. This keeps a holder
                    // that still has an unread post-info from losing it when its pre-info is
                    // popped.
                    if ((record.flags & 12) == 0) {
                        // The entry is removed by index i, which is only valid because nothing
                        // touched the map between indexOfKey and here.
                        records.removeAt(i);
                        // The record is reset before it goes back to the pool, so the next
                        // obtain() never sees stale info from another holder.
                        record.flags = 0;
                        record.preInfo = null;
                        record.postInfo = null;
                        HolderRecord.POOL.release(record);
                    }
                }
            }
        }
        return r;
    }

    public void popSpan() {
        // Spans nest like a stack: the most recently pushed style is closed first. removeLast
        // throws if no span is open.
        SpanMark last = (SpanMark) ((ArrayDeque) secondary).removeLast();
        SpannableStringBuilder tv = (SpannableStringBuilder) primary;
        // The span runs from the position recorded at push time to the current end of the text.
        // Text appended after the push is therefore covered.
        tv.setSpan(last.style, last.start, tv.length(), 17);
    }

    /**
     * Opens a span at the builder's current length, which the matching popSpan closes at the
     * length it finds then. For example, pushing a style at length 5, appending "abc" and popping
     * gives a span covering 5 to 8.
     */
    public void pushSpan(CharacterStyle span) {
        ((ArrayDeque) secondary).addLast(new SpanMark(((SpannableStringBuilder) primary).length(), span));
    }

    /**
     * Runs under the same lock as getWorkInfo and hasWorkSpec, so it never interleaves with them.
     */
    public WorkToken lookupWorkSpec(WorkId id) {

        Intrinsics.checkNotNullParameter(id, "id");
        synchronized (secondary) {
            // Removes the token while returning it, so a second call for the same id gets nothing.
            return ((KeyedRegistry) primary).removeToken(id);
        }
    }

    /**
     * A holder with no record is ignored.
     */
    public void clearFlags(RecyclerView.ViewHolder vh) {
        HolderRecord info = (HolderRecord) ((HolderMap) primary).get(vh);
        if (info == null) {
            return;
        }
        // -2 is ...11111110 in two's complement, so this clears only bit 0 and keeps the pre/post
        // bits. For example, flags 13 (8|4|1) become 12.
        info.flags &= -2;
    }

    /**
     * Builds the type-25 child used by accept2: primary is the task source to forget, and
     * secondary is the parent whose map holds it.
     */
    public MultiTypeHandlerRest(
            MultiTypeHandlerRest a, TaskSource b) {
        this.type = 25;
        this.primary = b;
        // The parent handler must not be null. Its second field is the map of sources that accept2
        // later cleans up.
        Objects.requireNonNull(a);
        this.secondary = a;
    }

    /**
     * Fills the field pair for modes whose objects need no arguments: 12 for getOrCreateId, 14, 16
     * for the holder-record methods, 19, 22 for notifyResults, 23 for resolveCachedId with the
     * shared checker instance, 26 for applyToAll, and every other value for the span methods.
     */
    public MultiTypeHandlerRest(int type) {
        this.type = type;
        switch (type) {
            case 12 -> {
                primary = new ConcurrentHashMap();
                secondary = new AtomicInteger(0);
            }
            case 14 -> {
                primary = new IndexedTable(27);
                secondary = new SlotQueue(16);
            }
            case 16 -> {
                primary = new HolderMap(0);
                secondary = new LongKeyedArray(null);
            }
            case 19 -> {
                primary = new ReferenceArray(new Reference[16]);
                secondary = new ReferenceQueue();
            }
            case 22 -> {
                primary = Collections.synchronizedMap(new WeakHashMap());
                secondary = Collections.synchronizedMap(new WeakHashMap());
            }
            case 23 -> {
                AvailabilityChecker d = AvailabilityChecker.INSTANCE;
                primary = new SparseIntArray();
                secondary = d;
            }
            case 26 -> {
                primary = new TreeMap();
                secondary = new TreeMap();
            }
            // Any type without its own case, including the span-builder mode, gets the text
            // builder and span stack.
            default -> {
                primary = new SpannableStringBuilder();
                secondary = new ArrayDeque();
            }
        }
    }

    /**
     * Builds the type-13 erasure pairing: primary is a lazily built error type, and secondary is
     * the memoized upper-bound erasure function. Both providers receive this instance so they can
     * call back into it, while typeSystemContext itself is not stored.
     */
    public MultiTypeHandlerRest(ErasureOptions typeSystemContext) {
        this.type = 13;
        final MemoStorage casesMap = new MemoStorage(
                "Type parameter upper bound erasure results");
        this.primary = CommonUtils.lazyOf(new ErrorTypeProvider(13, this));
        this.secondary = casesMap.memoize(new ErasureFunction(13, this));
    }

    /**
     * Type 7 stores the given handler object in primary and the constructing Thread in secondary.
     */
    public MultiTypeHandlerRest(Object mainHandler) {
        this.type = 7;
        this.primary = mainHandler;
        // The constructing thread is recorded, so this must be constructed on the thread it is
        // meant to represent.
        Thread mainThread = Thread.currentThread();
        this.secondary = mainThread;
    }


    /**
     * Builds the type-21 pairing for enqueueWork; both arguments are checked for null before
     * anything is stored.
     */
    public MultiTypeHandlerRest(WorkProcessor processor, ExecutionContext workTaskExecutor) {
        this.type = 21;
        Intrinsics.checkNotNullParameter(processor, "processor");
        Intrinsics.checkNotNullParameter(workTaskExecutor, "workTaskExecutor");
        this.primary = processor;
        this.secondary = workTaskExecutor;
    }

    /**
     * Builds the type-9 pairing for getWorkInfo, hasWorkSpec and lookupWorkSpec. Each instance
     * gets its own lock object, so two instances over one registry do not exclude each other.
     */
    public MultiTypeHandlerRest(KeyedRegistry workSpecs) {
        this.type = 9;
        this.primary = workSpecs;
        // This private object is used only as the lock around the registry.
        this.secondary = new Object();
    }

    /**
     * Builds the type-15 pairing for findChildView and isCompletelyVisible; the BoundFlags created
     * here is reused by every call on this instance.
     */
    public MultiTypeHandlerRest(BoundsCallback cc) {
        this.type = 15;
        this.primary = cc;
        BoundFlags helper = new BoundFlags();
        // The flags start cleared. Each lookup sets them before it calls boundsMatch.
        helper.flags = 0;
        this.secondary = helper;
    }

    /**
     * Builds the type-4 pairing for addMethodRef: the registry receives the signatures for the
     * class named className.
     */
    public MultiTypeHandlerRest(KeyedRegistry workSpecs, String className) {
        this.type = 4;
        Intrinsics.checkNotNullParameter(className, "className");
        this.secondary = workSpecs;
        this.primary = className;
    }

    /**
     * Type 20 converts the animation's lower and upper bounds to inset values at construction, and
     * toString later prints them.
     */
    public MultiTypeHandlerRest(WindowInsetsAnimation.Bounds bounds) {
        this.type = 20;
        this.primary = InsetsValue.from(bounds.getLowerBound());
        this.secondary = InsetsValue.from(bounds.getUpperBound());
    }

    /**
     * Builds the type-17 pairing for onApplyWindowInsets; the Rect is allocated once and reused as
     * scratch space by every dispatch.
     */
    public MultiTypeHandlerRest(ViewPager viewPager) {
        this.type = 17;
        this.secondary = viewPager;
        this.primary = new Rect();
    }

    /**
     * Mode 17 dispatches insets to each ViewPager child and merges the results; every other mode
     * calls a padding listener with a copy of the initial padding.
     */
    @Override
    public InsetsState onApplyWindowInsets(View v, InsetsState insets) {
        switch (type) {
            case 17:
                ViewPager pager = (ViewPager) secondary;
                InsetsState applied = ViewInsets.applyToView(v, insets);
                // Insets that are already consumed are passed through untouched.
                if (!applied.impl.isConsumed()) {
                    final Rect mTempRect = (Rect) primary;
                    mTempRect.left = applied.getLeft();
                    mTempRect.top = applied.getTop();
                    mTempRect.right = applied.getRight();
                    mTempRect.bottom = applied.getBottom();
                    int count = pager.getChildCount();
                    // Each child gets the parent's insets. The result keeps, per side, the
                    // smallest value any child returned, starting from the pager's own. For
                    // example, a pager top of 40 with children returning 40 and 0 gives a top of
                    // 0.
                    for (int i = 0; i < count; ++i) {
                        InsetsState childInsets = ViewInsets.dispatchToChild(pager.getChildAt(i), applied);
                        mTempRect.left = Math.min(childInsets.getLeft(), mTempRect.left);
                        mTempRect.top = Math.min(childInsets.getTop(), mTempRect.top);
                        mTempRect.right = Math.min(childInsets.getRight(), mTempRect.right);
                        mTempRect.bottom = Math.min(childInsets.getBottom(), mTempRect.bottom);
                    }
                    // A pager with no children returns its own applied values unchanged, because
                    // the Rect starts from them.
                    return applied.withInsets(mTempRect.left, mTempRect.top, mTempRect.right, mTempRect.bottom);
                }
                return applied;
            default:
                // In this mode, primary must hold the PaddingListener and secondary the initial
                // Padding, and the listener's result is returned as it is.
                PaddingListener onApplyWithPadding = (PaddingListener) primary;
                Padding initialPadding = (Padding) secondary;
                // A fresh copy of the initial padding is passed on every call. The listener can
                // modify it without altering the stored initial values.
                Padding padding = new Padding();
                padding.start = initialPadding.start;
                padding.top = initialPadding.top;
                padding.end = initialPadding.end;
                padding.bottom = initialPadding.bottom;
                return onApplyWithPadding.onApply(v, insets, padding);
        }
    }

}
