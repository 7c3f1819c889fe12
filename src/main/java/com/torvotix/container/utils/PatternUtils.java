/*
 * Checks phone numbers and email addresses against fixed patterns; null input always fails.
 */
package com.torvotix.container.utils;

import java.util.regex.Pattern;

public class PatternUtils {

    /**
     * Eleven digits: a 1, then 3 to 9, then nine more.
     */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Ten digits, where the first and the fourth are 2 to 9.
     */
    private static final Pattern US_PHONE = Pattern.compile("^[2-9]\\d{2}[2-9]\\d{6}$");
    /**
     * A local part of word characters, dots, plus or minus, then a domain with at least one dot.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isChinaPhone(String phone) {
        return phone != null && CHINA_PHONE.matcher(phone).matches();
    }

    public static boolean isUsPhone(String phone) {
        return phone != null && US_PHONE.matcher(phone).matches();
    }

    public static boolean isMobile(String phone) {
        return isChinaPhone(phone) || isUsPhone(phone);
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
