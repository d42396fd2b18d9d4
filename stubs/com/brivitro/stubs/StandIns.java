// Starts every stand-in server (gateway with billing, sign-in, cabinet socket, version/update,
// feedback, push, stats) on 127.0.0.1 and points every HostSettings setting at them, so the app
// reaches no outside host; the start command and the tests call start() before the app loads. It puts
// one courier (13800000001, password 123456) and one waybill (YT1000000001) in the state. A file
// named by the system property standin.socket.actions holds socket commands, one JSON per line,
// that the socket stand-in sends once the cabinet registers.
package com.brivitro.stubs;

import com.brivitro.stubs.feedback.FeedbackServer;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.stubs.iam.IamServer;
import com.brivitro.stubs.push.PushServer;
import com.brivitro.stubs.socket.SocketServer;
import com.brivitro.stubs.stats.StatsServer;
import com.brivitro.stubs.version.VersionServer;
import com.brivitro.ztoexpresscabinet.common.data.HostSettings;

import java.nio.file.Files;
import java.nio.file.Paths;

public class StandIns {
    private static StandIns running;

    public final IamServer iam = new IamServer();
    public final GatewayServer gateway = new GatewayServer(iam);
    public final SocketServer socket = new SocketServer();
    public final VersionServer version = new VersionServer();
    public final FeedbackServer feedback = new FeedbackServer();
    public final PushServer push = new PushServer();
    public final StatsServer stats = new StatsServer();

    public static synchronized StandIns start() throws Exception {
        if (running != null) return running;
        StandIns s = new StandIns();
        set(HostSettings.GATEWAY, s.gateway.url("/gateway.do/"));
        set(HostSettings.IAM, s.iam.url("/"));
        set(HostSettings.ONE_ACCOUNT, s.iam.url(""));
        set(HostSettings.SSO, s.iam.url("/sso/"));
        set(HostSettings.SOCKET_HOST, "127.0.0.1");
        set(HostSettings.SOCKET_PORT, String.valueOf(s.socket.port()));
        set(HostSettings.VERSION, s.version.url("/"));
        set(HostSettings.UPDATE, s.version.url(""));
        set(HostSettings.FEEDBACK, s.feedback.url(""));
        set(HostSettings.PUSH, s.push.url("/push/"));
        set(HostSettings.STATS, s.stats.url(""));
        set(HostSettings.PROBE, "127.0.0.1");
        s.iam.addCourier("13800000001", "123456", "Courier One", "K0001", "YTO", 50);
        s.gateway.addWaybill("YT1000000001", "13700000001", "Li Lei", "YTO", false);
        String actions = System.getProperty("standin.socket.actions");
        if (actions != null) for (String line : Files.readAllLines(Paths.get(actions))) if (!line.isBlank()) s.socket.send(line);
        return running = s;
    }

    /** The courier with this phone scans the login QR code carrying uuid: the sign-in server approves it and the socket tells the cabinet. */
    public void scanLoginQr(String uuid, String phone) {
        if (!iam.approveQr(uuid, phone)) throw new IllegalArgumentException("unknown QR id or courier");
        socket.send("{\"action\":\"login_permission\",\"uuid\":\"" + uuid + "\"}");
    }

    public static synchronized void stop() {
        if (running == null) return;
        running.gateway.stop();
        running.iam.stop();
        running.socket.stop();
        running.version.stop();
        running.feedback.stop();
        running.push.stop();
        running.stats.stop();
        running = null;
    }

    private static void set(String key, String value) {
        System.setProperty(key, value);
    }
}
