/*
 * Checks that cloud config values for this process type are read from a file, with defaults for
 * anything that cannot be used. The test writes a temporary file of "type key json" lines and
 * names it in ConfigRepository's system property. It marks init as pending and creates
 * CubeServiceProcessInit, which loads the file and clears the flag. It then reads typed values
 * through CloudConfigReader. Lines of another process type, lines with broken JSON, and unknown
 * sections or keys all give the caller's default.
 */
package com.alterel.cloudconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alterel.applocklib.base.TestLib;
import com.alterel.applocklib.bridge.InitFlag;
import com.ijinshan.cloudconfig.deepcloudconfig.ConfigRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigReaderTest {
    @Test
    public void readsThisProcessTypesConfigsAndFallsBackToTheDefaults() throws Exception {
        TestLib.start();
        File file = File.createTempFile("cloudconfig", ".txt");
        file.deleteOnExit();
        // this test app's package is not listed, so its process type is 2
        Files.write(file.toPath(), ("# type key data\n"
                + "2 ad_display {\"ad_display_max_count\": 5, \"title\": \"hi\"}\n"
                + "2 newsfeed {\"newsfeed_ad_switch\": 1, \"newsfeed_switch\": true}\n"
                + "2 broken not-json\n"
                + "1 other {\"count\": 7}\n").getBytes("UTF-8"));
        // Set before the service is created, since that creation is when this test's values get
        // loaded.
        System.setProperty(ConfigRepository.FILE_PROPERTY, file.getPath());
        InitFlag.setPending(true);
        Robolectric.buildService(CubeServiceProcessInit.class).create();
        // The init service clears the pending flag once it has run.
        assertFalse(InitFlag.isPending());

        assertEquals(5, CloudConfigReader.getInt("ad_display", "ad_display_max_count", 30));
        assertEquals("hi", CloudConfigReader.getString("ad_display", "title", "none"));
        // A JSON number 1 reads as true through getBoolean.
        assertTrue(CloudConfigReader.getBoolean("newsfeed", "newsfeed_ad_switch", false));
        assertEquals(30, CloudConfigReader.getInt("ad_display", "missing", 30));
        assertEquals("none", CloudConfigReader.getString("ad_display", "missing", "none"));
        // The "broken" line is not JSON, so its section yields the default 3.
        assertEquals(3, CloudConfigReader.getInt("broken", "count", 3));
        // The "other" line has type 1, not this process's type 2, so its 7 is not read.
        assertEquals(3, CloudConfigReader.getInt("other", "count", 3));
        // A missing section or key returns the default passed in, here true.
        assertTrue(CloudConfigReader.getBoolean("absent", "switch", true));
        assertTrue(CloudConfigReader.getBoolean("newsfeed", "newsfeed_switch", false));
        assertTrue(CloudConfigReader.getBoolean("newsfeed", "missing", true));
        System.clearProperty(ConfigRepository.FILE_PROPERTY);
    }
}
