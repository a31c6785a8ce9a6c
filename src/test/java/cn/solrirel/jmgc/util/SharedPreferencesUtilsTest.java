/*
 * Saves a string and a double through SharedPreferencesUtils and reads them back; a key that was
 * never saved gives the literal "defaultValue" for strings and 0.0 for doubles.
 */
package cn.solrirel.jmgc.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilsTest {

    @Test
    public void savedValuesReadBackAndMissingKeysGiveTheDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.save(context, "name", "jmgc");
        SharedPreferencesUtils.save(context, "price", 2.5);

        assertEquals("jmgc", SharedPreferencesUtils.getString(context, "name"));
        // A delta of 0 demands an exact match, which holds because 2.5 is exactly representable.
        assertEquals(2.5, SharedPreferencesUtils.getDouble(context, "price"), 0);
        assertEquals("defaultValue", SharedPreferencesUtils.getString(context, "missing"));
        assertEquals(0.0, SharedPreferencesUtils.getDouble(context, "missing"), 0);
    }
}
