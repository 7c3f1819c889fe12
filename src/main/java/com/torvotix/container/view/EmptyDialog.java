/*
 * Shows a full-screen alarm dialog for one Warned record. The constructor inflates the layout,
 * stretches the window to the screen size, blocks back-key and outside-touch closing, and wires
 * the close button. Showing the dialog starts a looping vibration. The close button records the
 * record's msgId as shown through DBUtils and then dismisses. Callers fill in the text and picture
 * afterwards with setWarnContent and setWarnImg, and stop the vibration with offViber.
 */
package com.torvotix.container.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvotix.container.R;
import com.torvotix.container.bean.Warned;
import com.torvotix.container.db.DBUtils;
import com.torvotix.container.utils.ScreenUtils;

/**
 * @Description 报警对话框
 */

public class EmptyDialog extends Dialog{
    private Context context;
    /**
     * May be null: the title then keeps its layout text, setWarnContent does nothing, and closing
     * skips the database update.
     */
    private Warned warned;
    private TextView tv_warn_title;//报警标题
    private TextView tv_warn_content;//报警内容
    private TextView btn_warning;//关闭按钮
    private ImageView iv_warn;
    private Vibrator vibrator;//震动器

    public EmptyDialog(Context context,Warned warned) {
        super(context, R.style.dialog_noTitle);
        this.context=context;
        this.warned=warned;
        // Runs inside the constructor so every view field is looked up before a caller can reach
        // the setters, which would otherwise hit null views.
        setDisplay();
    }

    private void setDisplay(){
        setContentView(R.layout.dialog_warn);
        // Width and height come from ScreenUtils, so the dialog covers the whole screen rather
        // than wrapping its content.
        setProperty();
        vibrator=(Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        tv_warn_title=findViewById(R.id.tv_warn_title);
        tv_warn_content=findViewById(R.id.tv_warn_content);
        btn_warning=findViewById(R.id.btn_warning);
        iv_warn=findViewById(R.id.iv_warn);
        if(warned!=null){
            tv_warn_title.setText(warned.title);
        }
        //设置按返回键不消失
        setCancelable(false);
        // With both cancel paths off, the back key and outside touches cannot close the dialog;
        // the button or a caller's dismiss is needed.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        btn_warning.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Writes to the database that this alarm's msgId has been displayed; with a null
                // warned the button only closes the dialog.
                if(warned!=null){
                    //获取数据库帮助类DBUtils
                    DBUtils dbUtils=new DBUtils(context);
                    //将设备报警信息置为已显示
                    dbUtils.markShown(warned.msgId);
                }
                // The vibration started on show keeps looping after this; offViber is the only
                // shown call that cancels it.
                dismiss();
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Vibration starts each time the dialog is shown, not at construction.
                showViber();
            }
        });
    }

    private void setProperty() {
        Window dialogWindow =getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = ScreenUtils.getScreenWidth(context);
        lp.height = ScreenUtils.getScreenHeight(context);
        lp.x = 0;
        lp.y = 0;
        lp.alpha = 1f;
        lp.gravity= Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 关闭震动
     */
    public void offViber(){
        // getSystemService can return null when the device has no vibrator, so both vibrator
        // methods check first.
        if(vibrator!=null){
            vibrator.cancel();
        }
    }

    /**
     * 设置报警显示的内容
     * @param warnContent 内容字符串
     */
    public void setWarnContent(String warnContent){
        // Content is ignored when warned is null, even if the string itself is set.
        if(warned==null){
            return;
        }
        tv_warn_content.setText(warnContent);
    }
    /**
     * 设置报警显示的图片
     * @param warnImg 图片的资源ID
     */
    public void setWarnImg(int warnImg){
        // The resource is set as the view background, not as its image source.
        iv_warn.setBackgroundResource(warnImg);
    }

    /**
     * 显示震动
     */
    public void showViber(){
        if(vibrator!=null){
            // The first value is the delay before starting, and the rest alternate on and off, all
            // at 1000 ms. Repeat index 0 restarts the pattern from the beginning, so it loops
            // until cancel.
            vibrator.vibrate(new long[]{1000,1000, 1000,1000}, 0);
        }
    }
}
