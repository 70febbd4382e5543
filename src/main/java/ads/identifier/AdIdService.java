/*
 * Binder interface for reading an ID and a limit-ad-tracking flag, and for sending that flag; each
 * call may throw RemoteException.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdIdService extends IInterface {
    String getId() throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;

    boolean sendLimitAdTracking(boolean enabled) throws RemoteException;
}
