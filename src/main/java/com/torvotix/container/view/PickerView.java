/*
 * A popup for choosing a start and end time of day as "HH:mm" strings, using four wheels for start
 * hour, start minute, end hour and end minute. The constructor normalizes both times, builds the
 * hour and minute lists, inflates the layout and moves each wheel to its matching entry. Each
 * wheel listener rewrites only its own half of startTime or endTime and refreshes the "start-end"
 * title. Submit dismisses and then passes the current strings to OnSubmit if one is set; cancel
 * only dismisses.
 */
package com.torvotix.container.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.torvotix.container.R;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;

/**
 * @Description TimePickerView 配置
 */
public class PickerView extends PopupWindow implements View.OnClickListener {
    private OnSubmit onSubmit;
    /**
     * After normalization it is five characters with a colon. The listeners and setSelect split on
     * ":" and read index 1.
     */
    private String startTime;
    private String endTime;
    /**
     * Zero-padded from "00" to "23", so entries compare equal to the text parts of the times.
     */
    private ArrayList<String> hours;
    private ArrayList<String> minute;
    private TextView tvPickerTitle;
    WheelView startHourWheel;
    WheelView startMinuteWheel;
    WheelView endHourWheel;
    WheelView endMinuteWheel;

    public PickerView(Context context, String startTime, String endTime) {
        super(context);
        // Normalization must come before initView, because setSelect and the listeners split these
        // strings.
        this.startTime = getStartTime(startTime);
        this.endTime = getEndTime(endTime);
        initData();
        initView(context);
    }

    /*查找值在列表中的位置，找不到返回0*/
    private int getSelectPotion(ArrayList<String> list,String str){
        // Linear search; no match gives 0, so the wheel shows "00" while the stored string keeps
        // its original text.
        for (int i = 0; i < list.size(); i++) {
            if (str.equals(list.get(i)))
                return i;
        }
        return 0;
    }
    private void initData(){
        hours=new ArrayList<>();
        for (int i = 0; i <=23 ; i++) {
            hours.add(i < 10 ? "0" + i : "" + i);
        }

        minute=new ArrayList<>();
        for (int i = 0; i <=59 ; i++) {
            minute.add(i < 10 ? "0" + i : i + "");
        }

    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.picker_time, null);
        setContentView(view);
        setDisplay();
        Button cancel = view.findViewById(R.id.btn_cancel);
        Button submit = view.findViewById(R.id.btn_submit);
        tvPickerTitle=view.findViewById(R.id.tv_pikertitle);
        // Always true after normalization, since both values fall back to "00:00".
        if(!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)){
            tvPickerTitle.setText(startTime+"-"+endTime);
        }
        startHourWheel=view.findViewById(R.id.wheelview1);
        startMinuteWheel=view.findViewById(R.id.wheelview2);
        endHourWheel=view.findViewById(R.id.wheelview3);
        endMinuteWheel=view.findViewById(R.id.wheelview4);
        startHourWheel.setCyclic(false);
        startMinuteWheel.setCyclic(false);
        endHourWheel.setCyclic(false);
        endMinuteWheel.setCyclic(false);
        startHourWheel.setTextSize(18);
        startMinuteWheel.setTextSize(18);
        endHourWheel.setTextSize(18);
        endMinuteWheel.setTextSize(18);
        // Overridden by setSelect once the adapters are set.
        startHourWheel.setCurrentItem(10);
        startHourWheel.setAdapter(new ArrayWheelAdapter<String>(hours));
        startMinuteWheel.setAdapter(new ArrayWheelAdapter<String>(minute));
        endHourWheel.setAdapter(new ArrayWheelAdapter<String>(hours));
        endMinuteWheel.setAdapter(new ArrayWheelAdapter<String>(minute));
        // For example, "7:305" passes the length check but neither "7" nor "305" is found, so both
        // wheels show 00 while the title still reads "7:305".
        setSelect();
        startHourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String[] starts = startTime.split(":");
                // For example, startTime "08:30" with index 14 becomes "14:30"; the minute part is
                // kept from the current string.
                startTime=hours.get(index)+":"+starts[1];
                tvPickerTitle.setText(startTime+"-"+endTime);
            }
        });
        startMinuteWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String[] starts = startTime.split(":");
                // For example, "08:30" with index 5 becomes "08:05".
                startTime=starts[0]+":"+minute.get(index);
                tvPickerTitle.setText(startTime+"-"+endTime);
            }
        });
        endHourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String[] ends = endTime.split(":");
                // Same as the start hour, but it updates endTime.
                endTime=hours.get(index)+":"+ends[1];
                tvPickerTitle.setText(startTime+"-"+endTime);
            }
        });
        endMinuteWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String[] ends = endTime.split(":");
                // Keeps the end hour and replaces only the minutes.
                endTime=ends[0]+":"+minute.get(index);
                tvPickerTitle.setText(startTime+"-"+endTime);
            }
        });

        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    private void setDisplay() {
        // Outside-touchable plus focusable lets a tap outside or the back key close the popup; the
        // transparent background is what makes outside taps dismiss it.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.local_popupwindowAnimationPreview);
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    /*滚轮设置默认值*/
    private void setSelect() {

        // The lists are already built by the constructor; this only rebuilds them if they are
        // null.
        if(hours==null||minute==null)
            initData();
        String[] starts=startTime.split(":");
        startHourWheel.setCurrentItem(getSelectPotion(hours, starts[0]));
        startMinuteWheel.setCurrentItem(getSelectPotion(minute, starts[1]));
        String[] ends=endTime.split(":");
        endHourWheel.setCurrentItem(getSelectPotion(hours, ends[0]));
        endMinuteWheel.setCurrentItem(getSelectPotion(minute, ends[1]));
    }

    public String getEndTime(String endTime) {
        // Accepts any five-character string containing a colon, such as "12:45". "9:45", an empty
        // string or null becomes "00:00".
        if (!TextUtils.isEmpty(endTime)&&endTime.indexOf(":")!=-1&&endTime.length()==5) {
            return endTime;
        } else {
            return "00:00";
        }
    }

    public OnSubmit getOnSubmit() {
        return onSubmit;
    }

    public String getStartTime(String startTime) {
        // Same rule as getEndTime, applied to the start time.
        if (!TextUtils.isEmpty(startTime)&&startTime.indexOf(":")!=-1&&startTime.length()==5) {
            return startTime;
        } else {
            return "00:00";
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.btn_submit:
                // The popup closes before the callback runs; the callback receives the values
                // current at the moment of the click.
                this.dismiss();
                if (onSubmit != null) {
                    onSubmit.onSubmit(startTime,endTime);
                }

                break;
            default:
                break;
        }
    }

    public void setOnSubmit(OnSubmit onSubmit) {
        this.onSubmit = onSubmit;
    }


    /**
     * Receives the chosen times in "HH:mm" form when submit is pressed.
     */
    public interface OnSubmit{
        public void onSubmit(String startTime,String endTime);
    }

}
