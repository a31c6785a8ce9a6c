/*
 * Base presenter shared by the screens. It initializes the Baidu map SDK on creation, logs errors
 * and toasts some of them, manages one reusable loading dialog, and uploads local image files. The
 * upload helpers all lead into uploadFiles, which rewrites each image in place on an IO thread and
 * then posts the files as one multipart request. Subclasses chain their own server calls after it.
 */
package cn.solrirel.jmgc.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.model.Pic;
import cn.solrirel.jmgc.model.response.BaseServerRes;
import cn.solrirel.jmgc.util.FileUtils;
import cn.solrirel.jmgc.util.JmgcException;
import cn.solrirel.jmgc.util.LogUtil;
import cn.solrirel.jmgc.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mapapi.SDKInitializer;

import java.io.File;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeoutException;

import nucleus.presenter.RxPresenter;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.schedulers.Schedulers;

public class RxJmgcPresenter<View> extends RxPresenter<View> {
    /**
     * Set from the runtime class, so each subclass logs under its own simple name.
     */
    protected final String LOG_TAG = getClass().getSimpleName();
    private static final String IMAGE_MEDIA_TYPE = "image/*";
    private MaterialDialog loadingDialog;

    /**
     * Logs only the message, not the stack trace.
     */
    public static void onError(String tag, Throwable throwable) {
        LogUtil.e(tag, throwable.getMessage());
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog was built or none is showing, so error handlers can call it
        // without checking.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Runs on every presenter creation, with the application context rather than a screen.
        SDKInitializer.initialize(JmgcApplication.getInstance());
    }

    public void onError(Throwable throwable) {
        onError(throwable, false);
    }

    public void onError(Throwable throwable, boolean showToast) {
        onError(getClass().getSimpleName(), throwable);
        if (showToast) {
            // Only connection failures, timeouts and JmgcException produce a toast. The first two
            // show the no_connection text, a JmgcException shows its own message, and any other
            // error is only logged.
            if (throwable instanceof ConnectException) {
                ToastUtils.show(JmgcApplication.getInstance(), R.string.no_connection);
            } else if (throwable instanceof TimeoutException) {
                ToastUtils.show(JmgcApplication.getInstance(), R.string.no_connection);
            } else if (throwable instanceof JmgcException) {
                ToastUtils.show(JmgcApplication.getInstance(), throwable.getMessage());
            }
        }
    }

    public void showLoadingDialog(Context context) {
        showLoadingDialog(context, R.string.tips, R.string.loading);
    }


    public void showLoadingDialog(Context context, int titleRes, int contentRes) {
        // The dialog is built once per context and then reused, so a recreated screen gets its own.
        // Later calls with the same context only change its title and content.
        if (loadingDialog == null || loadingDialog.getBuilder().getContext() != context) {
            loadingDialog = new MaterialDialog
                    .Builder(context)
                    .progress(true, 100, false)
                    .build();
        }
        loadingDialog.setTitle(titleRes);
        loadingDialog.setContent(contentRes);
        loadingDialog.show();
    }

    protected Observable<BaseServerRes<List<Pic>>> uploadLocalFile(@NonNull Pic file) {
        return uploadPics(Arrays.asList(file));
    }

    protected Observable<BaseServerRes<List<Pic>>> uploadSingleFile(@NonNull String file) {
        return uploadFiles(Arrays.asList(file));
    }

    /**
     * Only pictures marked local are uploaded, in list order; callers rely on this order to match
     * the returned results back to their pictures.
     */
    protected Observable<BaseServerRes<List<Pic>>> uploadPics(@NonNull List<Pic> picList) {
        List<String> files = new ArrayList<>();
        for (Pic pic : picList) {
            if (pic.isLocalFile()) {
                files.add(pic.getUrl());
            }
        }
        return uploadFiles(files);
    }


    protected Observable<BaseServerRes<List<Pic>>> uploadFiles(@NonNull List<String> files) {
        return Observable.just(files)
                .subscribeOn(Schedulers.io())
                .flatMap(fileList -> {
                    for (String path : fileList) {
                        File file = new File(path.replace("file://", ""));
                        try {
                            // Source and target are the same file, so the image is rewritten in
                            // place. A failure is only printed, and the file is uploaded as it is.
                            FileUtils.decodeFile(file, file);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    LogUtil.d(getClass().getSimpleName(), "isInMainThread:" + (Looper.getMainLooper().getThread() == Thread.currentThread()));
                    return Observable.just(fileList);
                }).flatMap(fileList -> {
                    List<MultipartBody.Part> pics = new ArrayList<>();
                    for (String path : fileList) {
                        File file = new File(path.replace("file://", ""));
                        RequestBody reqFile = RequestBody.create(MediaType.parse(IMAGE_MEDIA_TYPE), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), reqFile);
                        pics.add(body);
                    }

                    return JmgcApplication.getServerAPI().upload(pics);
                });
    }

}
