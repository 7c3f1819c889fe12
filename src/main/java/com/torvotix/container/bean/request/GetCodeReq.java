/*
 * Verification-code request for a phone number; the constructor fixes the template to loginCode.
 */
package com.torvotix.container.bean.request;

public class GetCodeReq {
    public String phone;
    public String template;

    public GetCodeReq(String phone) {
        this.phone = phone;
        this.template = "loginCode";
    }
}
