/*
 * A centred loading prompt that the back key and outside touches cannot close, so only dismiss (or
 * an explicit cancel) removes it. The constructor inflates the layout and looks up the message
 * view. setMsg can change the text at any time afterwards.
 */
package com.torvotix.container.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvotix.container.R;
import com.torvotix.container.listener.MyClickListener;

/**
 * @Description 加载中提示框
 */

public class LoadingDialog extends Dialog{
    private MyClickListener listener;
    private TextView tv_loading;
    public LoadingDialog(Context context) {
        super(context,R.style.dialog_noTitle);
        setDisplay();
    }
    public void setDisplay(){
        setContentView(R.layout.dialog_loading);
        // Looked up here so setMsg works as soon as the dialog is built.
        tv_loading=findViewById(R.id.tv_loading);
        setProperty();
        //设置按返回键不消失
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }
    public void setMsg(String msg){
        tv_loading.setText(msg);
    }
    public void setProperty(){
        Window dialogWindow =getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Only position, opacity and gravity are set; size is left to the style and layout, unlike
        // the full-screen alarm dialog.
        lp.x = 0;
        lp.y = 0;
        lp.alpha = 1f;
        lp.gravity=Gravity.CENTER;

        dialogWindow.setAttributes(lp);
    }

}
