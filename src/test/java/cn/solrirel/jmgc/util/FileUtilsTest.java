/*
 * Checks that FileUtils.decodeFile throws, instead of returning normally, when its output can't be
 * written.
 */
package cn.solrirel.jmgc.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.junit.Assert.fail;

/**
 * Shrinking a picture before its upload.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void aShrunkPictureThatCannotBeWrittenIsReported() throws IOException {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // A real 8 by 8 PNG is written first so that decoding succeeds and any failure must come
        // from the write step.
        File picture = File.createTempFile("picture", ".png", cache);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        try {
            // The cache folder itself can't be opened as the file to write.
            FileUtils.decodeFile(picture, cache);
        } catch (Exception e) {
            // Any exception type counts as a pass; returning here skips the fail call below.
            return;
        }
        fail("decodeFile returned although nothing was written");
    }
}
