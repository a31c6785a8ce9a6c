/*
 * Shows one order: onCreate passes the id from the intent to the presenter, and onOrderDetail
 * takes the server's answer and fills the views, or shows the server's error toast instead.
 * fromSupplier is read once in onCreate and later decides which party of the order is shown and
 * with which format. The refund and complaint rows are made visible only when they have text, and
 * orEmpty keeps missing values from showing as the word "null".
 */
package cn.solrirel.jmgc;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solrirel.jmgc.model.Order;
import cn.solrirel.jmgc.model.OrderMember;
import cn.solrirel.jmgc.model.response.BaseServerRes;
import cn.solrirel.jmgc.presenter.OrderDetailPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;

import com.bumptech.glide.Glide;

import java.util.Date;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

/**
 * One order, fetched by the INTENT_ORDER_ID extra. FROM_SUPPLIER shows the customer who placed it
 * instead of the supplier.
 */
@RequiresPresenter(OrderDetailPresenter.class)
public class OrderDetailActivity extends NucleusAppCompatActivity<OrderDetailPresenter> {

    /**
     * Fixed in onCreate; in onOrderDetail, true shows the buyer (getMember) with the buyer format,
     * and false shows the supplier with the supplier format.
     */
    private boolean fromSupplier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ActivityUtils.initToolbar(this, null, R.string.order_detail, true);

        fromSupplier = getIntent().getBooleanExtra("FROM_SUPPLIER", false);
        // A missing extra gives id 0, which is passed on unchanged.
        getPresenter().setOrderId(getIntent().getLongExtra("INTENT_ORDER_ID", 0));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void onOrderDetail(BaseServerRes<Order> res) {
        // A failure, or a success that carries no order, leaves every view as it was and only
        // shows the error toast.
        if (!res.isSuccess() || res.getResult() == null) {
            res.toastTipErrorMsg();
            return;
        }
        Order order = res.getResult();
        String dateFormat = getString(R.string.time_resource_format);

        // The logo is both the placeholder and the error image, so a null or broken URL still
        // leaves a picture in place.
        Glide.with(this).load(order.getUrl()).placeholder(R.mipmap.ic_logo).error(R.mipmap.ic_logo).centerCrop()
                .into((ImageView) findViewById(R.id.order_image));
        setText(R.id.order_number, getString(R.string.order_number_format, order.getOrderNumber()));
        setText(R.id.order_state, getString(order.getOrderStateStrId()));
        // Without orEmpty, a missing part would print as "null"; with it, place "A" and no
        // sub-place gives "A ".
        setText(R.id.order_place, orEmpty(order.getPlaceName()) + " " + orEmpty(order.getSubPlace()));
        setText(R.id.order_params, order.getResourceCategoryStr() + " " + order.getResourceItemsStr());
        // Both dates are millisecond timestamps turned into Date objects and formatted with the
        // same resource pattern.
        setText(R.id.order_dates, getString(R.string.order_dates_format,
                DateFormat.format(dateFormat, new Date(order.getStartDate())),
                DateFormat.format(dateFormat, new Date(order.getEndDate()))));
        setText(R.id.order_price, getString(R.string.price_format, order.getPrice()));
        setText(R.id.order_remark, order.getRemark());

        // Each side sees the other party of the order.
        OrderMember party = fromSupplier ? order.getMember() : order.getSupplier();
        // With no party, the row keeps the text it has in the layout.
        if (party != null) {
            setText(R.id.order_party, getString(fromSupplier ? R.string.order_buyer_format : R.string.order_supplier_format,
                    orEmpty(party.getName()), orEmpty(party.getContact()), orEmpty(party.getContactPhone())));
        }

        showIfAny(R.id.order_refund, R.string.order_refund_format, order.getRefundContent(), order.getRefundResult());
        showIfAny(R.id.order_complaint, R.string.order_complaint_format, order.getComplaintContent(),
                order.getComplaintResult());
    }

    private void setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * The refund and complaint rows show only for an order that has one.
     */
    private void showIfAny(int id, int format, String content, String result) {
        // Either part is enough to show the row; content "late" with no result gives the format
        // filled with "late" and "". Nothing here hides a row again once it is shown.
        if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(result)) {
            setText(id, getString(format, orEmpty(content), orEmpty(result)));
            findViewById(id).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needed because concatenation or a %s format argument would turn a null into "null".
     */
    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
