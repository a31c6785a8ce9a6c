/*
 * Shows a paged, pull-to-refresh list of orders and offers per-order action buttons that depend on
 * the order's status and on whether the list is viewed from the supplier side. onCreateView reads
 * the state filter and supplier flag from the arguments, and onViewCreated passes them to the
 * presenter. onViewCreated also binds the RecyclerView, adapter, presenter and the shared dataList
 * to RefreshLoadMoreUtil, which receives each server page through onLoadData. Row buttons either
 * open a confirmation or edit dialog that calls a presenter method, or start an activity for
 * result. A successful onOrder… callback, an OK activity result for the three request codes, or a
 * pay-success broadcast each request the page data again. The broadcast receiver is created in
 * onViewCreated, registered in onResume and unregistered in onPause.
 */
package cn.solrirel.jmgc.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.CommentPublishActivity;
import cn.solrirel.jmgc.ComplainPublishActivity;
import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.OrderDetailActivity;
import cn.solrirel.jmgc.PayActivity;
import cn.solrirel.jmgc.PaySuccessActivity;
import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.adapter.LoadMoreRecyclerAdapter;
import cn.solrirel.jmgc.data.CategoryProvider;
import cn.solrirel.jmgc.dialog.OrderConfirmDialog;
import cn.solrirel.jmgc.model.Order;
import cn.solrirel.jmgc.model.Param;
import cn.solrirel.jmgc.model.request.OrderConfirmReq;
import cn.solrirel.jmgc.model.response.AbsServerRes;
import cn.solrirel.jmgc.model.response.BaseServerListPageRes;
import cn.solrirel.jmgc.presenter.OrderListPresenter;
import cn.solrirel.jmgc.util.RefreshLoadMoreUtil;
import cn.solrirel.jmgc.util.ToastUtils;
import cn.solrirel.jmgc.view.DividerItemDecoration;
import cn.solrirel.jmgc.viewHolder.ResourceViewHolder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusSupportFragment;

@RequiresPresenter(OrderListPresenter.class)
public class OrderListFragment extends NucleusSupportFragment<OrderListPresenter> implements ISwipeRefresh {

    /**
     * Holds the paging and refresh state for this list; it is wired to dataList, the adapter and
     * the presenter in onViewCreated.
     */
    private RefreshLoadMoreUtil<Order> refreshLoadMoreUtil = new RefreshLoadMoreUtil<>();

    /**
     * Request codes identify which launched activity returned; onActivityResult reloads the list
     * for any of the three, but only on RESULT_OK.
     */
    private static final int REQUEST_COMPLAIN = 9;
    private static final int REQUEST_COMMENT = 10;
    private static final int REQUEST_PAY = 11;

    /**
     * Created in onViewCreated, which runs before onResume, so it exists by the time onResume
     * registers it.
     */
    private PaySuccessReceiver paySuccessReceiver;

    /**
     * Order state filter passed to the presenter; it falls back to the string "0" when there are
     * no arguments or the key is missing.
     */
    private String intentState;
    /**
     * When true, rows show the member's name instead of the supplier's, use the supplier action
     * set, and pass the flag on to the detail screen.
     */
    private boolean fromSupplier;

    /**
     * The single list that RefreshLoadMoreUtil is bound to and the adapter reads by position; both
     * must keep using this same instance.
     */
    private List<Order> dataList = new ArrayList<>();

