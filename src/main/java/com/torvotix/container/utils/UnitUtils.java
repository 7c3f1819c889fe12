/*
 * Converts temperatures between Celsius and the unit stored under "unit_temp", and builds
 * temperature picker options in that unit. Each method reads the preference on every call,
 * defaulting to the Celsius string resource. It compares the value with the temperature_c and
 * temperature_f resources, and a saved value matching neither gives an empty string.
 */
package com.torvotix.container.utils;

import android.content.Context;
import android.text.TextUtils;

import com.torvotix.container.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class UnitUtils
{

	/**
	 * Does the same lookup as AlertSetUtils.indexOf but on a list passed in; a miss or an empty
	 * list returns 0.
	 */
	public static int indexOfValue (ArrayList<String> options,String defValue){
		if (options == null||options.size()<=0)
		{
			return 0;
		}
		for (int i = 0; i <options.size() ; i++)
		{
			if(options.get(i).equals(defValue)){
				return i;
			}
		}
		return 0;
	}
	/**
	 * 摄氏温度转华氏温度
	 */
	public static String formatTemperature (Context context, String value)
	{
		if (TextUtils.isEmpty(value))
		{
			return "";
		}
		String unit = (String) SPUtils.getValue("unit_temp", context.getString(R.string.temperature_c));
		// In Celsius the input string is returned untouched with the unit appended. In Fahrenheit
		// it must parse as a double; for example, "35" becomes "95.0" plus the unit.
		if (context.getString(R.string.temperature_c).equals(unit))
		{
			return value + unit;
		}
		else if (context.getString(R.string.temperature_f).equals(unit))
		{
			double celsius = Double.parseDouble(value);
			double fahrenheit=celsius*1.8+32;
			// No locale is fixed here, so the decimal separator follows the default locale, unlike
			// the other methods, which use Locale.US.
			DecimalFormat format = new DecimalFormat("#.0");
			return format.format(fahrenheit) + unit;
		}
		return "";
	}

	/**
	 * 按当前温度单位获取温度选项
	 */
	public static ArrayList<String> getTemperatureOptions (Context context)
	{
		ArrayList<String>  temperatureOptions=new ArrayList<>();
		String unit = (String) SPUtils.getValue("unit_temp", context.getString(R.string.temperature_c));
		// Always gives 50 entries for 1 to 50 °C; in Fahrenheit, 1 becomes "33.8" and 50 becomes
		// "122.0".
		boolean isCelsius=unit.equals(context.getString(R.string.temperature_c));
		for (int i=1;i<=50;i++){
			String varible ;
			if (isCelsius)
			{
				varible=i+".0";
			}
			else
			{
				double fahrenheit=i*1.8+32;
				DecimalFormat format = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
				varible=format.format(fahrenheit);
			}
			temperatureOptions.add(varible);
		}

		return temperatureOptions;
	}
	public static String celsiusToDisplay (Context context, String value)
	{
		if (TextUtils.isEmpty(value))
		{
			return "";
		}
		String unit = (String) SPUtils.getValue("unit_temp", context.getString(R.string.temperature_c));
		if (context.getString(R.string.temperature_c).equals(unit))
		{
			return value;
		}
		else if (context.getString(R.string.temperature_f).equals(unit))
		{
			double celsius = Double.parseDouble(value);
			double fahrenheit=celsius*1.8+32;
			// Locale.US keeps "." as the separator, so the text parses back with Double.valueOf,
			// as convertToDisplayUnit does.
			DecimalFormat format = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
			return format.format(fahrenheit);
		}
		return "";
	}
	public static String displayToCelsius (Context context, String value)
	{

		if (TextUtils.isEmpty(value))
		{
			return "";
		}
		String unit = (String) SPUtils.getValue("unit_temp", context.getString(R.string.temperature_c));
		if (context.getString(R.string.temperature_c).equals(unit))
		{
			return value;
		}
		else if (context.getString(R.string.temperature_f).equals(unit))
		{
			double fahrenheit = Double.parseDouble(value);
			// Reverses celsiusToDisplay; for example, "95" gives "35.0". Results are rounded to
			// one decimal, so a round trip can drift by up to 0.05.
			double celsius=(fahrenheit-32)/1.8;
			DecimalFormat format = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
			return format.format(celsius);
		}
		return "";
	}
}
