/*
 * Checks SharedPrefsStore and SystemPropertyReader.
 */
package com.alipay.security.device.core.storage;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void savingPrefsReplacesAllKeys() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefsStore.savePrefs(context, "device", Collections.singletonMap("a", "1"));
        // The second save replaces the whole map, so "a" from the first save is gone and falls
        // back to the default.
        SharedPrefsStore.savePrefs(context, "device", Collections.singletonMap("b", "2"));

        assertEquals("2", SharedPrefsStore.getPref(context, "device", "b", "none"));
        assertEquals("none", SharedPrefsStore.getPref(context, "device", "a", "none"));
    }

    @Test
    public void aPropertyMissingFromSystemIsReadFromExternalStorage() throws Exception {
        // A read-only mount still counts as readable for the fallback.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        // The file is named after the property and sits in ".SystemConfig" under external storage;
        // the trailing newline is not part of the value read back.
        File config = new File(Environment.getExternalStorageDirectory(), ".SystemConfig");
        config.mkdirs();
        try (FileWriter writer = new FileWriter(new File(config, "sdk.flag"))) {
            writer.write("on\n");
        }

        // This relies on "sdk.flag" being absent from the real system properties.
        assertEquals("on", SystemPropertyReader.getSystemProperty("sdk.flag"));
    }
}
