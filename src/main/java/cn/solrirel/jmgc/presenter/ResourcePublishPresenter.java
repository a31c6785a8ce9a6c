/*
 * Publishes a new resource or edits an existing one, first uploading any local pictures it holds.
 * submitResource stores the resource and its local paths in fields, shows the loading dialog and
 * starts either the upload or the submit step. A successful upload copies the server's picture
 * data into the resource and then starts the submit step. Every path that ends the flow dismisses
 * the dialog.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.ResourcePublishActivity;
import cn.solrirel.jmgc.model.Pic;
import cn.solrirel.jmgc.model.Resource;
import cn.solrirel.jmgc.util.JmgcException;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResourcePublishPresenter extends RxJmgcPresenter<ResourcePublishActivity> {
    private static final int UPLOAD_PICS = 0;
    private static final int REQUEST_SUBMIT_RESOURCE = 1;

    private List<String> localPicList;
    private Resource resource;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory reads localPicList when start runs, so the field must be set first, as
        // submitResource does.
        restartableFirst(UPLOAD_PICS,
                () -> uploadFiles(localPicList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (resourcePublishActivity, baseServerRes) -> {
                    if (baseServerRes.isSuccess()) {
                        int i = 0;
                        // Server results are matched to pictures by position: each local pic takes
                        // the next result and remote pics are skipped. For example, pics [remote,
                        // localA, localB] with results [r0, r1] give localA r0 and localB r1. Once
                        // the results run out, any remaining local pics keep their paths.
                        for (Pic pic : resource.getResourcesPicPoList()) {
                            if (!(i < baseServerRes.getResult().size())) {
                                break;
                            }
                            if (pic.isLocalFile()) {
                                pic.setUrl(baseServerRes.getResult().get(i).getUrl());
                                pic.setId(baseServerRes.getResult().get(i).getId());
                                pic.setWith(baseServerRes.getResult().get(i).getWith());
                                pic.setHeight(baseServerRes.getResult().get(i).getHeight());
                                i++;
                            }
                        }
                        start(REQUEST_SUBMIT_RESOURCE);
                    } else {
                        dismissLoadingDialog();
                        // A JmgcException is toasted with its own message, so the user sees the
                        // upload failure text.
                        onError(new JmgcException(JmgcApplication.getInstance().getString(R.string.upload_file_fail)), true);
                    }

                },
                (resourcePublishActivity, throwable) -> {
                    dismissLoadingDialog();
                    onError(throwable, true);
                });

        restartableFirst(REQUEST_SUBMIT_RESOURCE,
                () -> (resource.getId() == 0 ? JmgcApplication.getServerAPI().resourcePublish(resource) :
                        JmgcApplication.getServerAPI().resourceEdit(resource)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (resourcePublishActivity, baseServerRes) -> {
                    dismissLoadingDialog();
                    resourcePublishActivity.onSubmitRes(baseServerRes);
                },
                (resourcePublishActivity, throwable) -> {
                    dismissLoadingDialog();
                    onError(throwable, true);
                });
    }


    public void submitResource(@NonNull Resource res) {
        this.resource = res;
        this.resource.setMemberId(AccountManager.getInstance().getCurrentMemberId());
        localPicList = res.getLocalPicPathList();
        showLoadingDialog(getView());
        // With no local pictures the upload step is skipped and the resource is submitted
        // directly.
        if (localPicList == null || localPicList.isEmpty()) {
            start(REQUEST_SUBMIT_RESOURCE);
        } else {
            start(UPLOAD_PICS);
        }
    }

}
