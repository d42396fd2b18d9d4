package com.brivitro.ztoexpresscabinet.common.utils;

public class NameUtils {

    /**
     * Keeps the first character (and the last one of names longer than two) and stars the rest:
     * "张三" gives "张*", "欧阳娜娜" gives "欧**娜". Null or one-character names are returned as is.
     */
    public static String maskName(String name) {
        if (name == null || name.length() < 2) {
            return name;
        }
        StringBuilder sb = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(name.length() == 2 ? "*" : name.substring(name.length() - 1)).toString();
    }
}
