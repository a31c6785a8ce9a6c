/*
 * Sets up a paged bill list, three type tabs and the income and spending totals. The BillFilterReq
 * from the intent, or a new one, is given to MyBillPresenter once. Each tab then asks the
 * presenter for the bills of its type. Every page comes back through onLoadData, which feeds the
 * list and the totals. dataList is shared by refreshLoadMoreUtil, which fills it, and the adapter,
 * which reads it.
 */
package cn.solrirel.jmgc;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.solrirel.jmgc.adapter.LoadMoreRecyclerAdapter;
import cn.solrirel.jmgc.model.Bill;
import cn.solrirel.jmgc.model.request.BillFilterReq;
import cn.solrirel.jmgc.model.response.BaseServerPageRes;
import cn.solrirel.jmgc.model.response.BillRes;
import cn.solrirel.jmgc.presenter.MyBillPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.RefreshLoadMoreUtil;
import cn.solrirel.jmgc.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

/**
 * The member's bills in the range that MyBillFilterActivity hands over, with the income and
 * spending of that range, one tab per bill type.
 */
@RequiresPresenter(MyBillPresenter.class)
public class MyBillActivity extends NucleusAppCompatActivity<MyBillPresenter> {

    /**
     * TYPES and TYPE_TITLES are read at the same index, the tab position, so both arrays must keep
     * the same order and length.
     */
    private static final int[] TYPES = {BillFilterReq.TYPE_ALL, BillFilterReq.TYPE_IN, BillFilterReq.TYPE_OUT};
    private static final int[] TYPE_TITLES = {R.string.bill_type_all, R.string.bill_type_in, R.string.bill_type_out};

    private RefreshLoadMoreUtil<Bill> refreshLoadMoreUtil = new RefreshLoadMoreUtil<>();
    /**
     * Shared with refreshLoadMoreUtil, which changes it in place.
     */
    private List<Bill> dataList = new ArrayList<>();
    /**
     * Updated from each successful page that carries a result.
     */
    private TextView tvIncome;
    private TextView tvSpending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill);
        ActivityUtils.initToolbar(this, null, R.string.my_history, true);
        tvIncome = (TextView) findViewById(R.id.income);
        tvSpending = (TextView) findViewById(R.id.spending);

        // Opened without INTENT_BILL_FILTER, the screen uses a new BillFilterReq with its default
        // fields.
        BillFilterReq req = (BillFilterReq) getIntent().getSerializableExtra(MyBillFilterActivity.INTENT_BILL_FILTER);
        if (req == null) {
            req = new BillFilterReq();
        }
        // Handed to the presenter before any request below is made.
        getPresenter().setBillFilterReq(req);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider));
        BillAdapter adapter = new BillAdapter();
        recyclerView.setAdapter(adapter);
        // Bound before the first request, so the first page finds the list and the adapter in
        // place.
        refreshLoadMoreUtil.bindView(recyclerView, adapter, getPresenter(), dataList,
                (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget));

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tabs are added before the listener is set, so adding them sends no request; the
        // first tab added becomes the selected one.
        for (int title : TYPE_TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs asks again with the new type; reselecting the same tab sends
                // nothing.
                getPresenter().requestBillByType(TYPES[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first request is made here by hand, for the tab selected while the tabs were added,
        // which is the first tab, TYPE_ALL.
        getPresenter().requestBillByType(TYPES[tabLayout.getSelectedTabPosition()]);
    }

    public void onLoadData(BaseServerPageRes<BillRes, Bill> res) {
        // The list is updated first. A failed answer, or one without a result, leaves the totals
        // from the last good page on screen.
        refreshLoadMoreUtil.onLoadData(res);
        if (res.isSuccess() && res.getResult() != null) {
            tvIncome.setText(getString(R.string.bill_income_format, res.getResult().getIncome()));
            tvSpending.setText(getString(R.string.bill_spending_format, res.getResult().getSpending()));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Not static, so it can call the activity's getString and use the activity as the colour
     * context.
     */
    private class BillViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvTime;
        private TextView tvPrice;

        BillViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.name);
            tvTime = (TextView) view.findViewById(R.id.time);
            tvPrice = (TextView) view.findViewById(R.id.price);
        }

        void bindView(Bill bill) {
            tvName.setText(bill.getSubTypeName());
            tvTime.setText(DateFormat.format(getString(R.string.time_notice_format), bill.getCreateTime()));
            // An outgoing bill gets a leading minus and the textColorPrimary colour. Any other
            // bill gets a plus and colorPrimary. The amount itself comes from price_format.
            tvPrice.setText((bill.isOut() ? "-" : "+") + getString(R.string.price_format, bill.getPrice()));
            tvPrice.setTextColor(ContextCompat.getColor(MyBillActivity.this,
                    bill.isOut() ? R.color.textColorPrimary : R.color.colorPrimary));
        }
    }

    /**
     * Reads dataList directly, so rows follow whatever the util has loaded.
     */
    private class BillAdapter extends LoadMoreRecyclerAdapter<BillViewHolder> {

        @Override
        public int getDataItemCount() {
            return dataList.size();
        }

        @Override
        public void onBindDataViewHolder(BillViewHolder holder, int position) {
            holder.bindView(dataList.get(position));
        }

        @Override
        public BillViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new BillViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_bill, parent, false));
        }
    }
}
