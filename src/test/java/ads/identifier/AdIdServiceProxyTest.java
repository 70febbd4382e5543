/*
 * Checks the proxy's Binder round trip against an in-process Binder that echoes the int it
 * receives.
 */
package ads.identifier;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdIdServiceProxyTest {

    @Test
    public void theLimitSentIsTheOneAskedFor() throws Exception {
        // a service that answers with the limit that it was sent
        AdIdServiceProxy proxy = new AdIdServiceProxy(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws unless the proxy wrote this interface token first, so a
                // wrong or missing token fails the test.
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                int limit = data.readInt();
                reply.writeNoException();
                reply.writeInt(limit);
                return true;
            }
        });
        // true and false must go out as different ints, and the echoed int must come back as the
        // matching boolean.
        assertTrue(proxy.sendLimitAdTracking(true));
        assertFalse(proxy.sendLimitAdTracking(false));
    }
}
