/*
 * Shows a full-screen, non-cancelable alert for one Warned record: the constructor builds the
 * layout, sizes the window, fills the title and content from the record's type and limit value,
 * and wires the listeners. Once shown, the device vibrates in a repeating pattern until offViber
 * cancels it. Tapping the button records the message id as shown in the database and dismisses the
 * dialog.
 */
package com.torvotix.container.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvotix.container.R;
import com.torvotix.container.bean.Warned;
import com.torvotix.container.db.DBUtils;
import com.torvotix.container.utils.ScreenUtils;

/**
 * 预警弹窗
 */
public class WarnDialog extends Dialog {

    private Context context;
    private Vibrator vibrator;
    private TextView tv_warn_title;
    private TextView tv_warn_content;
    private TextView btn_warning;
    /**
     * May be null; then no text is filled in and the button only dismisses.
     */
    private Warned warned;

    public WarnDialog(Context context,Warned warned){
        super(context, R.style.warn_dialog);
        this.context = context;
        this.warned = warned;
        setDisplay();
    }

    /**
     * The order matters: the layout must be set before findViewById, and the views must be found
     * before setWarnContent writes to them.
     */
    private void setDisplay(){
        setContentView(R.layout.dialog_warn);
        setProperty();
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        tv_warn_title = findViewById(R.id.tv_warn_title);
        tv_warn_content = findViewById(R.id.tv_warn_content);
        btn_warning = findViewById(R.id.btn_warning);
        setWarnContent();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        btn_warning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(warned!=null){
                    // Marks the alert as shown, by its msgId, only when the user confirms with the
                    // button.
                    new DBUtils(context).markShown(warned.msgId);
                }
                dismiss();
            }
        });
        // Vibration starts when the window actually appears, not when the dialog is built.
        setOnShowListener(new OnShowListener(){
            @Override
            public void onShow(DialogInterface dialog) {
                showViber();
            }
        });
    }

    /**
     * Sets the window to the full screen width and height, centred with no offset and fully
     * opaque.
     */
    private void setProperty() {
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context);
        lp.height = ScreenUtils.getScreenHeight(context);
        lp.x = 0;
        lp.y = 0;
        lp.alpha = 1.0f;
        lp.gravity = Gravity.CENTER;
        mWindow.setAttributes(lp);
    }

    /**
     * Stops a vibration started by showViber; dismissing the dialog does not call this by itself.
     */
    public void offViber() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    //根据报警消息中的报警类型，更新文案
    public void setWarnContent(){
        // Type 3 compares limitValue against 2000 and 5000 ppm, and type 4 against 35 and 45 ℃.
        // Any other type, or a value below the lower bound, leaves text null, so the content view
        // is not changed.
        if(warned ==null){
            return;
        }
        String text = null;
        if (warned.deviceType == 3) {
            String subject = context.getString(R.string.warn_organism);
            String state = context.getString(R.string.warn_longpeigao);
            double value = warned.limitValue;
            // For example, 3000 selects level 1 with 2000ppm, and 5000 or more selects level 2.
            if(value>=2000 && value<5000){
                tv_warn_title.setText(context.getString(R.string.warn_title_1));
                text = context.getString(R.string.warn_content_1);
                text = text.replace("VVV","<font color = '#FF5F5F'> 2000ppm</font>");
            }else if(warned.limitValue >= 5000){
                tv_warn_title.setText(context.getString(R.string.warn_title_2));
                text = context.getString(R.string.warn_content_2);
                text = text.replace("VVV","<font color = '#FF5F5F'>  5000ppm</font>");
            }
            if (text != null) {
                // TTT becomes the subject followed by the state, and each @@ becomes an HTML line
                // break.
                text = text.replace("TTT",subject+state).replaceAll("@@","<br/>");
            }
        }
        if (warned.deviceType == 4) {
            //温度
            String subject = context.getString(R.string.warn_placement);
            String state = context.getString(R.string.warn_temperature);
            double value = warned.limitValue;
            // For example, 40 gives level 1 with 35℃, and 45 or more gives level 2.
            if(value>=35 && value<45){
                tv_warn_title.setText(context.getString(R.string.warn_title_1));
                text = context.getString(R.string.warn_content_1);
                text = text.replace("VVV","<font color = '#FF5F5F'>  35℃</font>");
            }else if(warned.limitValue >= 45){
                tv_warn_title.setText(context.getString(R.string.warn_title_2));
                text = context.getString(R.string.warn_content_2);
                text = text.replace("VVV","<font color = '#FF5F5F'>  45℃</font>");
            }

            if (text != null) {
                text = text.replace("TTT",subject+state).replaceAll("@@","<br/>");
            }
        }
        if(!TextUtils.isEmpty(text)){
            // ## is replaced only after the other placeholders, and the result is rendered as HTML
            // so the red font tags take effect.
            text = text.replace("##",warned.title);
            tv_warn_content.setText(Html.fromHtml(text));
        }
    }

    //开启震动
    public void showViber(){
        if(vibrator !=null){
            // Waits 1000 ms, vibrates 1000 ms, waits 1000 ms, then vibrates 1000 ms.
            long[] pattern = {1000, 1000, 1000,1000};
            // A repeat index of 0 loops the whole pattern until cancel is called.
            vibrator.vibrate(pattern,0);
        }
    }

}
