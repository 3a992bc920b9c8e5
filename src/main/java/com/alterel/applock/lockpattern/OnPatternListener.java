package com.alterel.applock.lockpattern;

import java.util.List;

/**
 * What LockPatternView reports while a pattern is drawn.
 */
public interface OnPatternListener {
    void onPatternStart();

    void onPatternCleared();

    void onPatternCellAdded(List<LockPatternView.Cell> pattern);

    void onPatternDetected(List<LockPatternView.Cell> pattern);
}
