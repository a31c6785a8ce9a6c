/*
 * Initialises LogWriter with a folder, a file name and the header "HDR", logs one LogEntry and
 * checks the file's exact text.
 */
package com.alipay.security.device.core.log;

import com.alipay.b.a.a.util.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertTrue;

public class LogWriterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anEntryIsAppendedAfterTheHeaderWithItsDetailsCut() {
        LogWriter.init(folder.getRoot().getPath(), "sdk.log", "HDR");
        LogWriter.log(new LogEntry("tag", "cat", "E", "msg", "d1", null, "012345678901234567890123").toString());

        String text = FileUtils.readFileText(folder.getRoot().getPath(), "sdk.log");
        // The text must be the header, a comma and a space, a 17-digit timestamp, then the fields
        // separated by commas. The null field is written as "null", and the 24-character last
        // detail is cut to its first 20 characters.
        assertTrue(text, text.matches("HDR, \\d{17},tag,cat,E,msg,d1,null,01234567890123456789"));
    }
}
