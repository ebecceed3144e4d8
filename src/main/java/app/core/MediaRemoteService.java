/*
 * Declares the calls of a remote media service interface. Each call can throw RemoteException when
 * the cross-process call fails. Most methods also take an ii7 argument named client, and the calls
 * come in connect/disconnect and subscribe/unsubscribe pairs alongside browsing, search, playback,
 * artwork and callback registration.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface MediaRemoteService extends IInterface {
    List loadChildren(Bundle bundle, ii7 client) throws RemoteException;

    void search(Bundle bundle, ii7 client) throws RemoteException;

    eo6 getSession(ii7 client) throws RemoteException;

    List getFolders(String first, String second, boolean flag, ii7 client) throws RemoteException;

    void sendCommand(si7 command, ii7 client) throws RemoteException;

    String getVersion(ii7 client) throws RemoteException;

    List queryItems(String first, String second, String third, boolean flag) throws RemoteException;

    byte[] fetchArtwork(ar6 item, String tag) throws RemoteException;

    void connect(ii7 client) throws RemoteException;

    void disconnect(ii7 client) throws RemoteException;

    /**
     * reportPlayback, queryItems, fetchArtwork and listPlaylists are the only calls that take no
     * client argument.
     */
    void reportPlayback(long time, String first, String second, String third) throws RemoteException;

    List listPlaylists(String first, String second, String third) throws RemoteException;

    List listTracks(String first, String second, ii7 client) throws RemoteException;

    void subscribe(ii7 client) throws RemoteException;

    void registerCallback(um6 callback, ii7 client) throws RemoteException;

    void unsubscribe(ii7 client) throws RemoteException;

    void playItem(ar6 item, ii7 client) throws RemoteException;
}
