/*
 * A collection of static helpers that share no state except workerPool, which combine uses, plus
 * an abstract describe hook that toString returns. They fall into loose groups: text formatting,
 * HTTP support (cookie dates, cacheability, stripped bodies), session and component setup, UI-tree
 * and geometry arithmetic, and supertype searches over a TypeCheckState. Within a group the higher
 * helper drives the lower one: parseCookieDate calls findDateDelimiter twice per token,
 * lenientFormat calls lenientToString for each argument, and closeWithSuppressed routes escaping
 * throwables through sneakyThrow. hasNotNullSupertype needs its state initialized before the
 * search and cleared after it.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.core.content.FileProvider;

import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.R;
import com.dratatia.miratia.crop.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

public abstract class ImagePickerHelperRest {
    public static Method emojiConsistencyMethod;
    public static boolean enabled;
    /**
     * The one executor that combine passes to both task handles for running their completion
     * listener.
     */
    public static final TaskExecutor workerPool = new TaskExecutor(1);
    public static final CapabilityKey typeRefinerKey = new CapabilityKey("KotlinTypeRefiner", 4);
    public static final Object lock = new Object();
    public static final ModeHolder modeHolder = new ModeHolder(1);
    // Selects which toString implementation applies.
    public final int kind;

    public ImagePickerHelperRest() {
        kind = 14;
    }

    /**
     * The units are decimal (1000), with Locale.US so the separator is always a dot. For example,
     * 1536 bytes gives exponent 1 and "1.5 kB". Values below 1000, including negative ones, are
     * returned as plain bytes.
     */
    public static String humanReadableSize(long bytes) {
        // The steps are decimal, not 1024, so 1024 bytes gives "1.0 kB".
        int unit = 1000;
        if (bytes < unit) return bytes + " B";
        // The truncated base-1000 logarithm picks the prefix: 2,500,000 gives about 2.13, so
        // exponent 2, prefix M and "2.5 MB". Long.MAX_VALUE gives about 6.32, so the exponent
        // never passes 6 and charAt stays inside the six prefixes.
        int exponent = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = ("kMGTPE").charAt(exponent - 1) + "";
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exponent), prefix);
    }

    /**
     * The access token and session id are cleared on the shared client before the releasable
     * component is released.
     */
    public static void clearCaches() {
        // The session holder and the releasable are both looked up from the application
        // component's providers each time this runs.
        ApiClient client = ((SessionHolder) ImagePickerHelper.application.getAppComponent().sessionHolderProvider.get()).client;
        client.setOAuthAccessToken(null);
        client.setSessionId(null);
        ((Releasable) ImagePickerHelper.application.getAppComponent().releasableProvider.get()).release();
    }

    /**
     * An empty set is returned when the platform class is absent, when the call fails, when it
     * returns null, or when any element is not an int[].
     */
    public static Set getEmojiConsistencySet() {
        try {
            // The method is static, so it is invoked with a null receiver and no arguments.
            Object consistencySet = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", (Class[]) null).invoke(null, (Object[]) null);
            if (consistencySet == null) {
                return Collections.emptySet();
            }
            // Every element is checked before the set is returned, so callers can cast each
            // element to int[] without a check of their own.
            for (Object consistency : (Set) consistencySet) {
                if (!(consistency instanceof int[])) {
                    return Collections.emptySet();
                }
            }
            return (Set) consistencySet;
        } catch (Throwable ignored) {
            return Collections.emptySet();
        }
    }

    /**
     * Tokens are taken in order, and the first token that matches each field wins; later tokens of
     * the same kind are ignored. Two-digit years are widened: 70 to 99 become 1970 to 1999, and 0
     * to 69 become 2000 to 2069. Any field that is still missing or out of range throws
     * IllegalArgumentException.
     */
    public static long parseCookieDate(int endIndex, String input) {
        // pos starts at the first date character, so leading delimiters are skipped.
        int pos = findDateDelimiter(0, endIndex, input, false);
        // One Matcher serves every token; usePattern swaps its pattern in place, and matches() has
        // to cover the whole token region.
        Matcher matcher = CookiePatterns.timePattern.matcher(input);
        int year = -1;
        int dayOfMonth = -1;
        int month = -1;
        int hour = -1;
        int minute = -1;
        int second = -1;
        while (pos < endIndex) {
            // pos is already a date character, so the search for the token's end starts one past
            // it. For "09 Jun 2021" the tokens are [0,2) "09", [3,6) "Jun" and [7,11) "2021".
            int tokenEnd = findDateDelimiter(pos + 1, endIndex, input, true);
            matcher.region(pos, tokenEnd);
            // The else-if chain and the -1 guards let each token fill at most one field, tried in
            // the order time, day of month, month, year.
            if (hour == -1 && matcher.usePattern(CookiePatterns.timePattern).matches()) {
                hour = Integer.parseInt(matcher.group(1));
                minute = Integer.parseInt(matcher.group(2));
                second = Integer.parseInt(matcher.group(3));
            } else if (dayOfMonth == -1 && matcher.usePattern(CookiePatterns.dayOfMonthPattern).matches()) {
                dayOfMonth = Integer.parseInt(matcher.group(1));
            } else if (month == -1 && matcher.usePattern(CookiePatterns.monthPattern).matches()) {
                String monthName = matcher.group(1);
                Locale locale = Locale.US;
                String lowerCase = monthName.toLowerCase(locale);
                String pattern = CookiePatterns.monthPattern.pattern();
                // Month names are listed in the pattern four characters apart.
                month = StringMatcher.indexOf(pattern, lowerCase, 0, false, 6) / 4;
            } else if (year == -1 && matcher.usePattern(CookiePatterns.yearPattern).matches()) {
                year = Integer.parseInt(matcher.group(1));
            }
            // tokenEnd + 1 skips the delimiter at tokenEnd. Once tokenEnd equals endIndex, the
            // search starts past the limit and returns endIndex, which ends the loop.
            pos = findDateDelimiter(tokenEnd + 1, endIndex, input, false);
        }
        if (70 <= year && year < 100) {
            year += 1900;
        }
        if (year >= 0 && year < 70) {
            year += 2000;
        }
        // A missing year is still -1 and fails here, as does any year from 100 to 1600; 1601 and
        // later pass.
        if (year < 1601) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (month == -1) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // A missing day is still -1 and fails the lower bound.
        if (1 > dayOfMonth || dayOfMonth >= 32) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Hour, minute and second are set together from one time token, so a missing time leaves
        // all three at -1 and this first check rejects it.
        if (hour < 0 || hour >= 24) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (minute < 0 || minute >= 60) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (second < 0 || second >= 60) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // The calendar is non-lenient, so an impossible date such as day 31 of a 30-day month
        // throws at getTimeInMillis instead of rolling over.
        Calendar gregorianCalendar = new GregorianCalendar(DateTimeZones.utc);
        gregorianCalendar.setLenient(false);
        // The numbers are Calendar field constants: 1 YEAR, 2 MONTH, 5 DAY_OF_MONTH, 11
        // HOUR_OF_DAY, 12 MINUTE, 13 SECOND and 14 MILLISECOND. MILLISECOND is zeroed, so the
        // result falls on a whole second.
        gregorianCalendar.set(1, year);
        // Calendar months are zero-based, so the one-based month found above is reduced by one.
        gregorianCalendar.set(2, month - 1);
        gregorianCalendar.set(5, dayOfMonth);
        gregorianCalendar.set(11, hour);
        gregorianCalendar.set(12, minute);
        gregorianCalendar.set(13, second);
        gregorianCalendar.set(14, 0);
        // The fields are read in the zone the calendar was built with, DateTimeZones.utc, and the
        // result is milliseconds since the epoch.
        return gregorianCalendar.getTimeInMillis();
    }

    /**
     * Date characters are digits, ASCII letters, colon, non-ASCII, and control characters other
     * than tab. With invert false this returns the start of the next token; with invert true it
     * returns the token's end. Either way it returns limit when nothing is found.
     */
    public static int findDateDelimiter(int pos, int limit, String input, boolean invert) {
        while (pos < limit) {
            char charAt = input.charAt(pos);
            // The ranges are half-open: '0' up to ':' covers the digits, and 'a' up to '{' and 'A'
            // up to '[' cover the letters. In "10:18:14, 09" the comma and the space are
            // delimiters, while the colons stay inside the time token.
            boolean isDateChar = (charAt < ' ' && charAt != '\t') || charAt >= 127 || ('0' <= charAt && charAt < ':') || (('a' <= charAt && charAt < '{') || (('A' <= charAt && charAt < '[') || charAt == ':'));
            if (invert == (!isDateChar)) {
                return pos;
            }
            pos++;
        }
        return limit;
    }

    /**
     * When either operand is empty, the other one is returned as is, so no composite wraps an
     * empty set.
     */
    public static final AnnotationSet concat2(AnnotationSet firstFunction, AnnotationSet secondFunction) {
        if (firstFunction.isEmpty()) {
            return secondFunction;
        }
        if (secondFunction.isEmpty()) {
            return firstFunction;
        }
        // The composite holds the two sets in argument order.
        return new CompositeAnnotationSet(new AnnotationSet[]{firstFunction, secondFunction});
    }

    /**
     * Both handles report to the same listener on workerPool, and the combined task is returned
     * before either one completes.
     */
    public static TaskResult combine(TaskHandle first, TaskHandle second) {
        TokenSource tokenSource = new TokenSource(19);
        DelegatingHolder delegatingHolder = (DelegatingHolder) tokenSource.token;
        ResultCallback3 resultActionCreater = new ResultCallback3(delegatingHolder);
        // The flag starts false. The one listener receives it together with the callback and the
        // token source, so both completions reach the same state.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        BothCompleteListener listener = new BothCompleteListener(resultActionCreater, atomicBoolean, tokenSource, 2);
        TaskExecutor executor = workerPool;
        first.addCompletionListener(executor, listener);
        second.addCompletionListener(executor, listener);
        return resultActionCreater.task;
    }

    // Walks the node chain (and delegates) for the first element whose kind set has bit 8.
    public static final SemanticsEntry findTargetNode(UiNode uiNode, boolean mergingEnabled) {
        // The head's aggregate kind set covers the whole chain, so when bit 8 is absent there, the
        // walk is skipped entirely.
        ModifierElement element = (ModifierElement) uiNode.nodes.head;
        ModifierElement found = null;
        if ((element.aggregateChildKindSet & 8) != 0) {
            search:
            for (; element != null; element = element.child) {
                if ((element.kindSet & 8) != 0) {
                    ModifierElement current = element;
                    ElementVector stack = null;
                    // This walk is depth-first over one element and its delegates: current is the
                    // element under test, and stack holds the branches still to visit.
                    while (current != null) {
                        if (current instanceof SemanticsElement) {
                            found = current;
                            // The label leaves both loops at once, holding the first
                            // SemanticsElement met.
                            break search;
                        }
                        if ((current.kindSet & 8) != 0 && current instanceof DelegatingElement) {
                            int matches = 0;
                            // Example: delegates A, B and C, with bit 8 on A and C only. A becomes
                            // current; then C pushes A and itself and clears current. matches is
                            // 2, so the pops visit C before A.
                            for (ModifierElement delegate = ((DelegatingElement) current).delegate; delegate != null; delegate = delegate.child) {
                                if ((delegate.kindSet & 8) != 0) {
                                    // A single matching delegate is followed directly without
                                    // allocating anything. The stack is created only when a second
                                    // match appears, and the pending current element is moved onto
                                    // it first so neither branch is lost.
                                    if (++matches == 1) {
                                        current = delegate;
                                    } else {
                                        if (stack == null) {
                                            stack = new ElementVector(new ModifierElement[16]);
                                        }
                                        if (current != null) {
                                            stack.add(current);
                                            current = null;
                                        }
                                        stack.add(delegate);
                                    }
                                }
                            }
                            // Exactly one match left current pointing at that delegate, so the
                            // walk goes on with it and skips the pop.
                            if (matches == 1) {
                                continue;
                            }
                        }
                        // With zero or several matches, or for an element with neither role, the
                        // next pending element is taken from the stack; the inner loop ends when
                        // this gives null.
                        current = VectorUtils.popOrNull(stack);
                    }
                }
                // The aggregate kind set covers this element and everything after it, so the outer
                // walk can stop as soon as no later element carries bit 8.
                if ((element.aggregateChildKindSet & 8) == 0) {
                    break;
                }
            }
        }
        ModifierElement node = ((ModifierElement) (SemanticsElement) found).node;
        SemanticsSettings settings = uiNode.collapsedSettings();
        // With no collapsed settings a fresh SemanticsSettings is used, so the entry is never
        // built with null settings.
        SemanticsSettings resolved = settings == null ? new SemanticsSettings() : settings;
        return new SemanticsEntry(node, mergingEnabled, uiNode, resolved);
    }

    // Packs width and height as two float bit patterns into one long.
    public static final long packSize(Bounds bounds) {
        // Both sizes are plain edge differences; bounds with right before left give a negative
        // width, which is packed as it is.
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;
        // Width goes in the upper 32 bits and height in the lower 32. The mask stops a negative
        // height, whose bits sign-extend when widened to long, from filling the width half with
        // ones.
        return (Float.floatToRawIntBits(height) & 4294967295L) | ((long) Float.floatToRawIntBits(width) << 32);
    }

    /**
     * The values are three points (x0,y0,x1,y1,x2,y2), and this is the shoelace formula with its
     * sign dropped. For [0,0,4,0,0,3] the area is 6. Fewer than six values give 0, and values past
     * the sixth are ignored.
     */
    public static float triangleArea(float[] arr) {
        if (arr.length < 6) {
            return 0.0f;
        }
        float area = ((arr[2] * arr[5]) + ((arr[1] * arr[4]) + (arr[0] * arr[3])) - (arr[3] * arr[4]) - (arr[1] * arr[2]) - (arr[0] * arr[5])) * 0.5f;
        // The two windings differ only in sign: [0,0,0,3,4,0] gives -6 before this step and 6
        // after it.
        if (area < 0.0f) {
            return -area;
        }
        return area;
    }

    // Replaces the body with one that keeps only its content type and length.
    public static final HttpResponse copyWithHeaders(HttpResponse response) {
        // Only the builder's body is replaced; everything else on the builder stays as newBuilder
        // set it.
        HttpResponseBuilder builder = response.newBuilder();
        HttpBody body = response.body;
        builder.body = new StrippedBody(body.contentType(), body.contentLength());
        return builder.build();
    }

    /**
     * With no cause, an exception from close propagates. With a cause, the close exception is
     * attached to it as suppressed and is not rethrown.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable cause) {
        try {
            // A null closeable does nothing, whether or not there is a cause.
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable e) {
                    // The cause itself is not thrown here; throwing it is left to the caller.
                    ByteChecks.addSuppressed(cause, e);
                }
            }
        } catch (Throwable undeclared) {
            // sneakyThrow lets a checked exception such as IOException escape a method that
            // declares none.
            throw sneakyThrow(undeclared);
        }
    }

    public static ComponentDefinition createComponent(String name, String version) {
        // The instance is made once, here, from name and version, and the factory is given that
        // one object.
        final OnActivityResult onActivityResult = new OnActivityResult(name, version);
        ComponentBuilder builder = ComponentDefinition.builder(OnActivityResult.class);
        builder.type = 1;
        builder.factory = new InstanceFactory(4, onActivityResult);
        return builder.build();
    }

    /**
     * Unlike createComponent, nothing is built up front: a required Context dependency is
     * declared, and ExtractorFactory gets the name and the extractor.
     */
    public static ComponentDefinition createContextComponent(String name, VersionExtractor extractor) {
        ComponentBuilder builder = ComponentDefinition.builder(OnActivityResult.class);
        builder.type = 1;
        builder.addDependency(ComponentDependency.required(Context.class));
        builder.factory = new ExtractorFactory(name, 8, extractor);
        return builder.build();
    }

    /**
     * When the lookup fails, the app's own package name is used instead.
     */
    public static String getResourcePackage(Context context) {
        try {
            // Only Resources.NotFoundException falls back; any other exception from the lookup
            // propagates.
            return context.getResources().getResourcePackageName(PlayServicesStrings.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            return context.getPackageName();
        }
    }

    /**
     * Each %s takes the next argument in order, and no other format specifiers are handled.
     * Surplus arguments go in brackets at the end, and surplus placeholders stay as literal text.
     * For example, ("x %s", 1, 2) gives "x 1 [2]" and ("%s of %s", 1) gives "1 of %s".
     */
    public static String lenientFormat(String template, Object... args) {
        // The capacity guesses 16 characters per argument on top of the template; StringBuilder
        // grows past it when needed.
        StringBuilder sb = new StringBuilder(template.length() + 16 * args.length);
        int argIndex = 0;
        int templateStart = 0;
        // The loop stops when the arguments run out or no further %s is found, whichever comes
        // first.
        while (argIndex < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            sb.append(template, templateStart, placeholderStart);
            sb.append(lenientToString(args[argIndex]));
            // Moves past the two characters of %s: ("%s%s", "a", "b") finds placeholders at 0 and
            // 2 and gives "ab".
            templateStart = placeholderStart + 2;
            argIndex++;
        }
        sb.append(template, templateStart, template.length());
        // Arguments without a placeholder are appended in square brackets.
        if (argIndex < args.length) {
            sb.append(" [");
            sb.append(lenientToString(args[argIndex]));
            for (int i = argIndex + 1; i < args.length; ++i) {
                sb.append(", ");
                sb.append(lenientToString(args[i]));
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * A toString that throws does not abort formatting. It is logged, and the text becomes
     * "<ClassName@hexIdentityHash threw ExceptionClassName>".
     */
    public static String lenientToString(Object obj) {
        // null yields the text "null" without any method being called on it.
        if (obj == null) {
            return "null";
        } else {
            try {
                // Only Exception is caught, so an Error thrown by toString still propagates.
                return obj.toString();
            } catch (Exception e) {
                String className = obj.getClass().getName();
                // identityHashCode is used rather than hashCode, so an overridden hashCode, which
                // could also throw, is never called.
                String hexString = Integer.toHexString(System.identityHashCode(obj));
                StringBuilder identityBuilder = new StringBuilder(className.length() + 1 + String.valueOf(hexString).length());
                identityBuilder.append(className);
                identityBuilder.append("@");
                identityBuilder.append(hexString);
                String identity = identityBuilder.toString();
                // The warning carries the exception, so its stack trace is logged before the
                // fallback text is returned.
                Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(identity), e);
                String exceptionName = e.getClass().getName();
                StringBuilder resultBuilder = new StringBuilder(8 + identity.length() + 1 + exceptionName.length());
                resultBuilder.append("<");
                resultBuilder.append(identity);
                resultBuilder.append(" threw ");
                resultBuilder.append(exceptionName);
                resultBuilder.append(">");
                return resultBuilder.toString();
            }
        }
    }

    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * When the view has no real parent, the ViewParent stored under the disjoint-parent tag is
     * used instead. Any other tag value yields null.
     */
    public static final ViewParent getParentOrDisjointParent(View view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            return parent;
        }
        Object tag = view.getTag(ViewTreeIds.view_tree_disjoint_parent);
        if (tag instanceof ViewParent) {
            return (ViewParent) tag;
        }
        return null;
    }

    // Last value reached when stepping from start towards end by step.
    public static final int progressionLastElement(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                // Java's % keeps the dividend's sign, so each remainder is shifted up by step when
                // negative, to land in 0 to step-1; -7 % 3 is -1, which shifts to 2.
                int endMod = end % step;
                int endRem = endMod < 0 ? endMod + step : endMod;
                int startMod = start % step;
                int diff = (endRem - (startMod < 0 ? startMod + step : startMod)) % step;
                // Example: start 0, end 10, step 3 gives end remainder 1, start remainder 0, diff
                // 1 and result 9, the last of 0, 3, 6, 9. With start 1 the diff is 0, and 10
                // itself is reached.
                return end - (diff < 0 ? diff + step : diff);
            }
        } else {
            // step is not positive here, so only zero reaches the throw.
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            if (start > end) {
                int negStep = -step;
                int startMod = start % negStep;
                int startRem = startMod < 0 ? startMod + negStep : startMod;
                int endMod = end % negStep;
                int diff = (startRem - (endMod < 0 ? endMod + negStep : endMod)) % negStep;
                // Mirror case: start 10, end 0, step -3 gives start remainder 1, end remainder 0,
                // diff 1 and result 1, the last of 10, 7, 4, 1.
                return (diff < 0 ? diff + negStep : diff) + end;
            }
        }
        // An empty or one-value progression returns end unchanged: start not below end for a
        // positive step, or not above it for a negative one.
        return end;
    }

    /**
     * The property reference is not used; the value comes from the holder alone.
     */
    public static final Object getValue(ValueHolder holder, PropertyRef property) {
        return holder.get();
    }

    /**
     * A class type that is not marked nullable counts as not-null, as does a definitely-not-null
     * type. Supertypes are explored from the starting type. A nullable type's own supertypes are
     * never expanded, and more than 1000 visited types throws IllegalStateException. The shared
     * state is cleared before every return after initialize.
     */
    public static boolean hasNotNullSupertype(TypeCheckState state, SimpleTypeRef type, SupertypeStrategy strategy) {
        // none acts as a marker. A type whose chosen policy equals it gets no supertypes expanded,
        // and that includes every type when the caller passes none as strategy.
        SupertypeStrategy none = SupertypeStrategies.none;
        TypeContext context = state.typeContext;
        // The starting type is tested before the shared state is touched, so this fast path needs
        // no initialize or clear.
        if (context.isClassType(type) && !context.isMarkedNullable(type) || context.isDefinitelyNotNull(type)) {
            return true;
        }
        state.initialize();
        ArrayDeque deque = state.supertypesDeque;
        TypeSet visited = state.supertypesSet;
        // push puts the start at the head, and supertypes go in with add at the tail while pop
        // takes from the head. The deque therefore acts as a queue, and the search runs breadth
        // first.
        deque.push(type);
        while (!deque.isEmpty()) {
            if (visited.size > 1000) {
                throw new IllegalStateException(("Too many supertypes for type: " + type + ". Supertypes = "
                        + CollectionText.joinToString(visited, null, null, null, null, 63)).toString());
            }
            SimpleTypeRef current = (SimpleTypeRef) deque.pop();
            // When add reports the type as already present, the type is skipped, so a supertype
            // reached along two paths is expanded only once.
            if (visited.add(current)) {
                SupertypeStrategy policy;
                if (context.isMarkedNullable(current)) {
                    policy = none;
                } else {
                    policy = strategy;
                }
                if (policy.equals(none)) {
                    policy = null;
                }
                if (policy == null) {
                    continue;
                }
                for (TypeRef supertype : (Collection<TypeRef>) context.supertypes(context.typeConstructor(current))) {
                    SimpleTypeRef next = policy.transformType(state, supertype);
                    // Each transformed supertype is tested as soon as it is made, so a hit returns
                    // without being queued.
                    if (context.isClassType(next) && !context.isMarkedNullable(next) || context.isDefinitelyNotNull(next)) {
                        state.clear();
                        return true;
                    }
                    deque.add(next);
                }
            }
        }
        state.clear();
        return false;
    }

    /**
     * A Nothing type always ends the search, and a nullable type never does. A stub type ends it
     * when stub types may equal anything; otherwise only the type constructor is compared with end.
     */
    public static boolean isApplicableEndNode(TypeCheckState state, SimpleTypeRef type, TypeConstructorRef end) {
        TypeContext context = state.typeContext;
        if (context.isNothing(type)) {
            return true;
        }
        if (context.isMarkedNullable(type)) {
            return false;
        }
        if (state.stubTypesEqualToAnything && context.isStubType(type)) {
            return true;
        }
        return context.areEqualConstructors(context.typeConstructor(type), end);
    }

    /**
     * The status decides first; only 302 and 307 also look at response headers before the shared
     * no-store check.
     */
    public static boolean isCacheable(HttpResponse response, HttpRequest request) {
        int code = response.code;
        switch (code) {
            // These statuses pass on status alone and go straight to the no-store check.
            case 200:
            case 203:
            case 204:
            case 300:
            case 301:
            case 308:
            case 404:
            case 405:
            case 410:
            case 414:
            case 501:
                break;
            // 302 and 307 are cacheable only when the response carries Expires, a max-age, or a
            // public or private directive.
            case 302:
            case 307:
                // Temporary redirects are cacheable only with explicit expiry or cache directives.
                String expires = response.headers.get("Expires");
                if (expires == null && response.cacheControl().maxAgeSeconds == -1 && !response.cacheControl().isPublic
                        && !response.cacheControl().isPrivate) {
                    return false;
                }
                break;
            // Any other status, such as 206 or 500, is never cacheable.
            default:
                return false;
        }
        // no-store on either the response or the request rules out caching, even for the codes
        // listed above.
        return !response.cacheControl().noStore && !request.cacheControl().noStore;
    }

    @Override
    public String toString() {
        // The constructor always sets kind to 14, so instances of this class always use
        // describe().
        switch (kind) {
            case 14:
                return describe();
            default:
                return super.toString();
        }
    }

    /**
     * Each concrete subclass supplies the text that toString passes through.
     */
    public abstract String describe();

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing at run time, and the original throwable leaves
        // unchanged, checked or not. The RuntimeException return type only lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
