package com.bellefen.encryptmanager.service;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * The case numbers in MEncryptService$Stub.onTransact fix each call's transaction code, not the
 * order of declarations here. Changing a signature means changing the read order in the matching
 * case.
 */
public interface MEncryptService extends IInterface {
    /**
     * The stub reads the arguments as string, int, string, so callers must write them in that
     * order.
     */
    String decryptData(String str, int i, String str2) throws RemoteException;

    String encryptData(String str, int i, String str2) throws RemoteException;

    /**
     * Sent with Parcel.writeMap, so every key and value must be a type Parcel can marshal.
     */
    Map getAllSettings() throws RemoteException;

    int getErrorCode() throws RemoteException;

    String getFingerprint() throws RemoteException;

    int getKeyCount() throws RemoteException;

    int getMaxRetries() throws RemoteException;

    String getPublicKey(String str) throws RemoteException;

    String getSecretForIndex(int i, String str) throws RemoteException;

    boolean hasSensor() throws RemoteException;

    String hashValue(String str) throws RemoteException;

    boolean isAuthenticated() throws RemoteException;

    boolean isBusy() throws RemoteException;

    boolean isDirty() throws RemoteException;

    boolean isEncryptionEnabled() throws RemoteException;

    boolean isEnrolled() throws RemoteException;

    boolean isFingerprintEnabled() throws RemoteException;

    boolean isInitialized() throws RemoteException;

    boolean isKeyStored(String str) throws RemoteException;

    boolean isLocked() throws RemoteException;

    boolean isSecure() throws RemoteException;

    boolean isSupported() throws RemoteException;

    String[] listKeyNames() throws RemoteException;

    boolean registerCallback(ITinnoFigurePrintCallback iTinnoFigurePrintCallback) throws RemoteException;

    boolean verifyKey(String str) throws RemoteException;

    boolean canUnlock() throws RemoteException;

    boolean needsUpdate() throws RemoteException;

    String generateToken(String str) throws RemoteException;
}
