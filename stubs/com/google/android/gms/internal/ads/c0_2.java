package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.ObjectWrapper;

import app.loading.dn;
import app.loading.xv;

/**
 * Stand-in for the ads SDK's MobileAds settings manager (shrunk names): the listeners waiting for the
 * initialisation (a), its lock (b), the settings binder (c), initialising (d), initialised (e) and the status (g).
 * No network and no ad service: initialising completes at once on this device.
 */
public class c0_2 {
    private static c0_2 instance;

    public final List<OnInitializationCompleteListener> a = new ArrayList<>();
    public final Object b = new Object();
    public Manager c;
    public boolean d;
    public boolean e;
    public InitializationStatus g;

    public static synchronized c0_2 a() {
        if (instance == null)
            instance = new c0_2();
        return instance;
    }

    /** The initialisation status, once there is one. */
    public InitializationStatus c() {
        return g;
    }

    /** Binds the settings manager. */
    public void d(Context context) {
        if (c == null)
            c = new Manager();
    }

    /** The SDK's version. */
    public String b() {
        return "23.0.0";
    }

    /** Stand-in for the settings manager binder; its calls declare RemoteException as the binder's do. */
    public static class Manager {
        private dn initCallback;

        public void c2(dn callback) throws RemoteException {
            initCallback = callback;
        }

        public void j2(xv adapterCreator) throws RemoteException {
        }

        /** initialize: there is no service to wait for, so it completes at once. */
        public void b() throws RemoteException {
            if (initCallback != null)
                initCallback.a();
        }

        public void n0(String adUnitId, ObjectWrapper<?> context) throws RemoteException {
        }
    }
}
