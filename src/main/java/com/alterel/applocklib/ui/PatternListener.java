/*
 * Checks each drawn pattern for a VerifyUserDialog. A pattern of fewer than four cells, or one
 * that LockPatternUtils rejects, is shown as wrong and is cleared one second later through message
 * 1 on the dialog's handler. An accepted pattern calls onVerified.
 */
package com.alterel.applocklib.ui;

import com.alterel.applock.lockpattern.LockPatternUtils;
import com.alterel.applock.lockpattern.LockPatternView;
import com.alterel.applock.lockpattern.OnPatternListener;

import java.util.List;

class PatternListener implements OnPatternListener {

    final VerifyUserDialog owner;

    PatternListener(VerifyUserDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPatternStart() {
        // Cancels any pending clear so it cannot wipe the pattern now being drawn.
        owner.handler.removeMessages(1);
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        if (pattern.size() < 4) {
            owner.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            owner.handler.sendEmptyMessageDelayed(1, 1000);
        } else if (LockPatternUtils.checkPattern(pattern)) {
            owner.onVerified();
        } else {
            owner.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            owner.handler.sendEmptyMessageDelayed(1, 1000);
        }
    }
}
