/*
 * Uploads up to four images of a member application one at a time, then submits the application to
 * the server. submit stores the form and calls the chain uploadIDFront, uploadIDBack, uploadYYZZ,
 * uploadJYXK, where each step either starts its own upload or falls through to the next. Each
 * successful upload writes the returned URL back into the shared memberApplyPo and calls the next
 * step. The form therefore holds server URLs in place of local paths before REQUEST_SUBMIT_APPLY
 * sends it. A failed upload result or an error closes the loading dialog and reports through
 * onError, which ends the chain.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.ApplyActivity;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.model.MemberApplyPo;
import cn.solrirel.jmgc.util.FileUtils;
import cn.solrirel.jmgc.util.JmgcException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApplyPresenter extends RxJmgcPresenter<ApplyActivity> {
    /**
     * Ids under which onCreate registers each restartable and the chain launches it with start;
     * the five values are distinct, so each id selects exactly one step.
     */
    private static final int UPLOAD_ID_FRONT = 0;
    private static final int UPLOAD_ID_BACK = 1;
    private static final int UPLOAD_YYZZ = 2;
    private static final int UPLOAD_JYXK = 3;
    private static final int REQUEST_SUBMIT_APPLY = 4;

    // Each step uploads its image only if it is still a local file, then moves on to the next one.
    private void uploadIDFront() {
        if (FileUtils.isLocalFile(memberApplyPo.getIdCardFront())) {
            start(UPLOAD_ID_FRONT);
        } else {
            uploadIDBack();
        }
    }

    private void uploadIDBack() {
        if (FileUtils.isLocalFile(memberApplyPo.getIdCardBack())) {
            start(UPLOAD_ID_BACK);
        } else {
            uploadYYZZ();
        }
    }

    private void uploadYYZZ() {
        if (FileUtils.isLocalFile(memberApplyPo.getCompanyBusinessLicense())) {
            start(UPLOAD_YYZZ);
        } else {
            uploadJYXK();
        }
    }

    private void uploadJYXK() {
        if (FileUtils.isLocalFile(memberApplyPo.getCompanyLicense())) {
            start(UPLOAD_JYXK);
        } else {
            // When the licence image is not local, the chain ends by submitting straight away.
            start(REQUEST_SUBMIT_APPLY);
        }
    }

    /**
     * Set by submit and changed in place as each upload replaces a local path with a server URL,
     * then sent as it stands by REQUEST_SUBMIT_APPLY.
     */
    private MemberApplyPo memberApplyPo;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The factory reads memberApplyPo only when the restartable is started, so submit must
        // assign it before any step calls start.
        restartableFirst(UPLOAD_ID_FRONT, () -> {
            return uploadSingleFile(memberApplyPo.getIdCardFront())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }, (activity, res) -> {
            // A response that arrives but reports failure becomes an upload_file_fail error, and
            // the next step is not called.
            if (!res.isSuccess()) {
                dismissLoadingDialog();
                onError(new JmgcException(JmgcApplication.getInstance().getString(R.string.upload_file_fail)), true);
            } else {
                // Only the first entry of the result list is read, because a single file was sent.
                memberApplyPo.setIdCardFront(res.getResult().get(0).getUrl());
                uploadIDBack();
            }

        }, (activity, e) -> {
            dismissLoadingDialog();
            onError(e, true);
        });

        restartableFirst(UPLOAD_ID_BACK, () -> {
            return uploadSingleFile(memberApplyPo.getIdCardBack())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }, (activity, res) -> {
            if (!res.isSuccess()) {
                dismissLoadingDialog();
                onError(new JmgcException(JmgcApplication.getInstance().getString(R.string.upload_file_fail)), true);
            } else {
                memberApplyPo.setIdCardBack(res.getResult().get(0).getUrl());
                uploadYYZZ();
            }
        }, (activity, e) -> {
            dismissLoadingDialog();
            onError(e, true);
        });

        restartableFirst(UPLOAD_YYZZ, () -> {
            return uploadSingleFile(memberApplyPo.getCompanyBusinessLicense())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }, (activity, res) -> {
            if (!res.isSuccess()) {
                dismissLoadingDialog();
                onError(new JmgcException(JmgcApplication.getInstance().getString(R.string.upload_file_fail)), true);
            } else {
                memberApplyPo.setCompanyBusinessLicense(res.getResult().get(0).getUrl());
                uploadJYXK();
            }
        }, (activity, e) -> {
            dismissLoadingDialog();
            onError(e, true);
        });

        restartableFirst(UPLOAD_JYXK, () -> {
            return uploadSingleFile(memberApplyPo.getCompanyLicense())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }, (activity, res) -> {
            if (!res.isSuccess()) {
                dismissLoadingDialog();
                onError(new JmgcException(JmgcApplication.getInstance().getString(R.string.upload_file_fail)), true);
            } else {
                memberApplyPo.setCompanyLicense(res.getResult().get(0).getUrl());
                // The last upload leads straight to the submit request, with no local-file check
                // in between.
                start(REQUEST_SUBMIT_APPLY);
            }
        }, (activity, e) -> {
            dismissLoadingDialog();
            onError(e, true);
        });

        restartableFirst(REQUEST_SUBMIT_APPLY, () -> {
            return JmgcApplication.getServerAPI()
                    .approve(memberApplyPo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }, (activity, response) -> {
            // The dialog is closed before the response goes to the activity, whatever the response
            // contains.
            dismissLoadingDialog();
            activity.onSubmit(response);
        }, (activity, e) -> {
            dismissLoadingDialog();
            onError(e, true);
        });
    }

    /**
     * Stores the form and shows the loading dialog, which the submit handlers or a failed upload
     * close, then starts with the front ID image.
     */
    public void submit(MemberApplyPo po) {
        memberApplyPo = po;
        showLoadingDialog(getView());
        uploadIDFront();
    }
}
