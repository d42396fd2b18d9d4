package com.brivitro.ztoexpresscabinet.common.data;

/**
 * One setting per outside server, read as a system property where the code picks that host; the
 * host the code names is the default. com.brivitro.stubs.StandIns sets them to its stand-ins.
 */
public class HostSettings {
    public static final String GATEWAY = "ztoec.gateway.url";
    public static final String IAM = "ztoec.iam.url";
    public static final String ONE_ACCOUNT = "ztoec.oneaccount.url";
    public static final String SSO = "ztoec.sso.url";
    public static final String SOCKET_HOST = "ztoec.socket.host";
    public static final String SOCKET_PORT = "ztoec.socket.port";
    public static final String VERSION = "ztoec.version.url";
    public static final String UPDATE = "ztoec.update.url";
    public static final String FEEDBACK = "ztoec.feedback.url";
    public static final String PUSH = "ztoec.push.url";
    public static final String STATS = "ztoec.stats.url";
    /** The host the network probes ping in place of the ones the code names. */
    public static final String PROBE = "ztoec.probe.host";

    public static String get(String key, String host) {
        return System.getProperty(key, host);
    }
}
