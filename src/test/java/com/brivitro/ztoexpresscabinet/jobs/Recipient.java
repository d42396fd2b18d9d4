package com.brivitro.ztoexpresscabinet.jobs;

import android.widget.TextView;
import android.widget.Toast;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.stubs.gateway.GatewayServer.Parcel;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.common.utils.socket.SocketClient;

import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The kiosk on its home screen, with parcels stored for recipients the way a courier's delivery leaves them in the gateway. */
public class Recipient {
    public final Kiosk k;
    public final GatewayServer g;

    /** linked: the app gets a socket link of its own (an earlier app in this JVM may hold the one the socket client keeps). */
    public Recipient(boolean linked) throws Exception {
        k = new Kiosk();
        g = k.standIns.gateway;
        int links = k.standIns.socket.sessions.size();
        if (linked) SocketClient.getInstance().setConnectStatus(false);
        k.start();
        if (linked) k.waitFor(() -> k.standIns.socket.sessions.size() > links);
    }

    public Parcel stored(String mobile) {
        synchronized (g) {
            Parcel p = new Parcel();
            p.id = 9000 + g.parcels.size();
            p.msgId = "M" + p.id;
            p.billCode = "YT" + (3000000000L + p.id);
            p.company = "YTO";
            p.mobile = mobile;
            p.courier = k.standIns.iam.couriers.get("13800000001");
            p.takeCode = String.valueOf(100000 + p.id);
            p.state = "stored";
            p.inboundDate = System.currentTimeMillis();
            for (GatewayServer.Box b : g.boxes.values()) if (p.box == null && b.free()) p.box = b;
            p.box.parcel = p;
            g.parcels.put(p.id, p);
            return p;
        }
    }

    public String state(Parcel p) {
        synchronized (g) {
            return p.state;
        }
    }

    /** The last SMS the gateway sent to mobile. */
    public String sms(String mobile) {
        synchronized (g) {
            for (int i = g.messages.size() - 1; i >= 0; i--) {
                Map<String, Object> m = g.messages.get(i);
                if (mobile.equals(m.get("mobile"))) return (String) m.get("text");
            }
            return "";
        }
    }

    /** The recipient of mobile scans the home QR code with WeChat, as the start command's phone does: the gateway binds their open id and the socket sends it. */
    public void scanHomeQr(String mobile) throws Exception {
        k.standIns.phone(mobile, g.url("/take/" + g.deviceNumber()));
    }

    /** How many times the gateway was asked op. */
    public long calls(String op) {
        synchronized (g) {
            return g.calls.stream().filter(op::equals).count();
        }
    }

    /** Waits out the app's limit of one message a second, as a person reading a message does. */
    public void read() {
        long t = System.currentTimeMillis() + 1100;
        k.waitFor(() -> System.currentTimeMillis() > t);
    }

    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : ((TextView) t.getView().findViewById(R.id.toast_tv)).getText().toString();
    }
}
