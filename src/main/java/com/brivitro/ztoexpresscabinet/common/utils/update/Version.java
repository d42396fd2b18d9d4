package com.brivitro.ztoexpresscabinet.common.utils.update;

/**
 * A dotted version name ("1.2.10") compared part by part as numbers; missing parts count as 0
 * and non-digits in a part are ignored.
 */
public class Version implements Comparable<Version> {
    private final String[] parts;

    public Version(String version) {
        parts = version == null ? new String[0] : version.split("\\.");
    }

    @Override
    public int compareTo(Version other) {
        for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
            int c = Long.compare(part(i), other.part(i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private long part(int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
