/*
 * Looks up resources by fixed numbers, some in decimal and some in hex. It checks that each still
 * resolves to the expected entry name or type, and that the layout number still inflates. A
 * resource table that renumbers these entries fails here.
 */
package com.brivitro.ztoexpresscabinet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code reaches resources by the numbers of the first commit: the linked table must keep them. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void pinnedNumbersResolveToTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("back", context.getResources().getResourceEntryName(2131820582));
        assertEquals("style", context.getResources().getResourceTypeName(0x7f1200e8));
        assertEquals("anim", context.getResources().getResourceTypeName(0x7f01001d));
        // Inflating the layout by its fixed number must produce a view rather than throw.
        assertNotNull(LayoutInflater.from(context).inflate(2131493127, null));
    }
}
