/*
 * Feedback body: contact phone and email, message text and attached file entries.
 */
package com.torvotix.container.bean.request;

public class FeedbackReq {
    public String phone;
    public String email;
    public String content;
    public String[] files;
}
