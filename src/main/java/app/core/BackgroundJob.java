/*
 * Runs one of nine unrelated background tasks as a coroutine body, chosen by caseId and applied to
 * target. The tasks are palette extraction from a bitmap, ending in a Double computed from the
 * most populous swatch; reloading a chat's messages from a content provider; logging a constraint
 * change; loading and flushing a resource manager; returning a session value; running an action;
 * detaching an image view's request target; launching work when state is not yet loaded; and
 * reading a licenses resource. invoke asks create for a fresh instance with the same target and
 * case, then runs its invokeSuspend with Unit. No branch ever suspends.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.SparseBooleanArray;

import com.dratatia.miratia.ui.ChatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.PriorityQueue;
import kotlin.ResultKt;

public final class BackgroundJob extends SuspendLambda implements Function2 {

    /**
     * Picks the branch in invoke, create and invokeSuspend; 0 to 7 have their own branches, and
     * any other value falls to the default, which treats target as an Application.
     */
    public final int caseId;
    /**
     * The object the task works on; its runtime type must fit the cast made for caseId in create
     * and invokeSuspend, or a ClassCastException is thrown.
     */
    public final Object target;

    public BackgroundJob(Object target, final Continuation completion, final int caseId) {
        // Arity 2 matches the two arguments of Function2.invoke.
        super(2, completion);
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * Cases 2, 5, 6 and 7 discard the task result and return Unit; the others pass on what
     * invokeSuspend returns, such as the Double of case 0 or the null of case 1 when no cursor
     * came back. The first argument is only cast, never used.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (caseId) {
            case 0:
                return ((BackgroundJob) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((BackgroundJob) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 2: {
                final BackgroundJob job = (BackgroundJob) this.create((ScopeOwner) o, (Continuation) o2);
                final Unit unit = Unit.INSTANCE;
                job.invokeSuspend(unit);
                return unit;
            }
            case 3:
                return ((BackgroundJob) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((BackgroundJob) this.create((SessionValue) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
            case 5: {
                final BackgroundJob job = (BackgroundJob) this.create((CoroutineScope) o, (Continuation) o2);
                final Unit unit = Unit.INSTANCE;
                job.invokeSuspend(unit);
                return unit;
            }
            case 6: {
                final BackgroundJob job = (BackgroundJob) this.create((CoroutineScope) o, (Continuation) o2);
                final Unit unit = Unit.INSTANCE;
                job.invokeSuspend(unit);
                return unit;
            }
            case 7: {
                final BackgroundJob job = (BackgroundJob) this.create((CoroutineScope) o, (Continuation) o2);
                final Unit unit = Unit.INSTANCE;
                job.invokeSuspend(unit);
                return unit;
            }
            default:
                return ((BackgroundJob) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Ignores the scope argument and copies target and caseId into a new instance; the default
     * branch passes 8, which again falls to each switch's default.
     */
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        switch (caseId) {
            case 0:
                return new BackgroundJob((Bitmap) target, continuation, 0);
            case 1:
                return new BackgroundJob((ChatActivity) target, continuation, 1);
            case 2:
                return new BackgroundJob((WorkSpec) target, continuation, 2);
            case 3:
                return new BackgroundJob((ResourceManager) target, continuation, 3);
            case 4:
                return new BackgroundJob((SessionValue) target, continuation, 4);
            case 5:
                return new BackgroundJob((Action) target, continuation, 5);
            case 6:
                return new BackgroundJob((ImageViewAttachListener) target, continuation, 6);
            case 7:
                return new BackgroundJob((AppStateViewModel) target, continuation, 7);
            default:
                return new BackgroundJob((Application) target, continuation, 8);
        }
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        switch (caseId) {
            case 0: {
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the incoming result holds a failure; every branch does this before
                // its work.
                ResultKt.throwOnFailure(o);
                final Bitmap bitmap = (Bitmap) target;
                final Paint paint = PaintCache.PAINT;
                // Works on an ARGB_8888 copy, erased to a fixed colour before the source is drawn
                // onto it with the shared paint.
                final Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                copy.eraseColor(-65281);
                new Canvas(copy).drawBitmap(bitmap, new Matrix(), PaintCache.PAINT);
                final ArrayList targets = new ArrayList();
                final ArrayList filters = new ArrayList();
                if (copy.isRecycled()) {
                    throw new IllegalArgumentException("Bitmap is not valid");
                }
                filters.add(HandlerFactory.DEFAULT_FILTER);
                // Six targets are scored against the final swatches further down, in this order.
                targets.add(PaletteTarget.TARGET_1);
                targets.add(PaletteTarget.TARGET_2);
                targets.add(PaletteTarget.TARGET_3);
                targets.add(PaletteTarget.TARGET_4);
                targets.add(PaletteTarget.TARGET_5);
                targets.add(PaletteTarget.TARGET_6);
                filters.clear();
                // Only this filter applies from here on, since the list was just cleared.
                filters.add(new WhiteFilter());
                final int width = copy.getWidth();
                final int area = width * copy.getHeight();
                double scaleRatio;
                // Bitmaps above 12544 pixels are scaled to about that area, keeping the aspect
                // ratio: for 400x300 the ratio is sqrt(12544/120000), about 0.3233, giving
                // ceil(129.3) by ceil(96.99), that is 130x97. Smaller bitmaps get -1 and are used
                // as they are.
                if (area > 12544) {
                    scaleRatio = Math.sqrt(12544.0 / area);
                } else {
                    scaleRatio = -1.0;
                }
                Bitmap myScaleBitmap;
                if (scaleRatio <= 0.0) {
                    myScaleBitmap = copy;
                } else {
                    myScaleBitmap = Bitmap.createScaledBitmap(copy, (int) Math.ceil(copy.getWidth() * scaleRatio),
                            (int) Math.ceil(copy.getHeight() * scaleRatio), false);
                }
                final int scaledWidth = myScaleBitmap.getWidth();
                final int scaledHeight = myScaleBitmap.getHeight();
                final int[] pixels = new int[scaledWidth * scaledHeight];
                // Reads every pixel of the sampled bitmap row by row, with a stride equal to its
                // width.
                myScaleBitmap.getPixels(pixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight);
                PaletteFilter[] filterArray;
                if (filters.isEmpty()) {
                    // A null array later means no filtering at all.
                    filterArray = null;
                } else {
                    filterArray = (PaletteFilter[]) filters.toArray(new PaletteFilter[filters.size()]);
                }
                final StateHolder2 StateHolder2 = new StateHolder2();
                StateHolder2.source = new float[3];
                StateHolder2.listeners = filterArray;
                // One counter per 15-bit colour, 32768 being 2 to the 15th.
                final int[] label = new int[32768];
                StateHolder2.label = label;
                // quantize every pixel to 5 bits per channel and build the histogram
                for (int i = 0; i < pixels.length; ++i) {
                    final int pixel = pixels[i];
                    final int red5 = StateHolder2.extractBits(Color.red(pixel), 8, 5);
                    final int green5 = StateHolder2.extractBits(Color.green(pixel), 8, 5);
                    final int blue5 = StateHolder2.extractBits(Color.blue(pixel), 8, 5);
                    // Packs red into bits 10-14, green into 5-9 and blue into 0-4, the layout the
                    // 0x1F masks below unpack; red 31, green 0 and blue 1 give 31745.
                    final int quantized = green5 << 5 | red5 << 10 | blue5;
                    pixels[i] = quantized;
                    ++label[quantized];
                }
                int colorCount = 0;
                for (int j = 0; j < 32768; ++j) {
                    // For each colour present, rebuilds its RGB, fills the shared HSL array and
                    // runs the filters; the first rejecting filter zeroes the count, so the colour
                    // drops out of colorCount and every later step.
                    if (label[j] > 0) {
                        final int red = j >> 10 & 0x1F;
                        final int green = j >> 5 & 0x1F;
                        final int blue = j & 0x1F;
                        final int rgb = Color.rgb(StateHolder2.extractBits(red, 5, 8), StateHolder2.extractBits(green, 5, 8), StateHolder2.extractBits(blue, 5, 8));
                        final float[] source = (float[]) StateHolder2.source;
                        final ThreadLocal tempArray = ColorUtils.TEMP_ARRAY;
                        ColorUtils.RGBToHSL(Color.red(rgb), Color.green(rgb), Color.blue(rgb), source);
                        final PaletteFilter[] listeners = (PaletteFilter[]) StateHolder2.listeners;
                        if (listeners != null && listeners.length > 0) {
                            for (int length = listeners.length, k = 0; k < length; ++k) {
                                if (!listeners[k].accept(rgb, source)) {
                                    label[j] = 0;
                                    break;
                                }
                            }
                        }
                    }
                    if (label[j] > 0) {
                        ++colorCount;
                    }
                }
                // Collects the surviving packed colours in ascending order, so
                // primary[0..colorCount-1] is the slice that boxes index into.
                final int[] primary = new int[colorCount];
                int index = 0;
                StateHolder2.primary = primary;
                for (int l = 0; l < 32768; ++l) {
                    if (label[l] > 0) {
                        primary[index++] = l;
                    }
                }
                // With more than 16 colours, a median cut reduces them to at most 16 boxes;
                // otherwise each surviving colour becomes its own swatch with its full count.
                if (colorCount > 16) {
                    final BoxComparator default_CAPACITY = StateHolder2.DEFAULT_CAPACITY;
                    // The box polled first is whichever the comparator ranks first; the root box
                    // spans the whole primary slice.
                    final PriorityQueue<ColorBox> queue = new PriorityQueue<ColorBox>(16, default_CAPACITY);
                    final int upper = ((int[]) StateHolder2.primary).length - 1;
                    queue.offer(new ColorBox(StateHolder2, 0, upper));
                    // Stops at 16 boxes, when the queue is empty, or when the polled box holds a
                    // single colour.
                    while (queue.size() < 16) {
                        final ColorBox box = (ColorBox) queue.poll();
                        if (box == null) {
                            break;
                        }
                        final int upperIndex = box.upperIndex;
                        final int lowerIndex = box.lowerIndex;
                        if (upperIndex + 1 - lowerIndex <= 1) {
                            break;
                        }
                        final StateHolder2 state = box.state;
                        if (upperIndex + 1 - lowerIndex <= 1) {
                            throw new IllegalStateException("Can not split a box with only 1 color");
                        }
                        final int redRange = box.rMax - box.rMin;
                        final int greenRange = box.gMax - box.gMin;
                        final int blueRange = box.bMax - box.bMin;
                        int dimension;
                        // Chooses the channel with the widest range inside the box, with ties
                        // favouring red, then green; -3, -2 and -1 name red, green and blue to
                        // reorderChannels.
                        if (redRange >= greenRange && redRange >= blueRange) {
                            dimension = -3;
                        } else if (greenRange >= redRange && greenRange >= blueRange) {
                            dimension = -2;
                        } else {
                            dimension = -1;
                        }
                        final int[] colors = (int[]) state.primary;
                        final int[] histogram = (int[]) state.label;
                        StateHolder2.reorderChannels(colors, dimension, lowerIndex, upperIndex);
                        // Arrays.sort orders the packed values numerically, so the channel in the
                        // highest bits at that moment sets the order of the slice; both
                        // reorderChannels calls around it get the same dimension.
                        Arrays.sort(colors, lowerIndex, box.upperIndex + 1);
                        StateHolder2.reorderChannels(colors, dimension, lowerIndex, box.upperIndex);
                        final int midPoint = box.population / 2;
                        // stays at the lower index when the midpoint is never reached
                        int splitPoint = lowerIndex;
                        int position = lowerIndex;
                        int count = 0;
                        // Adds histogram counts from the low end until half the box population is
                        // reached, and caps the split index one below upperIndex so the upper box
                        // keeps at least one colour. Counts 5, 1, 1, 1 give midpoint 4, reached at
                        // the first colour, so the lower box gets one colour and the upper box
                        // three.
                        while (true) {
                            int currentUpper = box.upperIndex;
                            if (position > currentUpper) {
                                break;
                            }
                            count += histogram[colors[position]];
                            if (count >= midPoint) {
                                currentUpper--;
                                splitPoint = Math.min(currentUpper, position);
                                break;
                            }
                            ++position;
                        }
                        // The new box takes the part above the split and the old box is narrowed
                        // to the part below; both go back into the queue so the comparator ranks
                        // them afresh.
                        final ColorBox newBox = new ColorBox(state, splitPoint + 1, box.upperIndex);
                        box.upperIndex = splitPoint;
                        box.shrink();
                        queue.offer(newBox);
                        queue.offer(box);
                    }
                    final ArrayList store = new ArrayList<Swatch>(queue.size());
                    // Turns each box into one swatch whose colour is the population-weighted mean
                    // of its packed channels; a box whose mean fails any filter is dropped.
                    boxes:
                    for (final ColorBox colorBox : queue) {
                        final StateHolder2 boxState = colorBox.state;
                        final int[] boxColors = (int[]) boxState.primary;
                        final int[] boxHistogram = (int[]) boxState.label;
                        int redSum = 0;
                        int population = 0;
                        int greenSum = 0;
                        int blueSum = 0;
                        for (int position = colorBox.lowerIndex; position <= colorBox.upperIndex; ++position) {
                            final int color = boxColors[position];
                            final int colorPopulation = boxHistogram[color];
                            population += colorPopulation;
                            redSum += (color >> 10 & 0x1F) * colorPopulation;
                            greenSum += (color >> 5 & 0x1F) * colorPopulation;
                            blueSum += (color & 0x1F) * colorPopulation;
                        }
                        final float total = (float) population;
                        // Red values 10 with count 3 and 20 with count 1 sum to 50 over 4, and
                        // Math.round(12.5) is 13.
                        final int round = Math.round(redSum / total);
                        final int round2 = Math.round(greenSum / total);
                        final int round3 = Math.round(blueSum / total);
                        final int boxRgb = Color.rgb(StateHolder2.extractBits(round, 5, 8), StateHolder2.extractBits(round2, 5, 8), StateHolder2.extractBits(round3, 5, 8));
                        final Swatch swatch = new Swatch(boxRgb, population);
                        final int swatchRgb = swatch.rgb;
                        final float[] hsl = swatch.getHsl();
                        final PaletteFilter[] boxFilters = (PaletteFilter[]) StateHolder2.listeners;
                        if (boxFilters != null && boxFilters.length > 0) {
                            for (final PaletteFilter filter : boxFilters) {
                                if (!filter.accept(swatchRgb, hsl)) {
                                    continue boxes;
                                }
                            }
                        }
                        store.add(swatch);
                    }
                    StateHolder2.store = store;
                } else {
                    StateHolder2.store = new ArrayList();
                    for (int i = 0; i < colorCount; ++i) {
                        final int color = primary[i];
                        ((ArrayList<Swatch>) StateHolder2.store).add(new Swatch(Color.rgb(StateHolder2.extractBits(color >> 10 & 0x1F, 5, 8), StateHolder2.extractBits(color >> 5 & 0x1F, 5, 8), StateHolder2.extractBits(color & 0x1F, 5, 8)), label[color]));
                    }
                }
                if (myScaleBitmap != copy) {
                    // Only a separately scaled bitmap is recycled; copy is left as is.
                    myScaleBitmap.recycle();
                }
                final ArrayList swatches = (ArrayList) StateHolder2.store;
                final SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
                final BaseMap targetMap = new TargetMap(0);
                Swatch dominant = null;
                int max = Integer.MIN_VALUE;
                for (int size = swatches.size(), i = 0; i < size; ++i) {
                    final Swatch candidate = (Swatch) swatches.get(i);
                    final int population = candidate.population;
                    // The strict comparison keeps the first swatch among equal populations; with
                    // no swatches, dominant stays null.
                    if (population > max) {
                        dominant = candidate;
                        max = population;
                    }
                }
                for (int targetCount = targets.size(), i = 0; i < targetCount; ++i) {
                    final PaletteTarget paletteTarget = (PaletteTarget) targets.get(i);
                    final float[] weights = paletteTarget.weights;
                    final float[] satBounds = paletteTarget.satBounds;
                    final float[] lumBounds = paletteTarget.lumBounds;
                    float weightSum = 0.0f;
                    // Normalises the positive weights in place so they sum to 1, writing back into
                    // the target's own array; weights 1, 1 and 2 become 0.25, 0.25 and 0.5, while
                    // zero or negative weights are left untouched.
                    for (final float weight : weights) {
                        if (weight > 0.0f) {
                            weightSum += weight;
                        }
                    }
                    if (weightSum != 0.0f) {
                        for (int length = weights.length, w = 0; w < length; ++w) {
                            final float weight = weights[w];
                            if (weight > 0.0f) {
                                weights[w] = weight / weightSum;
                            }
                        }
                    }
                    float bestScore = 0.0f;
                    Swatch best = null;
                    for (int swatchCount = swatches.size(), k = 0; k < swatchCount; ++k) {
                        final Swatch swatch = (Swatch) swatches.get(k);
                        final float[] hsl = swatch.getHsl();
                        final float saturation = hsl[1];
                        // A swatch qualifies only inside the target's saturation and lightness
                        // bounds, from index 0 to index 2, and only if no earlier target has
                        // already claimed its colour.
                        if (saturation >= satBounds[0] && saturation <= satBounds[2]) {
                            final float lightness = hsl[2];
                            if (lightness >= lumBounds[0] && lightness <= lumBounds[2] && !sparseBooleanArray.get(swatch.rgb)) {
                                final float[] swatchHsl = swatch.getHsl();
                                final int maxPopulation = dominant != null ? dominant.population : 1;
                                final float saturationWeight = weights[0];
                                final float saturationScore = saturationWeight > 0.0f ? (1.0f - Math.abs(swatchHsl[1] - satBounds[1])) * saturationWeight : 0.0f;
                                final float lightnessWeight = weights[1];
                                final float lightnessScore = lightnessWeight > 0.0f ? (1.0f - Math.abs(swatchHsl[2] - lumBounds[1])) * lightnessWeight : 0.0f;
                                final float populationWeight = weights[2];
                                // The score adds closeness to the target saturation and lightness
                                // at index 1 and the population relative to the dominant swatch,
                                // each multiplied by its weight; saturation 0.6 against 0.5 with
                                // weight 0.25 adds (1 - 0.1) * 0.25 = 0.225.
                                final float score = saturationScore + lightnessScore + (populationWeight > 0.0f ? (float) swatch.population / maxPopulation * populationWeight : 0.0f);
                                // The first qualifying swatch is taken even with score 0; later
                                // ones replace it only when their score is strictly higher.
                                if (best == null || score > bestScore) {
                                    best = swatch;
                                    bestScore = score;
                                }
                            }
                        }
                    }
                    if (best != null) {
                        // Marks the chosen colour so later targets skip it; a target with no match
                        // is stored with null.
                        sparseBooleanArray.append(best.rgb, true);
                    }
                    targetMap.put(paletteTarget, best);
                }
                sparseBooleanArray.clear();
                // The result is calculateLuminance of the dominant swatch boxed as a Double, or
                // null when filtering left no swatch.
                return dominant != null ? Double.valueOf(ColorUtils.calculateLuminance(dominant.rgb)) : null;
            }
            case 1: {
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                final ChatActivity mActivity = (ChatActivity) target;
                final ArrayList messages = mActivity.messages;
                // Fetches rows whose withId equals the activity's userId, oldest first.
                final Cursor query = mActivity.getContentResolver().query(ChatMessagesContract.CONTENT_URI, null, "withId = ?", new String[]{String.valueOf(mActivity.userId)}, "timestamp ASC");
                // A null cursor leaves the current list untouched and yields null; otherwise the
                // list is emptied and refilled in query order.
                if (query != null) {
                    messages.clear();
                    query.moveToFirst();
                    while (!query.isAfterLast()) {
                        final ChatMessage chatMessage = new ChatMessage();
                        final int fromMeFlag = query.getInt(query.getColumnIndex("fromMe"));
                        final int readFlag = query.getInt(query.getColumnIndex("isRead"));
                        // Only a stored 1 counts as true; any other integer is false.
                        chatMessage.fromMe = (fromMeFlag == 1);
                        chatMessage.isRead = (readFlag == 1);
                        chatMessage.setMessage(query.getString(query.getColumnIndex("message")));
                        chatMessage.setPicture(query.getString(query.getColumnIndex("picture")));
                        chatMessage.setThumbnail(query.getString(query.getColumnIndex("thumbnail")));
                        chatMessage.setTimestamp(query.getLong(query.getColumnIndex("timestamp")));
                        chatMessage.setVoice(query.getString(query.getColumnIndex("voice")));
                        chatMessage.setWithId(query.getInt(query.getColumnIndex("withId")));
                        messages.add(chatMessage);
                        query.moveToNext();
                    }
                    query.close();
                    return Unit.INSTANCE;
                }
                return null;
            }
            case 2: {
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                final String tag = ConstraintTrackingWorkerUtils.TAG;
                final WorkSpec workSpec = (WorkSpec) target;
                // Only writes a debug line naming the work spec.
                Logger3.get().debug(tag, "Constraints changed for " + workSpec);
                return Unit.INSTANCE;
            }
            case 3: {
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                final ResourceManager mResourceManager = (ResourceManager) target;
                // Holds the manager's lock for the whole load-and-flush, so other code
                // synchronized on it cannot interleave; a disabled or closed manager is left
                // alone.
                synchronized (mResourceManager) {
                    if (!mResourceManager.enabled) {
                        return Unit.INSTANCE;
                    }
                    if (mResourceManager.closed) {
                        return Unit.INSTANCE;
                    }
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        mResourceManager.load();
                    } catch (IOException ex) {
                        // A failed load is only recorded; the flush check below still runs.
                        mResourceManager.loadFailed = true;
                    }
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        // Flushes only once size reaches 2000; a failure sets flushFailed and
                        // stores a fresh error state.
                        if (mResourceManager.size >= 2000) {
                            mResourceManager.flush();
                        }
                    } catch (IOException ex) {
                        mResourceManager.flushFailed = true;
                        mResourceManager.lastError = Wrappers.of(new ErrorState());
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                // Hands back the wrapped value unchanged as the task result.
                return (SessionValue) target;
            }
            case 5: {
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                ((Action) target).run();
                return Unit.INSTANCE;
            }
            case 6: {
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                final ImageViewAttachListener mImageViewAttachListener = (ImageViewAttachListener) target;
                final TargetHolder mTarget = mImageViewAttachListener.target;
                // Cancels the held target's job and unregisters it from its observers, along with
                // its animated target if there is one; the reference is cleared even when nothing
                // was held.
                if (mTarget != null) {
                    final ObserverRegistry host = mTarget.observers;
                    mTarget.job.cancel(null);
                    if (mTarget.animatedTarget != null) {
                        host.remove(mTarget.animatedTarget);
                    }
                    host.remove(mTarget);
                }
                mImageViewAttachListener.target = null;
                return Unit.INSTANCE;
            }
            case 7: {
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                final AppStateViewModel AppStateViewModel = (AppStateViewModel) target;
                // Launches a ChatSuspendLambda in the view model's scope only while the state flow
                // does not hold a LoadedState.
                if (!(AppStateViewModel.stateFlow.getValue() instanceof LoadedState)) {
                    CoroutineBuilders.launch(ListenerBase.scopeOf(AppStateViewModel), null, null, new ChatSuspendLambda(AppStateViewModel, null, 20), 3);
                }
                return Unit.INSTANCE;
            }
            default: {
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                // Returns whatever ResourceReader.read gives for the keep_third_party_licenses
                // resource of the application.
                return ResourceReader.read((Application) target, ResourceIds.keep_third_party_licenses);
            }
        }
    }
}
