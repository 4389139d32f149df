/*
 * Collects a problem description and optional contact text and sends them through
 * FeedbackOperation, showing a LoadToast while the send runs and an NDialog with the result.
 * Button clicks arrive in onClickFeedback, which closes the screen, starts a submit, or hands off
 * to JumpContactOperation for the installQQ/jumpQQ or jumpEmail paths. The isCommitting flag is
 * shared by feedbackSubmit and the two listener callbacks, and it blocks a second send until one
 * of them reports back.
 */
package com.ralberio.resume.settingcommon;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ralberio.resume.BaseActivity;
import com.ralberio.resume.R;
import com.ralberio.resume.settingcommon.feedback.FeedbackOperation;
import com.ralberio.resume.settingcommon.feedback.JumpContactOperation;
import com.ralberio.resume.settingcommon.utils.DisplayUtil;
import com.ralberio.resume.settingcommon.widget.NDialog;

import net.steamcrafted.loadtoast.LoadToast;

public class FeedbackActivity extends BaseActivity {

    private final static String TAG = FeedbackActivity.class.getSimpleName();
    private EditText problemEditText;
    private EditText contactEditText;
    /**
     * True from the moment a send starts until onSendFailed or onSendSuccessful resets it;
     * feedbackSubmit refuses to send again while it is set.
     */
    private boolean isCommitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        problemEditText = findViewById(R.id.ed_opinion);
        contactEditText = findViewById(R.id.ed_contact);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Routes by the clicked view's id; an id matching none of the four buttons does nothing.
     */
    public void onClickFeedback(View view) {
        int id = view.getId();
        if (id == R.id.bt_cancel) {
            finish();
        } else if (id == R.id.bt_submit) {
            feedbackSubmit();
        } else if (id == R.id.bt_contact_qq) {
            // jumpQQ is only attempted after installQQ confirms the target is present; otherwise a
            // short toast is shown instead.
            final boolean isInstall = JumpContactOperation.installQQ(this);
            if (isInstall) {
                final JumpContactOperation operation = new JumpContactOperation(this);
                operation.jumpQQ();
            } else {
                Toast.makeText(this, this.getString(R.string.no_install_qq), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.bt_contact_mail) {
            final JumpContactOperation operation = new JumpContactOperation(this);
            operation.jumpEmail();
        }
    }

    /**
     * Returns false only when a send was actually started. It returns true both when a send is
     * already running and when the problem text is blank; for example, input of three spaces trims
     * to empty and only shows the no_message toast.
     */
    private boolean feedbackSubmit() {
        if (isCommitting) {
            Toast.makeText(this, getString(R.string.is_submitting), Toast.LENGTH_SHORT).show();
            return true;
        }
        if (problemEditText.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, this.getString(R.string.no_message), Toast.LENGTH_SHORT).show();
        } else {
            final LoadToast lt = new LoadToast(this);
            // The 86 dp offset goes through dip2px so the toast sits at the same physical distance
            // on any screen density.
            lt.setTranslationY(DisplayUtil.dip2px(this, 86.0F));
            // Set before send() so that a second tap arriving before either callback fires is
            // caught by the guard above.
            isCommitting = true;
            final FeedbackOperation feedbackOperation = new FeedbackOperation();
            feedbackOperation.setListener(new FeedbackOperation.OnStatusListener() {
                @Override
                public void onSendFailed(final Exception e) {
                    lt.error();
                    // The input fields are left as they are on failure, so the user can resubmit
                    // the same text once the flag is cleared.
                    isCommitting = false;
                    new NDialog(FeedbackActivity.this)
                            .setTitle(getString(R.string.submit_failed))
                            .setTitleSize(21)
                            .setMessage(getString(R.string.submit_fail_message))
                            .setMessageSize(18)
                            .setPositiveButtonText(getString(R.string.ok))
                            .setOnConfirmListener(new NDialog.OnConfirmListener() {
                                @Override
                                public void onClick(int which) {
                                }
                            })
                            .create(100, 1)
                            .show();
                }

                @Override
                public void onSendSuccessful() {
                    problemEditText.getText().clear();
                    contactEditText.getText().clear();
                    lt.success();
                    isCommitting = false;
                    new NDialog(FeedbackActivity.this)
                            .setTitle(getString(R.string.submit_success))
                            .setTitleSize(21)
                            .setMessage(getString(R.string.submit_success_message))
                            .setMessageSize(18)
                            .setPositiveButtonText(getString(R.string.ok))
                            .setOnConfirmListener(new NDialog.OnConfirmListener() {
                                @Override
                                public void onClick(int which) {
                                }
                            })
                            .create(100, 1)
                            .show();
                }
            });
            // The listener is attached before send(), so no result can arrive before it is
            // registered. The contact text is sent even when empty, because only the problem text
            // is checked.
            feedbackOperation.putContact(contactEditText.getText().toString())
                    .putFeedbackContent(problemEditText.getText().toString())
                    .send();
            lt.setText(getString(R.string.sending));
            lt.show();
            return false;
        }
        return true;
    }
}
