/*
 * Confirm and cancel dialog built from dialog_alert_layout. The constructor applies the dialog
 * style and calls setDisplay, which binds the message and button views, centers the window and
 * registers this dialog as the click handler for both buttons. Cancel notifies the button listener
 * with false and then dismisses. Confirm calls the MyClickListener with an empty string, then the
 * button listener with true, and leaves the dialog open for the caller to close.
 */
package com.torvotix.container.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvotix.container.R;
import com.torvotix.container.listener.MyClickListener;

public class AlertDialog extends Dialog implements View.OnClickListener {

    private TextView tv_dialog_msg;
    private TextView tv_dialog_confirm;
    private TextView tv_dialog_cancel;
    private int topMargin;
    private MyClickListener listener;

    public AlertDialog(Context context) {
        super(context, R.style.Common_Dialog);
        // Views must be bound here before any setter such as setMsg is called, otherwise those
        // fields are still null.
        setDisplay();
    }

    public TextView getTv_dialog_confirm() {
        return tv_dialog_confirm;
    }

    private DialogButtonClickListener buttonClickListener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                if (buttonClickListener != null) {
                    buttonClickListener.click(false);
                }
                this.dismiss();
                break;
            // The confirm branch does not dismiss, so closing the dialog is up to the listeners or
            // the caller.
            case R.id.tv_dialog_confirm:
                if (listener != null) {
                    listener.onClick("");
                }
                if (buttonClickListener != null) {
                    buttonClickListener.click(true);
                }
                break;
            default:
                break;
        }
    }

    public void setButtonClickListener(DialogButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setCancleText(String cancle) {
        tv_dialog_cancel.setText(cancle);
    }

    public void setConfirmText(String confirm) {
        tv_dialog_confirm.setText(confirm);
    }

    public void setDisplay() {
        setContentView(R.layout.dialog_alert_layout);
        tv_dialog_msg = findViewById(R.id.tv_dialog_msg);
        tv_dialog_cancel = findViewById(R.id.tv_dialog_cancel);
        tv_dialog_confirm = findViewById(R.id.tv_dialog_confirm);
        setProperty();
        //设置点击Dialog外部任意区域关闭Dialog
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // A back press or outside touch only dismisses the dialog, and neither listener is told
        // about that cancel.
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_confirm.setOnClickListener(this);
    }

    public void setListener(MyClickListener listener) {
        this.listener = listener;
    }

    public void setMsg(String msg) {
        tv_dialog_msg.setText(msg);
    }

    public void setMsgColor(int color) {
        tv_dialog_msg.setTextColor(color);
    }

    public void setProperty() {
        Window window = getWindow();
        // Zero offsets with CENTER gravity put the dialog in the middle of the screen, and an
        // alpha of 1.0 keeps it fully opaque.
        final WindowManager.LayoutParams dialogWindowAttr = window.getAttributes();
        dialogWindowAttr.x = 0;
        dialogWindowAttr.y = 0;
        // 设置window的透明度
        dialogWindowAttr.alpha = 1.0f;
        dialogWindowAttr.gravity = Gravity.CENTER;
        window.setAttributes(dialogWindowAttr);
    }

    /**
     * Receives true when confirm is tapped and false when cancel is tapped.
     */
    public interface DialogButtonClickListener {
        void click(boolean isConfirm);
    }
}
