package com.torvotix.container.bean.request;

import com.torvotix.container.bean.LinkageConfig;

/**
 * @Description : 警告设置请求参数
 */
public class AlertSetReq {
    /**
     * Device that the unit flag and the linkage config apply to.
     */
    public String deviceCode;
    public boolean fahrenheit; // 摄氏度 or 华氏度
    public LinkageConfig linkageConfig;
}
