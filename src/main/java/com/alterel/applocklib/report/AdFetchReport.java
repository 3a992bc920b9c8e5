/*
 * One row for the applock_ad_fetch table: name, type and action are set through chained setters,
 * and report(int) adds the network and sends the row.
 */
package com.alterel.applocklib.report;

public class AdFetchReport extends ReportBase {
    /**
     * TYPE_DEFAULT (0) and ACTION_FETCH (1) are the type and action values this class defines.
     */
    public static final byte TYPE_DEFAULT = 0;
    public static final byte ACTION_FETCH = 1;

    public AdFetchReport() {
        super("applock_ad_fetch");
    }

    public AdFetchReport setName(String name) {
        this.fields.put("name", name);
        return this;
    }

    public AdFetchReport setType(byte type) {
        this.fields.put("type", type);
        return this;
    }

    public AdFetchReport setAction(byte action) {
        this.fields.put("action", action);
        return this;
    }

    /** Sends the row with the network it was fetched for. */
    public void report(int network) {
        // Fills in network just before the row is sent; calling report(int) again overwrites it.
        this.fields.put("network", network);
        this.report();
    }
}
