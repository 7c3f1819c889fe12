/*
 * Turns sensor data types and readings into display text. It gives a unit name for a type, an
 * HTML-coloured warning for high CO2 or temperature, a warning for readings outside a user range,
 * and temperature converted to the unit saved in preferences. Type 3 is handled as CO2 and type 4
 * as temperature. For type 4 the unit comes from the "unit_temp" preference through SPUtils and
 * UnitUtils. The warning strings are templates whose TTT, LLL, DDD, UUU and @@ markers are
 * replaced with the name, the coloured values and closing font tags.
 */
package com.torvotix.container.utils;

import android.content.Context;
import android.text.TextUtils;

import com.torvotix.container.R;

public class DataUtils
{
    /**
     * Maps type codes 1 to 5 to string resources; any other code yields "--".
     */
    public static String getUnitName (Context context,int type){

        switch (type)
        {
            case 1:
                return context.getString(R.string.home_item_5);
            case 2:
                return context.getString(R.string.home_item_4);
            case 3:
                return context.getString(R.string.home_item_2);
            case 4:
                return context.getString(R.string.home_item_1);
            case 5:
                return context.getString(R.string.home_item_3);
            default:
                return "--";
        }
    }
    /**
     * 根据数据更新情况，返回预警信息内容
     */
    public static String getWarningMessage (Context context, int dataType, double value)
    {
        String warningMsg = "";
		//CO2
        if (dataType == 3&&value>=2000)
        {
            String devicesName = context.getString(R.string.home_item_2);
            String warningDescription = context.getString(R.string.warning);

            if (value >= 2000 && value < 5000)
            {
                String warning = context.getString(R.string.coefficient_one1);
                warningMsg = warning.replace("LLL", "<font color = '#FF5F5F'>  2000ppm");
            }
            else if (value >= 5000)
            {
                String warning = context.getString(R.string.coefficient_one2);
                warningMsg = warning.replace("LLL", "<font color = '#FF5F5F'>  5000ppm");
            }
            // The font tag opened in the LLL text is closed wherever the template has @@, so the
            // result is HTML meant for rendering, not plain text.
            warningMsg = warningMsg.replace("TTT", devicesName + warningDescription).replaceAll("@@", "</font>");
        }
		//温度
        if (dataType == 4&&value>35)
        {
            String devicesName = context.getString(R.string.home_item_1);
            String warningDescription = context.getString(R.string.temperature_warning);
            String unit = (String) SPUtils.getValue("unit_temp", context.getString(R.string.temperature_c));
            if (value >= 35 && value < 45)
            {
                String warning = context.getString(R.string.coefficient_one1);
                warningMsg = warning.replace("LLL", "<font color = '#FF5F5F'>  " + UnitUtils.formatTemperature(context, "35"));
            }
            else if (value >= 45)
            {
                String warning = context.getString(R.string.coefficient_one2);
                warningMsg = warning.replace("LLL", "<font color = '#FF5F5F'>  " + UnitUtils.formatTemperature(context, "45"));
            }
            warningMsg = warningMsg.replace("TTT", devicesName + warningDescription).replaceAll("@@", "</font>");
        }
        return warningMsg;
    }

    public static String getDisplayUnit (Context context,int dataType,String valueUnit){
        // An empty or null valueUnit gives "" even for temperature; otherwise type 4 replaces the
        // unit with the saved temperature unit.
        if (TextUtils.isEmpty(valueUnit))
        {
            return "";
        }
        String unit=valueUnit;
        if(dataType == 4){
            unit = (String) SPUtils.getValue("unit_temp", context.getString(R.string.temperature_c));
        }
        return unit;
    }


    public static String getRangeWarning (Context context, String unitName, String unit, double value, double upLimit, double downLimit)
    {
        String warningValue = "";
        // Both checks run. With downLimit <= upLimit at most one of them fires. If both fire, the
        // upper-limit text wins because it is assigned last. For example, value 30, up 25, down 10
        // gives the unpack46 template filled with 30 and 25.
        if (downLimit > value)
        {
            String warningHead = context.getString(R.string.unpack47);
            StringBuilder sb = new StringBuilder();
            // Values are appended using Java's double formatting, so 30 appears as "30.0".
            sb.append("<font color='#FF5F5F'>").append(value).append(unit).append("</font>");
            warningHead = warningHead.replace("TTT", unitName).replace("LLL", sb.toString());
            sb = new StringBuilder();
            sb.append("<font color='#FF5F5F'>").append(downLimit).append(unit).append("</font>");
            warningHead = warningHead.replace("DDD", sb.toString());
            warningValue = warningHead;
        }
        if (upLimit < value)
        {
            String warningHead = context.getString(R.string.unpack46);
            StringBuilder sb = new StringBuilder();
            sb.append("<font color='#FF5F5F'>").append(value).append(unit).append("</font>");
            warningHead = warningHead.replace("TTT", unitName).replace("LLL", sb.toString());
            sb = new StringBuilder();
            sb.append("<font color='#FF5F5F'>").append(upLimit).append(unit).append("</font>");
            warningHead = warningHead.replace("UUU", sb.toString());
            warningValue = warningHead;
        }
        return warningValue;
    }

	//获取展示的单位数值
    public static double convertToDisplayUnit (Context context, int dataType, double value)
    {
        double dataValue = value;
        // Only type 4 is converted. If celsiusToDisplay returns "" for an unrecognised saved unit,
        // parsing it here throws NumberFormatException.
        if (dataType == 4)
        {
            dataValue=Double.valueOf(UnitUtils.celsiusToDisplay(context, "" + dataValue));
        }
        return dataValue;
    }
}
