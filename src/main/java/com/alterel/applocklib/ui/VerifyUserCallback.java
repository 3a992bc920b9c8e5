/*
 * Results the verify screen reports to its host: success, a forgotten pattern, or cancel.
 */
package com.alterel.applocklib.ui;

public interface VerifyUserCallback {

    void onVerifySuccess();

    void onForgotPattern();

    void onCancel();

}
