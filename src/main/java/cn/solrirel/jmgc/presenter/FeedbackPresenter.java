/*
 * Sends a text feedback message, tagged with the current member id, to the server and passes the
 * first response to onRes; errors go to the single-argument onError.
 */
package cn.solrirel.jmgc.presenter;

import android.os.Bundle;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.FeedbackActivity;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.model.Feedback;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends RxJmgcPresenter<FeedbackActivity> {
    /**
     * Built afresh by submitFeedback and read by the SEND_FEEDBACK factory only when that
     * restartable is started.
     */
    private Feedback feedback;

    private static final int SEND_FEEDBACK = 0;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(SEND_FEEDBACK, () ->
                        JmgcApplication.getServerAPI().feedBack(feedback)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                , (activity, response) -> activity.onRes(response),
                (activity, e) -> onError(e));
    }

    public void submitFeedback(String message) {
        feedback = new Feedback();
        feedback.setContent(message);
        // The feedback's id field holds the member id.
        feedback.setId(AccountManager.getInstance().getCurrentMemberId());
        start(SEND_FEEDBACK);
    }
}
