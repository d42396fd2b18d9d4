/*
 * Central constants for the cabinet client: the gateway host and port, local storage folders, and
 * the enums for workflow steps, error log types and box states. Host and port are read once when
 * the class is first loaded, so settings changed later take effect only after the process
 * restarts. ZTOECApplication.debug selects the test endpoints and credentials instead of the
 * release ones.
 */
package com.brivitro.ztoexpresscabinet.common.data;

import android.os.Environment;

import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;

public class CommonData {
    public static final String serverHost = getServerHost();
    public static final int serverPort = getServerPort();
    // local directory.
    public static final String rootDir = Environment.getExternalStorageDirectory().getPath() + "/ztocabinet";
    /**
     * Each folder ends with a slash so a file name can be appended directly, as VideoDownloader
     * does.
     */
    public static final String apkDir = rootDir + "/apk/";
    public static final String videoDir = rootDir + "/video/";
    public static final String imgDir = rootDir + "/img/";

    public static String getServerHost() {
        if ("develop".equals("debug")) {
            return "10.7.101.182";
        } else {
            return HostSettings.get(HostSettings.SOCKET_HOST, ZTOECApplication.debug ? "cabinet-gateway.test.example"
                    : "cabinet-gateway.example");
        }
    }

    public static int getServerPort() {
        // Unlike the host, the port comes from Integer.getInteger, which reads the JVM system
        // property named by SOCKET_PORT; when that property is absent or not a valid integer, the
        // debug or release default is used.
        return Integer.getInteger(HostSettings.SOCKET_PORT, ZTOECApplication.debug ? 32603 : 8999);
    }

    public static String getServerSecret() {
        return ZTOECApplication.debug ? "12345678" : "CHANGEME";
    }

    public enum RECEIVE_STEP {
        RECEIVE_STEP_1,
        RECEIVE_STEP_2,
        RECEIVE_STEP_3,
        RECEIVE_STEP_4
    }

    public enum MAIL_STEP {
        MAIL_STEP_1, MAIL_STEP_2, MAIL_STEP_3, MAIL_STEP_4,
    }

    public enum CHOOSE_STEP {
        CABINET_0,
        BILLCODE_1,
        SAVEBOX_3,
        NONE
    }

    public enum DELIVERY_STEP {
        EXPRESS_MAIN_1,
        CHOOSE_CABINET_2,
        EXPRESS_RETURN_3,
        GET_OK_4,
        RECEIVE_STEP,
        REJECT_STEP,
        NONE
    }

    /**
     * Each constant pairs a string type code from "1" to "12" with a description; the setters
     * change the shared enum constant for the whole process.
     */
    public enum ERROR_LOG {
        LOG_ONE("1", "工控机重启日志"),
        LOG_TWO("2", "app重启日志"),
        LOG_THREE("3", "主机重启日志"),
        LOG_FOUR("4", "登录异常日志"),
        LOG_FIVE("5", "APP启动/收到推送/关键节点日志/助手APP重启/闪退/无响应日志"),
        LOG_SIX("6", "兔喜APP重启/闪退/无响应日志"),
        LOG_SEVEN("7", "中间层重启日志"),
        LOG_EIGHT("8", "扫描头扫描日志"),
        LOG_NINE("9", "中间层格口开启/状态回调日志"),
        LOG_TEN("10", "灯光开启/关闭日志"),
        LOG_ELEVEN("11", "网络检测日志"),
        LOG_TWELVE("12", "网络请求异常日志");

        private String type;
        private String des;

        ERROR_LOG(String type, String des) {
            this.type = type;
            this.des = des;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }

    public enum BOX_STATUS {
        BOX_CLOSE, BOX_OPEN, BOX_ERROR,
    }
}
