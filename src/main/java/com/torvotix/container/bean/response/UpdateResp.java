/*
 * Update check result: version code, forced-update flag coerce, notes, download URL, platform and
 * update time.
 */
package com.torvotix.container.bean.response;

/**
 * @Description : 检查更新
 */

public class UpdateResp {
    public String versionCode;
    public boolean coerce;
    public String content;
    public String downloadUrl;
    public String platform;
    public String updateTime;
}
