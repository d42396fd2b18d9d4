/*
 * Checks that Version compares dotted strings part by part as numbers. 1.0.10 ranks above 1.0.9,
 * and missing trailing parts count as zero. A leading V still lets V2.1 rank above 2.0.9, and an
 * empty string sorts below 0.0.1.
 */
package com.brivitro.ztoexpresscabinet.common.utils.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {
    private static int compare(String a, String b) {
        return Integer.signum(new Version(a).compareTo(new Version(b)));
    }

    @Test
    public void partsCompareAsNumbers() {
        assertEquals(1, compare("1.0.10", "1.0.9"));
        assertEquals(-1, compare("1.9", "1.10"));
        assertEquals(0, compare("1.0", "1.0.0"));
        assertEquals(1, compare("V2.1", "2.0.9"));
        assertTrue(compare("", "0.0.1") < 0);
    }
}
