package com.brivitro.ztoexpresscabinet.common.utils.net;

import java.io.BufferedReader;
import java.io.InputStreamReader;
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
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", String.valueOf(count), "-W", String.valueOf(timeout), host});
            int avg = -1;
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = RTT.matcher(line);
                if (m.find()) {
                    avg = (int) Double.parseDouble(m.group(1));
                }
            }
            return process.waitFor() == 0 ? avg : -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
