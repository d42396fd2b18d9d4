// Starts every stand-in server (gateway with billing, sign-in, cabinet socket, version/update,
// feedback, push, stats) on 127.0.0.1 and points every HostSettings setting at them, so the app
// reaches no outside host; the start command and the tests call start() before the app loads. It puts
// couriers (password 123456: 13800000001 of YTO, 13800000005 of ZTO, 13800000006 with a balance
// under 10, 13800000007 logged in on cabinet C0099) and one waybill (YT1000000001) in the state;
// ads() adds the start command's two ads. phone, configure and server play the parties outside
// the kiosk for the start command's typed input. A file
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
import com.google.gson.JsonElement;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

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
        s.iam.addCourier("13800000005", "123456", "Courier Five", "K0005", "ZTO", 50);
        s.iam.addCourier("13800000006", "123456", "Courier Six", "K0006", "YTO", 5);
        s.iam.addCourier("13800000007", "123456", "Courier Seven", "K0007", "YTO", 50).device = "C0099";
        s.gateway.addWaybill("YT1000000001", "13700000001", "Li Lei", "YTO", false);
        s.gateway.socket = s.socket::send;
        String actions = System.getProperty("standin.socket.actions");
        if (actions != null) for (String line : Files.readAllLines(Paths.get(actions))) if (!line.isBlank()) s.socket.send(line);
        return running = s;
    }

    /** The courier with this phone scans the login QR code carrying uuid: the sign-in server approves it and the socket tells the cabinet. */
    public void scanLoginQr(String uuid, String phone) {
        if (!iam.approveQr(uuid, phone)) throw new IllegalArgumentException("unknown QR id or courier");
        socket.send("{\"action\":\"login_permission\",\"uuid\":\"" + uuid + "\"}");
    }

    /** The ads the start command's gateway holds: an image, drawn here, and a video of 10 s (Mp4) (the tests add their own). */
    public void ads() throws Exception {
        BufferedImage poster = new BufferedImage(540, 960, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = poster.createGraphics();
        g.setPaint(new java.awt.GradientPaint(0, 0, java.awt.Color.ORANGE, 0, 960, java.awt.Color.RED));
        g.fillRect(0, 0, 540, 960);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(poster, "png", png);
        synchronized (gateway) {
            gateway.addAd("Stand-in poster", 1, "poster.png", png.toByteArray());
            gateway.addAd("Stand-in clip", 2, "clip.mp4", Mp4.clip(540, 960, 10));
        }
    }

    /**
     * A phone with this mobile scans a QR code the kiosk shows: a link (to a stand-in) is opened with
     * the phone's number, and the answer is what the phone shows; a login QR (JSON with a uuid) is
     * scanned by the courier's app.
     */
    public String phone(String mobile, String text) throws Exception {
        if (!text.startsWith("http://127.0.0.1:")) {
            JsonElement qr = JsonHttp.parse(text);
            if (!qr.isJsonObject() || JsonHttp.str(qr.getAsJsonObject(), "uuid") == null) throw new IllegalArgumentException("neither a stand-in's link nor a login QR: " + text);
            scanLoginQr(JsonHttp.str(qr.getAsJsonObject(), "uuid"), mobile);
            return "login approved for " + mobile;
        }
        HttpURLConnection c = (HttpURLConnection) new URL(text).openConnection();
        c.setRequestProperty("X-Phone", mobile);
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            return status + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The operator sets an entry of the cabinet's base config on the gateway (a number, true/false, JSON, or else text). */
    public void configure(String key, String value) {
        synchronized (gateway) {
            if (!gateway.config.containsKey(key)) throw new IllegalArgumentException("no base config entry " + key);
            Object v = value.matches("-?\\d{1,9}") ? (Object) Integer.valueOf(value) : value.matches("-?\\d+") ? (Object) Long.valueOf(value) : value.matches("true|false") ? (Object) Boolean.valueOf(value)
                    : value.startsWith("[") || value.startsWith("{") ? JsonHttp.parse(value) : value;
            gateway.config.put(key, v);
        }
    }

    /** The HTTP stand-in server of this name (gateway, iam, version, feedback, push, stats). */
    public JsonHttp server(String name) {
        switch (name) {
            case "gateway": return gateway;
            case "iam": return iam;
            case "version": return version;
            case "feedback": return feedback;
            case "push": return push;
            case "stats": return stats;
            default: throw new IllegalArgumentException("no stand-in server " + name);
        }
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
