package com.google.android.gms.dynamic;

/** Stand-in for the Play services ObjectWrapper: wraps one object for a binder call. */
public class ObjectWrapper<T> {
    /**
     * The object is dropped, not kept, so nothing can unwrap it, unlike Play services.
     */
    public ObjectWrapper(T wrapped) {
    }
}
