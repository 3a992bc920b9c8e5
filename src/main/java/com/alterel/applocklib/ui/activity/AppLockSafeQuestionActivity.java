package com.alterel.applocklib.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alterel.applocklib.bridge.AppLockPref;
import com.alterel.applocklib.utils.ResourceUtil;

/**
 * Asks the stored safety question. The right answer finishes with RESULT_OK and, when opened for a
 * password reset, hands the reset on to the host app; a wrong one says so.
 */
public class AppLockSafeQuestionActivity extends Activity implements View.OnClickListener {
    private EditText answerView;
    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutRes("applock_activity_safe_question"));
        String questionId = AppLockPref.getIns().getSafeQuestionId();
        int questionRes = ResourceUtil.getStringId(questionId);
        ((TextView) findViewById(ResourceUtil.getViewId("question"))).setText(questionRes != 0 ? getString(questionRes) : questionId);
        answerView = (EditText) findViewById(ResourceUtil.getViewId("answer"));
        errorView = (TextView) findViewById(ResourceUtil.getViewId("error"));
        findViewById(ResourceUtil.getViewId("btn_ok")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String answer = AppLockPref.getIns().getSafeQuestionAnswer();
        if (!TextUtils.isEmpty(answer) && answerView.getText().toString().trim().equalsIgnoreCase(answer.trim())) {
            continueReset(this);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The user is verified: a reset goes on in the host app, which sets the new password.
     */
    static void continueReset(Activity activity) {
        if (activity.getIntent().getBooleanExtra("password_reset", false)) {
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (launch != null) {
                activity.startActivity(launch.putExtra("password_reset", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        activity.setResult(RESULT_OK);
        activity.finish();
    }
}
