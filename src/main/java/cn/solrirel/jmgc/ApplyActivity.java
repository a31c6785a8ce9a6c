/*
 * Collects a member's verification application in one MemberApplyPo: company name, address,
 * contact person, contact phone, a payout account and four document photos. Typed fields write
 * into that object through text watchers, the account comes back from PayAccountActivity, and
 * photos come from EasyImage by gallery or camera. After each account or photo pick,
 * displayApplyInfo redraws the form from the object. The object survives recreation through the
 * saved-instance bundle and can also arrive as an intent extra. Submit checks the text fields in
 * order and, once all are filled, passes the object to ApplyPresenter, whose outcome arrives in
 * onSubmit.
 */
package cn.solrirel.jmgc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solrirel.jmgc.model.MemberApplyPo;
import cn.solrirel.jmgc.model.response.AbsServerRes;
import cn.solrirel.jmgc.presenter.ApplyPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.LogUtil;
import cn.solrirel.jmgc.util.SharedPreferencesUtils;
import cn.solrirel.jmgc.util.ToastUtils;
import cn.solrirel.jmgc.view.TextChangeWatcher;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import java.io.File;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

@RequiresPresenter(ApplyPresenter.class)
public class ApplyActivity extends NucleusAppCompatActivity<ApplyPresenter> implements View.OnClickListener {

    private static final String LOG_TAG = ApplyActivity.class.getSimpleName();

    /**
     * Request codes. Code 1 is an activity result from PayAccountActivity, while 2 to 5 go to
     * EasyImage as the type that says which photo slot a picked image fills.
     */
    private static final int REQ_PAY_ACCOUNT = 1;
    private static final int REQ_SFZF = 2;
    private static final int REQ_SFZB = 3;
    private static final int REQ_YYZZ = 4;
    private static final int REQ_JYXK = 5;

    private EditText etCompanyName;
    private EditText etCompanyAddress;
    private EditText etCompanyPeople;
    private EditText etCompanyCall;
    private TextView tvCompanyAccount;
    private TextView tvSFZFront;
    private ImageView ivSFZFront;
    private TextView tvSFZBack;
    private ImageView ivSFZBack;
    private TextView tvYYZZ;
    private ImageView ivYYZZ;
    private TextView tvJYXK;
    private ImageView ivJYXK;
    private LinearLayout llCertification;

    /**
     * The form's single source of data: views are filled from it and watchers write back into it,
     * so it must be set before initView runs.
     */
    private MemberApplyPo memberApplyPo;

    /**
     * Copies the object into the views. Text fields are set only when the stored value is
     * non-empty, so an empty value leaves whatever the view already shows, such as the prefilled
     * phone. Each photo slot shows its hint TextView when no URI is stored; otherwise it hides the
     * hint and loads the URI into the ImageView with Glide.
     */
    private void displayApplyInfo() {
        if (!TextUtils.isEmpty(memberApplyPo.getCompanyName())) {
            etCompanyName.setText(memberApplyPo.getCompanyName());
        }
        if (!TextUtils.isEmpty(memberApplyPo.getCompanyAddress())) {
            etCompanyAddress.setText(memberApplyPo.getCompanyAddress());
        }
        if (!TextUtils.isEmpty(memberApplyPo.getCompanyPeople())) {
            etCompanyPeople.setText(memberApplyPo.getCompanyPeople());
        }
        if (!TextUtils.isEmpty(memberApplyPo.getContactType())) {
            etCompanyCall.setText(memberApplyPo.getContactType());
        }
        if (!TextUtils.isEmpty(memberApplyPo.getAccount())) {
            tvCompanyAccount.setText(memberApplyPo.getAccount());
        }
        if (!TextUtils.isEmpty(memberApplyPo.getIdCardFront())) {
            tvSFZFront.setVisibility(View.GONE);
            ivSFZFront.setVisibility(View.VISIBLE);
            Glide.with(this).load(memberApplyPo.getIdCardFront()).into(ivSFZFront);
        } else {
            tvSFZFront.setVisibility(View.VISIBLE);
            ivSFZFront.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(memberApplyPo.getIdCardBack())) {
            tvSFZBack.setVisibility(View.GONE);
            ivSFZBack.setVisibility(View.VISIBLE);
            Glide.with(this).load(memberApplyPo.getIdCardBack()).into(ivSFZBack);
        } else {
            tvSFZBack.setVisibility(View.VISIBLE);
            ivSFZBack.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(memberApplyPo.getCompanyBusinessLicense())) {
            tvYYZZ.setVisibility(View.GONE);
            ivYYZZ.setVisibility(View.VISIBLE);
            Glide.with(this).load(memberApplyPo.getCompanyBusinessLicense()).into(ivYYZZ);
        } else {
            tvYYZZ.setVisibility(View.VISIBLE);
            ivYYZZ.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(memberApplyPo.getCompanyLicense())) {
            tvJYXK.setVisibility(View.GONE);
            ivJYXK.setVisibility(View.VISIBLE);
            Glide.with(this).load(memberApplyPo.getCompanyLicense()).into(ivJYXK);
        } else {
            tvJYXK.setVisibility(View.VISIBLE);
            ivJYXK.setVisibility(View.GONE);
        }
    }

