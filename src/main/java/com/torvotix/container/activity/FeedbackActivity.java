/*
 * Collects feedback text plus a phone number or email, checks it, and sends it to the server.
 * Unsent input is kept as a draft in SPUtils under three keys. Opening the screen restores any
 * saved draft and deletes the stored copies. Leaving with any text asks, through a dialog, whether
 * to save the draft, and a successful submit closes the screen.
 */
package com.torvotix.container.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.torvotix.container.R;
import com.torvotix.container.base.BaseActivity;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.request.FeedbackReq;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.utils.PatternUtils;
import com.torvotix.container.utils.SPUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.AlertDialog;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.tv_fb_submit)
    TextView tvFbSubmit;
    @BindView(R.id.et_fb_content)
    EditText etFbContent;
    @BindView(R.id.tv_fb_tip)
    TextView tvFbTip;
    @BindView(R.id.et_fb_phone)
    EditText etFbPhone;
    @BindView(R.id.et_fb_email)
    EditText etFbEmail;

    /**
     * saveDraft and restoreDraft share these keys, so they must stay identical for a draft to come
     * back.
     */
    private String contentKey = "fb_content";
    private String phoneKey = "fb_mobile";
    private String emailKey = "fb_email";

    @OnTextChanged(value = R.id.et_fb_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(Editable s) {
        // Example: 37 characters show "(37/200)". The counter updates after every edit, including
        // text set by restoreDraft.
        tvFbTip.setText("(" + s.length() + "/200)");
    }

    @OnClick({R.id.layout_title_left, R.id.tv_fb_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_left:
                onBackPressed();
                break;
            case R.id.tv_fb_submit:
                // Nothing is sent unless validation passes; on failure isInputValid has already
                // shown a toast.
                if (isInputValid()){
                    submitFeedback();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setStatusBarDark(true);
        restoreDraft();
    }

    /**
     * Checks run in order and the first failure wins. Content must have at least 10 characters, at
     * least one contact must be given, and each contact given must match its format. Example: 9
     * characters of content report the content message even when both contacts are empty. msgres
     * stays 0 when all checks pass, and Android resource ids are positive, so the later test is
     * msgres > 0.
     */
    private boolean isInputValid() {
        int msgres = 0;
        if (TextUtils.isEmpty(etFbContent.getText()) || etFbContent.getText().length() < 10) {
            msgres = R.string.msg_input_fb_content;
        } else if (TextUtils.isEmpty(etFbPhone.getText()) && TextUtils.isEmpty(etFbEmail.getText())) {
            msgres = R.string.msg_input_fb_contact;
        } else if (!TextUtils.isEmpty(etFbPhone.getText()) && !PatternUtils.isMobile(etFbPhone.getText().toString())) {
            msgres = R.string.msg_fb_phone_format_err;
        } else if (!TextUtils.isEmpty(etFbEmail.getText()) && !PatternUtils.isEmail(etFbEmail.getText().toString())) {
            msgres = R.string.msg_fb_email_format_err;
        }

        if (msgres > 0){
            ToastUtils.showToast(getString(msgres));
            return false;
        }
        return true;
    }

    private void submitFeedback() {
        FeedbackReq feedbackReq = new FeedbackReq();
        feedbackReq.content = etFbContent.getText().toString();
        // Empty contact fields are left unset in the request, so only the contacts actually
        // entered are sent.
        if (!TextUtils.isEmpty(etFbPhone.getText())){
            feedbackReq.phone = etFbPhone.getText().toString();
        }
        if (!TextUtils.isEmpty(etFbEmail.getText())){
            feedbackReq.email = etFbEmail.getText().toString();
        }

        ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onNext(BaseResponse response) {
                // Only a successful response shows the toast and closes the screen. onFailure does
                // nothing, so the form keeps its text and the user can retry.
                ToastUtils.showToast(getString(R.string.msg_fb_success));
                finish();
            }
        };
        ApiMethods.sendFeedback(new ProgressObserver<>(context, listener), feedbackReq);
    }

    /**
     * 读取草稿并填充文本
     */
    private void restoreDraft() {
        tvTitle.setText(getString(R.string.title_set_feedback));
        // An empty default stands for a missing key. The cast assumes the stored value is a
        // String.
        String content = (String) SPUtils.getValue(contentKey, "");
        String phone = (String) SPUtils.getValue(phoneKey, "");
        String email = (String) SPUtils.getValue(emailKey, "");

        if (!TextUtils.isEmpty(content)){
            etFbContent.setText(content);
            // Each restored value is removed at once, so a draft comes back only once. Leaving
            // again without saving loses it.
            SPUtils.remove(contentKey);
        }

        if (!TextUtils.isEmpty(phone)){
            etFbPhone.setText(phone);
            SPUtils.remove(phoneKey);
        }

        if (!TextUtils.isEmpty(email)){
            etFbEmail.setText(email);
            SPUtils.remove(emailKey);
        }
    }

    /**
     * 保存草稿
     */
    private void saveDraft() {
        // Only non-empty fields are written. Because restoreDraft already removed the earlier
        // values, a field left empty has no stored value.
        if (!TextUtils.isEmpty(etFbContent.getText())) {
            SPUtils.putValue(contentKey, etFbContent.getText().toString());
        }
        if (!TextUtils.isEmpty(etFbPhone.getText())) {
            SPUtils.putValue(phoneKey, etFbPhone.getText().toString());
        }
        if (!TextUtils.isEmpty(etFbEmail.getText())) {
            SPUtils.putValue(emailKey, etFbEmail.getText().toString());
        }
    }


    private void confirmExit() {
        AlertDialog dialog = new AlertDialog(context);
        dialog.setMsg(getString(R.string.msg_fb_save_draft));
        dialog.setConfirmText(getString(R.string.title_exit));
        dialog.setButtonClickListener(new AlertDialog.DialogButtonClickListener() {
            @Override
            public void click(boolean isConfirm) {
                // Either button closes the screen. Confirm saves the draft first; the other button
                // discards the input.
                if (isConfirm) {
                    dialog.dismiss();
                    saveDraft();
                }

                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // With all three fields empty there is nothing to lose, so the screen closes without the
        // dialog.
        if (TextUtils.isEmpty(etFbContent.getText()) && TextUtils.isEmpty(etFbPhone.getText()) && TextUtils.isEmpty(etFbEmail.getText())) {
            finish();
        } else {
            confirmExit();
        }
    }
}
