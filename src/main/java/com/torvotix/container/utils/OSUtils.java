/*
 * Detects vendor systems by looking for keys in the build.prop file under the system root
 * directory. It also checks for a hasSmartBar method on Build through reflection.
 */
package com.torvotix.container.utils;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class OSUtils
{
	/**
	 * 判断华为
	 */
	public static boolean isEmui ()
	{
		return hasBuildProperty("ro.build.version.emui");
	}

	/**
	 * Returns true if any of the named keys exists. A read failure is swallowed and treated as the
	 * key being absent.
	 */
	private static boolean hasBuildProperty (String... propertis)
	{
		if (propertis == null || propertis.length == 0)
		{
			return false;
		}
		try
		{
			// Each call reads and parses the file again; no instance is kept between calls.
			BuildProperties buildProperties = BuildProperties.getInstance();
			for (String p : propertis)
			{
				if (buildProperties.getProperty(p) != null)
				{
					return true;
				}
			}
		}
		catch (IOException ex)
		{

		}
		return false;
	}

	/**
	 * 判断是否有SmartBar
	 */
	public static boolean hasSmartBar ()
	{
		try
		{
			// getMethod throws when the method is missing, so reaching the null check means it
			// exists; any exception yields false.
			java.lang.reflect.Method method = Build.class.getMethod("hasSmartBar");
			if (method != null)
			{
				return true;
			}
		}
		catch (Exception cl)
		{

		}
		return false;
	}

	/**
	 * 判断小米
	 */
	public static boolean isMiui ()
	{
		// Any one of the three keys is enough.
		return hasBuildProperty("ro.miui.ui.version.code", "ro.miui.ui.version.name", "ro.miui.internal.storage");
	}

	private final static class BuildProperties
	{
		private final Properties properties;

		private BuildProperties () throws IOException
		{
			properties = new Properties();
			// 读取系统配置信息build.prop类
			try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")))
			{
				properties.load(in);
			}
		}

		public static BuildProperties getInstance () throws IOException
		{
			return new BuildProperties();
		}

		public String getProperty (String key)
		{
			return properties.getProperty(key);
		}
	}
}
