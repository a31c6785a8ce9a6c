package cn.solrirel.jmgc;

import android.os.Bundle;
import android.view.View;

import cn.solrirel.jmgc.model.Complain;
import cn.solrirel.jmgc.model.response.AbsServerRes;
import cn.solrirel.jmgc.presenter.ComplainPublishPresenter;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

/**
 * Complains about the order of the INTENT_ORDER extra with text and up to three pictures, and
 * returns RESULT_OK once the server has it.
 */
@RequiresPresenter(ComplainPublishPresenter.class)
public class ComplainPublishActivity extends OrderPublishActivity<ComplainPublishPresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPublishView(R.string.complain_publish, R.string.input_complain);
        findViewById(R.id.stars).setVisibility(View.GONE);
    }

    @Override
    protected void submit(String content) {
        Complain complain = new Complain();
        complain.setOrderId(order.getOrderId());
        complain.setContent(content);
        complain.setPicsList(new ArrayList<>(pics));
        getPresenter().submit(complain);
    }

    public void onSubmitComplain(AbsServerRes res) {
        onSubmitted(res, R.string.complain_success);
    }
}
