/*
 * Lists the comments on one supplier, with five tabs that each ask the presenter for one kind of
 * comment. onCreate binds the list, its adapter and the shared dataList to refreshLoadMoreUtil
 * before the first request, so the presenter's answers, which come back through onLoadData, can
 * fill the list. onLoadData also renames each tab with the totals that a successful answer
 * carries. A tab's position ties together TYPES, the comment_types names and the order of the
 * totals.
 */
package cn.solrirel.jmgc;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.solrirel.jmgc.adapter.CommentAdapter;
import cn.solrirel.jmgc.model.Comment;
import cn.solrirel.jmgc.model.request.CommentReq;
import cn.solrirel.jmgc.model.response.BaseServerPageRes;
import cn.solrirel.jmgc.model.response.CommentList;
import cn.solrirel.jmgc.presenter.SupplierCommentPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.RefreshLoadMoreUtil;
import cn.solrirel.jmgc.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

/**
 * All comments on the supplier INTENT_MEMBER_ID, one tab per kind (all, good, neutral, poor,
 * with pictures), each tab showing how many there are.
 */
@RequiresPresenter(SupplierCommentPresenter.class)
public class SupplierCommentActivity extends NucleusAppCompatActivity<SupplierCommentPresenter> {
    /**
     * Indexed by tab position, so its order must follow the comment_types array: tab 2 asks for
     * TYPE_MID.
     */
    private static final int[] TYPES = {CommentReq.TYPE_ALL, CommentReq.TYPE_GOOD, CommentReq.TYPE_MID,
            CommentReq.TYPE_BAD, CommentReq.TYPE_PIC};

    private RefreshLoadMoreUtil<Comment> refreshLoadMoreUtil = new RefreshLoadMoreUtil<>();
    /**
     * Shared with refreshLoadMoreUtil, which changes it in place.
     */
    private List<Comment> dataList = new ArrayList<>();
    private TabLayout tabs;
    private long supplierId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_comment);
        ActivityUtils.initToolbar(this, null, R.string.supplier_comments, true);

        // Without the extra, the default 0 ends the screen before any view is bound or any request
        // is made.
        supplierId = getIntent().getLongExtra("INTENT_MEMBER_ID", 0L);
        if (supplierId == 0L) {
            finish();
            return;
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider));
        CommentAdapter adapter = new CommentAdapter(dataList);
        recyclerView.setAdapter(adapter);
        refreshLoadMoreUtil.bindView(recyclerView, adapter, getPresenter(), dataList,
                (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget));

        tabs = (TabLayout) findViewById(R.id.tabs);
        // The first tab added becomes selected before the listener exists, so no request fires
        // here. That is why onCreate ends with an explicit request for TYPE_ALL.
        for (String type : getResources().getStringArray(R.array.comment_types)) {
            tabs.addTab(tabs.newTab().setText(type));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This fires only when the selection changes, so tapping the tab already in front
                // asks for nothing.
                getPresenter().requestComment(supplierId, TYPES[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        getPresenter().requestComment(supplierId, CommentReq.TYPE_ALL);
    }

    public void onLoadData(BaseServerPageRes<CommentList, Comment> res) {
        // The answer is handed on before the success check, so refreshLoadMoreUtil also sees
        // failed answers.
        refreshLoadMoreUtil.onLoadData(res);
        CommentList commentList = res.getResult();
        if (res.isSuccess() && commentList != null) {
            // These follow the same order as TYPES and the tabs: totals[1], the good count, titles
            // the tab that asks for TYPE_GOOD.
            int[] totals = {commentList.getTotal(), commentList.getHaoPingTotal(), commentList.getZhongPingTotal(),
                    commentList.getChaPingTotal(), commentList.getTuPianTotal()};
            String[] names = getResources().getStringArray(R.array.comment_types);
            // This expects at least five tabs and five names, one for each total.
            for (int i = 0; i < totals.length; i++) {
                tabs.getTabAt(i).setText(getString(R.string.comment_type_count, names[i], totals[i]));
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
