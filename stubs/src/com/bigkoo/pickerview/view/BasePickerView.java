/*
 * Stand-in for Android-PickerView's BasePickerView: a bottom dialog holding a title bar (cancel,
 * title, submit) or the caller's custom layout, above a row of com.contrarywind WheelViews.
 * Submit hands the wheels' values on through returnData() and dismisses; cancel dismisses.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView implements View.OnClickListener {

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    protected final PickerOptions mPickerOptions;
    private final Dialog dialog;
    private final ViewGroup wheelsPanel;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        Context context = options.context;
        LinearLayout contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup holder = null;
        if (options.layoutRes == 0) {
            LinearLayout titleBar = new LinearLayout(context);
            titleBar.setGravity(Gravity.CENTER_VERTICAL);
            titleBar.addView(button(context, TAG_CANCEL, options.textContentCancel, options.textColorCancel));
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setText(options.textContentTitle);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeTitle);
            titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            titleBar.addView(button(context, TAG_SUBMIT, options.textContentConfirm, options.textColorConfirm));
            contentContainer.addView(titleBar, rowParams);
        } else {
            // The custom layout may hold a ViewGroup tagged "timepicker" for the wheels; without
            // one the wheels go below it.
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(custom, rowParams);
            // The wheels' container is found by tag here, while the library looks it up by the
            // view id timepicker.
            holder = (ViewGroup) custom.findViewWithTag("timepicker");
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        }
        if (holder == null) {
            holder = new LinearLayout(context);
            contentContainer.addView(holder, rowParams);
        }
        wheelsPanel = holder;
        // The picker is always a Dialog here, while the library by default attaches it to the
        // activity's decor view and uses a dialog only when set to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentContainer);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private Button button(Context context, String tag, String text, int color) {
        Button button = new Button(context);
        button.setTag(tag);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeSubmitCancel);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(this);
        return button;
    }

    /** Adds one wheel, sharing the row's width with the others. */
    protected WheelView addWheel(boolean cyclic, String label) {
        WheelView wheel = new WheelView(mPickerOptions.context);
        wheel.setCyclic(cyclic);
        wheel.setLabel(label);
        wheel.setTextSize(mPickerOptions.textSizeContent);
        wheelsPanel.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    @Override
    public void onClick(View v) {
        if (TAG_SUBMIT.equals(v.getTag())) {
            returnData();
        }
        dismiss();
    }

    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
