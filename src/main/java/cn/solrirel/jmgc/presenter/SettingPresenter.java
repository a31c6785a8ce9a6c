/*
 * Saves a member's company profile after uploading any new local images. saveCompanyInfo stores
 * the member and its local picture paths, then runs up to three steps in order: upload the company
 * logo if it is a local file, upload local company pictures if there are any, and send the profile
 * with editCompany. Each step starts the next from its success handler. Every failure dismisses
 * the loading dialog and reports the error with toasting enabled.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.SettingActivity;
import cn.solrirel.jmgc.model.Member;
import cn.solrirel.jmgc.model.Pic;
import cn.solrirel.jmgc.util.FileUtils;
import cn.solrirel.jmgc.util.JmgcException;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingPresenter extends RxJmgcPresenter<SettingActivity> {
    private static final int UPLOAD_COMPANY_LOGO = 1;
    private static final int UPLOAD_COMPANY_PIC = 2;
    private static final int REQUEST_SAVE_PROFILE = 3;
    /**
     * member and localPicList are read by the restartable factories when start runs, so
     * saveCompanyInfo sets them before any start.
     */
    private Member member;
    private List<String> localPicList;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(UPLOAD_COMPANY_LOGO,
                () -> uploadSingleFile(member.getCompanyLogo()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (activity, baseServerRes) -> {
                    if (baseServerRes.isSuccess()) {
                        // The logo is uploaded as a one-element list, so the first result's URL
                        // replaces the local path before the pictures step runs.
                        member.setCompanyLogo(baseServerRes.getResult().get(0).getUrl());
                        uploadCompanyPic();
                    } else {
                        dismissLoadingDialog();
                        onError(new JmgcException(JmgcApplication.getInstance().getString(R.string.upload_file_fail)), true);
                    }
                },
                (activity, throwable) -> {
                    dismissLoadingDialog();
                    onError(throwable, true);
                });

        restartableFirst(UPLOAD_COMPANY_PIC,
                () -> uploadPics(member.getMemberPicPos()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (settingActivity, baseServerRes) -> {
                    if (baseServerRes.isSuccess()) {
                        int i = 0;
                        // Results are matched by position to local pictures only; for example,
                        // pics [remote, localA] with results [r0] give localA r0, and the remote
                        // pic keeps its data.
                        for (Pic pic : member.getMemberPicPos()) {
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
                        start(REQUEST_SAVE_PROFILE);
                    } else {
                        dismissLoadingDialog();
                        onError(new JmgcException(JmgcApplication.getInstance().getString(R.string.upload_file_fail)), true);
                    }

                },
                (settingActivity, throwable) -> {
                    dismissLoadingDialog();
                    onError(throwable, true);
                });

        restartableFirst(REQUEST_SAVE_PROFILE,
                () -> JmgcApplication.getServerAPI().editCompany(member).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (settingActivity, baseServerRes) -> {
                    dismissLoadingDialog();
                    settingActivity.onEditCompany(baseServerRes);
                },
                (settingActivity, throwable) -> {
                    dismissLoadingDialog();
                    onError(throwable, true);
                });
    }

    /**
     * Goes straight to saving when there are no local picture paths; called both after the logo
     * upload and when no logo upload is needed.
     */
    private void uploadCompanyPic() {
        if (localPicList == null || localPicList.isEmpty()) {
            start(REQUEST_SAVE_PROFILE);
        } else {
            start(UPLOAD_COMPANY_PIC);
        }
    }

    public void saveCompanyInfo(Member member) {
        this.member = member;
        localPicList = member.getLocalPicPathList();
        // A logo that is not a local file is sent as it is, and the flow goes straight to the
        // pictures step.
        if (FileUtils.isLocalFile(this.member.getCompanyLogo())) {
            start(UPLOAD_COMPANY_LOGO);
        } else {
            uploadCompanyPic();
        }

    }
}
