/*
 * Keypad listener for VerifyUserDialog. It ignores digit, delete and clear events and treats
 * completion as a successful check, calling the dialog's onVerified.
 */
package com.alterel.applocklib.ui;

class VerifyKeypadListener implements KeypadListener {
    final VerifyUserDialog owner;

    VerifyKeypadListener(VerifyUserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDigit(String digit) {
        // Nothing.
    }

    @Override
    public void onDelete() {
        // Nothing.
    }

    @Override
    public void onClear() {
        // Nothing.
    }

    @Override
    public void onComplete() {
        owner.onVerified();
    }
}
