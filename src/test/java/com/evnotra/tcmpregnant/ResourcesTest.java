/*
 * Pins two resource ids to fixed numbers and checks that the built resources resolve those raw
 * numbers back to the expected names.
 */
package com.evnotra.tcmpregnant;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void pinnedIdsResolveThroughTheBuiltResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0x7f100029, R.string.app_name);
        assertEquals(0x7f130000, R.xml.file_paths);
        // Looked up by the raw number, not the constant, so a shifted id fails here.
        assertEquals("app_name", context.getString(0x7f100029));
        assertEquals("file_paths", context.getResources().getResourceEntryName(0x7f130000));
    }
}
