/*
 * Handles the push SDK's broadcasts. It stores the registration id, turns high-level device
 * notifications into a local warning broadcast, and opens a message screen when the user taps a
 * notification. Both notification paths parse the same JSON extra into JpushMsg. On receipt, level
 * 3 alerts for device types 3 and 4 are forwarded with their fields to the warning action that
 * WarningReciver handles; on opening, msgId and msgType go to startMsgActivity. Any exception
 * inside onReceive is caught and ignored, so a malformed broadcast does not escape the receiver.
 */
package com.torvotix.container.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.torvotix.container.activity.MsgInfoActivity;
import com.torvotix.container.bean.JpushData;
import com.torvotix.container.bean.JpushMsg;
import com.torvotix.container.utils.GsonUtils;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.SPUtils;
import com.torvotix.container.utils.SystemUtils;

public class MyJPushReciver extends BroadcastReceiver {
    private static String TAG = "MXYJPUSH";

    /**
     * 解析JPush消息信息
     */
    private synchronized JpushMsg parseJpushMsg(Bundle bundle){

        String extras = bundle.getString("cn.jpush.android.EXTRA");
        LogUtils.log("获取通知内容：" + extras);
        if (!TextUtils.isEmpty(extras)) {
            try {
                JpushMsg msg = GsonUtils.getGson().fromJson(extras, JpushMsg.class);
                return msg;
            } catch (Exception ev) {
                LogUtils.log(ev.toString());
            }
        } else {
            LogUtils.logWithTag(TAG, "消息格式不正确");
        }
        return null;
    }

    /**
     * 激活消息函数
     */
    private void startMsgActivity(Context context, JpushData jpushData){
        // 判断当前进程是否已经存在
        Intent mainIntent;
        Bundle bundle;
        // If the app process is alive, MsgInfoActivity is opened directly, and CLEAR_TOP drops any
        // activities above an existing instance. Otherwise the package's launch intent starts the
        // app from its entry activity.
        if (SystemUtils.isProcessRunning(context, "com.torvotix.container")) {
            // 如果进程已经存在, 则直接跳入该activity
            LogUtils.log("当前进程已经存在");
            mainIntent = new Intent(context, MsgInfoActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            bundle = new Bundle();
        } else {
            // 如果进程不存在, 则启动主Activity
            Log.i("NotificationReceiver",
                    "the app process is dead");
            LogUtils.log("进程没有存在");
            mainIntent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.torvotix.container");
            // NEW_TASK is required in both branches because a receiver's context has no activity
            // task to start into.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            bundle = new Bundle();
        }
        // Both targets receive the two ids inside a nested bundle under the args extra.
        bundle.putLong("msgId", jpushData.msgId);
        bundle.putInt("msgType", jpushData.msgType);
        mainIntent.putExtra("args", bundle);
        context.startActivity(mainIntent);
    }

    /**
     * 激活消息
     */
    private void handleNotificationOpened(Bundle bundle, Context context) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        LogUtils.log("获取通知内容：" + extras);
        if (!TextUtils.isEmpty(extras)) {
            try {
                JpushMsg msg = GsonUtils.getGson().fromJson(extras, JpushMsg.class);
                // Only a message with a data section opens a screen, and parse errors here are
                // dropped without logging.
                if (msg != null && msg.data != null) {
                    startMsgActivity(context,msg.data);
                }
            } catch (Exception ev) {

            }
        } else {
            LogUtils.logWithTag(TAG, "消息格式不正确");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");

                // The registration id is kept in preferences under the jpush key.
                SPUtils.putValue("jpush", regId);
                LogUtils.logWithTag(TAG, "JPUSH 注册成功" + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.logWithTag(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.logWithTag(TAG, "[MyReceiver] 接收到推送下来的通知");
                JpushMsg msg = parseJpushMsg(bundle);
                if(msg!=null && msg.data!=null) {
                    // Only level 3 alerts from device types 3 or 4 are rebroadcast; e.g. level 3
                    // with type 4 passes, while level 2 with type 4 is dropped.
                    if (msg.data.level == 3 && (msg.data.device_type == 3 || msg.data.device_type == 4)) {
                        LogUtils.log("*************收到危险告警，发送广播****************");
                        Intent warnningIntent = new Intent("4d-bios.com.action.warning");
                        // These extra keys and types match what WarningReciver reads back.
                        warnningIntent.putExtra("msgId", msg.data.msgId);
                        warnningIntent.putExtra("deviceType", msg.data.device_type);
                        warnningIntent.putExtra("limitValue", msg.data.limit_value);
                        warnningIntent.putExtra("title", msg.data.title);
                        warnningIntent.putExtra("msgType", msg.data.msgType);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(warnningIntent);
                    }
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.logWithTag(TAG, "[MyReceiver] 用户点击打开了通知");
                handleNotificationOpened(bundle,context);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.logWithTag(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.logWithTag(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.logWithTag(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }


}
