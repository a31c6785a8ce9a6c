/*
 * Under Robolectric's default application, where no cell network is found, getSignalQuality must
 * return exactly 1.0, since a delta of 0 allows no tolerance.
 */
package cn.jpush.android.cellinfo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CellCollectorTest {
    @Test
    public void signalQualityIsFullWithNoNetworkDetected() {
        assertEquals(1.0f, new CellCollector(RuntimeEnvironment.getApplication()).getSignalQuality(), 0);
    }
}
