package app.update.config;

/**
 * 配置文件
 * 主要包含
 * debug开关
 * 更新库包名
 */
public class UpdateConfig {

    public static String updatePackage = "com.brivitro.updatelib";
    public static boolean debug = false;
}
