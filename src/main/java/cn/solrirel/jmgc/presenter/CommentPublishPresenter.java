/*
 * Publishes a comment, first uploading any local pictures and copying the uploaded details back
 * into the comment before sending it. submit stores the comment, sets its id to the current member
 * id, and then either sends it directly or starts UPLOAD_PICS. The upload handler matches the
 * results in order to the comment's local Pic entries, then starts REQUEST_SUBMIT_COMMENT. Any
 * failure closes the loading dialog and goes to onError.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.CommentPublishActivity;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.model.Comment;
import cn.solrirel.jmgc.model.Pic;
import cn.solrirel.jmgc.util.JmgcException;

import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentPublishPresenter extends RxJmgcPresenter<CommentPublishActivity> {

    private static final int UPLOAD_PICS = 0;
    private static final int REQUEST_SUBMIT_COMMENT = 1;

    private Comment comment;

    private List<String> localPicList;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // restartableReplay is used for both steps, so emitted results are redelivered to a view
        // that attaches again.
        restartableReplay(UPLOAD_PICS, () -> {
            return uploadFiles(localPicList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }, (activity, res) -> {
            if (res.isSuccess()) {
                // Uploaded results come back in the order of the local pictures
                Iterator<Pic> localPics = comment.getMemberEvaluactionPicPos().iterator();
                // resIndex advances only on local pictures, so remote pictures are skipped without
                // using up a result; for example, pics [remote, local, local] with two results map
                // result 0 to the second pic and result 1 to the third.
                int resIndex = 0;
                while (localPics.hasNext()) {
                    Pic localPic = localPics.next();
                    if (resIndex < res.getResult().size()) {
                        if (localPic.isLocalFile()) {
                            localPic.setUrl(res.getResult().get(resIndex).getUrl());
                            localPic.setId(res.getResult().get(resIndex).getId());
                            localPic.setWith(res.getResult().get(resIndex).getWith());
                            localPic.setHeight(res.getResult().get(resIndex).getHeight());
                            resIndex++;
                        }
                    } else {
                        // Once every result has been used, the remaining pictures are left as they
                        // are.
                        break;
                    }
                }
                // The submit request runs only after all matching pictures carry their server URL,
                // id and size.
                start(REQUEST_SUBMIT_COMMENT);
            } else {
                dismissLoadingDialog();
                onError(new JmgcException(JmgcApplication.getInstance().getString(R.string.upload_file_fail)), true);
            }
        }, (activity, e) -> {
            dismissLoadingDialog();
            onError(e, true);
        });

        restartableReplay(REQUEST_SUBMIT_COMMENT, () -> {
            return JmgcApplication.getServerAPI()
                    .sendComment(comment)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }, (activity, response) -> {
            dismissLoadingDialog();
            activity.onSubmitComment(response);
        }, (activity, e) -> {
            dismissLoadingDialog();
            onError(e, true);
        });
    }

    public void submit(Comment c) {
        comment = c;
        // The Comment passed in is changed in place: its id field receives the current member id
        // before sending.
        comment.setId(AccountManager.getInstance().getCurrentMemberId());
        localPicList = c.getLocalPicPathList();
        // A null or empty list of local paths skips uploading entirely.
        if (localPicList == null || localPicList.isEmpty()) {
            start(REQUEST_SUBMIT_COMMENT);
        } else {
            start(UPLOAD_PICS);
        }
    }
}
