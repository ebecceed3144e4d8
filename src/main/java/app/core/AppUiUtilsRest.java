/*
 * Collects static helpers that share no state. They cover SQLite schema reads that prepare, step
 * and close one statement at a time on the caller's connection; error-body readers that look only
 * at the first error; semantics checks that combine a node's toggle, selection, progress and text
 * properties into a spoken state; conversions between packed longs and float and int rectangles; a
 * curve factory chosen by point count and type; and three dialog builders. The abstract members
 * form a separate contract for subclasses that none of the static code calls. No helper needs
 * another to have run first, though shouldAnnounceState builds on getFirstAction,
 * getStateDescription and hasCheckedState.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.subscriptions.SubscriptionsActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

/**
 * The members of AppUiUtils that do not build yet, moved out of it: library code R8 merged into the
 * class (Compose semantics, kotlin-reflect types, Room table info, curve fitting) and app helpers that
 * nothing calls (error-body parsing, the rate, message and subscription dialogs). Stays out of the
 * build (build/excludes.txt).
 */
public abstract class AppUiUtilsRest {

    /**
     * Shared instances created once when the class loads. The constructor arguments pick each
     * instance's mode and are not read anywhere in this class.
     */
    public static final PresetHandler PRESET_HANDLER = new PresetHandler(0);

    public static final PresetProvider PRESET_PROVIDER = new PresetProvider(1);

    public static final PresetFactory PRESET_FACTORY = new PresetFactory(0);

    /**
     * The abstract members are left to subclasses. Static code cannot call them, so they share
     * only the enclosing type with the helpers.
     */
    public abstract void getPosition(double newStartTime, float[] arrayValues);

    public abstract int getSizeCount();

    public abstract double getValueAt(double time);

    public abstract void getDerivativeAt(double time, double[] values);

    public abstract double[] getKnots();

    /**
     * Reads SQLite's changes(), the number of rows changed by the most recent INSERT, UPDATE or
     * DELETE on this same connection, so it must run on the connection that did the write. The
     * statement is closed once on each path, and the cast to int cuts off counts above
     * Integer.MAX_VALUE.
     */
    public static final int countChanges(SqlConnection sqlConnection) {
        // A null connection fails here at once, before any statement is prepared.
        Intrinsics.checkNotNullParameter(sqlConnection, "connection");
        SqlStatement statement = sqlConnection.prepareStatement("SELECT changes()");
        long count;
        try {
            // changes() always gives exactly one row with one column, so a single step and
            // getLong(0) read the whole result.
            statement.step();
            count = statement.getLong(0);
        } catch (Throwable error) {
            // Rethrowing inside try/finally closes the statement and still lets the original
            // throwable reach the caller.
            try {
                throw error;
            } finally {
                CursorUtils.closeStatement(statement, error);
            }
        }
        CursorUtils.closeStatement(statement, null);
        // After an UPDATE that changed 3 rows, the method returns 3. A SELECT run in between does
        // not reset changes(), so the count still refers to the last write.
        return (int) count;
    }

    public static boolean isSessionMissing() {
        // Reads a static field without a lock. A null session counts as missing, and any session
        // object counts as present.
        return MiratiaApplication.activityTracker.session == null;
    }

    /**
     * Only the first error is looked at. An empty errors list throws IndexOutOfBoundsException,
     * and body must not be null.
     */
    public static final boolean isPasswordError(ErrorBody body) {
        String code = null;
        List<ErrorItem> errors = body.getErrors();
        if (errors != null) {
            ErrorItem error = errors.get(0);
            if (error != null) {
                code = error.getCode();
            }
        }
        // areEqual handles null, so a null errors list or a null first item gives false rather
        // than throwing.
        return Intrinsics.areEqual(code, "password");
    }

    public static final boolean isNothingType(TypeExpr e) {
        Intrinsics.checkNotNullParameter(e, "<this>");
        Type type = e.getRawType();
        // True for a raw NotNullType, or for a BoundedType whose upper bound is one. A bound
        // nested more deeply than that is not unwrapped.
        return (type instanceof NotNullType) || ((type instanceof BoundedType) && (((BoundedType) type).getUpperBound() instanceof NotNullType));
    }

    public static final boolean isSuspendedError(ErrorBody body) {
        String code = null;
        List<ErrorItem> errors = body.getErrors();
        if (errors != null) {
            ErrorItem error = errors.get(0);
            if (error != null) {
                code = error.getCode();
            }
        }
        // Same first-error rule as isPasswordError: an empty errors list throws and a null one
        // gives false. The code is compared case-sensitively with IsSuspended.
        return Intrinsics.areEqual(code, "IsSuspended");
    }

