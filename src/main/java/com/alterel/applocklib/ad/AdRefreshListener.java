/*
 * Single-method callback through which an implementer is told to refresh.
 */
package com.alterel.applocklib.ad;

public interface AdRefreshListener {
    void refresh();
}
