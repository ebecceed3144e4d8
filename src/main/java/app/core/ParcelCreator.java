/*
 * Serves as one Parcelable.Creator for many parcelable types, picking the type with the kind
 * number fixed at construction. createFromParcel switches on kind and reads that type's fields.
 * The reads must follow the same order and types the writing side used, because a Parcel is read
 * sequentially. newArray switches on the same kind to allocate a typed array, so both switches
 * must map each number to the same class. Kinds 0 to 28 have their own cases, and any other value,
 * negatives included, produces MediaSessionCompat$Token.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$ResultReceiverWrapper;
import android.support.v4.media.session.MediaSessionCompat$Token;

import java.util.ArrayList;
import java.util.Locale;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Fixed for the life of the instance, so each creator produces exactly one type.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel source) {
        int kind = this.kind;
        // Used only by case 25; it stays null unless that case finds a media URI in the
        // description's extras.
        Uri mediaUri = null;
        switch (kind) {
            case 0:
                f5 intState = new f5();
                intState.s = source.readInt();
                return intState;
            case 1:
                Intrinsics.checkNotNullParameter(source, "parcel");
                // The int is read before the presence flag and the Intent, matching stream order.
                // A zero flag means no Intent was written, so null is passed, and the first int
                // becomes the second constructor argument.
                int readInt = source.readInt();
                return new z5(source.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(source), readInt);
            case 2:
                // The constructor consumes its own part of the parcel first; the byte after it is
                // true for any nonzero value.
                si flagState = new si(source);
                flagState.s = source.readByte() != 0;
                return flagState;
            case 3:
                return new wr(source);
            case 4:
                return new xr(source);
            case 5:
                is savedState = new is(0);
                savedState.A = 255;
                savedState.C = -2;
                savedState.D = -2;
                savedState.E = -2;
                savedState.L = Boolean.TRUE;
                savedState.s = source.readInt();
                savedState.t = (Integer) source.readSerializable();
                savedState.u = (Integer) source.readSerializable();
                savedState.v = (Integer) source.readSerializable();
                savedState.w = (Integer) source.readSerializable();
                savedState.x = (Integer) source.readSerializable();
                savedState.y = (Integer) source.readSerializable();
                savedState.z = (Integer) source.readSerializable();
                savedState.A = source.readInt();
                savedState.B = source.readString();
                savedState.C = source.readInt();
                savedState.D = source.readInt();
                savedState.E = source.readInt();
                savedState.G = source.readString();
                savedState.H = source.readString();
                savedState.I = source.readInt();
                savedState.K = (Integer) source.readSerializable();
                savedState.M = (Integer) source.readSerializable();
                savedState.N = (Integer) source.readSerializable();
                savedState.O = (Integer) source.readSerializable();
                savedState.P = (Integer) source.readSerializable();
                savedState.Q = (Integer) source.readSerializable();
                savedState.R = (Integer) source.readSerializable();
                savedState.U = (Integer) source.readSerializable();
                savedState.S = (Integer) source.readSerializable();
                savedState.T = (Integer) source.readSerializable();
                savedState.L = (Boolean) source.readSerializable();
                savedState.F = (Locale) source.readSerializable();
                savedState.V = (Boolean) source.readSerializable();
                savedState.W = (Integer) source.readSerializable();
                return savedState;
            case 6:
                return new ot();
            case 7:
                // After the constructor's own reads, three floats and a Float list are read. w
                // takes element 0 of a boolean array, so the stream must hold at least one element
                // there.
                xt floatState = new xt(source);
                floatState.s = source.readFloat();
                floatState.t = source.readFloat();
                floatState.u = new ArrayList();
                source.readList(floatState.u, Float.class.getClassLoader());
                floatState.v = source.readFloat();
                floatState.w = source.createBooleanArray()[0];
                return floatState;
            case 8:
                Intrinsics.checkNotNullParameter(source, "parcel");
                // The gf5 part is always present; the oy part follows only when the int before it
                // is nonzero, otherwise null is passed.
                return new ny(gf5.CREATOR.createFromParcel(source), (oy) (source.readInt() == 0 ? null : oy.CREATOR.createFromParcel(source)));
            case 9:
                Intrinsics.checkNotNullParameter(source, "parcel");
                // All thirteen values are read into locals in stream order before the constructor
                // call. The boolean was written as an int, and any nonzero value means true.
                int readInt2 = source.readInt();
                int readInt3 = source.readInt();
                String readString = source.readString();
                String readString2 = source.readString();
                String readString3 = source.readString();
                int readInt4 = source.readInt();
                int readInt5 = source.readInt();
                String readString4 = source.readString();
                String readString5 = source.readString();
                int readInt6 = source.readInt();
                boolean flag = source.readInt() != 0;
                float readFloat = source.readFloat();
                String readString6 = source.readString();
                return new oy(readInt2, readInt3, readString, readString2, readString3, readInt4, readInt5, readString4, readString5, readInt6, flag, readFloat, readString6);
            case 10:
                // The stream order is three ae3 values then a pv0, but the constructor takes the
                // pv0 before the third ae3, so argument order differs from read order.
                ae3 first = (ae3) source.readParcelable(ae3.class.getClassLoader());
                ae3 second = (ae3) source.readParcelable(ae3.class.getClassLoader());
                ae3 third = (ae3) source.readParcelable(ae3.class.getClassLoader());
                pv0 value = (pv0) source.readParcelable(pv0.class.getClassLoader());
                int readInt7 = source.readInt();
                return new p30(first, second, value, third, readInt7);
            case 11:
                return new sq0(source);
            case 12:
                return new pv0(source.readLong());
            case 13:
                return new tx0(source.readInt());
            case 14:
                return new xa1(source);
            case 15:
                sv1 namedEntry = new sv1();
                namedEntry.s = source.readString();
                namedEntry.t = source.readInt();
                return namedEntry;
            case 16:
                // w, x and y get defaults that the reads below replace. u is a typed array of wr,
                // and y and z are typed lists of xr and sv1, each built with that type's CREATOR.
                xv1 listsState = new xv1();
                listsState.w = null;
                listsState.x = new ArrayList();
                listsState.y = new ArrayList();
                listsState.s = source.createStringArrayList();
                listsState.t = source.createStringArrayList();
                listsState.u = source.createTypedArray(wr.CREATOR);
                listsState.v = source.readInt();
                listsState.w = source.readString();
                listsState.x = source.createStringArrayList();
                listsState.y = source.createTypedArrayList(xr.CREATOR);
                listsState.z = source.createTypedArrayList(sv1.CREATOR);
                return listsState;
            case 17:
                return new cw1(source);
            case 18:
                lw1 stringState = new lw1(source);
                stringState.s = source.readString();
                return stringState;
            case 19:
                Intrinsics.checkNotNullParameter(source, "inParcel");
                // The IntentSender must be present, since checkNotNull throws when it reads as
                // null. The Intent may be null, and two ints follow it.
                Parcelable senderParcelable = source.readParcelable(IntentSender.class.getClassLoader());
                Intrinsics.checkNotNull(senderParcelable);
                return new me2((IntentSender) senderParcelable, (Intent) source.readParcelable(Intent.class.getClassLoader()), source.readInt(), source.readInt());
            case 20:
                tz2 intPairState = new tz2();
                intPairState.s = source.readInt();
                intPairState.t = source.readInt();
                // u is true only when the int equals 1, so a stored 2 reads back as false.
                intPairState.u = source.readInt() == 1;
                return intPairState;
            case 21:
                return new b13(source);
            case 22:
                Intrinsics.checkNotNullParameter(source, "parcel");
                // Three strings are read first, then two doubles, in the order the constructor
                // takes them.
                String readString7 = source.readString();
                String readString8 = source.readString();
                String readString9 = source.readString();
                double readDouble = source.readDouble();
                double readDouble2 = source.readDouble();
                return new p23(readString7, readString8, readString9, readDouble, readDouble2);
            case 23:
                m73 valueState = new m73(source);
                // readValue uses m73's class loader, and the result is cast to Integer, which may
                // be null.
                valueState.s = (Integer) source.readValue(m73.class.getClassLoader());
                return valueState;
            case 24:
                return new MediaBrowserCompat$MediaItem(source);
            case 25:
                // Rebuilds a compat description from a framework MediaDescription. A null result
                // from the framework creator makes this case return null.
                Object createFromParcel = MediaDescription.CREATOR.createFromParcel(source);
                if (createFromParcel == null) {
                    return null;
                }
                MediaDescription mediaDescription = (MediaDescription) createFromParcel;
                String mediaId = mediaDescription.getMediaId();
                CharSequence title = mediaDescription.getTitle();
                CharSequence subtitle = mediaDescription.getSubtitle();
                CharSequence description = mediaDescription.getDescription();
                Bitmap iconBitmap = mediaDescription.getIconBitmap();
                Uri iconUri = mediaDescription.getIconUri();
                Bundle extras = mediaDescription.getExtras();
                if (extras != null) {
                    // The loader must be set before getParcelable so the Uri inside the bundle can
                    // be unparcelled.
                    extras.setClassLoader(j93.class.getClassLoader());
                    mediaUri = (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                }
                // A non-null mediaUri implies extras was non-null, so the calls below cannot hit a
                // null bundle. Example: extras holding only MEDIA_URI and NULL_BUNDLE_FLAG (size
                // 2) become null. Extras holding MEDIA_URI and one other key keep only that other
                // key.
                if (mediaUri != null) {
                    if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
                        extras = null;
                    } else {
                        extras.remove("android.support.v4.media.description.MEDIA_URI");
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                    }
                }
                // A URI taken from the extras wins; only when there was none is the framework
                // description's own media URI used.
                MediaDescriptionCompat mediaDescriptionCompat = new MediaDescriptionCompat(mediaId, title, subtitle, description, iconBitmap, iconUri, extras, mediaUri != null ? mediaUri : mediaDescription.getMediaUri());
                // Keeps the framework object on the compat description alongside the copied
                // fields.
                mediaDescriptionCompat.A = createFromParcel;
                return mediaDescriptionCompat;
            case 26:
                return new MediaMetadataCompat(source);
            case 27:
                return new MediaSessionCompat$QueueItem(source);
            case 28:
                MediaSessionCompat$ResultReceiverWrapper wrapper = new MediaSessionCompat$ResultReceiverWrapper();
                // The wrapped ResultReceiver is read with the platform's own CREATOR.
                wrapper.s = ResultReceiver.CREATOR.createFromParcel(source);
                return wrapper;
            default:
                // Reached for any kind other than 0 to 28. A null class loader makes
                // readParcelable fall back to the default loader.
                return new MediaSessionCompat$Token(source.readParcelable(null));
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new f5[size];
            case 1:
                return new z5[size];
            case 2:
                return new si[size];
            case 3:
                return new wr[size];
            case 4:
                return new xr[size];
            case 5:
                return new is[size];
            case 6:
                return new ot[size];
            case 7:
                return new xt[size];
            case 8:
                return new ny[size];
            case 9:
                return new oy[size];
            case 10:
                return new p30[size];
            case 11:
                return new sq0[size];
            case 12:
                return new pv0[size];
            case 13:
                return new tx0[size];
            case 14:
                return new xa1[size];
            case 15:
                return new sv1[size];
            case 16:
                return new xv1[size];
            case 17:
                return new cw1[size];
            case 18:
                return new lw1[size];
            case 19:
                return new me2[size];
            case 20:
                return new tz2[size];
            case 21:
                return new b13[size];
            case 22:
                return new p23[size];
            case 23:
                return new m73[size];
            case 24:
                return new MediaBrowserCompat$MediaItem[size];
            case 25:
                return new MediaDescriptionCompat[size];
            case 26:
                return new MediaMetadataCompat[size];
            case 27:
                return new MediaSessionCompat$QueueItem[size];
            case 28:
                return new MediaSessionCompat$ResultReceiverWrapper[size];
            default:
                return new MediaSessionCompat$Token[size];
        }
    }
}
