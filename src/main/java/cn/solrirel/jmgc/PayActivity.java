/*
 * Shows an order passed in the launching intent under "INTENT_ORDER" and lets the user pay for it
 * with one of two payment options, each chosen by a checkbox. onCreate first builds the views and
 * listeners, then creates and registers the WeChat API object, and last reads the order, finishing
 * at once if there is none. The listeners read the order and API fields only when tapped, so they
 * can be set up before those fields are assigned. For WeChat, submit asks the presenter to load
 * payment parameters. onWeChatPayParam, given a successful response, turns those parameters into a
 * request to the WeChat app. Back and Up both reopen MainActivity on page 1 and close this screen.
 */
package cn.solrirel.jmgc;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.solrirel.jmgc.alipay.AliPayUtils;
import cn.solrirel.jmgc.model.Order;
import cn.solrirel.jmgc.model.WeChatPayParam;
import cn.solrirel.jmgc.model.response.BaseServerRes;
import cn.solrirel.jmgc.presenter.PayPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.ToastUtils;
import cn.solrirel.jmgc.viewHolder.ResourceViewHolder;

import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Date;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(PayPresenter.class)
public class PayActivity extends NucleusAppCompatActivity<PayPresenter> {


    private TextView tvSupplierName;

    private TextView tvPrice;


    private ResourceViewHolder viewHolder;
    private CheckBox cbWeChat;
    private CheckBox cbAli;

    private TextView tvMoney;

    /**
     * Assigned from the intent in onCreate and read by displayOrderInfo and, on tap, by the card
     * and submit listeners.
     */
    private Order order;
    private IWXAPI iwxapi;

    /**
     * Requires order to be non-null, which onCreate checks before calling it. The same price fills
     * both the summary price and the total, while the card's own price view is hidden.
     */
    private void displayOrderInfo() {
        tvSupplierName.setText(order.getSupplier().getName());
        Glide.with(this)
                .load(order.getUrl())
                .placeholder(R.mipmap.ic_logo)
                .error(R.mipmap.ic_logo)
                .centerCrop()
                .into(viewHolder.ivImage);

        viewHolder.tvLocation.setText(order.getPlaceName());
        viewHolder.tvCategories.setText(order.getResourceCategoryStr());
        viewHolder.tvItems.setText(order.getResourceItemsStr());
        viewHolder.tvPrice.setVisibility(View.GONE);
        // The Date constructor treats createTime as milliseconds since the epoch, and the result
        // is formatted with a pattern taken from string resources.
        viewHolder.tvTime.setText(DateFormat.format(getString(R.string.time_resource_format), new Date(order.getCreateTime())));
        tvPrice.setText(getString(R.string.price_format, order.getPrice()));
        tvMoney.setText(getString(R.string.price_format, order.getPrice()));
    }


    private void initView() {
        tvSupplierName = (TextView) findViewById(R.id.supplier_name);
        viewHolder = new ResourceViewHolder(this.findViewById(R.id.resource_view));
        // No resource is bound to the card, so its tap opens the ordered resource by id.
        viewHolder.itemView.setOnClickListener(v -> startActivity(new Intent(this, ResourceDetailActivity.class)
                .putExtra("INTENT_RESOURCE_ID", order.getResourceId())));
        tvPrice = (TextView) findViewById(R.id.price);
        cbWeChat = (CheckBox) findViewById(R.id.wechatpay_check);
        cbAli = (CheckBox) findViewById(R.id.ali_pay_check);
        tvMoney = (TextView) findViewById(R.id.money_all);

        // the two payment options are mutually exclusive
        cbWeChat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbAli.setChecked(false);
            }
        });

        cbAli.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbWeChat.setChecked(false);
            }
        });

        // Tapping the whole row toggles its box. Checking it that way still fires the listener
        // above and clears the other box.
        findViewById(R.id.wechat_pay_group).setOnClickListener(v -> {
            cbWeChat.setChecked(!cbWeChat.isChecked());
        });
        findViewById(R.id.ali_pay_group).setOnClickListener(v -> {
            cbAli.setChecked(!cbAli.isChecked());
        });
        // WeChat is tested first. Because the listeners keep at most one box checked, at most one
        // branch can apply to a real selection.
        findViewById(R.id.submit).setOnClickListener(v -> {
            if (cbWeChat.isChecked()) {
                // A missing WeChat app and one that does not support the pay API show the same
                // install toast, so no request is made in either case.
                if (iwxapi.isWXAppInstalled()) {
                    if (iwxapi.isWXAppSupportAPI()) {
                        // The loading dialog is shown before the parameter request starts.
                        getPresenter().showLoadingDialog(this);
                        getPresenter().loadWeChatPayParam(order);
                    } else {
                        ToastUtils.show(this, R.string.install_we_chat, 500);
                    }
                } else {
                    ToastUtils.show(this, R.string.install_we_chat, 500);
                }

            } else if (cbAli.isChecked()) {
                AliPayUtils aliPay = new AliPayUtils();
                aliPay.payV2(this, order);

            } else {
                ToastUtils.show(this, R.string.pick_pay);
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ActivityUtils.initToolbar(this, null, R.string.submit_pay, true);

        initView();

        // The API object is created from the application context and registered under the same app
        // id before the submit handler can use it.
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), "WECHAT_APP_ID_PLACEHOLDER");
        iwxapi.registerApp("WECHAT_APP_ID_PLACEHOLDER");

        // With no order, the screen finishes without showing anything, even though its views and
        // listeners are already in place.
        order = ((Order) getIntent().getSerializableExtra("INTENT_ORDER"));
        if (order == null) {
            finish();
        } else {
            displayOrderInfo();
        }
    }





    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing Back opens MainActivity on page 1 instead of only popping this screen, and the
        // superclass still receives the key event afterwards.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra(MainActivity.ARG_PAGE, 1);
                startActivity(intent);
                finish();
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onSupportNavigateUp() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(MainActivity.ARG_PAGE, 1);
        startActivity(intent);
        finish();
        onBackPressed();
        return true;
    }

    /**
     * On success, the server-supplied fields are copied one by one into a PayReq, which is sent to
     * the WeChat app, and this screen finishes right after. On failure, the response shows its own
     * error toast and the screen stays open.
     */
    public void onWeChatPayParam(BaseServerRes<WeChatPayParam> response) {
        if (response.isSuccess()) {
            WeChatPayParam param = response.getResult();
            PayReq req = new PayReq();
            req.appId = param.getAppId();
            req.partnerId = param.getPartnerId();
            req.prepayId = param.getPrepayId();
            req.packageValue = param.getPackageValue();
            req.nonceStr = param.getNonceStr();
            req.timeStamp = param.getTimeStamp();
            req.sign = param.getPaySign();
            iwxapi.sendReq(req);
            finish();
        } else {
            response.toastTipErrorMsg();
        }
    }
}