    /**
     * Requests the page only when a user is logged in. The false return lets the swipe listener
     * show a toast and stop the spinner itself, because no request will be made to end it.
     */
    private boolean refreshData() {
        if (AccountManager.getInstance().isUserLogin()) {

            getPresenter().requestPageData();

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed returns from the complain, comment or pay screens leave the list
        // untouched.
        if ((requestCode == REQUEST_COMPLAIN
                || requestCode == REQUEST_COMMENT
                || requestCode == REQUEST_PAY)
                && resultCode == Activity.RESULT_OK) {
            getPresenter().requestPageData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Read here, before the view exists, so the values are ready when onViewCreated hands them
        // to the presenter.
        this.intentState = getArguments() != null ? getArguments().getString("ORDER_STATE",
                String.valueOf(0)) : String.valueOf(0);

        this.fromSupplier = getArguments() != null ? getArguments().getBoolean("FROM_SUPPLIER") : false;

        return inflater.inflate(R.layout.layout_recycler_view, container, false);
    }

    /**
     * Receives one server page and forwards it to refreshLoadMoreUtil, which was bound to dataList
     * and the adapter in onViewCreated.
     */
    public void onLoadData(BaseServerListPageRes<Order> res) {
        refreshLoadMoreUtil.onLoadData(res);
    }

    /**
     * On success, shows a toast and reloads the whole list so the order's new status and buttons
     * appear. On failure, the server message is shown only when it is non-empty, so a failure
     * without a message is silent. The error toast uses the application context.
     */
    public void onOrderCancel(final AbsServerRes res) {
        if (res.isSuccess()) {
            ToastUtils.show(getContext(), R.string.cancel_order_success);
            getPresenter().requestPageData();
        } else if (!TextUtils.isEmpty(res.getErr_msg())) {
            ToastUtils.show(JmgcApplication.getInstance(), res.getErr_msg());
        }
    }

    /**
     * Follows the same success-reload / non-empty-error pattern as onOrderCancel, for the
     * supplier's order confirmation.
     */
    public void onOrderConfirm(final AbsServerRes res) {
        if (res.isSuccess()) {
            ToastUtils.show(getContext(), R.string.order_confirm_success);
            getPresenter().requestPageData();
        } else if (!TextUtils.isEmpty(res.getErr_msg())) {
            ToastUtils.show(JmgcApplication.getInstance(), res.getErr_msg());
        }
    }

    /**
     * Same pattern for the customer confirming that the work is finished.
     */
    public void onOrderConfirmFinish(final AbsServerRes res) {
        if (res.isSuccess()) {
            ToastUtils.show(getContext(), R.string.confirm_finish);
            getPresenter().requestPageData();
        } else if (!TextUtils.isEmpty(res.getErr_msg())) {
            ToastUtils.show(JmgcApplication.getInstance(), res.getErr_msg());
        }
    }

    /**
     * Same pattern for deleting a finished, cancelled or returned order.
     */
    public void onOrderDelete(final AbsServerRes res) {
        if (res.isSuccess()) {
            ToastUtils.show(getContext(), R.string.order_delete_success);
            getPresenter().requestPageData();
        } else if (!TextUtils.isEmpty(res.getErr_msg())) {
            ToastUtils.show(JmgcApplication.getInstance(), res.getErr_msg());
        }
    }

    /**
     * Same pattern for the supplier editing an order that is waiting for payment.
     */
    public void onOrderEdit(final AbsServerRes res) {
        if (res.isSuccess()) {
            ToastUtils.show(getContext(), R.string.order_edit_success);
            getPresenter().requestPageData();
        } else if (!TextUtils.isEmpty(res.getErr_msg())) {
            ToastUtils.show(JmgcApplication.getInstance(), res.getErr_msg());
        }
    }

    /**
     * Same pattern for a refund request.
     */
    public void onOrderRefund(final AbsServerRes res) {
        if (res.isSuccess()) {
            ToastUtils.show(getContext(), R.string.apply_refund_success);
            getPresenter().requestPageData();
        } else if (!TextUtils.isEmpty(res.getErr_msg())) {
            ToastUtils.show(JmgcApplication.getInstance(), res.getErr_msg());
        }
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so pay-success broadcasts reload the list only
        // while the fragment is resumed.
        getContext().unregisterReceiver(paySuccessReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        // Listens for the action that PaySuccessActivity broadcasts, so the list reloads after a
        // payment finishes.
        intentFilter.addAction(PaySuccessActivity.ACTION_SUCCESS);
        getContext().registerReceiver(paySuccessReceiver, intentFilter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.divider_5dp));

        OrderAdapter adapter = new OrderAdapter();
        recyclerView.setAdapter(adapter);

        // A null is passed as the last argument of bindView.
        refreshLoadMoreUtil.bindView(recyclerView, adapter, getPresenter(), dataList, null);

        // Gives the presenter the state filter and supplier flag, which come into use once a page
        // is requested.
        getPresenter().setParams(intentState, fromSupplier);

        this.paySuccessReceiver = new PaySuccessReceiver();
    }

    /**
     * The host passes in the layout, which may be null. Only a non-null layout gets a refresh
     * listener and triggers the first load. The result of that first refreshData is ignored, so a
     * logged-out user simply sees an empty list.
     */
    @Override
    public void setSwipeRefresh(final SwipeRefreshLayout swipeRefreshLayout) {

        refreshLoadMoreUtil.setSwipeRefresh(swipeRefreshLayout);

        if(swipeRefreshLayout != null) {

            swipeRefreshLayout.setOnRefreshListener(() -> {
                if (!refreshData()) {
                    ToastUtils.show(getContext(), R.string.current_user_not_sign_in);
                    // Turns off the spinner that the swipe gesture started, because refreshData
                    // made no request.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

            refreshData();
        }
    }

    /**
     * Reads the fragment's dataList directly, so its item count and bound rows always follow
     * whatever the util has put in that list.
     */
    private class OrderAdapter extends LoadMoreRecyclerAdapter<OrderViewHolder> {

        @Override
        public int getDataItemCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public void onBindDataViewHolder(OrderViewHolder holder, int position) {
            holder.bindView(dataList.get(position));
        }

        @Override
        public OrderViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_holder_order, parent, false);
            return new OrderViewHolder(view);
        }
    }

    /**
     * Reuses ResourceViewHolder's fields for the image, place, categories, items, price and time,
     * and adds the order name, status and action buttons. Click listeners are set once in the
     * constructor and read the order field at click time, so each one acts on the order most
     * recently passed to bindView.
     */
    private class OrderViewHolder extends ResourceViewHolder {

        private TextView tvName;
        private TextView tvState;
        private TextView tvActionCancel;
        private TextView tvActionPay;
        private TextView tvActionRefund;
        private TextView tvActionComplain;
        private TextView tvActionConfirmFinish;
        private TextView tvActionComment;
        private TextView tvActionConfirmOrder;
        private TextView tvActionEditOrder;
        private TextView tvActionWaitComment;
        private TextView tvActionDelete;

        private Order order;

        private OrderViewHolder(View itemView) {
            super(itemView);

            this.tvName = (TextView) itemView.findViewById(R.id.supplier_name);
            this.tvState = (TextView) itemView.findViewById(R.id.order_state);
            this.tvActionCancel = (TextView) itemView.findViewById(R.id.action_cancel);
            this.tvActionCancel.setOnClickListener(view -> cancelOrder());

            this.tvActionPay = (TextView) itemView.findViewById(R.id.action_pay);
            this.tvActionPay.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), PayActivity.class);
                // The whole order goes to the pay screen as an extra. A RESULT_OK return with
                // REQUEST_PAY reloads the list.
                intent.putExtra("INTENT_ORDER", order);

                startActivityForResult(intent, REQUEST_PAY);
            });

            this.tvActionRefund = (TextView) itemView.findViewById(R.id.action_refund);
            this.tvActionRefund.setOnClickListener(v -> refundOrder());

            this.tvActionComplain = (TextView) itemView.findViewById(R.id.action_complain);
            this.tvActionComplain.setOnClickListener(view -> complainOrder());

            this.tvActionConfirmFinish = (TextView) itemView.findViewById(R.id.action_confirm_finish);
            this.tvActionConfirmFinish.setOnClickListener(v -> confirmFinishOrder());

            this.tvActionComment = (TextView) itemView.findViewById(R.id.action_comment);
            this.tvActionComment.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), CommentPublishActivity.class);
                intent.putExtra("INTENT_ORDER", order);

                startActivityForResult(intent, REQUEST_COMMENT);
            });

            this.tvActionConfirmOrder = (TextView) itemView.findViewById(R.id.action_confirm_order);
            this.tvActionConfirmOrder.setOnClickListener(v -> orderConfirm());

            this.tvActionEditOrder = (TextView) itemView.findViewById(R.id.action_edit_order);
            this.tvActionEditOrder.setOnClickListener(v -> orderEdit());

            // No click listener is set here; the button is only ever made visible as a status
            // marker on the supplier side.
            this.tvActionWaitComment = (TextView) itemView.findViewById(R.id.action_wait_comment);

            this.tvActionDelete = (TextView) itemView.findViewById(R.id.action_delete);
            this.tvActionDelete.setOnClickListener(view -> deleteOrder());

            itemView.setOnClickListener(view -> {
                // Guards against a click before any order has been bound. The detail screen
                // receives only the order id plus the supplier flag.
                if (order != null) {
                    Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                    intent.putExtra("INTENT_ORDER_ID", order.getOrderId());
                    intent.putExtra("FROM_SUPPLIER", fromSupplier);

                    startActivity(intent);
                }
            });
        }

        /**
         * Asks for confirmation first; only the positive button calls the presenter, whose result
         * comes back through onOrderCancel.
         */
        private void cancelOrder() {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.tips)
                    .content(R.string.cancel_order)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .negativeColor(ContextCompat.getColor(getContext(), R.color.colorPrimary))
                    .canceledOnTouchOutside(true)
                    .onPositive((dialog, which) -> getPresenter().orderCancel(order))
                    .show();
        }

        /**
         * Opens the complaint screen for this order; a RESULT_OK return with REQUEST_COMPLAIN
         * reloads the list.
         */
        private void complainOrder() {
            Intent intent = new Intent(getContext(), ComplainPublishActivity.class);
            intent.putExtra("INTENT_ORDER", order);

            startActivityForResult(intent, REQUEST_COMPLAIN);
        }

        /**
         * Confirmation dialog for marking the work finished; the result arrives at
         * onOrderConfirmFinish.
         */
        private void confirmFinishOrder() {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.tips)
                    .content(R.string.confirm_finish1)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .positiveColor(ContextCompat.getColor(getContext(), R.color.colorPrimary))
                    .canceledOnTouchOutside(true)
                    .onPositive((dialog, which) -> getPresenter().orderConfirmFinish(order))
                    .show();
        }

        /**
         * Confirmation dialog for deletion; the result arrives at onOrderDelete.
         */
        private void deleteOrder() {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.tips)
                    .content(R.string.delete_order)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .negativeColor(ContextCompat.getColor(getContext(), R.color.colorPrimary))
                    .canceledOnTouchOutside(true)
                    .onPositive((dialog, which) -> getPresenter().orderDelete(order))
                    .show();
        }

        /**
         * Each bind starts from this, because view holders are recycled and would otherwise keep
         * buttons shown for the order bound to them before.
         */
        private void hideAllAction() {
            tvActionCancel.setVisibility(View.GONE);
            tvActionPay.setVisibility(View.GONE);
            tvActionRefund.setVisibility(View.GONE);
            tvActionComplain.setVisibility(View.GONE);
            tvActionConfirmFinish.setVisibility(View.GONE);
            tvActionComment.setVisibility(View.GONE);
            tvActionConfirmOrder.setVisibility(View.GONE);
            tvActionEditOrder.setVisibility(View.GONE);
            tvActionWaitComment.setVisibility(View.GONE);
            tvActionDelete.setVisibility(View.GONE);
        }

        /**
         * Loads the category list asynchronously and merges the order's own categories into it.
         * The order's price is put on the first entry, when the list has one, so the dialog opens
         * with the user's values. On confirm, the request takes the dialog's dates and parameter
         * list, uses that list's total price as the confirmed price, adds the current member id
         * and goes to presenter.orderConfirm. A null category list shows a load-failure toast and
         * no dialog.
         */
        private void orderConfirm() {
            CategoryProvider.loadCategories().subscribe(categories -> {
                if (categories != null) {
                    Param.ParamsList paramsList = new Param.ParamsList(categories);
                    paramsList.mergeParamList(order.getCategories(), true);

                    if(paramsList.size() > 0) {
                        paramsList.get(0).setPrice(order.getPrice());
                    }

                    new OrderConfirmDialog(getContext(), paramsList, order, dialog -> {
                        OrderConfirmReq req = new OrderConfirmReq();

                        req.setOrderId(order.getOrderId());
                        req.setStartDate(dialog.getStartDate());
                        req.setEndDate(dialog.getEndDate());
                        Param.ParamsList tempList = dialog.getParamList();
                        req.setCategories(tempList);
                        req.setConfirmPrice(tempList.getTotalPrice());
                        req.setMemberId(AccountManager.getInstance().getCurrentMemberId());

                        getPresenter().orderConfirm(req);
                    }).show();
                } else {
                    ToastUtils.show(getContext(), R.string.category_load_fail);
                }
            });
        }

        /**
         * Builds the same dialog and request as orderConfirm, but sends the request to
         * presenter.orderEdit, whose result arrives at onOrderEdit.
         */
        private void orderEdit() {
            CategoryProvider.loadCategories().subscribe(categories -> {
                if (categories != null) {
                    Param.ParamsList paramsList = new Param.ParamsList(categories);
                    paramsList.mergeParamList(order.getCategories(), true);

                    if(paramsList.size() > 0) {
                        paramsList.get(0).setPrice(order.getPrice());
                    }

                    new OrderConfirmDialog(getContext(), paramsList, order, dialog -> {
                        OrderConfirmReq req = new OrderConfirmReq();

                        req.setOrderId(order.getOrderId());
                        req.setStartDate(dialog.getStartDate());
                        req.setEndDate(dialog.getEndDate());
                        Param.ParamsList tempList = dialog.getParamList();
                        req.setCategories(tempList);
                        req.setConfirmPrice(tempList.getTotalPrice());
                        req.setMemberId(AccountManager.getInstance().getCurrentMemberId());

                        getPresenter().orderEdit(req);
                    }).show();
                } else {
                    ToastUtils.show(getContext(), R.string.category_load_fail);
                }
            });
        }

        /**
         * The dialog text is a string resource parsed as HTML, so its markup is rendered. Only the
         * positive button calls presenter.orderRefund.
         */
        private void refundOrder() {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.refund_order_title)
                    .content(Html.fromHtml(getContext().getString(R.string.refund_order_tip)))
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .negativeColor(ContextCompat.getColor(getContext(), R.color.colorPrimary))
                    .canceledOnTouchOutside(true)
                    .onPositive((dialog, which) -> getPresenter().orderRefund(order))
                    .show();
        }

        public void bindView(Order order) {
            this.order = order;

            // Loads the first image URL when the order has any; otherwise null is passed, so the
            // logo placeholder or error image is shown.
            Glide.with(context).load(order.getUrls() != null && !order.getUrls().isEmpty() ? order.getUrls().get(0) : null).placeholder(R.mipmap.ic_logo).error(R.mipmap.ic_logo).centerCrop().into(ivImage);
            tvLocation.setText(order.getPlaceName());
            tvCategories.setText(order.getResourceCategoryStr());
            tvItems.setText(order.getResourceItemsStr());
            tvPrice.setText(context.getString(R.string.price_format, order.getPrice()));
            tvTime.setText(DateFormat.format(context.getString(R.string.time_resource_format), new Date(order.getCreateTime())));

            // The name shown is the other party's: the member's for a supplier, the supplier's for
            // a customer.
            if (fromSupplier) {
                tvName.setText(order.getMember().getName());
            } else {
                tvName.setText(order.getSupplier().getName());
            }

            tvState.setVisibility(View.VISIBLE);
            tvState.setText(this.order.getOrderStateStrId());
            hideAllAction();

            // Customer buttons: cancel while waiting for confirmation; cancel and pay while
            // waiting for payment; refund, complain and confirm-finish while waiting for
            // construction; comment while waiting for a comment; delete once the order is
            // returned, cancelled or successful. Any other status shows no button.
            if (!fromSupplier) {
                switch (this.order.getStatus()) {
                    case Order.STATE_WAIT_CONFIRM:
                        tvActionCancel.setVisibility(View.VISIBLE);
                        break;

                    case Order.STATE_WAIT_PAY:
                        tvActionCancel.setVisibility(View.VISIBLE);
                        tvActionPay.setVisibility(View.VISIBLE);
                        break;

                    case Order.STATE_WAIT_CONSTRUCT:
                        tvActionRefund.setVisibility(View.VISIBLE);
                        tvActionComplain.setVisibility(View.VISIBLE);
                        tvActionConfirmFinish.setVisibility(View.VISIBLE);
                        break;

                    case Order.STATE_WAIT_COMMENT:
                        tvActionComment.setVisibility(View.VISIBLE);
                        break;

                    case Order.STATE_RETURNED:
                    case Order.STATE_CANCEL:
                    case Order.STATE_SUCCESS:
                        tvActionDelete.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            } else {
                // Supplier buttons: confirm while waiting for confirmation, edit while waiting for
                // payment, the wait-comment marker while waiting for a comment, and delete for
                // returned, cancelled or successful orders.
                switch (this.order.getStatus()) {
                    case Order.STATE_WAIT_CONFIRM:
                        // used for showing the order set dialog
                        // you can set the actual price and resource start date and end date
                        // by default, set it the same as user specify.
                        tvActionConfirmOrder.setVisibility(View.VISIBLE);
                        break;

                    case Order.STATE_WAIT_PAY:
                        tvActionEditOrder.setVisibility(View.VISIBLE);
                        break;

                    case Order.STATE_WAIT_COMMENT:
                        tvActionWaitComment.setVisibility(View.VISIBLE);
                        break;

                    case Order.STATE_RETURNED:
                    case Order.STATE_CANCEL:
                    case Order.STATE_SUCCESS:
                        tvActionDelete.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Any broadcast matching the filter registered in onResume reloads the list through the
     * fragment's presenter.
     */
    private class PaySuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getPresenter().requestPageData();
        }
    }
}
