/*
 * Bridges an Android bound-service connection to a listener. When the GNSSDirect service binds,
 * its binder is wrapped as the service interface, and the server URI it reports is parsed, stored
 * and passed to the listener. On disconnect the stored binder is cleared, but the last URI stays
 * readable through getServerUri.
 */
package com.valbemex.edgelocation.welvavex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

import com.welvavex.mcs.gnssdirect.IGNSSDirectService;

/**
 * GNSSDirect Activator - manage the binding to the GNSSDirect service.
 */
public class GNSSDirectServiceConnection implements ServiceConnection {


    private final ConnectionListener mServerConnectionListener;

    private IGNSSDirectService mActivator;
    private Uri mServerUri;

    public Uri getServerUri() {
        return mServerUri;
    }

    private void setServerUri(Uri serverUri) {
        mServerUri = serverUri;
    }


    public GNSSDirectServiceConnection(ConnectionListener serverConnectionListener){
        mServerConnectionListener = serverConnectionListener;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // Bound to the GNSSDirect service: wrap the binder and read the server URI from it
        IGNSSDirectService activator = mActivator = IGNSSDirectService.Stub.asInterface(service);
        try {
            // If this remote call throws a RemoteException, the URI is neither stored nor
            // published, so getServerUri keeps its previous value, which is null before the first
            // successful connect.
            Uri serverUri = Uri.parse(activator.getServerUri());
            setServerUri(serverUri);

            publishServerUri(serverUri);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the listener given to the constructor; a caller can use it to re-send a URI
     * without a new binding.
     */
    public void publishServerUri(Uri serverUri) {
        mServerConnectionListener.GNSSDirectServerUriChanged(serverUri);
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        mActivator = null;
    }

    public interface ConnectionListener {
        void GNSSDirectServerUriChanged(Uri serverUri);
    }
}
