/*
 * Checks that HintDialog reports each way of closing it to its listener exactly once. The show
 * helper builds the dialog with a listener that logs into events and asserts that it is showing.
 * The test then closes three dialogs: by the OK button, by the cancel button and by cancelling the
 * underlying dialog.
 */
package com.alterel.applocklib.ui;

import static com.alterel.applocklib.ui.lockscreen.LockScreenDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alterel.applocklib.R;
import com.alterel.applocklib.base.TestLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HintDialogTest {
    /**
     * Shared across the three dialogs, so the final string records every callback in order.
     */
    private final StringBuilder events = new StringBuilder();

    private HintDialog show(Context context) {
        HintDialog dialog = new HintDialog(context, new HintDialogListener() {
            public void onOk() { events.append("ok;"); }
            public void onCancel() { events.append("cancel;"); }
        });
        dialog.setTitleRes(R.string.al_temp_unlock_hint_title);
        dialog.show();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void eachWayOutTellsTheListenerOnce() {
        Context context = TestLib.start();
        HintDialog dialog = show(context);
        dialog.okButton.performClick();
        // The OK button both reports onOk and dismisses the dialog.
        assertFalse(dialog.isShowing());
        show(context).cancelButton.performClick();
        // Cancelling the underlying dialog, as a back press or outside touch would, must report
        // onCancel just as the cancel button does.
        show(context).getDialog().cancel();
        // Runs pending main-looper work, so any callback posted rather than called directly is
        // also counted.
        idle(0);
        assertEquals("ok;cancel;cancel;", events.toString());
    }
}