    public static TableSchema readTableInfo(SqlConnection connection, String tableName) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        Map columns;
        {
            SqlStatement statement = connection.prepareStatement("PRAGMA table_info(`" + tableName + "`)");
            try {
                // No rows means the table does not exist or has no columns, and the result is an
                // empty map.
                if (!statement.step()) {
                    columns = EmptyMapHolder.INSTANCE;
                } else {
                    // Column positions are looked up once, before the row loop, because they are
                    // the same for every row.
                    int nameIndex = TaskHelper.getColumnIndex(statement, "name");
                    int typeIndex = TaskHelper.getColumnIndex(statement, "type");
                    int notNullIndex = TaskHelper.getColumnIndex(statement, "notnull");
                    int pkIndex = TaskHelper.getColumnIndex(statement, "pk");
                    int defaultValueIndex = TaskHelper.getColumnIndex(statement, "dflt_value");
                    EntryMapBuilder builder = new EntryMapBuilder();
                    do {
                        String name = statement.getText(nameIndex);
                        String type = statement.getText(typeIndex);
                        boolean notNull = statement.getLong(notNullIndex) != 0;
                        // pk is 0 for columns outside the primary key, otherwise the column's
                        // 1-based position within it.
                        int pk = (int) statement.getLong(pkIndex);
                        // dflt_value is SQL NULL when there is no default, and the isNull check
                        // keeps that apart from a default given as text.
                        String defaultValue = statement.isNull(defaultValueIndex) ? null : statement.getText(defaultValueIndex);
                        // For a column declared as id INTEGER PRIMARY KEY, the row gives name id,
                        // type INTEGER, notNull false, pk 1 and a null default. Entries are keyed
                        // by column name.
                        builder.put(name, new ColumnSchema(name, type, notNull, pk, defaultValue, 2));
                    } while (statement.step());
                    // build is reached only after at least one row was read, so a table that has
                    // columns never gets the empty map.
                    columns = builder.build();
                }
            } catch (Throwable catchBlockParam) {
                try {
                    throw catchBlockParam;
                } finally {
                    CursorUtils.closeStatement(statement, catchBlockParam);
                }
            }
            CursorUtils.closeStatement(statement, null);
        }
        EntrySetBuilder foreignKeys;
        {
            // Foreign keys take two passes over one statement. The first pass collects every
            // column pair, and the second makes one entry per key.
            SqlStatement fkStatement = connection.prepareStatement("PRAGMA foreign_key_list(`" + tableName + "`)");
            try {
                int idIndex = TaskHelper.getColumnIndex(fkStatement, "id");
                int seqIndex = TaskHelper.getColumnIndex(fkStatement, "seq");
                int tableIndex = TaskHelper.getColumnIndex(fkStatement, "table");
                int onDeleteIndex = TaskHelper.getColumnIndex(fkStatement, "on_delete");
                int onUpdateIndex = TaskHelper.getColumnIndex(fkStatement, "on_update");
                List foreignKeyColumns = TableReader.readForeignKeyColumns(fkStatement);
                // reset rewinds the statement so the loop below starts again at the first row
                // after the column list was read.
                fkStatement.reset();
                EntrySetBuilder builder = new EntrySetBuilder();
                while (fkStatement.step()) {
                    // only the first row of each foreign key starts a new entry
                    if (fkStatement.getLong(seqIndex) != 0) {
                        continue;
                    }
                    // For a key on (a, b) referencing parent(x, y), SQLite gives two rows with the
                    // same id and seq 0 and 1. Only the seq 0 row passes, and the filter below
                    // finds both pairs, giving columnNames [a, b] and referenceColumnNames [x, y].
                    int id = (int) fkStatement.getLong(idIndex);
                    List columnNames = new ArrayList();
                    List referenceColumnNames = new ArrayList();
                    Iterable candidates = foreignKeyColumns;
                    Collection destination = new ArrayList();
                    // A key spanning several columns has one entry per column with the same id.
                    // Gathering them in list order keeps columnNames and referenceColumnNames
                    // paired by position.
                    for (Object element : candidates) {
                        if (((ForeignKeyColumn) element).id == id) {
                            destination.add(element);
                        }
                    }
                    Iterator it = ((List) destination).iterator();
                    while (it.hasNext()) {
                        ForeignKeyColumn column = (ForeignKeyColumn) it.next();
                        columnNames.add(column.fromColumn);
                        referenceColumnNames.add(column.toColumn);
                    }
                    // table, on_delete and on_update are read from the seq 0 row; SQLite repeats
                    // the same values on every row of one key.
                    builder.add(new ForeignKeySchema(fkStatement.getText(tableIndex), fkStatement.getText(onDeleteIndex), fkStatement.getText(onUpdateIndex), columnNames, referenceColumnNames));
                }
                foreignKeys = SlotBase.build(builder);
            } catch (Throwable catchBlockParam) {
                try {
                    throw catchBlockParam;
                } finally {
                    CursorUtils.closeStatement(fkStatement, catchBlockParam);
                }
            }
            CursorUtils.closeStatement(fkStatement, null);
        }
        EntrySetBuilder indices;
        {
            SqlStatement indicesStatement = connection.prepareStatement("PRAGMA index_list(`" + tableName + "`)");
            try {
                int nameIndex = TaskHelper.getColumnIndex(indicesStatement, "name");
                int originIndex = TaskHelper.getColumnIndex(indicesStatement, "origin");
                int uniqueIndex = TaskHelper.getColumnIndex(indicesStatement, "unique");
                indicesBlock: {
                    if (!(nameIndex == -1 || originIndex == -1 || uniqueIndex == -1)) {
                        EntrySetBuilder builder = new EntrySetBuilder();
                        while (indicesStatement.step()) {
                            // Only origin "c" (created with CREATE INDEX) is kept; indexes SQLite
                            // made for UNIQUE constraints ("u") or primary keys ("pk") are
                            // skipped.
                            if (!"c".equals(indicesStatement.getText(originIndex))) {
                                continue;
                            }
                            // unique is 1 for a unique index and 0 otherwise, so the comparison
                            // turns it into a boolean. The index's columns are read with a
                            // separate query on the same connection while this statement is still
                            // open.
                            OrderedItem info = TableReader.readIndexInfo(connection, indicesStatement.getText(nameIndex), indicesStatement.getLong(uniqueIndex) == 1);
                            // A single index that cannot be read makes the whole indices value
                            // null rather than a partial set.
                            if (info == null) {
                                indices = null;
                                break indicesBlock;
                            }
                            builder.add(info);
                        }
                        indices = SlotBase.build(builder);
                        break indicesBlock;
                    }
                    indices = null;
                }
            } catch (Throwable catchBlockParam) {
                try {
                    throw catchBlockParam;
                } finally {
                    CursorUtils.closeStatement(indicesStatement, catchBlockParam);
                }
            }
            CursorUtils.closeStatement(indicesStatement, null);
        }
        // indices may be null here, as set above; the table name is stored exactly as it was
        // passed in.
        return new TableSchema(tableName, columns, foreignKeys, indices);
    }

    public static final Object unwrapResult(Object value) {
        // A wrapped failure becomes a new Result failure holding the same exception. Every other
        // value, null included, is returned unchanged.
        if (value instanceof ResultFailure) {
            return ResultKt.createFailure(((ResultFailure) value).exception);
        }
        return value;
    }

    /**
     * The theme dimension wins over the default dimension resource. The cast truncates, e.g. 47.9
     * px becomes 47.
     */
    public static int getMinTouchTargetSize(Context context) {
        int minSize = MaterialAttrs.minTouchTargetSize;
        int defaultSize = MaterialDimens.mtrl_min_touch_target_size;
        TypedValue typedValue = resolveThemeAttribute(context, minSize);
        // If the theme attribute is missing, or holds a type other than a dimension, such as a
        // plain integer, the resource default is used instead.
        if (typedValue != null && typedValue.type == TypedValue.TYPE_DIMENSION) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return (int) typedValue.getDimension(metrics);
        }
        float defaultDimen = context.getResources().getDimension(defaultSize);
        return (int) defaultDimen;
    }

    /**
     * Each edge is rounded on its own with Math.round (1.5 to 2, -1.5 to -1), so the integer width
     * can differ by one from the rounded float width.
     */
    public static final PixelRect toIntRect(Shape rect) {
        // For the rect (0.5, 1.4, 10.5, 3.6) the result is (1, 1, 11, 4).
        int left = Math.round(rect.left);
        int top = Math.round(rect.top);
        int right = Math.round(rect.right);
        int bottom = Math.round(rect.bottom);
        return new PixelRect(left, top, right, bottom);
    }

    // Both longs pack two floats: the high 32 bits hold x, the low 32 bits hold y.
    public static final Shape unpackFloatRect(long packedMin, long packedMax) {
        // The shift by 32 is arithmetic, but the cast to int keeps only the low 32 bits of the
        // shifted value, so sign extension never reaches the float bits.
        float left = Float.intBitsToFloat((int) (packedMin >> 32));
        float top = Float.intBitsToFloat((int) (packedMin & 4294967295L));
        // The second long holds width and height, not a corner, so they are added to the origin.
        // With left 10 and width 5, right is 15. The mask 4294967295L keeps the low 32 bits.
        float right = Float.intBitsToFloat((int) (packedMax >> 32)) + left;
        float bottom = Float.intBitsToFloat((int) (packedMax & 4294967295L)) + top;
        return new Shape(left, top, right, bottom);
    }

    public static final boolean isUnavailable(SemanticNode semanticNode) {
        SemanticConfig config = semanticNode.getConfig();
        SemanticKey semanticKey = SemanticKeys.AVAILABILITY;
        // True when the config has no AVAILABILITY entry at all; the entry's value is never read.
        return !config.props.contains(semanticKey);
    }

    /**
     * A hidden node is never announced and a node that merges its descendants always is. A leaf is
     * announced only if it has a description, an action, a state description or a checked state.
     */
    public static final boolean shouldAnnounceState(SemanticNode node, Resources resources) {
        SemanticConfig configuration = node.ownConfig;
        SemanticKey semanticKey = SemanticKeys.DESCRIPTION;
        Object obj = configuration.props.get(semanticKey);
        List list = (List) obj;
        // Only the first description counts, and an empty list gives null.
        String stateDescription = list != null ? (String) CollectionUtils.firstOrNull(list) : null;
        boolean hasCustomSemanticsActions = getFirstAction(node) != null;
        boolean hasStateDescription = getStateDescription(node, resources) != null;
        boolean hasCheckedState = hasCheckedState(node);
        boolean hasStateDescriptionOrCustomSemanticsActionOrHasCheckedState = stateDescription != null || hasCustomSemanticsActions || hasStateDescription || hasCheckedState;
        // All four checks above run before isHidden, even for a hidden node whose answer is
        // already false.
        return !NodeChecks.isHidden(node) && (node.ownConfig.mergesDescendants || (node.isLeaf() && hasStateDescriptionOrCustomSemanticsActionOrHasCheckedState));
    }

    public static final LayoutNodeBase findNodeWithFlag(NodeHandle handle, int type) {
        LayoutNodeBase self = ((LayoutNodeBase) handle).self;
        // handle must be a LayoutNodeBase, or the cast throws ClassCastException.
        LayoutNodeBase child = self.child;
        // childFlags is checked first so a subtree without the flag returns at once, without
        // walking it.
        if (child == null || (child.childFlags & type) == 0) {
            return null;
        }
        LayoutNodeBase currentChild = child;
        // Only the chain of first children is walked, never siblings. The walk stops at the first
        // node with bit 2 set, even if a deeper node would match.
        while (currentChild != null) {
            int flags = currentChild.flags;
            // For type 4, a chain with flags 1, 4 returns the second node, while a chain with
            // flags 1, 2, 4 returns null because bit 2 ends the walk first. Since the stop test
            // comes first, a type that contains bit 2 can never match through that bit.
            if ((flags & 2) != 0) {
                break;
            }
            if ((flags & type) != 0) {
                return currentChild;
            }
            currentChild = currentChild.child;
        }
        return null;
    }

    /**
     * Both strings are checked for null before anything is built, so a null title or message
     * throws before a dialog exists.
     */
    public static final void showMessageDialog(String title, String message, BaseActivity activity) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setPositiveButton(R.string.settings, new ActivityClickListener(15, activity));
        builder.setNegativeButton(activity.getString(R.string.not_now), new CancelClickListener(21));
        builder.create().show();
    }

    public static void showRateDialogIfNeeded(Context context) {
        // The application, component and provider are looked up on every call, and the cast
        // assumes the consent provider supplies a Releasable.
        Releasable consentRepositoryHandler = (Releasable) MiratiaApplication.getInstance(context).getAppComponent().consentProvider.get();
        // While a consent request is pending, no rate dialog is shown.
        if (consentRepositoryHandler.pendingRequest != null) {
            return;
        }
        PreferencesStore appPreferences = consentRepositoryHandler.preferences;
        // With prefs ready, no forced update and no restriction, the dialog is held back as long
        // as no consent dialog is active and items remain.
        if (appPreferences.isReady() && !appPreferences.prefs.getBoolean("shouldForceUpdate", false) && !appPreferences.isRestricted()) {
            if (!ConsentDialog.active && !((Collection) consentRepositoryHandler.getItems()).isEmpty()) {
                return;
            }
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String keyName = "showRateDialog";
        // The key must both exist and be true. After showing, it is set to false, so the dialog
        // appears once until something sets the key to true again. apply() writes asynchronously.
        boolean showDialog = sharedPreferences.contains(keyName);
        if (showDialog) {
            showDialog = sharedPreferences.getBoolean(keyName, false);
            if (showDialog) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Not cancelable, so neither back nor a tap outside closes it; one of the three
                // buttons must be pressed.
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.rate_app_dialog_later_btn, new CancelClickListener(5));
                builder.setNegativeButton(R.string.rate_app_dialog_rate_now_btn, new ClickListener(context, 2));
                builder.setNeutralButton(R.string.rate_app_dialog_cancel_btn, new CancelClickListener(6));
                builder.setTitle(R.string.rate_app_dialog_title);
                builder.setMessage(R.string.rate_app_dialog_message);
                builder.create().show();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(keyName, false).apply();
            }
        }
    }

    /**
     * A missing field is a bit set in previousRead but clear in readFields, and bit i names
     * element i. With readFields 0b101 and previousRead 0b111 the mask is 0b010, so element 1 is
     * reported. Only the first 32 elements are covered. The method always throws; with an empty
     * mask the message uses the plural form with an empty list.
     */
    public static final void throwMissingFields(int readFields, int previousRead, TypeDescriptor descriptor) {
        String str;
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        List missingFields = new ArrayList();
        int missingFieldsMask = ~readFields & previousRead;
        for (int i = 0; i < 32; i++) {
            if ((missingFieldsMask & 1) != 0) {
                missingFields.add(descriptor.getElementName(i));
            }
            // The unsigned shift moves zeros in from the top, so the sign bit cannot be read
            // again.
            missingFieldsMask >>>= 1;
        }
        str = descriptor.getSerialName();
        Intrinsics.checkNotNullParameter(str, "serialName");
        // Exactly one missing name uses the singular message. Zero names, or two and more, use the
        // plural form, with the names listed as [a, b].
        if (missingFields.size() == 1) {
            str = "Field '" + ((String) missingFields.get(0)) + "' is required for type with serial name '" + str + "', but it was missing";
        }
        else {
            str = "Fields " + missingFields + " are required for type with serial name '" + str + "', but they were missing";
        }
        throw new MissingFieldsError(missingFields, str, null);
    }

    /**
     * seen holds the type constructors already visited. Meeting one a second time returns null,
     * which stops recursion on self-referencing bounds. Null also comes back whenever a nested
     * step gives null.
     */
    public static final TypeRef substituteRecursive(TypeRef type, HashSet seen) {
        // seen is shared by all recursive calls and nothing is ever removed from it. A constructor
        // reached a second time through a different branch therefore also returns null, not only a
        // true cycle.
        TypeOrigin constructor = EmptyBrush.INSTANCE.typeConstructorOf(type);
        if (!seen.add(constructor)) {
            return null;
        }
        TypeParam projectionToFilter = ViewExtensions.getTypeParam(constructor);
        if (projectionToFilter == null) {
            if (!ViewExtensions.isIntersection(constructor)) {
                return type;
            }
            Intrinsics.checkNotNullParameter(type, "$receiver");
            if (!(type instanceof TypeExpr)) {
                // A receiver that is not a TypeExpr is rejected with its class name in the
                // message, so intersection types must arrive as TypeExpr values.
                StringBuilder messageBuilder = new StringBuilder().append("ClassicTypeSystemContext couldn't handle: ").append(type).append(", ");
                Class typeClass = type.getClass();
                String message = MessageBuilder.appendClass(ReflectionSupport.FACTORY, typeClass, messageBuilder);
                throw new IllegalArgumentException(message.toString());
            }
            PlainTypeRef intersectTypeToFilter = TypeUtils.findIntersectionPart((TypeExpr) type);
            if (intersectTypeToFilter == null) {
                return null;
            }
            TypeRef filteredIntersectType = substituteRecursive(intersectTypeToFilter, seen);
            if (filteredIntersectType == null) {
                return null;
            }
            // If the original type is nullable, the result keeps that nullability, unless the
            // filtered type is already nullable or definitely not null.
            if (!ViewExtensions.isNullable(type)) {
                return filteredIntersectType;
            }
            if (ViewExtensions.isNullable(filteredIntersectType) || ((filteredIntersectType instanceof SimpleTypeRef) && ViewExtensions.isDefinitelyNotNull((SimpleTypeRef) filteredIntersectType))) {
                return type;
            }
            return EmptyBrush.INSTANCE.makeNullable(filteredIntersectType);
        }
        // For a type parameter the work continues on its upper bound, and the filtered bound is
        // returned in place of the parameter.
        TypeExpr typeToFilter = TypeParamUtils.upperBound(projectionToFilter);
        TypeRef filteredInTypeFilteredProjection = substituteRecursive(typeToFilter, seen);
        TypeRef result = type;
        if (filteredInTypeFilteredProjection == null) {
            return null;
        }
        TypeExpr fallbackType = typeToFilter;
        boolean intersectionSelfType = ViewExtensions.isIntersection(EmptyBrush.INSTANCE.typeConstructorOf(fallbackType)) || ((fallbackType instanceof SimpleTypeRef) && ViewExtensions.isDefinitelyNotNull((SimpleTypeRef) fallbackType));
        // A nullable parameter whose bound is an intersection or is definitely not null, and whose
        // filtered bound is definitely not null, gets the original bound made nullable, so the
        // parameter's nullability is kept.
        if ((filteredInTypeFilteredProjection instanceof SimpleTypeRef) && ViewExtensions.isDefinitelyNotNull((SimpleTypeRef) filteredInTypeFilteredProjection) && ViewExtensions.isNullable(type) && intersectionSelfType) {
            return EmptyBrush.INSTANCE.makeNullable(fallbackType);
        }
        if (ViewExtensions.isNullable(filteredInTypeFilteredProjection)) {
            return filteredInTypeFilteredProjection;
        }
        // result still holds the original type here, so its marked-nullable flag decides whether
        // the filtered bound is made nullable.
        if ((result instanceof SimpleTypeRef) && ViewExtensions.isMarkedNullable((SimpleTypeRef) result)) {
            return EmptyBrush.INSTANCE.makeNullable(filteredInTypeFilteredProjection);
        }
        return filteredInTypeFilteredProjection;
    }

    /**
     * Falls back to the class name plus identity hash when the object's own toString throws.
     */
    public static final String describeObject(ContinuationRef continuation) {
        Object str;
        // A ContinuationBase is described by its own toString, with no identity suffix.
        if (continuation instanceof ContinuationBase) {
            return ((ContinuationBase) continuation).toString();
        }
        try {
            // The concatenation calls the object's toString, and that is where a throwing
            // implementation is caught and kept as a failure value.
            str = continuation + "@" + identityHex(continuation);
        } catch (Throwable t) {
            str = ResultKt.createFailure(t);
        }
        // exceptionOrNull is non-null only for that failure value, so a normal result keeps its
        // own toString text.
        if (ResultOps.exceptionOrNull(str) != null) {
            str = continuation.getClass().getName() + "@" + identityHex(continuation);
        }
        return (String) str;
    }

    /**
     * Any Exception, including a throwable that is not an ApiError or a body that fails to parse,
     * gives a fresh, empty ErrorBody. Errors that are not Exceptions still propagate.
     */
    public static final ErrorBody parseErrorBody(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        JsonMapper mapper = new JsonMapper();
        ErrorBody fallback = new ErrorBody();
        try {
            ErrorResponse response = ((ApiError) throwable).response;
            String detailsJson = response == null || response.body == null ? null : response.body.readText();
            Object parsed = mapper.fromJson(detailsJson, new JsonType<>(ErrorBody.class));
            Checks.requireValue(parsed, "fromJson(...)");
            return (ErrorBody) parsed;
        }
        catch (Exception e) {
            e.printStackTrace();
            return fallback;
        }
    }

    public static final DecimalRect toDecimalRect(EdgeValues insets) {
        // Copies the four edges in the same left, top, right, bottom order, with no conversion or
        // rounding.
        return new DecimalRect(insets.left, insets.top, insets.right, insets.bottom);
    }

    public static ConsentDialog withParameters(ConsentDialog consentDialog, TypeHolder declarationDescriptor, List arguments) {
        // Type parameter names are paired with arguments by position to build the name-to-argument
        // map.
        Iterable parameters = (Iterable) ((ClassTypeHolder) declarationDescriptor).classifier.getParameters();
        // sizeOrDefault gives the initial capacity, with 10 as the fallback.
        List parameterNames = new ArrayList(CollectionSizes.sizeOrDefault(parameters, 10));
        Iterator it = parameters.iterator();
        while (it.hasNext()) {
            TypeParam parameter = (TypeParam) it.next();
            parameterNames.add(parameter.getName());
        }
        Iterable argumentTypes = arguments;
        // Pairs are formed in order, the first parameter name with the first argument, and so on.
        List pairs = CollectionUtils.zip(parameterNames, argumentTypes);
        Map typeArguments = MapUtils.toMap(pairs);
        return new ConsentDialog(consentDialog, declarationDescriptor, arguments, typeArguments);
    }

    public static void showSubscriptionDialog(Context context, LayoutInflater layoutInflater, ProductItem productItem, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        dialog.setTitle(context.getString(R.string.miratia_pro));
        // Inflating with a null parent means the layout attributes on the layout's root are not
        // applied by the inflater.
        View view = layoutInflater.inflate(R.layout.custom_subscriptions_dialog_layout, null);
        TextView textView = view.findViewById(R.id.text);
        // LinkMovementMethod is needed for the URLSpans set below to react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        AppPreferences preferences = new PreferencesStore(context, 0);
        SpannableStringBuilder termsText = new SpannableStringBuilder();
        ArrayDeque termsSpans = new ArrayDeque();
        // The links are built from the stored base URL on every call, so the dialog follows
        // whichever base URL is current.
        URLSpan termsUrlSpan = new URLSpan(preferences.getBaseUrl().concat("/tos/"));
        int termsStart = termsText.length();
        termsSpans.addLast(new SpanRange(termsStart, termsUrlSpan));
        termsText.append(context.getString(R.string.tos_subscriptions_screen));
        // The deque holds a single span, so this loop runs once, and the span covers the whole
        // appended string, from 0 to its length.
        do {
            SpanRange pop = (SpanRange) termsSpans.removeLast();
            int start = pop.start;
            int termsEnd = termsText.length();
            // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The span runs from the recorded start to the
            // end of the text appended after it.
            termsText.setSpan(pop.span, start, termsEnd, 17);
        }
        while (!(termsSpans.isEmpty()));

        // The privacy link is built in the same way, with its own deque and start position.
        SpannableStringBuilder privacyText = new SpannableStringBuilder();
        ArrayDeque privacySpans = new ArrayDeque();
        URLSpan privacyUrlSpan = new URLSpan(preferences.getBaseUrl().concat("/privacy/"));
        int privacyStart = privacyText.length();
        privacySpans.addLast(new SpanRange(privacyStart, privacyUrlSpan));
        privacyText.append(context.getString(R.string.privacy_policy_menu));
        do {
            SpanRange pop = (SpanRange) privacySpans.removeLast();
            int start = pop.start;
            int privacyEnd = privacyText.length();
            privacyText.setSpan(pop.span, start, privacyEnd, 17);
        }
        while (!(privacySpans.isEmpty()));


        // The price is passed twice because the format string may use it in two places. The "tos"
        // and "pp" placeholders are replaced below with the linked texts.
        String templateString = context.getString(R.string.subscription_cb_text, productItem.name, productItem.getPrice(), productItem.getPrice());
        TemplateBuilder templateBuilder = new TemplateBuilder(templateString);
        templateBuilder.put("tos", termsText);
        templateBuilder.put("pp", privacyText);
        CharSequence charSequence = templateBuilder.build();
        textView.setText(charSequence);
        dialog.setView(view);
        dialog.setNegativeButton(context.getString(R.string.cancel_btn), new CancelClickListener(7));
        // Only the positive button reaches the caller's listener; the caller decides what agreeing
        // does.
        dialog.setPositiveButton(context.getString(R.string.i_agree), listener);
        dialog.create().show();
    }

    public static AppUiUtils createInterpolator(int interpolatorType, double[] timePoints, double[][] controlPoints) {
        // A single time point always gets the type-2 curve, built only from the first point. Type
        // 0 is linear, and any other type builds a spline. controlPoints must have at least one
        // row.
        if (timePoints.length == 1) {
            interpolatorType = 2;
        }
        // For timePoints [0.0] with type 0, the type is forced to 2 and a NaturalCurve comes back.
        // For two points with type 1, a CurveSpline comes back.
        if (interpolatorType != 0) {
            if (interpolatorType != 2) {
                CurveSpline spline = new CurveSpline();
                // buffer is sized from the width of the first control row, so every row is taken
                // to have that width.
                int length = controlPoints[0].length;
                spline.buffer = new double[length];
                spline.times = timePoints;
                spline.values = controlPoints;
                if (length > 2) {
                    double previous = 0.0;
                    int index = 0;
                    while (index < timePoints.length) {
                        double current = controlPoints[index][0];
                        if (index > 0) {
                            // the segment length is computed but not kept
                            Math.hypot(current - previous, current - previous);
                        }
                        index++;
                        previous = current;
                    }
                }
                return spline;
            }
            NaturalCurve curve = new NaturalCurve();
            curve.time = timePoints[0];
            curve.values = controlPoints[0];
            return curve;
        }
        return new LinearCurve(timePoints, controlPoints);
    }

    /**
     * Only the first value of the first error is returned. A null list or item gives null, while
     * an empty list throws IndexOutOfBoundsException.
     */
    public static final String getFirstErrorDetail(ErrorBody body) {
        List list = body.getErrors();
        if (list == null) {
            return null;
        }
        ErrorItem errorItem = (ErrorItem) list.get(0);
        if (errorItem == null) {
            return null;
        }
        List list2 = errorItem.getValues();
        if (list2 == null) {
            return null;
        }
        // An empty values list throws as well, just as an empty errors list does.
        String str = (String) list2.get(0);
        return str;
    }

    public static final boolean hasCheckedState(SemanticNode semanticNode) {
        SemanticConfig config = semanticNode.ownConfig;
        SemanticKey semanticKey = SemanticKeys.TOGGLE_STATE;
        Object obj = config.props.get(semanticKey);
        CheckedState checkedState = (CheckedState) obj;
        PropertyMap props = semanticNode.ownConfig.props;
        Object obj2 = props.get(SemanticKeys.ROLE);
        ScopeSettings ownerConfig = (ScopeSettings) obj2;
        boolean hasToggleState = checkedState != null;
        // SELECTED set to false with no role still counts as a checked state, because only the
        // presence of the entry is tested, not its value.
        Object selected = props.get(SemanticKeys.SELECTED);
        // SELECTED counts as a checked state unless the role's value is 4, while a TOGGLE_STATE
        // entry always counts.
        if ((Boolean) selected != null && (ownerConfig == null || ownerConfig.value != 4)) {
            return true;
        }
        return hasToggleState;
    }

    public static final String getStateDescription(SemanticNode semanticNode, Resources resources) {
        SemanticConfig config = semanticNode.ownConfig;
        // config and ownConfig are the same object, so every lookup here reads the node's own
        // properties, not merged ones.
        SemanticConfig ownConfig = semanticNode.ownConfig;
        SemanticKey semanticKey = SemanticKeys.STATE_DESCRIPTION;
        Object stateDescription = config.props.get(semanticKey);
        String emptyDescription = null;
        PropertyMap props = ownConfig.props;
        CheckedState checkedState = (CheckedState) props.get(SemanticKeys.TOGGLE_STATE);
        ScopeSettings ownerConfig = (ScopeSettings) props.get(SemanticKeys.ROLE);
        if (checkedState != null) {
            // A null toggle state skips the switch, so only the selected, progress and editable
            // steps apply.
            switch (checkedState) {
                case On:
                    // "On" and "Off" are filled in only when the role's value is 2 and no
                    // description was set explicitly.
                    if (ownerConfig == null || ownerConfig.value != 2 || stateDescription != null) {
                        break;
                    }
                    stateDescription = resources.getString(UiStrings.state_on);
                    break;
                case Off:
                    if (ownerConfig == null || ownerConfig.value != 2 || stateDescription != null) {
                        break;
                    }
                    stateDescription = resources.getString(UiStrings.state_off);
                    break;
                case Indeterminate:
                    if (stateDescription == null) {
                        stateDescription = resources.getString(UiStrings.indeterminate);
                    }
                    break;
                default:
                    throw new IllegalBranchException(0);
            }
        }
        Boolean checkedValue = (Boolean) props.get(SemanticKeys.SELECTED);
        if (checkedValue != null) {
            boolean isChecked = checkedValue;
            // Each step fills stateDescription only if nothing earlier set it, so the order
            // toggle, selected, progress decides priority. With TOGGLE_STATE Indeterminate and
            // SELECTED true, the result is the indeterminate string.
            if ((ownerConfig == null || ownerConfig.value != 4) && stateDescription == null) {
                if (isChecked) {
                    stateDescription = resources.getString(UiStrings.selected);
                } else {
                    stateDescription = resources.getString(UiStrings.not_selected);
                }
            }
        }
        ProgressState progressState = (ProgressState) props.get(SemanticKeys.PROGRESS);
        if (progressState != null) {
            if (progressState != ProgressState.INDETERMINATE) {
                if (stateDescription == null) {
                    stateDescription = resources.getString(UiStrings.template_percent, Integer.valueOf(0));
                }
            } else if (stateDescription == null) {
                stateDescription = resources.getString(UiStrings.in_progress);
            }
        }
        SemanticKey editableKey = SemanticKeys.EDITABLE_TEXT;
        // For editable text, the result is replaced outright: state_empty when the merged
        // description, text and editable text are all empty, and null otherwise, discarding
        // anything set above.
        if (props.contains(editableKey)) {
            // The node is rebuilt with the true flag to get the merged configuration, which
            // includes descendants' properties; it is used only for this emptiness test.
            PropertyMap mergedProps = new SemanticNode(semanticNode.outerNode, true, semanticNode.layoutNode, ownConfig).getConfig().props;
            Collection collection = (Collection) mergedProps.get(SemanticKeys.DESCRIPTION);
            if (collection == null || collection.isEmpty()) {
                Collection texts = (Collection) mergedProps.get(SemanticKeys.TEXT);
                if (texts == null || texts.isEmpty()) {
                    CharSequence charSequence = (CharSequence) mergedProps.get(editableKey);
                    if (charSequence == null || charSequence.length() == 0) {
                        emptyDescription = resources.getString(UiStrings.state_empty);
                    }
                }
            }
            stateDescription = emptyDescription;
        }
        return (String) stateDescription;
    }

    public static final ChildSpan getFirstAction(SemanticNode semanticNode) {
        // Both lookups return null for an absent key, so with neither key present the result is
        // null.
        Object onClick = ConfigLookup.getOrNull(semanticNode.ownConfig, SemanticKeys.EDITABLE_TEXT);
        List customActions = (List) ConfigLookup.getOrNull(semanticNode.ownConfig, SemanticKeys.TEXT);
        ChildSpan firstAction = customActions != null ? (ChildSpan) CollectionUtils.firstOrNull(customActions) : null;
        // An EDITABLE_TEXT value, if present, takes priority over the first entry of the TEXT
        // list.
        return onClick == null ? firstAction : (ChildSpan) onClick;
    }

    public abstract boolean isInRange(float percent);

    public abstract boolean isViewAttached(View view);

    public abstract boolean isWithinBounds(float x, float y);

    public abstract boolean isViewAligned(View view, float compatPadding);

    /**
     * The margin accessors come as get and set pairs for start and end. setMargins takes only
     * start and top.
     */
    public abstract int getMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract float getScale(int index);

    public abstract void setMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams, int marginStart);

    public abstract int getMarginEnd(ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract void setMargins(ViewGroup.MarginLayoutParams marginLayoutParams, int marginStart, int marginTop);

    public abstract int getCount();

    public abstract void swapEntries(MapEntry mapEntry1, MapEntry mapEntry2);

    public abstract int getSize();

    public abstract void setOwnerThread(MapEntry mapEntry, Thread thread);

    /**
     * The three replace methods share one shape, a map plus two values of the same kind, and
     * report the outcome as a boolean. What the two values mean is left to subclasses.
     */
    public abstract boolean replaceNode(MapImpl mapImpl, MapNode mapNode1, MapNode mapNode2);

    public abstract boolean replaceValue(MapImpl mapImpl, Object obj1, Object obj2);

    public abstract boolean replaceEntry(MapImpl mapImpl, MapEntry mapEntry1, MapEntry mapEntry2);

    public abstract int getMinSize();

    public abstract int getMaxSize();

    public abstract int getViewOffset(View view);

    public abstract int getLayoutOffset(CoordinatorLayout coordinatorLayout);

    /**
     * getWeight and getDerivatives give a scalar form and an array-filling form, the same pattern
     * as getValueAt and getDerivativeAt above.
     */
    public abstract double getWeight(double d);

    public abstract void getDerivatives(double d, double[] dArr);
}
