/*
 * Shows one paged comment list for two sources, switched by two tabs. Each tab asks
 * MyCommentPresenter to refresh, with true for the first tab (received) and false for the second.
 * Every page returns through onLoadData to refreshLoadMoreUtil, which fills dataList. The same
 * list is given to CommentAdapter, so the adapter shows what the util loads.
 */
package cn.solrirel.jmgc;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.solrirel.jmgc.adapter.CommentAdapter;
import cn.solrirel.jmgc.model.Comment;
import cn.solrirel.jmgc.model.response.BaseServerListPageRes;
import cn.solrirel.jmgc.presenter.MyCommentPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.RefreshLoadMoreUtil;
import cn.solrirel.jmgc.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

/**
 * The comments on the member's orders as a supplier (first tab) and those the member wrote.
 */
@RequiresPresenter(MyCommentPresenter.class)
public class MyCommentActivity extends NucleusAppCompatActivity<MyCommentPresenter> {

    private RefreshLoadMoreUtil<Comment> refreshLoadMoreUtil = new RefreshLoadMoreUtil<>();
    /**
     * Shared with refreshLoadMoreUtil, which changes it in place.
     */
    private List<Comment> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        ActivityUtils.initToolbar(this, null, R.string.my_comment, true);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider));
        // The adapter gets the very list the util fills, not a copy made here.
        CommentAdapter adapter = new CommentAdapter(dataList);
        recyclerView.setAdapter(adapter);
        // Bound before the first refresh below, so the first page finds the list in place.
        refreshLoadMoreUtil.bindView(recyclerView, adapter, getPresenter(), dataList,
                (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Added before the listener is set, so these additions send no request; the first tab
        // added becomes selected.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.comment_received));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.comment_sent));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only position 0 gives true; any other tab asks for the comments the member
                // wrote.
                getPresenter().refreshComment(tab.getPosition() == 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first load is started by hand, for the first tab, because the tabs were added before
        // the listener existed.
        getPresenter().refreshComment(tabLayout.getSelectedTabPosition() == 0);
    }

    public void onLoadData(BaseServerListPageRes<Comment> res) {
        refreshLoadMoreUtil.onLoadData(res);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
