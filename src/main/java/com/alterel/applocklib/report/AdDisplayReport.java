/*
 * One row for the applock_ad_display table, with byte fields source, action, reason and result.
 * Set the fields, then send with the inherited report().
 */
package com.alterel.applocklib.report;

public class AdDisplayReport extends ReportBase {
    public AdDisplayReport() {
        super("applock_ad_display");
    }

    /**
     * Each setter returns this so calls chain; setting a field again replaces its value.
     */
    public AdDisplayReport setSource(byte source) {
        this.fields.put("source", source);
        return this;
    }

    public AdDisplayReport setAction(byte action) {
        this.fields.put("action", action);
        return this;
    }

    public AdDisplayReport setReason(byte reason) {
        this.fields.put("reason", reason);
        return this;
    }

    public AdDisplayReport setResult(byte result) {
        this.fields.put("result", result);
        return this;
    }
}
