/*
 * Collects a feedback text and hands it to FeedbackPresenter unless it is blank after trimming.
 * The server's answer comes back through onRes, which closes the screen on success or shows the
 * server's error otherwise.
 */
package cn.solrirel.jmgc;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.solrirel.jmgc.model.response.AbsServerRes;
import cn.solrirel.jmgc.presenter.FeedbackPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.ToastUtils;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

/**
 * Sends the signed-in member's feedback; an empty text is not sent.
 */
@RequiresPresenter(FeedbackPresenter.class)
public class FeedbackActivity extends NucleusAppCompatActivity<FeedbackPresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ActivityUtils.initToolbar(this, null, R.string.user_feedback, true);
        EditText etContent = (EditText) findViewById(R.id.content);
        findViewById(R.id.submit).setOnClickListener(view -> {
            // Trimmed, so text made only of spaces counts as empty and shows the prompt instead of
            // sending a request.
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show(this, R.string.input_feedback);
            } else {
                getPresenter().submitFeedback(content);
            }
        });
    }

    /**
     * Called with the answer to submitFeedback. On failure the screen and the typed text stay, so
     * the member can send it again.
     */
    public void onRes(AbsServerRes res) {
        if (res.isSuccess()) {
            ToastUtils.show(this, R.string.feedback_success);
            finish();
        } else {
            res.toastTipErrorMsg();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
