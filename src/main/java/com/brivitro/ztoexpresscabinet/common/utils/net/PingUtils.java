package com.brivitro.ztoexpresscabinet.common.utils.net;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the system ping. Blocks, so call it off the main thread.
 */
public class PingUtils {

    private static final Pattern RTT = Pattern.compile("= [\\d.]+/([\\d.]+)/");

    /**
     * True when one echo to the host is answered within 2 s.
     */
    public static boolean ping(String host) {
        return ping(host, 1, 2) >= 0;
    }

    /**
     * Sends count echoes, waiting up to timeout seconds for each, and returns the average round
     * trip in ms, or -1 when none is answered. A URL is reduced to its host name.
     */
    public static int ping(String target, int count, int timeout) {
        String host = target.replaceFirst("^\\w+://", "").replaceFirst("[/:?].*$", "");
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", String.valueOf(count), "-W", String.valueOf(timeout), host});
            int avg = -1;
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = RTT.matcher(line);
                if (m.find()) {
                    avg = (int) Double.parseDouble(m.group(1));
                }
            }
            int code = process.waitFor();
            return code == 0 ? avg : code == 1 ? -1 : reach(host, count, timeout);
        } catch (IOException e) {
            return reach(host, count, timeout);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (process != null) {
                closeQuietly(process.getOutputStream());
                closeQuietly(process.getInputStream());
                closeQuietly(process.getErrorStream());
                process.destroy();
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Where the ping program is missing or may not send (exit 2), echoes through InetAddress.
     */
    private static int reach(String host, int count, int timeout) {
        long total = 0;
        int answered = 0;
        for (int i = 0; i < count; i++) {
            long start = System.nanoTime();
            try {
                if (InetAddress.getByName(host).isReachable(timeout * 1000)) {
                    total += System.nanoTime() - start;
                    answered++;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return answered > 0 ? (int) (total / answered / 1000000) : -1;
    }
}
