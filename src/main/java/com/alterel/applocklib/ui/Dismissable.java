/*
 * Single-method contract for anything that can be asked to close.
 */
package com.alterel.applocklib.ui;

public interface Dismissable {

    void dismiss();
    
}
