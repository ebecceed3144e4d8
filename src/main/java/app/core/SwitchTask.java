/*
 * Packs many unrelated zero-argument actions into one ValueProvider. The kind, fixed at
 * construction, decides how target is cast and what provide() does with it. Kinds that run for
 * their side effect return Unit.INSTANCE, and the rest return a looked-up or newly built value. A
 * target of the wrong type for its kind fails with a ClassCastException.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import android.os.Trace;
import android.view.inputmethod.BaseInputConnection;

import java.io.File;
import java.util.List;

public final class SwitchTask extends Lambda implements ValueProvider {
    public final int kind;
    public final Object target;

    public SwitchTask(int i, Object obj) {
        super(0);
        this.kind = i;
        this.target = obj;
    }

    @Override // app.core.ValueProvider
    public final Object provide() {
        switch (this.kind) {
            case 0:
                // An installed store is left alone. Otherwise the entered flag, which is set after
                // the first install, sends a repeat entry to Diagnostics.fail before install runs
                // again.
                ManagedValuesStore aStore = (ManagedValuesStore) ((ComposeHolder) this.target).composition.store;
                if (!aStore.installed) {
                    if (aStore.entered) {
                        Diagnostics.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                    }
                    aStore.install();
                    aStore.entered = true;
                }
                return Unit.INSTANCE;
            case 1:
                ((ResourceHandle) this.target).dispose();
                return Unit.INSTANCE;
            case 2:
                return (CoroutineScope) ((EmojiMetadataHolder) this.target).scope;
            case 3:
                return ((Loader) this.target).load();
            case 4:
                ValueProvider aList = ((ListHolder) this.target).provider;
                // Null when no provider is set.
                return aList != null ? (List) aList.provide() : null;
            case 5:
                File aFile = (File) ((FileSource) this.target).provide();
                String name = aFile.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                // Only a name whose text after the last dot is preferences_pb passes, for example
                // settings.preferences_pb. A name such as settings.json, or a name with no dot,
                // throws.
                if (!StringMatcher.substringAfterLast('.', name, "").equals("preferences_pb")) {
                    throw new IllegalStateException(("File extension for file: " + aFile + " does not match required extension for Preferences file: preferences_pb").toString());
                }
                File aPreferencesFile = aFile.getAbsoluteFile();
                Intrinsics.checkNotNullExpressionValue(aPreferencesFile, "file.absoluteFile");
                return aPreferencesFile;
            case 6:
                PositionDispatch aDispatch = (PositionDispatch) this.target;
                // The pending field is cleared before dispatch runs, and the finally block closes
                // the trace section even if dispatch throws.
                aDispatch.pending = null;
                Trace.beginSection("OnPositionedDispatch");
                try {
                    aDispatch.dispatch();
                    return Unit.INSTANCE;
                } finally {
                    Trace.endSection();
                }
            case 7:
                return (Transformed) ((Function1) ((TransformHolder) this.target).transform).invoke(Defaults.EMPTY);
            case 8:
                return Converters.asList((Source) ((Wrapper) this.target).value);
            case 9:
                Snapshot aSnapshot = ((SnapshotProvider) this.target).provide();
                Session aSession = aSnapshot.session;
                int v = ((Version) ((Owner) aSession.owner()).versionHolder).number;
                // Work happens only when the owner's version differs from the snapshot's
                // lastVersion, which this code does not update.
                if (aSnapshot.lastVersion != v) {
                    Table aTable = aSnapshot.table;
                    Object[] objArr = aTable.values;
                    long[] bits = aTable.controls;
                    int aLen = bits.length - 2;
                    if (aLen >= 0) {
                        // Scan the control bytes group by group and mark every occupied slot dirty
                        for (int i = 0; i <= aLen; i++) {
                            long bits2 = bits[i];
                            if ((((~bits2) << 7) & bits2 & (-9187201950435737472L)) != -9187201950435737472L) {
                                // Full groups check 8 bytes. For the last group, i equals aLen, so
                                // the shift gives 1 and only 7 bytes are checked before the break
                                // ends the scan.
                                int aLength = 8 - ((~(i - aLen)) >>> 31);
                                for (int i2 = 0; i2 < aLength; i2++) {
                                    // A low byte under 128 flags its slot's entry as dirty. The
                                    // slot is the group index times 8 plus the byte position; for
                                    // example, group 2, byte 5 is slot 21.
                                    if ((255 & bits2) < 128) {
                                        ((SlotEntry) objArr[(i << 3) + i2]).dirty = true;
                                    }
                                    bits2 >>= 8;
                                }
                                if (aLength != 8) {
                                    break;
                                }
                            }
                            if (i == aLen) {
                                break;
                            }
                        }
                    }
                    // With a pending change, the session is invalidated unless it is already
                    // stale; with none, only an inactive session gets invalidateAll.
                    if (aSession.pending != null) {
                        if (!aSession.state.stale) {
                            Session.invalidate(aSession, false, 7);
                        }
                    } else if (!aSession.isActive()) {
                        Session.invalidateAll(aSession, false, 7);
                    }
                }
                return Unit.INSTANCE;
            case 10:
                ValueMapper aMapper = (ValueMapper) this.target;
                return aMapper.map(Values.wrap(aMapper.source, null, 3));
            case 11:
                Data aData = ((Container) this.target).data();
                // getClass() makes a null result from data() fail before the new Container is
                // built.
                aData.getClass();
                return new Container(aData);
            case 12:
                // The false flag requests a BaseInputConnection without full editor support.
                return new BaseInputConnection(((ViewHolder) this.target).view, false);
            case 13:
                return ErrorFactory.create(ErrorCode.CANNOT_COMPUTE_ERASED_BOUND, ((MultiTypeHandler) this.target).toString());
            case 14:
                return (List) ((StateHolder) this.target).items.getValue();
            default:
                // Any other kind, whether 15 or above or negative, pushes Unit into the trigger's
                // flow and returns it.
                StateFlow flow = ((Trigger) this.target).flow;
                Unit unit = Unit.INSTANCE;
                flow.setValue(unit);
                return unit;
        }
    }
}
