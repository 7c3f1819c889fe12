/*
 * Fills list rows from device entries. The device type picks the name string and the icon, and the
 * first element of deviceData picks the status text. Only types 7 to 12 and 19 are matched. A
 * status of 1 reads online, 2 reads installed, and any other value reads unknown. A row whose
 * deviceData is null or empty gets empty status text.
 */
package com.torvotix.container.adapter;

import android.content.Context;

import com.torvotix.container.R;
import com.torvotix.container.base.CommonAdapter;
import com.torvotix.container.base.ViewHolder;
import com.torvotix.container.bean.DeviceInfo;

import java.util.ArrayList;

public class DeviceAdapter extends CommonAdapter<DeviceInfo> {

    /**
     * Kept so convert can resolve string resources for names and statuses.
     */
    private Context context;

    public DeviceAdapter(Context context, ArrayList<DeviceInfo> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, DeviceInfo device) {
        // For a type not listed here, this call sets neither name nor icon, so those views keep
        // whatever content they already held.
        switch (device.type) {
            case 7:
                holder.setText(R.id.tv_device_name, context.getString(R.string.bluemouth));
                holder.setImageRes(R.id.img_icon, R.mipmap.icon_bluemouth);
                break;
            case 8:
                holder.setText(R.id.tv_device_name, context.getString(R.string.smoke));
                holder.setImageRes(R.id.img_icon, R.mipmap.ic_smoke);
                break;
            case 9:
                holder.setText(R.id.tv_device_name, context.getString(R.string.pir));
                holder.setImageRes(R.id.img_icon, R.mipmap.icon_pir);
                break;
            case 10:
                holder.setText(R.id.tv_device_name, context.getString(R.string.mmwave));
                holder.setImageRes(R.id.img_icon, R.mipmap.icon_mmwave);
                break;
            case 11:
                holder.setText(R.id.tv_device_name, context.getString(R.string.infrared));
                holder.setImageRes(R.id.img_icon, R.mipmap.icon_infrared);
                break;
            case 12:
                holder.setText(R.id.tv_device_name, context.getString(R.string.fingerprint));
                holder.setImageRes(R.id.img_icon, R.mipmap.ic_inserted);
                break;
            case 19:
                holder.setText(R.id.tv_device_name, context.getString(R.string.pir2));
                holder.setImageRes(R.id.img_icon, R.mipmap.ic_smoke);
                break;
        }
        // This default stays when deviceData is null or empty, so such a device shows blank status
        // text rather than unknown.
        String sensorStatus = "";
        if (device.deviceData != null && device.deviceData.size() > 0) {
            // Only the first data element is consulted. For example, status 1 gives online, 2
            // gives install_already, and 0 or 3 both fall to unknown.
            int deviceStatus = device.deviceData.get(0).deviceStatus;
            if (deviceStatus == 1) {
                sensorStatus = context.getString(R.string.online);
            } else if (deviceStatus == 2) {
                sensorStatus = context.getString(R.string.install_already);
            } else {
                sensorStatus = context.getString(R.string.unknown);
            }
        }
        // Set on every call, including the empty case, so the status view is always written for
        // this item.
        holder.setText(R.id.tv_sensor_status, sensorStatus);
    }

}
