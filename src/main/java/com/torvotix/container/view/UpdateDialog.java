/*
 * Presents a centered update prompt filled from an update response, showing its version and
 * release text. When the response marks the update as forced, the close icon is hidden and
 * cancelling is turned off. Otherwise the close icon or the back key can close it. Tapping update
 * opens a fixed web address in whatever app handles that link.
 */
package com.torvotix.container.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvotix.container.R;
import com.torvotix.container.bean.response.UpdateResp;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    Context context;
    TextView tv_service_version;
    TextView tv_dialog_upinfo;
    TextView tv_dialog_update;
    ImageView iv_dialog_close;

    private UpdateResp resp;

    public UpdateDialog(Context context, UpdateResp resp) {
        super(context, R.style.MyDialogTheme);
        this.context = context;
        this.resp = resp;
        setDisplay();
    }

    private void setDisplay() {
        setContentView(R.layout.dialog_update);
        setProperty();
        // Taps outside never close the dialog, even when the update is optional; in that case the
        // back key and the close icon still can.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        tv_service_version = this.findViewById(R.id.tv_service_version);
        tv_dialog_upinfo = this.findViewById(R.id.tv_dialog_upinfo);
        tv_dialog_update = this.findViewById(R.id.tv_dialog_update);
        iv_dialog_close = this.findViewById(R.id.iv_dialog_close);

        if (resp.coerce) {
            iv_dialog_close.setVisibility(View.GONE);
        } else {
            iv_dialog_close.setVisibility(View.VISIBLE);
        }

        // With coerce true the back key no longer cancels the dialog.
        setCancelable(!resp.coerce);
        tv_service_version.setText(resp.versionCode);
        tv_dialog_upinfo.setText(resp.content);

        tv_dialog_update.setOnClickListener(this);
        iv_dialog_close.setOnClickListener(this);
    }

    /**
     * 设置dailog 属性
     */
    private void setProperty() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.alpha = 1.0f; // 透明度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_update:
                // 升级
                if (!resp.coerce){
                    this.dismiss();
                }

                // Starting the activity can throw, for instance when no app can open the link. The
                // error is only printed and the dialog is left as it was.
                try {
                    Uri uri = Uri.parse("https://update.example/app");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_dialog_close:
                this.dismiss();
                break;
        }
    }
}
