/*
 * Reads the app's own version name and compares it, part by part, against a minimum version string
 * to decide whether an update is needed.
 */
package com.torvotix.container.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppUtils
{
	/**
	 * 获取版本名称
	 */
	public static String getVersionName (Context context)
	{
		PackageInfo packInfo = null;
		try
		{
			// If the package is not found, the method falls through to return an empty string,
			// which isUpdateRequired treats as no update needed.
			packInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * 判断当前应用程序的版本号是否小于最低版本
	 */
	public static boolean isUpdateRequired (Context context, String lowest_version)
	{
		boolean res = false;
		String version = "";
		try
		{
			version = getVersionName(context);
			if (!TextUtils.isEmpty(lowest_version) && !TextUtils.isEmpty(version))
			{
				String[] lowestParts;
				// A "V" anywhere is stripped, so "V1.2.3" compares as "1.2.3".
				if(lowest_version.indexOf('V')!=-1){
				 	lowest_version = lowest_version.replace("V", "");
				}
				lowestParts = lowest_version.split("\\.");
				String[] currentParts = version.split("\\.");

				int length = lowestParts.length;
				// Walks the minimum's parts, and a part missing from the current version counts as
				// 0. For example, minimum 1.2.3 against current 1.2 compares 0 < 3 and returns
				// true. Equal versions leave the loop and return false. A non-numeric part throws,
				// is caught, and also yields false.
				for (int i = 0; i < length; i++)
				{

					int lowest = Integer.parseInt(lowestParts[i]);
					int current = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
					if (current > lowest)
					{
						return false;
					}
					else if (current < lowest)
					{
						return true;
					}

				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			LogUtils.log("比较版本号时出错");
		}
		return res;
	}

}
