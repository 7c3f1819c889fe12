/*
 * Shows short toasts through one shared Toast, reusing it so a new message replaces the previous
 * text instead of queuing another toast.
 */
package com.torvotix.container.utils;

import android.widget.Toast;

import com.torvotix.container.base.MyApplication;

public class ToastUtils
{
	private static Toast toast;
	public static void showToast (String msg){

		// Created once with the application context; later calls only change its text and
		// duration.
		if(toast==null){
			toast = Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_SHORT);
		}else{
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
}
