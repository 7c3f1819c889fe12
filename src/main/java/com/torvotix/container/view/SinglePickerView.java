/*
 * Shows a popup holding one scroll wheel of strings and reports the chosen string when the user
 * confirms. The constructor stores the list and the starting value, then builds the view, so the
 * wheel opens on the entry equal to that value. Each scroll rewrites `value`. Confirm dismisses
 * the popup and hands `value` to the listener given to setOnSubmit; cancel only dismisses.
 */
package com.torvotix.container.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.torvotix.container.R;
import com.torvotix.container.listener.OnPikerSubmitListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;

public class SinglePickerView extends PopupWindow implements View.OnClickListener {
    private ArrayList<String> myData;
    private String value;

    private OnPikerSubmitListener onSubmit;
    WheelView wheelView;

    public SinglePickerView(Context context, ArrayList<String> list, String value) {
        super(context);
        this.value = value;
        this.myData = list;
        initView(context);
    }

    /**
     * Returns the index of the first entry equal to value, or 0 when the list is null or has no
     * match, e.g. ["a","b","c"] with "b" gives 1 and "z" gives 0; value must be non-null when the
     * list is non-null.
     */
    private int getSelectPotion(String value) {
        if (myData != null) {
            for (int i = 0; i < myData.size(); i++) {
                if (value.equals(myData.get(i))) {
                    return i;
                }
            }
        }
        return 0;
    }

    private void initView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.single_picker_view, null);
        this.setContentView(view);
        setDisplay();
        Button cancelBtn = view.findViewById(R.id.cancel_btn);
        Button confirmBtn = view.findViewById(R.id.confirm_btn);
        wheelView = view.findViewById(R.id.minute);
        //设置是否循环滚动
        wheelView.setCyclic(false);
        wheelView.setTextSize(18);
        wheelView.setCurrentItem(10);
        wheelView.setLabel("次");
        wheelView.setGravity(Gravity.CENTER);
        //设置内容
        wheelView.setAdapter(new ArrayWheelAdapter(myData));


        // Must follow setAdapter so the index maps into the list; on no match the wheel shows
        // entry 0 while `value` keeps the unmatched string until the user scrolls.
        wheelView.setCurrentItem(getSelectPotion(value));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Keeps `value` in step with the wheel so confirm submits the latest scrolled
                // entry.
                value = myData.get(index);
            }
        });
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    private void setDisplay() {
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.AnimationPreview);
        // Fully transparent, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.confirm_btn:
                // The listener is called after the popup has closed.
                dismiss();
                if (onSubmit != null) {
                    onSubmit.onSubmit(value);
                }
                break;

        }
    }


    /**
     * Optional; if no listener is set, confirm only dismisses.
     */
    public void setOnSubmit(OnPikerSubmitListener onSubmit) {
        this.onSubmit = onSubmit;
    }
}
