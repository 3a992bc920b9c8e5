/*
 * Handler for VerifyUserDialog whose only job is message 1, which clears the pattern view after a
 * wrong pattern; PatternListener schedules it one second out. Other message codes are ignored.
 */
package com.alterel.applocklib.ui;

import android.os.Handler;
import android.os.Message;

class VerifyUserHandler extends Handler {
    final VerifyUserDialog owner;

    VerifyUserHandler(VerifyUserDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // PIN screens have no pattern view, so this check skips them.
                if (owner.patternView != null) {
                    owner.patternView.clearPattern();
                }
                break;
            }
        }
    }
}
