/*
 * Declares a Binder IPC interface of 28 calls covering encryption and decryption, key and token
 * queries, status flags and callback registration, plus a Stub base class that a service extends
 * to receive them. The Stub constructor attaches the object under the descriptor string, so
 * asService returns that local object when it is in the same process and otherwise wraps the
 * remote binder in ServiceProxy. Incoming calls arrive in onTransact, which checks the descriptor
 * token, unmarshals the arguments, calls the matching abstract method, and writes a no-exception
 * header followed by the result. Booleans travel as int 1 or 0, while strings, the string array
 * and the map use Parcel's own writers.
 */
package com.bellefen.encryptmanager.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * The case numbers in MEncryptService.Stub.onTransact fix each call's transaction code, not the
 * order of declarations here. Changing a signature means changing the read order in the matching
 * case.
 */
public interface MEncryptService extends IInterface {
    /**
     * Arguments go on the wire as string, int, string in this parameter order. Case 6 reads them
     * back in that sequence, so reordering parameters here without changing the reads would swap
     * key and defaultValue.
     */
    String decryptData(String key, int type, String defaultValue) throws RemoteException;

    /**
     * Case 5 reads string, int, string to match this signature, in the same way as decryptData.
     */
    String encryptData(String key, int type, String value) throws RemoteException;

    /**
     * Raw Map. Case 24 sends it with Parcel.writeMap, so every key and value must be a type a
     * Parcel can write, or marshalling fails while the reply is being built.
     */
    Map getAllSettings() throws RemoteException;

    int getErrorCode() throws RemoteException;

    String getFingerprint() throws RemoteException;

    int getKeyCount() throws RemoteException;

    int getMaxRetries() throws RemoteException;

    String getPublicKey(String key) throws RemoteException;

    /**
     * Unlike the other calls, this one takes the int first. Case 13 calls readInt before
     * readString to match.
     */
    String getSecretForIndex(int index, String key) throws RemoteException;

    boolean hasSensor() throws RemoteException;

    String hashValue(String value) throws RemoteException;

    boolean isAuthenticated() throws RemoteException;

    boolean isBusy() throws RemoteException;

    boolean isDirty() throws RemoteException;

    boolean isEncryptionEnabled() throws RemoteException;

    boolean isEnrolled() throws RemoteException;

    boolean isFingerprintEnabled() throws RemoteException;

    boolean isInitialized() throws RemoteException;

    boolean isKeyStored(String key) throws RemoteException;

    boolean isLocked() throws RemoteException;

    boolean isSecure() throws RemoteException;

    boolean isSupported() throws RemoteException;

    /**
     * Case 9 sends this with writeStringArray, which encodes a null array as length -1 instead of
     * failing.
     */
    String[] listKeyNames() throws RemoteException;

    /**
     * The callback crosses the process boundary as a binder object. Case 25 reads a strong binder
     * and passes it through the callback stub's asCallback before calling this method.
     */
    boolean registerCallback(ITinnoFigurePrintCallback callback) throws RemoteException;

    boolean verifyKey(String key) throws RemoteException;

    boolean canUnlock() throws RemoteException;

    boolean needsUpdate() throws RemoteException;

    String generateToken(String key) throws RemoteException;

    /**
     * Receiving side of the IPC: a concrete service subclasses this and implements the 28 methods,
     * and Binder routes each incoming transaction to onTransact.
     */
    abstract class Stub extends Binder implements MEncryptService {
        public Stub() {
            // Registering this object under the descriptor is what lets queryLocalInterface in
            // asService find it when caller and service share a process. Without it, every caller
            // would go through the proxy.
            this.attachInterface(this, "com.bellefen.encryptmanager.service.MEncryptService");
        }

