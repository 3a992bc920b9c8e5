/*
 * Every method goes through call, which writes the token and arguments and transacts
 * synchronously. A typed helper then reads one value from the reply. call hands its reply Parcel
 * to the caller, and each caller recycles it in finally. Transaction codes run from 1 to 28, and
 * each method's argument order here is the order written to the Parcel.
 */
package com.bellefen.encryptmanager.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * The calling side of MEncryptService.Stub: each call writes the descriptor and its arguments in
 * the order the Stub reads them, under the Stub's transaction code.
 */
class ServiceProxy implements MEncryptService {
    /**
     * Written as the interface token at the head of every request.
     */
    private static final String DESCRIPTOR = "com.bellefen.encryptmanager.service.MEncryptService";
    private final IBinder remote;

    ServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    // Strings and ints are written as they come, callbacks as their binders; the reply is returned past its exception header.
    private Parcel call(int code, Object... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            for (Object arg : args) {
                // Integer is tested before IInterface, and anything else is cast to String. A null
                // argument fails both tests and goes out through writeString(null). Any other type
                // throws ClassCastException, which the catch passes on after recycling the reply.
                if (arg instanceof Integer) {
                    data.writeInt((Integer) arg);
                } else if (arg instanceof IInterface) {
                    // When asBinder returns null, writeStrongBinder writes a null binder in the
                    // argument's place.
                    data.writeStrongBinder(((IInterface) arg).asBinder());
                } else {
                    data.writeString((String) arg);
                }
            }
            // Flag 0 makes the transaction synchronous, so this blocks until the reply is filled.
            remote.transact(code, data, reply, 0);
            // readException rethrows any exception the service wrote into the reply header.
            // Otherwise it moves past the header, so the next read gets the result.
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    private boolean callBoolean(int code, Object... args) throws RemoteException {
        Parcel reply = call(code, args);
        try {
            // A boolean travels as an int, and any nonzero value counts as true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    private int callInt(int code, Object... args) throws RemoteException {
        Parcel reply = call(code, args);
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    private String callString(int code, Object... args) throws RemoteException {
        Parcel reply = call(code, args);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override public boolean isEncryptionEnabled() throws RemoteException { return callBoolean(1); }
    @Override public boolean verifyKey(String key) throws RemoteException { return callBoolean(2, key); }
    @Override public String hashValue(String value) throws RemoteException { return callString(3, value); }
    @Override public int getErrorCode() throws RemoteException { return callInt(4); }
    /**
     * type is written between the two strings. For example, encryptData("password", 0, "x") writes
     * the token, "password", 0, then "x".
     */
    @Override public String encryptData(String key, int type, String value) throws RemoteException { return callString(5, key, type, value); }
    @Override public String decryptData(String key, int type, String defaultValue) throws RemoteException { return callString(6, key, type, defaultValue); }
    @Override public String getFingerprint() throws RemoteException { return callString(7); }
    @Override public int getKeyCount() throws RemoteException { return callInt(8); }

    @Override
    public String[] listKeyNames() throws RemoteException {
        // createStringArray reads a length-prefixed array, and a length of -1 gives null.
        Parcel reply = call(9);
        try {
            return reply.createStringArray();
        } finally {
            reply.recycle();
        }
    }

    @Override public boolean isKeyStored(String key) throws RemoteException { return callBoolean(10, key); }
    @Override public String generateToken(String key) throws RemoteException { return callString(11, key); }
    @Override public String getPublicKey(String key) throws RemoteException { return callString(12, key); }
    /**
     * The int index goes before the key string.
     */
    @Override public String getSecretForIndex(int index, String key) throws RemoteException { return callString(13, index, key); }
    @Override public int getMaxRetries() throws RemoteException { return callInt(14); }
    @Override public boolean isLocked() throws RemoteException { return callBoolean(15); }
    @Override public boolean isInitialized() throws RemoteException { return callBoolean(16); }
    @Override public boolean isSupported() throws RemoteException { return callBoolean(17); }
    @Override public boolean isEnrolled() throws RemoteException { return callBoolean(18); }
    @Override public boolean isAuthenticated() throws RemoteException { return callBoolean(19); }
    @Override public boolean isFingerprintEnabled() throws RemoteException { return callBoolean(20); }
    @Override public boolean isSecure() throws RemoteException { return callBoolean(21); }
    @Override public boolean isBusy() throws RemoteException { return callBoolean(22); }
    @Override public boolean hasSensor() throws RemoteException { return callBoolean(23); }

    @Override
    public Map getAllSettings() throws RemoteException {
        Parcel reply = call(24);
        try {
            // This class's loader is used to rebuild any map values that need a class loader to
            // unparcel.
            return reply.readHashMap(getClass().getClassLoader());
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean registerCallback(ITinnoFigurePrintCallback callback) throws RemoteException {
        // A null callback travels as a null binder.
        return callBoolean(25, callback != null ? callback : (ITinnoFigurePrintCallback) () -> null);
    }

    @Override public boolean isDirty() throws RemoteException { return callBoolean(26); }
    @Override public boolean canUnlock() throws RemoteException { return callBoolean(27); }
    @Override public boolean needsUpdate() throws RemoteException { return callBoolean(28); }
}
