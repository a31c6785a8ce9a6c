/*
 * Creates two dated logs and today's log in a temporary folder, then runs LogCleaner.startCleanup
 * twice. The first run has the gateway pointing at a stopped RiskServer and the second at a live
 * one. The oldest log must go in the first run, 20200102.log must stay while the check fails and
 * go once the server accepts it, and today's log must always stay. Cleanup finishes in the
 * background, so the results are polled.
 */
package com.alipay.security.device.core.log;

import com.alipay.b.a.a.report.ReporterFactory;
import com.alipay.tscenter.biz.rpc.RiskServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LogCleanerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cleanupKeepsTodaysLogAndKeepsTheCheckedOneOnlyWhenTheCheckFails() throws Exception {
        // Today's name uses the same yyyyMMdd pattern as the dated files, so it matches the log
        // the cleaner keeps as current.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log";
        for (String name : new String[]{"20200101.log", "20200102.log", today}) {
            new File(folder.getRoot(), name).createNewFile();
        }
        // Starting and stopping at once gives an address that nothing listens on, so the
        // reporter's check fails.
        RiskServer server = new RiskServer(0);
        server.stop();
        System.setProperty("mrpc.gateway", server.getAddress());
        LogCleaner cleaner = new LogCleaner(folder.getRoot().getPath(),
                ReporterFactory.getReporter(RuntimeEnvironment.getApplication(), "test"));

        cleaner.startCleanup();
        // After the first run, 20200101.log is gone and 20200102.log, the one being checked, is
        // kept because its check failed.
        assertEquals(Arrays.asList("20200102.log", today), filesAfterCleanup(2));

        server = new RiskServer(0);
        // The same cleaner and reporter reach the new server, so the reporter must read the
        // property when it is called, not when it was created.
        System.setProperty("mrpc.gateway", server.getAddress());
        cleaner.startCleanup();
        assertEquals(Arrays.asList(today), filesAfterCleanup(1));
        server.stop();
        System.clearProperty("mrpc.gateway");
    }

    /**
     * Polls every 50 ms, up to 200 times (about 10 s), until at most count files remain, then
     * returns the sorted names either way, so a timeout shows up as a list mismatch.
     */
    private List<String> filesAfterCleanup(int count) throws InterruptedException {
        for (int i = 0; i < 200 && folder.getRoot().list().length > count; i++) {
            Thread.sleep(50);
        }
        String[] names = folder.getRoot().list();
        Arrays.sort(names);
        return Arrays.asList(names);
    }
}
