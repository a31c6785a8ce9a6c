/*
 * Shrinks image files and classifies paths. decodeFile loads the input through BitmapUtils with
 * 1024 by 1024 arguments, compresses it with a 500 argument, writes the result as JPEG and
 * recycles both bitmaps. isLocalFile accepts only strings whose URI scheme is content or file.
 */
package cn.solrirel.jmgc.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class FileUtils {
    public static void decodeFile(File inputFile, File outputFile) throws Exception {
        Bitmap originBitmap = BitmapUtils.decodeFile(inputFile, 1024, 1024);
        // 取得压缩后图片
        Bitmap compressedBitmap = BitmapUtils.compressImage(originBitmap, 500);
        saveDecodedFile(compressedBitmap, outputFile);
        // Runs only when saving succeeds; the compressed bitmap is recycled inside
        // saveDecodedFile's finally block.
        originBitmap.recycle();
    }

    public static boolean isLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        Uri uri = Uri.parse(path);
        return uri.getScheme() != null &&
                (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)
                        || uri.getScheme().equals(ContentResolver.SCHEME_FILE));
    }

    /**
     * The stream is closed and bm recycled even when compress or flush throws, so the caller must
     * not use bm afterwards.
     */
    private static void saveDecodedFile(Bitmap bm, File file) throws Exception {
        OutputStream fOut = new FileOutputStream(file);
        try {
            // Written at JPEG quality 75. A failure reaches the caller.
            bm.compress(Bitmap.CompressFormat.JPEG, 75, fOut);
            fOut.flush();
        } finally {
            fOut.close();
            bm.recycle();
        }
    }
}
