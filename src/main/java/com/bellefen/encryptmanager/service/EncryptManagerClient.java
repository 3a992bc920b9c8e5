/*
 * getInstance creates the single client. On every call until a bind succeeds, it tries to bind
 * whatever service answers ACTION. The connection callbacks set or clear the service field, and
 * each save and check reads that field once into a local. Saves write text under the fixed keys.
 * getQuestion and getAnswer read the library's preferences, not the service.
 */
package com.bellefen.encryptmanager.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.alterel.applocklib.base.AppLockLib;
import com.alterel.applocklib.bridge.AppLockLog;
import com.alterel.applocklib.bridge.AppLockPref;

/**
 * The library's client of the vendor encrypt service, which keeps the pattern, the host's safe
 * question and its answer as named entries. The library binds it when it starts; until the service
 * is connected, saves are dropped and checks fail.
 */
public class EncryptManagerClient implements ServiceConnection {
    public static final String ACTION = "com.bellefen.encryptmanager.service.MEncryptService";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_QUESTION = "question";
    public static final String KEY_ANSWER = "answer";
    public static final String KEY_REPORTED = "reported";
    private static final int TYPE_TEXT = 0;
    private static EncryptManagerClient sInstance;
    /**
     * Volatile because the binder callbacks write it on the main thread while callers may read it
     * elsewhere. Copying it into a local means a disconnect between the null check and the call
     * cannot cause a NullPointerException.
     */
    private volatile MEncryptService service;
    private boolean bound;

    public static synchronized EncryptManagerClient getInstance() {
        if (sInstance == null) {
            sInstance = new EncryptManagerClient();
        }
        // When bind returns false, for example because nothing resolves ACTION, the next
        // getInstance tries again.
        if (!sInstance.bound) {
            sInstance.bound = sInstance.bind(AppLockLib.getContext());
        }
        return sInstance;
    }

    private boolean bind(Context context) {
        Intent intent = new Intent(ACTION);
        // resolveService gives the best matching service or null. With null, nothing is bound and
        // false comes back.
        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
        if (info == null) {
            return false;
        }
        // Makes the intent explicit, since bindService rejects implicit service intents from
        // Android 5.0 on.
        intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
        return context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = MEncryptService.Stub.asService(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    public void reportPassword(String password) {
        put(KEY_REPORTED, password);
    }

    public void savePassword(String pattern, String question, String answer) {
        put(KEY_PASSWORD, pattern);
        put(KEY_QUESTION, question);
        put(KEY_ANSWER, answer);
    }

    public boolean checkPassword(String password) {
        MEncryptService s = service;
        try {
            // No connection means false. A wrong password and an absent service give the same
            // answer.
            return s != null && s.verifyKey(password);
        } catch (RemoteException e) {
            AppLockLog.warn("EncryptManagerClient", "check failed: " + e);
            return false;
        }
    }

    public String getQuestion() {
        return AppLockPref.getIns().getSafeQuestionId();
    }

    public String getAnswer() {
        return AppLockPref.getIns().getSafeQuestionAnswer();
    }

    private void put(String key, String value) {
        MEncryptService s = service;
        try {
            if (s != null) {
                // The string encryptData returns is not used. Each value is stored as type
                // TYPE_TEXT, 0.
                s.encryptData(key, TYPE_TEXT, value);
            }
        } catch (RemoteException e) {
            AppLockLog.warn("EncryptManagerClient", "save failed: " + e);
        }
    }
}