    private void initView() {
        etCompanyName = (EditText) findViewById(R.id.company_name);
        // Each text change copies the whole field text into the object, so the object follows what
        // is on screen.
        etCompanyName.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                memberApplyPo.setCompanyName(etCompanyName.getText().toString());
            }
        });

        etCompanyAddress = (EditText) findViewById(R.id.company_address);
        etCompanyAddress.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                memberApplyPo.setCompanyAddress(etCompanyAddress.getText().toString());
            }
        });

        etCompanyPeople = (EditText) findViewById(R.id.company_person);
        etCompanyPeople.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                memberApplyPo.setCompanyPeople(etCompanyPeople.getText().toString());
            }
        });

        etCompanyCall = (EditText) findViewById(R.id.company_call);
        // The stored phone is set before any watcher is attached, so the watcher below does not
        // see it. It is copied into the object here only when it is exactly 11 characters after
        // trimming; a 10-character value stays on screen but leaves contactType unset.
        etCompanyCall.setText(SharedPreferencesUtils.getString(this, "phone"));
        if (etCompanyCall.getText().toString().trim().length() == 11) {
            memberApplyPo.setContactType(etCompanyCall.getText().toString().trim());
        }
        etCompanyCall.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (memberApplyPo != null) {
                    // Unlike the prefill check, typed text is stored untrimmed and at any length.
                    memberApplyPo.setContactType(etCompanyCall.getText().toString());
                }
            }
        });

        tvCompanyAccount = (TextView) findViewById(R.id.company_money_account);

        tvSFZFront = (TextView) findViewById(R.id.zhengjian_f);
        ivSFZFront = (ImageView) findViewById(R.id.zhengjian_f_iv);
        tvSFZBack = (TextView) findViewById(R.id.zhengjian_b);
        ivSFZBack = (ImageView) findViewById(R.id.zhengjian_b_iv);
        tvYYZZ = (TextView) findViewById(R.id.yinyezhizhao);
        ivYYZZ = (ImageView) findViewById(R.id.yinyezhizhao_iv);
        tvJYXK = (TextView) findViewById(R.id.jyxk);
        ivJYXK = (ImageView) findViewById(R.id.jyxk_iv);
        llCertification = (LinearLayout) findViewById(R.id.ll_certification);

        // The label and the image of each photo slot share one handler, so tapping either one
        // reopens the picker for that slot.
        tvCompanyAccount.setOnClickListener(this);
        tvSFZFront.setOnClickListener(this);
        ivSFZFront.setOnClickListener(this);
        tvSFZBack.setOnClickListener(this);
        ivSFZBack.setOnClickListener(this);
        tvYYZZ.setOnClickListener(this);
        ivYYZZ.setOnClickListener(this);
        tvJYXK.setOnClickListener(this);
        ivJYXK.setOnClickListener(this);
        llCertification.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    /**
     * Offers a single-choice list from R.array.choose_pic with nothing preselected. Choice 0 opens
     * the gallery and any other choice opens the camera. requestType travels with the request so
     * onActivityResult knows which slot to fill.
     */
    private void pickPic(final int requestType) {
        new MaterialDialog.Builder(this)
                .title(R.string.choose_pic_title)
                .items(R.array.choose_pic)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == 0) {
                            EasyImage.openGallery(ApplyActivity.this, requestType);
                        } else {
                            EasyImage.openCamera(ApplyActivity.this, requestType);
                        }
                        return true;
                    }
                })
                .canceledOnTouchOutside(true)
                .autoDismiss(true)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An account result needs RESULT_OK and an Intent. DATA_ALI_AC wins over DATA_WEC_AC when
        // both are non-empty, setting the matching account type, and if both are empty nothing
        // changes. Every other result is handed to EasyImage.
        if (requestCode == REQ_PAY_ACCOUNT && resultCode == RESULT_OK && data != null) {
            String aliAccount = data.getStringExtra("DATA_ALI_AC");
            String wechatAccount = data.getStringExtra("DATA_WEC_AC");
            if (!TextUtils.isEmpty(aliAccount)) {
                memberApplyPo.setType(MemberApplyPo.ACCOUNT_TYPE_ALI);
                memberApplyPo.setAccount(aliAccount);
                displayApplyInfo();
            } else if (!TextUtils.isEmpty(wechatAccount)) {
                memberApplyPo.setType(MemberApplyPo.ACCOUNT_TYPE_WECHAT);
                memberApplyPo.setAccount(wechatAccount);
                displayApplyInfo();
            }
        } else {
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                @Override
                public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                    LogUtil.d(LOG_TAG, imageFile.getAbsolutePath());
                    String fileUri = Uri.fromFile(imageFile).toString();
                    switch (type) {
                        case REQ_SFZF:
                            memberApplyPo.setIdCardFront(fileUri);
                            break;
                        case REQ_SFZB:
                            memberApplyPo.setIdCardBack(fileUri);
                            break;
                        case REQ_YYZZ:
                            memberApplyPo.setCompanyBusinessLicense(fileUri);
                            break;
                        case REQ_JYXK:
                            memberApplyPo.setCompanyLicense(fileUri);
                            break;
                    }
                    displayApplyInfo();
                }

                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.company_money_account) {
            // The account is chosen in PayAccountActivity and returns under REQ_PAY_ACCOUNT.
            startActivityForResult(new Intent(this, PayAccountActivity.class), REQ_PAY_ACCOUNT);
        } else if (view.getId() == R.id.zhengjian_f || view.getId() == R.id.zhengjian_f_iv) {
            pickPic(REQ_SFZF);
        } else if (view.getId() == R.id.zhengjian_b || view.getId() == R.id.zhengjian_b_iv) {
            pickPic(REQ_SFZB);
        } else if (view.getId() == R.id.yinyezhizhao || view.getId() == R.id.yinyezhizhao_iv) {
            pickPic(REQ_YYZZ);
        } else if (view.getId() == R.id.jyxk || view.getId() == R.id.jyxk_iv) {
            pickPic(REQ_JYXK);
        } else if (view.getId() == R.id.ll_certification) {
            startActivity(new Intent(this, AuthenticationProtocolActivity.class));
        } else if (view.getId() == R.id.submit) {
            // Submit validates in form order and stops at the first empty field, toasting that
            // field's label. The photos are not checked before the presenter receives the object.
            if (TextUtils.isEmpty(memberApplyPo.getCompanyName())) {
                ToastUtils.show(this, R.string.company_name);
            } else if (TextUtils.isEmpty(memberApplyPo.getCompanyAddress())) {
                ToastUtils.show(this, R.string.company_address);
            } else if (TextUtils.isEmpty(memberApplyPo.getCompanyPeople())) {
                ToastUtils.show(this, R.string.contact_person);
            } else if (TextUtils.isEmpty(memberApplyPo.getContactType())) {
                ToastUtils.show(this, R.string.contact_call);
            } else if (TextUtils.isEmpty(memberApplyPo.getAccount())) {
                ToastUtils.show(this, R.string.company_money_account);
            } else {
                getPresenter().submit(memberApplyPo);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        ActivityUtils.initToolbar(this, null, R.string.apply_verify, true);

        // A saved bundle takes priority over the launch extra. Both use the key
        // INTENT_MEMBER_APPLY, and the bundle holds the latest edits.
        if (savedInstanceState != null) {
            memberApplyPo = (MemberApplyPo) savedInstanceState.getSerializable("INTENT_MEMBER_APPLY");
        } else {
            memberApplyPo = (MemberApplyPo) getIntent().getSerializableExtra("INTENT_MEMBER_APPLY");
        }

        // With no saved or passed form, a new object is built from the current member. A restored
        // one gets the current member's info copied over it.
        if (memberApplyPo == null) {
            memberApplyPo = new MemberApplyPo(AccountManager.getInstance().getCurrentMember());
        } else {
            memberApplyPo.copyMemberInfo(AccountManager.getInstance().getCurrentMember());
        }
        // initView must follow the object setup because its phone prefill writes into
        // memberApplyPo. displayApplyInfo then overlays any stored values.
        initView();
        displayApplyInfo();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key onCreate reads, so edits and picked photo URIs survive
        // recreation.
        outState.putSerializable("INTENT_MEMBER_APPLY", memberApplyPo);
    }

    /**
     * On success it toasts, sets RESULT_OK for the caller and closes. On failure the response
     * shows its own error toast and the form stays open.
     */
    public void onSubmit(AbsServerRes res) {
        if (res.isSuccess()) {
            ToastUtils.show(this, R.string.apply_verify_success);
            setResult(RESULT_OK);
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
