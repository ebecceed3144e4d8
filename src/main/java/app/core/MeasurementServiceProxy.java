/*
 * Client-side proxy for a remote binder service named by the IMeasurementService descriptor. Each
 * method takes a fresh Parcel from obtainParcel, writes its arguments in a fixed order, and sends
 * them with a numeric transaction code. Methods with a result use transactForReply, read typed
 * lists, a parcelable, a string or a byte array from the reply, and then recycle it. The others
 * use transactNoReply and read nothing back. The receiver reads fields by position, so argument
 * order and codes must match the service side exactly.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends RemoteContext implements MediaRemoteService {
    public MeasurementServiceProxy(IBinder binder) { super(binder, "com.google.android.gms.measurement.internal.IMeasurementService", 4); }
    /**
     * Code 24 writes the app metadata before the bundle, the reverse of the parameter order, and
     * reads back a list of BundleResultParcel.
     */
    @Override
    public final List loadChildren(Bundle bundle, AppMetadataParcel appMetadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, appMetadata);
        ParcelHelper.writeParcelable(parcel, bundle);
        // The list is built from the reply before recycle, so the returned list stays usable after
        // the parcel is released.
        Parcel parcel2 = transactForReply(parcel, 24);
        ArrayList createTypedArrayList = parcel2.createTypedArrayList(BundleResultParcel.CREATOR);
        parcel2.recycle();
        return createTypedArrayList;
    }
    /**
     * Code 21 reads one StatusParcel from the reply through ParcelHelper.
     */
    @Override
    public final StatusParcel getSession(AppMetadataParcel appMetadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, appMetadata);
        Parcel parcel2 = transactForReply(parcel, 21);
        StatusParcel status = (StatusParcel) ParcelHelper.readParcelable(parcel2, StatusParcel.CREATOR);
        parcel2.recycle();
        return status;
    }
    /**
     * Code 14 sends two strings, the flag as int 1 or 0, then the metadata, and reads back a list
     * of UserPropertyParcel.
     */
    @Override
    public final List getFolders(String str, String str2, boolean z, AppMetadataParcel appMetadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        parcel.writeString(str2);
        ClassLoader classLoader = ParcelHelper.classLoader;
        parcel.writeInt(z ? 1 : 0);
        ParcelHelper.writeParcelable(parcel, appMetadata);
        Parcel parcel2 = transactForReply(parcel, 14);
        ArrayList createTypedArrayList = parcel2.createTypedArrayList(UserPropertyParcel.CREATOR);
        parcel2.recycle();
        return createTypedArrayList;
    }
    /**
     * Code 2 sends the property before the metadata; no reply is read.
     */
    @Override
    public final void sendCommand(UserPropertyParcel property, AppMetadataParcel appMetadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, property);
        ParcelHelper.writeParcelable(parcel, appMetadata);
        transactNoReply(parcel, 2);
    }
    /**
     * Code 11 sends only the metadata and reads back a single string.
     */
    @Override
    public final String getVersion(AppMetadataParcel appMetadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, appMetadata);
        Parcel parcel2 = transactForReply(parcel, 11);
        String readString = parcel2.readString();
        parcel2.recycle();
        return readString;
    }
    /**
     * Code 15 sends three string slots and the flag as 1 or 0, without metadata, and reads back a
     * list of UserPropertyParcel.
     */
    @Override
    public final List queryItems(String str, String str2, String str3, boolean z) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(null);
        parcel.writeString(str2);
        parcel.writeString(str3);
        ClassLoader classLoader = ParcelHelper.classLoader;
        parcel.writeInt(z ? 1 : 0);
        Parcel parcel2 = transactForReply(parcel, 15);
        ArrayList createTypedArrayList = parcel2.createTypedArrayList(UserPropertyParcel.CREATOR);
        parcel2.recycle();
        return createTypedArrayList;
    }
    /**
     * Code 9 sends the event, then a string, and reads back a byte array.
     */
    @Override
    public final byte[] fetchArtwork(EventParcel event, String str) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, event);
        parcel.writeString(str);
        Parcel parcel2 = transactForReply(parcel, 9);
        byte[] createByteArray = parcel2.createByteArray();
        parcel2.recycle();
        return createByteArray;
    }
    /**
     * Code 4 sends only the metadata, with no reply.
     */
    @Override
    public final void connect(AppMetadataParcel appMetadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, appMetadata);
        transactNoReply(parcel, 4);
    }
    /**
     * Code 18 sends only the metadata, with no reply.
     */
    @Override
    public final void disconnect(AppMetadataParcel appMetadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, appMetadata);
        transactNoReply(parcel, 18);
    }
    /**
     * Code 10 sends a long and three strings and carries no metadata or reply.
     */
    @Override
    public final void reportPlayback(long j, String str, String str2, String str3) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeLong(j);
        parcel.writeString(str);
        parcel.writeString(str2);
        parcel.writeString(str3);
        transactNoReply(parcel, 10);
    }
    /**
     * Code 17 sends three string slots without metadata and reads back a list of
     * ConditionalPropertyParcel.
     */
    @Override
    public final List listPlaylists(String str, String str2, String str3) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(null);
        parcel.writeString(str2);
        parcel.writeString(str3);
        Parcel parcel2 = transactForReply(parcel, 17);
        ArrayList createTypedArrayList = parcel2.createTypedArrayList(ConditionalPropertyParcel.CREATOR);
        parcel2.recycle();
        return createTypedArrayList;
    }
    /**
     * Code 16 sends two strings and then the metadata, and reads back a list of
     * ConditionalPropertyParcel.
     */
    @Override
    public final List listTracks(String str, String str2, AppMetadataParcel appMetadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        parcel.writeString(str2);
        ParcelHelper.writeParcelable(parcel, appMetadata);
        Parcel parcel2 = transactForReply(parcel, 16);
        ArrayList createTypedArrayList = parcel2.createTypedArrayList(ConditionalPropertyParcel.CREATOR);
        parcel2.recycle();
        return createTypedArrayList;
    }
    /**
     * Code 20 sends only the metadata, with no reply.
     */
    @Override
    public final void subscribe(AppMetadataParcel appMetadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, appMetadata);
        transactNoReply(parcel, 20);
    }
    /**
     * Code 12 sends the conditional property before the metadata, with no reply.
     */
    @Override
    public final void registerCallback(ConditionalPropertyParcel conditionalProperty, AppMetadataParcel appMetadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, conditionalProperty);
        ParcelHelper.writeParcelable(parcel, appMetadata);
        transactNoReply(parcel, 12);
    }
    /**
     * Code 1 sends the event before the metadata, with no reply.
     */
    @Override
    public final void playItem(EventParcel event, AppMetadataParcel appMetadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, event);
        ParcelHelper.writeParcelable(parcel, appMetadata);
        transactNoReply(parcel, 1);
    }
    /**
     * Code 6 sends only the metadata, with no reply.
     */
    @Override
    public final void unsubscribe(AppMetadataParcel appMetadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, appMetadata);
        transactNoReply(parcel, 6);
    }
    /**
     * Code 19 writes the bundle first and the metadata second, the opposite of loadChildren.
     */
    @Override
    public final void search(Bundle bundle, AppMetadataParcel appMetadata) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, bundle);
        ParcelHelper.writeParcelable(parcel, appMetadata);
        transactNoReply(parcel, 19);
    }
}
