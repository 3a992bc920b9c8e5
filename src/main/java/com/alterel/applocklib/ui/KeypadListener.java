/*
 * Callbacks a keypad sends for each digit, deletion, clear and completion.
 */
package com.alterel.applocklib.ui;

public interface KeypadListener {

    void onComplete();

    void onDigit(String digit);

    void onDelete();

    void onClear();

}
