/*
 * Paged message response: page size, current page, total, page count and the records of that page.
 */
package com.torvotix.container.bean.response;

import com.torvotix.container.bean.MsgRecord;

import java.util.ArrayList;

/**
 * @Description : 消息列表接口
 */

public class MsgResp{
    public int size;
    public int current;
    public int total;
    public int pages;
    public ArrayList<MsgRecord> records;
}
