/*
 * String checks for codes, mobile numbers and regex matches, plus masking of names for display.
 */
package com.brivitro.ztoexpresscabinet.common.utils;

import android.text.TextUtils;

public class ValidateUtils {
    /**
     * 判断是否只含字母、数字和连字符
     */
    public static boolean isAlphanumeric(String text) {
        if (text == null || text.equals("")) {
            return false;
        }
        // String.matches needs the whole string to match, so a single space or non-ASCII letter
        // fails; hyphens are allowed.
        return text.matches("^[A-Za-z0-9-]+$");
    }

    /**
     * 判断电话号码格式是否正确
     */
    public static boolean isPhoneNumber(String phoneNum) {
        boolean isEmpty = StringUtils.isEmpty(phoneNum);
        if (!isEmpty) {
            if (phoneNum.length() != 11) {
                return false;
            }
            // Accepts 11 digits: a 1, then 3 to 9, then nine more digits. For example,
            // "13812345678" passes and "12812345678" fails.
            String regex = "^[1]([3-9])[0-9]{9}$";
            return matchesRegex(phoneNum, regex);
        } else {
            return false;
        }
    }

    /**
     * 判断字符串时是否符合正则
     */
    public static boolean matchesRegex(String source, String regex) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(regex)) {
            return false;
        }
        return source.matches(regex);
    }


    /**
     * 保留姓名首字，其余字符替换为*  张*
     */
    public static String maskName(String name) {
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name;
        }
        // Keeps the first char and replaces each remaining one, so "张三丰" becomes "张**"; null,
        // empty and one-character names come back unchanged.
        String maskedStr = name.substring(0, 1);
        for (int i = 1; i < name.length(); i++) {
            maskedStr += "*";
        }
        return maskedStr;
    }
}