        // Returns the local implementation if present, otherwise a proxy to the remote binder.
        public static MEncryptService asService(IBinder binder) {
            IInterface service;
            // A null binder yields a null service rather than a proxy, so callers must check the
            // result before use.
            if (binder == null) {
                service = null;
            }
            else {
                service = binder.queryLocalInterface("com.bellefen.encryptmanager.service.MEncryptService");
                // A proxy is used when nothing local is attached under this descriptor, or when
                // the attached object is some other IInterface. Only a genuine MEncryptService is
                // returned directly.
                if (service == null || !(service instanceof MEncryptService)) {
                    service = new ServiceProxy(binder);
                }
            }

            return ((MEncryptService) service);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result;
            String text;
            int value;
            // handled is never reassigned, so cases 1 to 28 and the descriptor query all report
            // true. Only the default branch can report anything else.
            boolean handled = true;
            switch (code) {
                case 1:
                    // enforceInterface consumes the interface token the caller wrote first and
                    // throws SecurityException on a mismatch. It must run before any argument
                    // read, or the reads would start at the token instead of the first argument.
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    result = this.isEncryptionEnabled();
                    // The no-exception header goes before the payload because the reading side
                    // checks for an exception marker first and only then reads the value.
                    reply.writeNoException();
                    // A boolean is sent as an int: true becomes 1 and false becomes 0. Each branch
                    // returns immediately after its write.
                    if (result) {
                        reply.writeInt(1);
                        return handled;
                    }

                    reply.writeInt(0);
                    return handled;
                case 2:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    // Single-argument call: one string is read after the token, so the caller must
                    // write exactly one string after the descriptor.
                    result = this.verifyKey(data.readString());
                    reply.writeNoException();
                    if (result) {
                        reply.writeInt(1);
                        return handled;
                    }

                    reply.writeInt(0);
                    return handled;
                case 3:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    text = this.hashValue(data.readString());
                    reply.writeNoException();
                    reply.writeString(text);
                    return handled;
                case 4:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    // No arguments are read, and the int result is written unchanged after the
                    // header.
                    value = this.getErrorCode();
                    reply.writeNoException();
                    reply.writeInt(value);
                    return handled;
                case 5:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    // Java evaluates arguments left to right, so this reads string, int, string in
                    // order. A caller sending key "k", type 2 and value "v" must write exactly
                    // "k", 2, "v" after the token.
                    text = this.encryptData(data.readString(), data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeString(text);
                    return handled;
                case 6:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    // Same read order as case 5. The third string is the defaultValue parameter.
                    text = this.decryptData(data.readString(), data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeString(text);
                    return handled;
                case 7:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    text = this.getFingerprint();
                    reply.writeNoException();
                    reply.writeString(text);
                    return handled;
                case 8:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    value = this.getKeyCount();
                    reply.writeNoException();
                    reply.writeInt(value);
                    return handled;
                case 9:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    // Any array, including an empty one, is written as a length followed by each
                    // element.
                    String[] names = this.listKeyNames();
                    reply.writeNoException();
                    reply.writeStringArray(names);
                    return handled;
                case 10:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    result = this.isKeyStored(data.readString());
                    reply.writeNoException();
                    if (result) {
                        reply.writeInt(1);
                        return handled;
                    }

                    reply.writeInt(0);
                    return handled;
                case 11:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    // The string read here is the key argument. The returned token string,
                    // possibly null, is written with writeString.
                    text = this.generateToken(data.readString());
                    reply.writeNoException();
                    reply.writeString(text);
                    return handled;
                case 12:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    text = this.getPublicKey(data.readString());
                    reply.writeNoException();
                    reply.writeString(text);
                    return handled;
                case 13:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    // The int is read before the string to match getSecretForIndex's parameter
                    // order. Swapping the two reads would misparse the parcel.
                    text = this.getSecretForIndex(data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeString(text);
                    return handled;
                case 14:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    value = this.getMaxRetries();
                    reply.writeNoException();
                    reply.writeInt(value);
                    return handled;
                case 15:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    result = this.isLocked();
                    reply.writeNoException();
                    if (result) {
                        reply.writeInt(1);
                        return handled;
                    }

                    reply.writeInt(0);
                    return handled;
                case 16:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    result = this.isInitialized();
                    reply.writeNoException();
                    if (result) {
                        reply.writeInt(1);
                        return handled;
                    }

                    reply.writeInt(0);
                    return handled;
                case 17:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    result = this.isSupported();
                    reply.writeNoException();
                    if (result) {
                        reply.writeInt(1);
                        return handled;
                    }

                    reply.writeInt(0);
                    return handled;
                case 18:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    result = this.isEnrolled();
                    reply.writeNoException();
                    if (result) {
                        reply.writeInt(1);
                        return handled;
                    }

                    reply.writeInt(0);
                    return handled;
                case 19:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    result = this.isAuthenticated();
                    reply.writeNoException();
                    if (result) {
                        reply.writeInt(1);
                        return handled;
                    }

                    reply.writeInt(0);
                    return handled;
                case 20:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    result = this.isFingerprintEnabled();
                    reply.writeNoException();
                    if (result) {
                        reply.writeInt(1);
                        return handled;
                    }

                    reply.writeInt(0);
                    return handled;
                case 21:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    result = this.isSecure();
                    reply.writeNoException();
                    if (result) {
                        reply.writeInt(1);
                        return handled;
                    }

                    reply.writeInt(0);
                    return handled;
                case 22:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    result = this.isBusy();
                    reply.writeNoException();
                    if (result) {
                        reply.writeInt(1);
                        return handled;
                    }

                    reply.writeInt(0);
                    return handled;
                case 23:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    result = this.hasSensor();
                    reply.writeNoException();
                    if (result) {
                        reply.writeInt(1);
                        return handled;
                    }

                    reply.writeInt(0);
                    return handled;
                case 24:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    // Raw Map taken from the implementation. Its contents must be writable by
                    // Parcel.writeValue, or writeMap throws.
                    Map settings = this.getAllSettings();
                    reply.writeNoException();
                    reply.writeMap(settings);
                    return handled;
                case 25:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    // readStrongBinder returns the binder object the caller wrote. It is converted
                    // through the callback stub before registration, so the implementation never
                    // handles the raw IBinder.
                    result = this.registerCallback(ITinnoFigurePrintCallback.Stub.asCallback(data.readStrongBinder()));
                    reply.writeNoException();
                    if (result) {
                        reply.writeInt(1);
                        return handled;
                    }

                    reply.writeInt(0);
                    return handled;
                case 26:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    // Like the other boolean flags, this takes no arguments and replies with a
                    // single int.
                    result = this.isDirty();
                    reply.writeNoException();
                    if (result) {
                        reply.writeInt(1);
                        return handled;
                    }

                    reply.writeInt(0);
                    return handled;
                case 27:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    // No arguments are read, and the result is encoded as 1 or 0 in the same way
                    // as the other flags.
                    result = this.canUnlock();
                    reply.writeNoException();
                    if (result) {
                        reply.writeInt(1);
                        return handled;
                    }

                    reply.writeInt(0);
                    return handled;
                case 28:
                    data.enforceInterface("com.bellefen.encryptmanager.service.MEncryptService");
                    // Last of the 28 numbered codes. Any code not listed here falls through to the
                    // default branch.
                    result = this.needsUpdate();
                    reply.writeNoException();
                    if (result) {
                        reply.writeInt(1);
                        return handled;
                    }

                    reply.writeInt(0);
                    return handled;
                case 1598968902:
                    // INTERFACE_TRANSACTION: report the interface descriptor
                    reply.writeString("com.bellefen.encryptmanager.service.MEncryptService");
                    return handled;
                default:
                    // Unknown codes go to Binder's own handler, which serves the framework's
                    // built-in transactions and returns false for codes it does not recognise.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
