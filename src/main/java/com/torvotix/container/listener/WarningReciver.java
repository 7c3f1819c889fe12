/*
 * Receives the local warning broadcast, stores each new warning for device types 3 and 4 in the
 * database, and passes it to one listener. A warning whose msgId already exists in the database is
 * neither stored again nor reported, so the same alert arriving twice yields one callback.
 */
package com.torvotix.container.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvotix.container.bean.Warned;
import com.torvotix.container.db.DBUtils;
import com.torvotix.container.utils.LogUtils;

public class WarningReciver extends BroadcastReceiver {


    public interface WarningListener{
        public void onWarned(Warned warned);
    }
    private WarningListener listener;

    public void setWarningListener(WarningListener listener) {
        this.listener = listener;
    }

    /**
     * Both branches do the same work and differ only in their log line; other device types are
     * ignored. The msgId is turned into a string for the existence check.
     */
    private synchronized void saveWarning(Context context,long msgId,int deviceType , double limitValue,String title,int msgType){
        if(deviceType==3) {
            LogUtils.log("*****************CO2 浓度超过2000告警*****************");
            Warned warned = new Warned(msgId,deviceType,limitValue,title,msgType);
            DBUtils dbUtils = new DBUtils(context);
            if(!dbUtils.exists(""+msgId)) {
                dbUtils.insertWarned(warned);
                listener.onWarned(warned);
            }
        }
        if(deviceType==4) {
            LogUtils.log("*****************温度过35告警*****************");
            Warned warned = new Warned(msgId,deviceType,limitValue,title,msgType);
            DBUtils dbUtils = new DBUtils(context);
            if(!dbUtils.exists(""+msgId)) {
                dbUtils.insertWarned(warned);
                listener.onWarned(warned);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("4d-bios.com.action.warning".equals(intent.getAction())) {
            LogUtils.log("收到广播******************************");
            // Missing extras default to 0, and the title defaults to null. Saving runs only with a
            // listener set, which saveWarning relies on when it calls onWarned.
            long msgId=intent.getLongExtra("msgId",0);
            int deviceType=intent.getIntExtra("deviceType",0);
            int msgType=intent.getIntExtra("msgType",0);
            double limitValue=intent.getDoubleExtra("limitValue",0);
            String title = intent.getStringExtra("title");
            if(listener!=null){
                saveWarning(context,msgId,deviceType,limitValue,title,msgType);

            }
        }
    }
}
