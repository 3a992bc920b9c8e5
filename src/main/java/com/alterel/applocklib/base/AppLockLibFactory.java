/*
 * Singleton factory for AppLockLib. create delegates to createLib, which constructs the library.
 */
package com.alterel.applocklib.base;

import com.alterel.applocklib.utils.Singleton;

final class AppLockLibFactory extends Singleton<AppLockLib> {
    AppLockLibFactory() {
    }

    @Override
    protected AppLockLib create() {
        return this.createLib();
    }

    protected AppLockLib createLib() {
        return new AppLockLib();
    }
}
