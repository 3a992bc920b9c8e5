package com.alterel.applocklib.interfaces;

/**
 * The library's lock service; the host's service hands it the intents that
 * AppLockLib.isAppLockServiceIntent accepts.
 */
public interface IAppLockService {
}
