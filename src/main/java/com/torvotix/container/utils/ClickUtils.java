/*
 * Reports whether the same button id was clicked again within one second of the previous click.
 */
package com.torvotix.container.utils;

public class ClickUtils
{

	private static int lastClickId = -1;
	private static long lastClickTime;

	//短时间内点击执行一次
	public static boolean isFastClick(int buttonId){
		long currentTime = System.currentTimeMillis();
		boolean isFast=false;
		if(lastClickId==buttonId&&currentTime-lastClickTime<=1000){
			isFast= true;
		}
		// The time is recorded on every call, so clicks that keep coming less than a second apart
		// keep being reported as fast.
		lastClickTime=currentTime;
		lastClickId=buttonId;
		return isFast;
	}
}
