/*
 * Fills the message screen either from a record passed in or, for an opened notification, from one
 * fetched by its id. Both paths end in showRecord, which marks an unread record read; the reply to
 * that request sets the result that MainActivity reads under request code 1602.
 */
package com.torvotix.container.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvotix.container.R;
import com.torvotix.container.base.BaseActivity;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.MsgRecord;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.utils.DateUtils;
import com.torvotix.container.utils.GsonUtils;

/**
 * Shows one message, given as the "msgRecord" extra or loaded by the msgId of an "args" bundle
 * (an opened push notification), and marks it read. The unread count the server returns goes back
 * to the caller as the int extra "count".
 */
public class MsgInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.tv_msginfo_type)
    TextView tvMsginfoType;
    @BindView(R.id.tv_msginfo_describe)
    TextView tvMsginfoDescribe;
    @BindView(R.id.tv_msginfo_time)
    TextView tvMsginfoTime;
    @BindView(R.id.tv_msginfo_status)
    TextView tvMsginfoStatus;
    @BindView(R.id.tv_msginfo_time_n)
    TextView tvMsginfoTimeN;
    /**
     * Holds the invalid-time row, which showRecord shows only when the record carries that time.
     */
    @BindView(R.id.layout_hiden)
    LinearLayout layoutHiden;

    @OnClick(R.id.layout_title_left)
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_info);
        ButterKnife.bind(this);
        setStatusBarDark(true);
        tvTitle.setText(getString(R.string.msginfo));
        MsgRecord msgRecord = (MsgRecord) getIntent().getSerializableExtra("msgRecord");
        Bundle args = getIntent().getBundleExtra("args");
        // A passed record wins over the bundle; with neither, no request is made and the fields
        // stay as the layout sets them.
        if (msgRecord != null) {
            showRecord(msgRecord);
        } else if (args != null) {
            // A bundle without msgId yields 0, which is sent as the id.
            loadRecord(args.getLong("msgId"));
        }
    }

    private void loadRecord(long msgId) {
        ApiMethods.getMsg(new ProgressObserver<BaseResponse>(context, new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse data) {
                // The payload comes back as a generic structure; turning it into JSON and parsing
                // that as MsgRecord maps it onto the record's fields.
                String json = GsonUtils.getGson().toJson(data.data);
                MsgRecord msgRecord = GsonUtils.getGson().fromJson(json, MsgRecord.class);
                // An empty payload leaves the screen unfilled.
                if (msgRecord != null) {
                    showRecord(msgRecord);
                }
            }

            @Override
            public void onFailure() {
            }
        }), msgId);
    }

    private void showRecord(MsgRecord msgRecord) {
        tvMsginfoType.setText(msgRecord.title);
        tvMsginfoDescribe.setText(msgRecord.content);
        // createTime is epoch milliseconds, formatted in the default locale.
        tvMsginfoTime.setText(DateUtils.formatTime(msgRecord.createTime, "yyyy-MM-dd HH:mm:ss"));
        // A record without params counts as normal.
        boolean alert = msgRecord.params != null && msgRecord.params.alert;
        tvMsginfoStatus.setText(getString(alert ? R.string.abnormal : R.string.normal));
        // invalid_time is shown as the server sends it, without formatting.
        if (msgRecord.params != null && !TextUtils.isEmpty(msgRecord.params.invalid_time)) {
            layoutHiden.setVisibility(View.VISIBLE);
            tvMsginfoTimeN.setText(msgRecord.params.invalid_time);
        } else {
            layoutHiden.setVisibility(View.GONE);
        }
        // Only unread records (status 0) are marked, so reopening a read one sets no result and
        // the caller gets no count.
        if (msgRecord.status == 0) {
            markRead(msgRecord);
        }
    }

    private void markRead(final MsgRecord msgRecord) {
        ApiMethods.markMsgsRead(new ProgressObserver<BaseResponse>(context, new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse data) {
                // Updates the record object this screen holds, so a second showRecord of the same
                // object would not mark it again.
                msgRecord.status = 1;
                Intent intent = new Intent();
                // The server answers with the new unread count as a Double, cut to an int for the
                // caller.
                intent.putExtra("count", (int) ((Double) data.data).doubleValue());
                setResult(RESULT_OK, intent);
            }

            @Override
            public void onFailure() {
            }
        }, false), new String[]{msgRecord.id});
    }
}
