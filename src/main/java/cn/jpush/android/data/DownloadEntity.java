package cn.jpush.android.data;

import java.io.File;

/** A message whose file has been downloaded. */
public class DownloadEntity extends PushEntity {
    public String filePath;

    @Override
    public boolean isReady() {
        return super.isReady() && filePath != null && new File(filePath).exists();
    }
}
