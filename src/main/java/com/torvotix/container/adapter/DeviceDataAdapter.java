/*
 * Fills list rows with sensor readings. Device types 1 to 6 pick the name and icon, and the first
 * element of deviceData supplies the displayed value. The row shows the no_data string when there
 * is no data element or when that element's alertStatus is 2. Otherwise a temperature device with
 * a unit is formatted through UnitUtils, other devices append their unit to the value, and a
 * missing unit shows the bare value.
 */
package com.torvotix.container.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.torvotix.container.R;
import com.torvotix.container.base.CommonAdapter;
import com.torvotix.container.base.ViewHolder;
import com.torvotix.container.bean.DeviceInfo;
import com.torvotix.container.utils.UnitUtils;

import java.util.ArrayList;

public class DeviceDataAdapter extends CommonAdapter<DeviceInfo> {

    /**
     * Needed for string lookups here and for UnitUtils.formatTemperature.
     */
    private Context context;

    public DeviceDataAdapter(Context context, ArrayList<DeviceInfo> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, DeviceInfo device) {
        // Types outside 1 to 6 set no name or icon in this call.
        switch (device.type) {
            case 1:
                holder.setText(R.id.tv_device_name, context.getString(R.string.nox));
                holder.setImageRes(R.id.img_icon, R.mipmap.ic_nox);
                break;
            case 2:
                holder.setText(R.id.tv_device_name, context.getString(R.string.co2));
                holder.setImageRes(R.id.img_icon, R.mipmap.ic_co2);
                break;
            case 3:
                holder.setText(R.id.tv_device_name, context.getString(R.string.pm25));
                holder.setImageRes(R.id.img_icon, R.mipmap.icon_pm25);
                break;
            case 4:
                holder.setText(R.id.tv_device_name, context.getString(R.string.temperature));
                holder.setImageRes(R.id.img_icon, R.mipmap.ic_temperature);
                break;
            case 5:
                holder.setText(R.id.tv_device_name, context.getString(R.string.oxygen));
                holder.setImageRes(R.id.img_icon, R.mipmap.icon_oxygen);
                break;
            case 6:
                holder.setText(R.id.tv_device_name, context.getString(R.string.humidity));
                holder.setImageRes(R.id.img_icon, R.mipmap.ic_humidity);
                break;
        }

        // Each branch below overwrites this, so the initial empty string is never displayed.
        String data = "";
        if (device.deviceData != null && device.deviceData.size() > 0) {
            // An alertStatus of 2 hides the value and shows no_data instead, just as a missing
            // data element does.
            if (device.deviceData.get(0).alertStatus != 2) {
                if (!TextUtils.isEmpty(device.deviceData.get(0).valueUnit)) {
                    if (device.type == 4) {
                        // For temperature, the stored valueUnit is not appended. The value alone
                        // is passed as a string, and the text UnitUtils returns is shown instead.
                        data = UnitUtils.formatTemperature(context, "" + device.deviceData.get(0).value);
                    } else {
                        // Plain string concatenation with no space, so a value 45 with unit "%"
                        // displays as "45%".
                        data = device.deviceData.get(0).value + device.deviceData.get(0).valueUnit;
                    }
                } else {
                    // A null or empty unit shows only the value, converted through concatenation
                    // with an empty string.
                    data = device.deviceData.get(0).value + "";
                }
            } else {
                data = context.getString(R.string.no_data);
            }
        } else {
            data = context.getString(R.string.no_data);
        }
        holder.setText(R.id.tv_sensor_status, data);
    }

}
