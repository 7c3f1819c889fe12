/*
 * Shows a bottom popup with two non-cyclic wheels for picking an hour and a minute, and hands the
 * chosen time to a listener as "HH:mm" text. The constructor parses the starting time into the
 * hour and minute fields and builds the zero-padded option lists, with the hour list shortened by
 * the cycle time. It then inflates the layout and moves the wheels to the parsed values. Wheel
 * listeners keep the two fields in step with the wheels, and the submit button reads those fields,
 * not the wheels, when it reports the result.
 */
package com.torvotix.container.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.torvotix.container.R;
import com.torvotix.container.listener.OnPikerSubmitListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;

/**
 * 自定义时间选择弹窗
 */
public class TimePickerView extends PopupWindow implements View.OnClickListener {

    private TextView tvPickerTitle;
    private ArrayList<String> hours;
    private ArrayList<String> minutes;
    private OnPikerSubmitListener onSubmit;
    WheelView hourWheel;
    WheelView minuteWheel;

    /**
     * 选择当前的 时:分
     */
    private String hour;
    private String minute;

    /**
     * When positive, this limits the hour wheel to 24 / cycleTime entries; zero or less keeps the
     * full 0 to 23 range.
     */
    private int cycleTime;

    /**
     * 构造
     *
     * @param context  上下文
     * @param time     默认显示的时间
     * @param cycleTime 周期时间
     */
    public TimePickerView(Context context, String time, int cycleTime) {
        super(context);
        this.cycleTime = cycleTime;
        // 设置时:分
        getHourAndMinute(time);
        initData();
        initView(context);
    }


    private void getHourAndMinute(String time) {
        if (!TextUtils.isEmpty(time)) {
            try {
                // A value such as "08:30" gives hour "08" and minute "30". Text without a colon
                // yields one element, so reading index 1 throws and the catch falls through to
                // "00:00", the same result as null or empty input.
                String[] timeSplit = time.split(":");
                hour = timeSplit[0];
                minute = timeSplit[1];
                return;
            } catch (Exception ignore) {
            }
        }
        hour = "00";
        minute = "00";
    }


    /**
     * 获取字符串在 list 中的 下表 index
     *
     * @param arr 数据源
     * @param s   比对数据
     * @return index 下表
     */
    private int getSelectPotion(ArrayList<String> arr, String s) {
        // Linear search by string equality, so "8" does not match the padded entry "08", and any
        // miss gives index 0. s must be non-null, which holds for hour and minute because the
        // constructor always sets them.
        for (int i = 0; i < arr.size(); i++) {
            if (s.equals(arr.get(i))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 初始化目标数据
     */
    private void initData() {
        hours = new ArrayList<>();
        int maxHour = 23;

        if (cycleTime > 0) {
            // Integer division: a cycleTime of 4 gives 6 - 1 = 5, so the wheel offers 00 to 05,
            // and a cycleTime of 5 gives 4 - 1 = 3.
            maxHour = (24 / cycleTime) - 1;
        }
        for (int h = 0; h <= maxHour; h++) {
            if (h < 10) {
                hours.add("0" + h);
            } else {
                hours.add(h + "");
            }
        }

        minutes = new ArrayList<>();
        for (int m = 0; m <= 59; m++) {
            if (m < 10) {
                minutes.add("0" + m);
            } else {
                minutes.add(m + "");
            }
        }
    }


    /**
     * 初始化弹窗布局
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pv_timepiker, null);
        setContentView(view);
        //设置弹窗属性
        setDisplay();
        Button cancelButton = view.findViewById(R.id.btn_cannel);
        Button submitButton = view.findViewById(R.id.btn_submit);
        tvPickerTitle = view.findViewById(R.id.tv_timepiker_title);
        hourWheel = view.findViewById(R.id.wv_timepiker_1);
        minuteWheel = view.findViewById(R.id.wv_timepiker_2);
        hourWheel.setCyclic(false);
        minuteWheel.setCyclic(false);
        hourWheel.setTextSize(18);
        minuteWheel.setTextSize(18);

        //默认显示 10点
        hourWheel.setCurrentItem(10);

        hourWheel.setAdapter(new ArrayWheelAdapter(hours));
        minuteWheel.setAdapter(new ArrayWheelAdapter(minutes));

        //设置默认值

        setSelect();

        // Each selection overwrites the field, so at submit time hour and minute hold the last
        // values shown. The index is in range because each wheel's adapter wraps the same list the
        // listener reads from.
        hourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                hour = hours.get(index);
            }
        });
        minuteWheel.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                minute = minutes.get(index);
            }
        });

        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void setDisplay() {
        setOutsideTouchable(true);
        setFocusable(true);//点击弹窗区域外部，Popupwindow消失
        //弹出的大小，也可以直接设置成常量值，但是在不同手机上显示可能会存在偏差
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 动画
        this.setAnimationStyle(R.style.AnimBottom);

        // 添加透明颜色背景，不添加有点丑
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void setSelect() {
        // In the constructor path initData has already run, so the guard rebuilds the lists only
        // if they are null.
        if (hours == null || minutes == null) {
            initData();
        }
        hourWheel.setCurrentItem(getSelectPotion(hours, hour));
        minuteWheel.setCurrentItem(getSelectPotion(minutes, minute));
        // Text not in a list shows its first entry, so the fields take what the wheels show.
        hour = hours.get(hourWheel.getCurrentItem());
        minute = minutes.get(minuteWheel.getCurrentItem());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cannel: {
                dismiss();
                break;
            }
            case R.id.btn_submit: {
                // The popup closes before the listener runs, and the result joins the two fields,
                // for example "05:30".
                dismiss();
                if (onSubmit != null) {
                    onSubmit.onSubmit(hour + ":" + minute);
                }
                break;
            }
        }
    }

    public void setOnSubmit(OnPikerSubmitListener listener) {
        this.onSubmit = listener;
    }
}
