// Stand-in for the cabinet socket server (the long TCP link of SocketClient, one JSON object per
// line). It answers "register" with a session id and each "heartbeat" while the session is known,
// and sends the action commands (lines like {"action":"DEVICE_BOX_REMOTE_OPEN",...}) that the
// start or a test gives it through send(); commands given before a cabinet registered wait for it.
package com.brivitro.stubs.socket;

import com.brivitro.stubs.JsonHttp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketServer {
    private final ServerSocket server;
    /** Registered cabinets: session id to their line writer. */
    public final Map<String, PrintWriter> sessions = new ConcurrentHashMap<>();
    /** Every line received and sent, in order ("<" in, ">" out). */
    public final List<String> log = new CopyOnWriteArrayList<>();
    private final List<String> pending = new ArrayList<>();
    private final List<Socket> open = new CopyOnWriteArrayList<>();
    private int heartbeats;

    public SocketServer() {
        try {
            server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    daemon(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    public int port() {
        return server.getLocalPort();
    }

    public synchronized int heartbeats() {
        return heartbeats;
    }

    /** Sends a command line to every registered cabinet, or keeps it for the first to register. */
    public synchronized void send(String json) {
        if (sessions.isEmpty()) {
            pending.add(json);
        } else {
            for (PrintWriter w : sessions.values()) write(w, json);
        }
    }

    /** The link drops: every cabinet's connection is closed. */
    public void drop() {
        for (Socket s : open) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private void serve(Socket s) {
        String session = null;
        open.add(s);
        try (Socket socket = s; BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
            for (String line; (line = in.readLine()) != null; ) {
                log.add("<" + line);
                JsonElement e = JsonHttp.parse(line);
                String type = e.isJsonObject() ? JsonHttp.str(e.getAsJsonObject(), "type") : null;
                synchronized (this) {
                    if ("register".equals(type)) {
                        session = "S" + System.nanoTime();
                        sessions.put(session, out);
                        write(out, reply("register", true, "{\"sessionId\":\"" + session + "\"}"));
                        for (String p : pending) write(out, p);
                        pending.clear();
                    } else if ("heartbeat".equals(type)) {
                        boolean known = session != null && session.equals(JsonHttp.str(e.getAsJsonObject(), "sessionId"));
                        if (known) heartbeats++;
                        write(out, reply("heartbeat", known, "null"));
                    }
                }
            }
        } catch (IOException ignored) {
        } finally {
            open.remove(s);
            if (session != null) sessions.remove(session);
        }
    }

    private static String reply(String type, boolean status, String body) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("status", status);
        o.addProperty("message", status ? "success" : "unknown session");
        o.add("body", JsonHttp.parse(body));
        return o.toString();
    }

    private void write(PrintWriter w, String line) {
        log.add(">" + line);
        w.print(line + "\n");
        w.flush();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "SocketServer");
        t.setDaemon(true);
        t.start();
    }
}
