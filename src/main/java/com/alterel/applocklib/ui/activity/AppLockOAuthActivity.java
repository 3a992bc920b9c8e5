/*
 * Shows an account field, an error line and an ok button, all looked up by name. On ok the trimmed
 * account goes to AccountSignIn: success hands on to AppLockSafeQuestionActivity.continueReset,
 * while failure only shows the error line.
 */
package com.alterel.applocklib.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alterel.applocklib.utils.ResourceUtil;
import com.alterel.signin.AccountSignIn;

/**
 * Password reset through account sign-in: a signed-in account lets the reset go on.
 */
public class AppLockOAuthActivity extends Activity implements View.OnClickListener {
    private EditText accountView;
    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutRes("applock_activity_oauth"));
        accountView = (EditText) findViewById(ResourceUtil.getViewId("account"));
        errorView = (TextView) findViewById(ResourceUtil.getViewId("error"));
        findViewById(ResourceUtil.getViewId("btn_ok")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (AccountSignIn.signIn(this, accountView.getText().toString().trim())) {
            // continueReset reads the flag from activity.getIntent(), so setting it here makes it
            // start the host app's launch intent for the reset before finishing with RESULT_OK.
            getIntent().putExtra("password_reset", true);
            AppLockSafeQuestionActivity.continueReset(this);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
