/*
 * Binder interface (it extends IInterface) listing the calls a client makes on a remote service;
 * all but two of its 21 methods take a ClientInfo for the caller, logEvent and getBytes being the
 * exceptions.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface BrowserServiceInterface extends IInterface {
    /**
     * One of the five calls that return data (getChildren, getRootId, getCurrentState, getItems,
     * getBytes); only these declare RemoteException, and the void calls declare none.
     */
    List getChildren(String id, String filter, boolean includeAll, ClientInfo clientInfo) throws RemoteException;

    void addQueueItem(QueueItem queueItem, ClientInfo clientInfo);

    void notifyExtras(Bundle bundle, ClientInfo clientInfo);

    void connect(ClientInfo clientInfo);

    void disconnect(ClientInfo clientInfo);

    void ensureConnected(ClientInfo clientInfo);

    void onStart(ClientInfo clientInfo);

    void onStop(ClientInfo clientInfo);

    void registerCallback(ClientInfo clientInfo);

    String getRootId(ClientInfo clientInfo) throws RemoteException;

    void setQueue(ClientInfo clientInfo, List list);

    void sendCommand(CommandParcel command, ClientInfo clientInfo);

    StateParcel getCurrentState(ClientInfo clientInfo) throws RemoteException;

    /**
     * The only call that takes a callback object, passed alongside the query.
     */
    void searchItems(ClientInfo clientInfo, SearchQuery query, SearchCallback callback);

    void logEvent(long time, String first, String second, String third);

    List getItems(String id, String filter, ClientInfo clientInfo) throws RemoteException;

    void setPlaybackOptions(PlaybackOptions options, ClientInfo clientInfo);

    byte[] getBytes(String id, CommandParcel command) throws RemoteException;

    void unregisterCallback(ClientInfo clientInfo);

    void unsubscribe(ClientInfo clientInfo);

    void setPermission(ClientInfo clientInfo, PermissionRequest request);
}
