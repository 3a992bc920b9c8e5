package com.alterel.applocklib.report;

import com.cm.kinfoc.core.KInfocClient;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One report row: named fields sent to a table through the reporting client.
 */
abstract class ReportBase {
    private final String table;
    final Map<String, Object> fields = new LinkedHashMap<>();

    ReportBase(String table) {
        this.table = table;
    }

    public void report() {
        KInfocClient.getInstance().report(this.table, this.fields);
    }
}
