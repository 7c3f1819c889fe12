/*
 * Lets the user pick a date range on a calendar and returns it to the caller. The calendar's three
 * listeners keep startTime, endTime and hasSelectedRange current as the user taps. The confirm
 * title button reads all three; when they are complete it finishes with RESULT_OK and both dates
 * as "yyyy-MM-dd" strings. The cancel button finishes without setting a result. Views must be
 * bound before setupViews runs, because setupViews dereferences the bound fields.
 */
package com.torvotix.container.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvotix.container.R;
import com.torvotix.container.base.BaseActivity;
import com.torvotix.container.utils.DateUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.calendarview.CalendarView;

import java.util.Date;

public class SelectTimeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.layout_title_right)
    RelativeLayout layoutTitleRight;
    @BindView(R.id.layout_line)
    FrameLayout layoutLine;
    @BindView(R.id.tv_startime)
    TextView tvStartime;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.calendarview)
    CalendarView calendarview;
    private String startTime;
    private String endTime;
    /**
     * Set only by the calendar's selection-status callback. Confirm also requires it to be true,
     * so two date strings alone are not enough.
     */
    private boolean hasSelectedRange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
        ButterKnife.bind(this);//绑定ButterKnife
        setStatusBarDark(true);
        setupViews();
    }

    /**
     * 初始化日历与标题等视图控件
     */
    private void setupViews() {
        tvTitle.setText(getString(R.string.selectTime));
        // The back arrow is hidden, and the left title text, labelled cancel, is the way out.
        ivTitleBack.setVisibility(View.GONE);
        tvTitleLeft.setText(getString(R.string.cancel));
        tvTitleRight.setText(getString(R.string.confirm));

        calendarview.setETimeSelListener(new CalendarView.CalendatEtimSelListener() {
            @Override
            public void onETimeSelect(Date date) {
                // A null date clears only the stored string; the text view keeps what it showed,
                // and confirm then rejects the missing value.
                if (date != null) {
                    endTime = DateUtils.formatDate(date, "yyyy-MM-dd");
                    tvEndtime.setText(endTime);
                } else {
                    endTime = null;
                }
            }
        });
        calendarview.setSTimeSelListener(new CalendarView.CalendarSTimeSelListener() {
            @Override
            public void onSTimeSelect(Date date) {
                if (date != null) {
                    startTime = DateUtils.formatDate(date, "yyyy-MM-dd");
                    tvStartime.setText(startTime);
                } else {
                    startTime = null;
                }
            }
        });
        calendarview.setCalendaSelListener(new CalendarView.CalendaSelListener() {
            @Override
            public void selectStatus(boolean hasSelect) {
                hasSelectedRange = hasSelect;
            }
        });
    }

    @OnClick({R.id.tv_title_left, R.id.tv_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left:
                //返回
                finish();
                break;
            case R.id.tv_title_right:
                // The start date is checked first. With no start date the user gets
                // history_alert1. With a start date but no end date, or with no completed range,
                // the user gets history_alert.
                if (!TextUtils.isEmpty(startTime)) {
                    if (!TextUtils.isEmpty(endTime) && hasSelectedRange) {
                        Intent intent=new Intent();
                        // The keys are "starTime" and "endTime" exactly as spelled here, and the
                        // receiving activity must read these exact keys.
                        intent.putExtra("starTime",startTime);
                        intent.putExtra("endTime",endTime);
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        ToastUtils.showToast(getResources().getString(R.string.history_alert));
                    }
                } else {
                    ToastUtils.showToast(getString(R.string.history_alert1));
                }
                break;
        }
    }
}
