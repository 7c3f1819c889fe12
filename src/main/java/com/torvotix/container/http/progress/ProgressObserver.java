/*
 * RxJava observer for network calls that shows a loading dialog while a request is in flight and
 * turns the server's response code into listener calls. onSubscribe shows the dialog, onNext reads
 * the code from the BaseResponse, and onError and onComplete close the dialog. Whether a dialog is
 * used at all is fixed at construction.
 */
package com.torvotix.container.http.progress;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.torvotix.container.R;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.utils.GsonUtils;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ProgressObserver<T> implements Observer<T> , ProgressCancelListener{
    private ObserverOnNextListener listener;
    private LoadingDialog progressDialog;
    private Disposable disposable;
    private Context context;
    private boolean showProgress=true;

    /**
     * The two-argument form always creates the dialog and keeps showProgress at its default of
     * true.
     */
    public ProgressObserver(Context context, ObserverOnNextListener listener) {
        this.listener = listener;
        this.context =  context;
        this.progressDialog = new LoadingDialog(context);

    }

    /**
     * With showProgress false no dialog is created, and both the show and dismiss helpers then do
     * nothing.
     */
    public ProgressObserver(Context context, ObserverOnNextListener listener, boolean showProgress) {
        this.listener = listener;
        this.context =  context;
        if(showProgress){
            this.progressDialog = new LoadingDialog(context);
        }
        this.showProgress=showProgress;
    }

    private void dismissDialog(){
        if(showProgress) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    private void showDialog(){
        if(showProgress) {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }
    @Override
    public void onSubscribe(Disposable d) {
        this.disposable=d;
        Log.d("ProgressObserver","onSubscribe: ");
        showDialog();
    }

    @Override
    public void onNext(T t) {
        // T must be BaseResponse or a subclass of it; any other type throws ClassCastException
        // here.
        BaseResponse baseResponse = (BaseResponse) t;
        LogUtils.log("网络请求成功返回："+baseResponse.code+ GsonUtils.getGson().toJson(baseResponse));
        int code=baseResponse.code;
        switch (code){
            case 200:
                // Only code 200 reaches listener.onNext, and the dialog is dismissed before the
                // listener runs.
                dismissDialog();
                listener.onNext(t);
                break;
            // 登录失效，需要重新登录
            case 1603:
            case 1604:
            case 1600:
                // These codes show the relogin message and send the expire broadcast that
                // LoginStatusReciver handles; the listener gets no call for them.
                ToastUtils.showToast(context.getString(R.string.network_relogin));
                Intent intent=new Intent("4d-bios.com.action.expire");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                break;
            default:
                // Any other code shows the server's own msg text and counts as a failure for the
                // listener.
                ToastUtils.showToast(baseResponse.msg);
                listener.onFailure();
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        // Transport errors show a generic message to the user; the throwable itself only goes to
        // the log.
        String errorMsg = context.getString(R.string.network_erroring);
        dismissDialog();
        ToastUtils.showToast(errorMsg);
        listener.onFailure();
        LogUtils.log("网络请求错误: " + e.toString());
    }

    @Override
    public void onComplete() {
        dismissDialog();
        Log.d("ProgressObserver","onComplete: ");
    }

}
