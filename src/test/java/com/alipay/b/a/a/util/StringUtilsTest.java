/*
 * Decodes the Base64 output of gzipCompressBase64, gunzips it and reads it as UTF-8, checking that
 * the text comes back unchanged. The é makes the check fail unless the text is encoded as UTF-8
 * before compression.
 */
package com.alipay.b.a.a.util;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.zip.GZIPInputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void gzipCompressBase64GivesTheGzipOfTheText() throws Exception {
        byte[] gzip = Base64.decode(StringUtils.gzipCompressBase64("héllo"), Base64.DEFAULT);
        Reader reader = new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(gzip)), "UTF-8");
        // The buffer has room for 16 characters, more than the five expected, and a single read is
        // relied on to return all of them.
        char[] text = new char[16];

        assertEquals("héllo", new String(text, 0, reader.read(text)));
    }
}
