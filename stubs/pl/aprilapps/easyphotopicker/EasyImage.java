// Stand-in for the outside library pl.aprilapps.easyphotopicker (EasyImage), which no registry serves.
// It is not that library: a small working replacement written from the app's calls, with only the members they use.
// The camera writes through the support library's FileProvider, which the manifest declares with the
// authority "<package>.easyphotopicker" over the cache folder EasyImage (res/xml/easyimage_paths.xml).
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asks Android for a picture from the gallery or the camera and hands the caller an app-owned copy
 * of it, with the type the caller gave. The type and the camera's file are kept in preferences, so
 * they survive the process being killed while the other app is open.
 */
public class EasyImage {

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    /** Request codes of this picker; the app's own codes are 1-6 and 6709. */
    private static final int REQ_GALLERY = 0x2E71;
    private static final int REQ_CAMERA = 0x2E72;

    private static final String PREFS = "pl.aprilapps.easyphotopicker";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CAMERA_FILE = "camera_file";

    public static void openGallery(Activity activity, int type) {
        remember(activity, type, null);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQ_GALLERY);
    }

    public static void openCamera(Activity activity, int type) {
        File file = newFile(activity, "camera_");
        remember(activity, type, file.getAbsolutePath());
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".easyphotopicker", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.setClipData(ClipData.newRawUri("", uri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQ_CAMERA);
    }

    /**
     * Takes every activity result and answers only those of this picker's own requests.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQ_GALLERY && requestCode != REQ_CAMERA) {
            return;
        }
        ImageSource source = requestCode == REQ_GALLERY ? ImageSource.GALLERY : ImageSource.CAMERA;
        SharedPreferences prefs = prefs(activity);
        int type = prefs.getInt(KEY_TYPE, 0);
        String cameraPath = prefs.getString(KEY_CAMERA_FILE, null);

        if (resultCode != Activity.RESULT_OK) {
            if (cameraPath != null) {
                new File(cameraPath).delete();
            }
            callbacks.onCanceled(source, type);
            return;
        }

        File file;
        try {
            if (source == ImageSource.GALLERY) {
                if (data == null || data.getData() == null) {
                    throw new IOException("No picture was returned");
                }
                file = newFile(activity, "gallery_");
                copy(activity.getContentResolver().openInputStream(data.getData()), file);
            } else {
                file = cameraPath == null ? null : new File(cameraPath);
                if (file == null || file.length() == 0) {
                    throw new IOException("The camera saved no picture");
                }
            }
        } catch (IOException | SecurityException e) {
            callbacks.onImagePickerError(e, source, type);
            return;
        }
        callbacks.onImagePicked(file, source, type);
    }

    private static File directory(Context context) {
        File dir = new File(context.getCacheDir(), "EasyImage");
        dir.mkdirs();
        return dir;
    }

    private static File newFile(Context context, String prefix) {
        return new File(directory(context), prefix + System.currentTimeMillis() + ".jpg");
    }

    private static void copy(InputStream in, File file) throws IOException {
        if (in == null) {
            throw new IOException("The picture could not be read");
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    private static void remember(Context context, int type, String cameraPath) {
        prefs(context).edit().putInt(KEY_TYPE, type).putString(KEY_CAMERA_FILE, cameraPath).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
