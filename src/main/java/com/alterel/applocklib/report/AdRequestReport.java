/*
 * One row for the applock_ad_request table, with byte fields scene, result, source and action. Set
 * them with chained setters, then send with report().
 */
package com.alterel.applocklib.report;

public class AdRequestReport extends ReportBase {
    public AdRequestReport() {
        super("applock_ad_request");
    }

    public AdRequestReport setScene(byte scene) {
        this.fields.put("scene", scene);
        return this;
    }

    public AdRequestReport setResult(byte result) {
        this.fields.put("result", result);
        return this;
    }

    public AdRequestReport setSource(byte source) {
        this.fields.put("source", source);
        return this;
    }

    public AdRequestReport setAction(byte action) {
        this.fields.put("action", action);
        return this;
    }
}
