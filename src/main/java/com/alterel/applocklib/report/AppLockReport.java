/*
 * One row for the applock_unlock table: the action, the unlock way and the host package, each set
 * by a chained setter, then sent with report().
 */
package com.alterel.applocklib.report;

public class AppLockReport extends ReportBase {
    public AppLockReport() {
        super("applock_unlock");
    }

    public AppLockReport setAction(byte action) {
        this.fields.put("action", action);
        return this;
    }

    public AppLockReport setUnlockWay(byte unlockWay) {
        this.fields.put("unlockWay", unlockWay);
        return this;
    }

    public AppLockReport setHostPackage(String hostPackage) {
        this.fields.put("hostPackage", hostPackage);
        return this;
    }
}
