/*
 * Client-side proxy that turns each AdIdService call into a Binder transaction on the wrapped
 * IBinder. Each call follows the same path: createRequest writes the interface token, the method
 * adds any argument, and transact sends it with a fixed code (1 for getId, 2 for
 * sendLimitAdTracking, 6 for isLimitAdTrackingEnabled). The method then reads its result from the
 * reply and recycles it.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdServiceProxy implements AdIdService {
    public final IBinder remote;

    public AdIdServiceProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public final Parcel createRequest() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return request;
    }

    /**
     * The request is always recycled here. The caller owns the returned reply and must recycle it.
     * On a RuntimeException or RemoteException the reply is recycled before rethrowing.
     */
    public final Parcel transact(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make this a blocking two-way call that returns once the remote side has
            // filled the reply.
            this.remote.transact(code, parcel, reply, 0);
            // If the remote side wrote an exception into the reply, readException rethrows it
            // here, so a returned reply holds only the result.
            reply.readException();
            return reply;
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    @Override // ads.identifier.AdIdService
    public final boolean sendLimitAdTracking(boolean enabled) throws RemoteException {
        int init = AdIdConstants.classInit;
        Parcel request = createRequest();
        // The boolean travels as an int, 1 or 0; the reply is decoded the same way, with any
        // nonzero int read as true.
        request.writeInt(enabled ? 1 : 0);
        Parcel reply = transact(2, request);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override // ads.identifier.AdIdService
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel request = createRequest();
        int init = AdIdConstants.classInit;
        Parcel reply = transact(6, request);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override // ads.identifier.AdIdService
    public final String getId() throws RemoteException {
        Parcel reply = transact(1, createRequest());
        String id = reply.readString();
        reply.recycle();
        return id;
    }
}
