package com.bellefen.encryptmanager.service;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The fingerprint callback that MEncryptService.registerCallback takes.
 */
public interface ITinnoFigurePrintCallback extends IInterface {

    final class Stub {
        private static final String DESCRIPTOR = "com.bellefen.encryptmanager.service.ITinnoFigurePrintCallback";

        // The local callback if the binder holds one, otherwise the binder wrapped as a callback.
        public static ITinnoFigurePrintCallback asCallback(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ITinnoFigurePrintCallback ? (ITinnoFigurePrintCallback) local : () -> binder;
        }
    }
}
