package com.bellefen.encryptmanager.service;

import android.os.IInterface;

/**
 * The fingerprint callback that MEncryptService.registerCallback takes.
 */
public interface ITinnoFigurePrintCallback extends IInterface {
}
