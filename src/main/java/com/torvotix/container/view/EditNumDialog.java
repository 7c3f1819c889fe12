/*
 * A centred input dialog built from R.layout.dialog_edit_num, with a title, label, text field, and
 * cancel and confirm buttons. The constructor inflates the layout and finds every view, so the
 * setters work straight away. Confirm refuses empty input: it shows the toast text from
 * setToastText and stays open. Only non-empty text dismisses the dialog and reaches the
 * MyClickListener. The keyboard is requested for the field whenever the dialog is shown.
 */
package com.torvotix.container.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torvotix.container.R;
import com.torvotix.container.listener.MyClickListener;
import com.torvotix.container.utils.ToastUtils;

/**
 * Description:留言弹框
 */
public class EditNumDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private MyClickListener listener;
    private TextView tv_dialog_cancel;
    private TextView tv_dialog_confirm;
    private TextView tv_dialog_title;
    private EditText et_dialog_input;
    private TextView tv_edit_lable;

    /**
     * Message shown when confirm is pressed with an empty field; it is null until setToastText is
     * called.
     */
    private String toastText;




    public EditNumDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        setDisplay();
    }

    /**
     * Called from the show listener, so the field is already in a shown window when the keyboard
     * is requested.
     */
    private void showSoftBoard(final EditText editText) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Exposes the confirm button so callers can change it directly.
     */
    public TextView getTv_dialog_confirm() {
        return tv_dialog_confirm;
    }

    /**
     * 点击事件的监听
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_confirm:

                // With no listener set, confirm does nothing, not even the empty-input toast.
                if(null != listener){
                    if(TextUtils.isEmpty(et_dialog_input.getText())){
                        ToastUtils.showToast(toastText);
                    }else{
                        // The dialog is dismissed first, then the listener gets the non-empty
                        // text. The empty case returns without dismissing, so the user can type
                        // and retry.
                        dismiss();
                        listener.onClick(et_dialog_input.getText().toString());
                    }

                }
                break;
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
        }
    }

    /**
     * 设置左按钮的文字
     *
     * @param text
     */
    public void setCancleText(String text) {
        tv_dialog_cancel.setText(text);
    }

    /**
     * 设置右按钮文字
     */
    public void setConfirmText(String text) {
        tv_dialog_confirm.setText(text);
    }

    public void setDisplay() {

        // The layout must be set before the findViewById calls, which search it.
        setContentView(R.layout.dialog_edit_num);
        tv_dialog_cancel = findViewById(R.id.tv_dialog_cancel);
        tv_dialog_confirm = findViewById(R.id.tv_dialog_confirm);
        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        tv_edit_lable = findViewById(R.id.tv_edit_lable);
        et_dialog_input = findViewById(R.id.et_dialog_input);
        setProperty();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showSoftBoard(et_dialog_input);
            }
        });
        //设置点击事件监听
        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_confirm.setOnClickListener(this);


    }

    public void setLableText(String text){
        tv_edit_lable.setText(text);
    }

    public void setListener(MyClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置属性
     */
    public void setProperty() {
        // Centres the window with zero offset and full opacity.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.alpha = 1f; // 透明度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public void setTextHint(String text){
        et_dialog_input.setHint(text);
    }

    public void setTextValue(String text){
        et_dialog_input.setText(text);

    }

    /**
     * 设置抬头
     */
    public void setTitle(String title) {
        tv_dialog_title.setText(title);
    }





    public void setToastText(String toastText) {
        this.toastText = toastText;
    }
}
