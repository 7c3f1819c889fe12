/*
 * Reads, writes and removes single values in the app's private "Container" preferences file. The
 * typed getter or putter is chosen from the runtime class of the value or default. Writes go
 * through SharedPreferencesCompat, which calls apply when it is found and commit otherwise.
 */
package com.torvotix.container.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvotix.container.base.MyApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SPUtils
{
	/**
	 * The type of defValue chooses the getter, so it must match the stored type; a null default or
	 * an unlisted class returns null. Reading a key stored under another type makes
	 * SharedPreferences throw ClassCastException.
	 */
	public static Object getValue (String key, Object defValue)
	{
		SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences("Container", Context.MODE_PRIVATE);
		if (defValue instanceof String)
		{
			return preferences.getString(key, (String) defValue);
		}
		else if (defValue instanceof Integer)
		{
			return preferences.getInt(key, (int) defValue);
		}
		else if (defValue instanceof Boolean)
		{
			return preferences.getBoolean(key, (boolean) defValue);
		}
		else if (defValue instanceof Float)
		{
			return preferences.getFloat(key, (float) defValue);
		}
		else if (defValue instanceof Long)
		{
			return preferences.getLong(key, (long) defValue);
		}
		return null;
	}

	public static void remove (String key)
	{

		SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences("Container", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		SharedPreferencesCompat.apply(editor);
	}

	public static void putValue (String key, Object value)
	{
		SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences("Container", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		if (value instanceof String)
		{
			editor.putString(key, (String) value);
		}
		else if (value instanceof Integer)
		{
			editor.putInt(key, (int) value);
		}
		else if (value instanceof Boolean)
		{
			editor.putBoolean(key, (boolean) value);
		}
		else if (value instanceof Float)
		{
			editor.putFloat(key, (float) value);
		}
		else if (value instanceof Long)
		{
			editor.putLong(key, (Long) value);
		}
		else
		{
			// Other types are stored as their toString text, so they read back only as a String; a
			// null value throws NullPointerException here.
			editor.putString(key, value.toString());
		}
		SharedPreferencesCompat.apply(editor);
	}

	// 通过反射调用apply，不可用时退回commit
	private static class SharedPreferencesCompat {
		/**
		 * Looked up once, when the nested class is first loaded.
		 */
		private static final Method applyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			try {
				Class clz = SharedPreferences.Editor.class;
				return clz.getMethod("apply");
			} catch (NoSuchMethodException e) {
			}

			return null;
		}

		public static void apply(SharedPreferences.Editor editor) {
			try {
				// A successful apply writes asynchronously and returns, so commit does not run as
				// well. A missing method or a reflection failure falls through to commit, which
				// writes synchronously.
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			editor.commit();
		}
	}
}
