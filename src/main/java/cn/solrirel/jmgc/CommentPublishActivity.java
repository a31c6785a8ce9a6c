package cn.solrirel.jmgc;

import android.os.Bundle;
import android.widget.RatingBar;

import cn.solrirel.jmgc.model.Comment;
import cn.solrirel.jmgc.model.response.AbsServerRes;
import cn.solrirel.jmgc.presenter.CommentPublishPresenter;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

/**
 * Comments on the finished order of the INTENT_ORDER extra with stars, text and up to three
 * pictures, and returns RESULT_OK once the server has it.
 */
@RequiresPresenter(CommentPublishPresenter.class)
public class CommentPublishActivity extends OrderPublishActivity<CommentPublishPresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPublishView(R.string.comment_publish, R.string.input_comment);
    }

    @Override
    protected void submit(String content) {
        Comment comment = new Comment();
        comment.setOrderId(order.getOrderId());
        comment.setResourceId(order.getResourceId());
        comment.setStar((int) ((RatingBar) findViewById(R.id.stars)).getRating());
        comment.setCotent(content);
        comment.setMemberEvaluactionPicPos(new ArrayList<>(pics));
        getPresenter().submit(comment);
    }

    public void onSubmitComment(AbsServerRes res) {
        onSubmitted(res, R.string.comment_success);
    }
}
