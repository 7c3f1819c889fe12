/*
 * Login request body built from account, mobile and code; the only constructor also sets type to
 * validate_code.
 */
package com.torvotix.container.bean.request;

public class LoginReq {
    public String account;
    public String mobile;
    public String type;
    public String code;

    public LoginReq(String account, String mobile, String code) {
        this.account = account;
        this.mobile = mobile;
        this.type = "validate_code";
        this.code = code;
    }
}
