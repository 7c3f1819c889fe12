/*
 * Device list response: camera info, two DeviceInfo lists (deviceList and dataList) and an integer
 * role type.
 */
package com.torvotix.container.bean.response;

import com.torvotix.container.bean.CameraInfo;
import com.torvotix.container.bean.DeviceInfo;

import java.util.ArrayList;

public class DeviceResp {
    public CameraInfo camera;
    public ArrayList<DeviceInfo> deviceList;
    public int roleType;
    public ArrayList<DeviceInfo> dataList;
}
