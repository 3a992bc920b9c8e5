// Stands in for the vendor's encrypt manager service: keeps its named entries in memory and answers as if from another process.
package com.bellefen.encryptmanager.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EncryptManagerService extends Service {
    private final Keys keys = new Keys();

    @Override
    public IBinder onBind(Intent intent) {
        return keys;
    }

    static class Keys extends MEncryptService.Stub {
        private final Map<String, String> entries = new ConcurrentHashMap<>();

        @Override
        public IBinder asBinder() {
            return this;
        }

        // No local interface, so callers go through the proxy as they would across processes.
        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return null;
        }

        @Override
        public String encryptData(String name, int type, String value) {
            if (value == null) {
                entries.remove(name);
                return null;
            }
            entries.put(name, value);
            return hashValue(value);
        }

        @Override
        public String decryptData(String name, int type, String fallback) {
            return entries.getOrDefault(name, fallback);
        }

        @Override
        public boolean verifyKey(String key) {
            return key != null && key.equals(entries.get(EncryptManagerClient.KEY_PASSWORD));
        }

        @Override
        public String hashValue(String value) {
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8))) {
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            } catch (Exception e) {
                return null;
            }
        }

        @Override public boolean isEncryptionEnabled() { return true; }
        @Override public int getErrorCode() { return 0; }
        @Override public String getFingerprint() { return null; }
        @Override public int getKeyCount() { return entries.size(); }
        @Override public String[] listKeyNames() { return entries.keySet().toArray(new String[0]); }
        @Override public boolean isKeyStored(String name) { return entries.containsKey(name); }
        @Override public String generateToken(String value) { return verifyKey(value) ? hashValue(value + System.nanoTime()) : null; }
        @Override public String getPublicKey(String name) { return null; }
        @Override public String getSecretForIndex(int index, String name) { return entries.get(name); }
        @Override public int getMaxRetries() { return 0; }
        @Override public boolean isLocked() { return false; }
        @Override public boolean isInitialized() { return entries.containsKey(EncryptManagerClient.KEY_PASSWORD); }
        @Override public boolean isSupported() { return true; }
        @Override public boolean isEnrolled() { return false; }
        @Override public boolean isAuthenticated() { return false; }
        @Override public boolean isFingerprintEnabled() { return false; }
        @Override public boolean isSecure() { return isInitialized(); }
        @Override public boolean isBusy() { return false; }
        @Override public boolean hasSensor() { return false; }
        @Override public Map getAllSettings() { return new HashMap<>(entries); }
        @Override public boolean registerCallback(ITinnoFigurePrintCallback callback) { return false; }
        @Override public boolean isDirty() { return false; }
        @Override public boolean canUnlock() { return isInitialized(); }
        @Override public boolean needsUpdate() { return false; }
    }
}
