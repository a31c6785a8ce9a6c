/*
 * Checks that SdkSettings.nextSequence returns an odd value and that the next call returns that
 * value plus two, with the Robolectric application set as the global context first.
 */
package cn.jpush.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void requestSequenceIsOddAndStepsByTwoAcrossCalls() {
        PushGlobals.context = RuntimeEnvironment.getApplication();
        long first = SdkSettings.nextSequence();
        assertEquals(1, first % 2);
        assertEquals(first + 2, SdkSettings.nextSequence());
    }
}
