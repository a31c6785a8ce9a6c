/*
 * One form with phone, code and password serves both sign-up and password reset. findPassword,
 * fixed in onCreate, picks the title and password hint, hides the protocol link, and decides which
 * presenter call submit makes. onClick checks the fields in a fixed order and stops at the first
 * empty one with a toast. The presenter's answers arrive at onAuthCode, onRegister and
 * onResetPassword, which either close the screen or show the server's error toast.
 */
package cn.solrirel.jmgc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.solrirel.jmgc.model.response.AbsServerRes;
import cn.solrirel.jmgc.model.response.AuthRes;
import cn.solrirel.jmgc.model.response.BaseServerRes;
import cn.solrirel.jmgc.presenter.SignUpPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.SharedPreferencesUtils;
import cn.solrirel.jmgc.util.ToastUtils;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

/**
 * Signs a new phone up with the code the server sends to it, and then signs it in. Started with
 * intent_find_password, the same form resets a forgotten password instead.
 */
@RequiresPresenter(SignUpPresenter.class)
public class SignUpActivity extends NucleusAppCompatActivity<SignUpPresenter> implements View.OnClickListener {

    /**
     * True in reset mode; it changes the title, the hint, the protocol link, the empty-password
     * toast and the call made by submit.
     */
    private boolean findPassword;

    private EditText etPhoneNumber;
    private EditText etAuthCode;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        findPassword = getIntent().getBooleanExtra("intent_find_password", false);
        ActivityUtils.initToolbar(this, null, findPassword ? R.string.find_password : R.string.register, true);
        etPhoneNumber = (EditText) findViewById(R.id.phone_number);
        etAuthCode = (EditText) findViewById(R.id.auth_code);
        etPassword = (EditText) findViewById(R.id.password);
        if (findPassword) {
            etPassword.setHint(R.string.input_new_password);
            // Its listener is still set below, but a GONE view cannot be clicked.
            findViewById(R.id.protocol).setVisibility(View.GONE);
        }
        findViewById(R.id.get_auth_code).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.protocol).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, including the protocol link, which does not use it.
        String phone = etPhoneNumber.getText().toString().trim();
        // The protocol is checked before the phone so the agreement opens even with an empty
        // phone. Requesting a code and submitting both need a phone.
        if (v.getId() == R.id.protocol) {
            startActivity(new Intent(this, RegistrationProtocolActivity.class));
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, R.string.input_phone_number);
        } else if (v.getId() == R.id.get_auth_code) {
            getPresenter().getAuthCode(phone);
        } else if (v.getId() == R.id.submit) {
            String authCode = etAuthCode.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            // The code is checked before the password; with both empty, only the code toast shows.
            if (TextUtils.isEmpty(authCode)) {
                ToastUtils.show(this, R.string.input_auth_code);
            } else if (TextUtils.isEmpty(password)) {
                ToastUtils.show(this, findPassword ? R.string.input_new_password : R.string.input_password);
            } else if (findPassword) {
                // Both calls take their arguments in the same order: phone, password, code.
                getPresenter().resetPassword(phone, password, authCode);
            } else {
                getPresenter().signUp(phone, password, authCode);
            }
        }
    }

    public void onAuthCode(AbsServerRes res) {
        if (res.isSuccess()) {
            ToastUtils.show(this, R.string.auth_code_sent);
        } else {
            res.toastTipErrorMsg();
        }
    }

    /**
     * A new member is signed in as SignInActivity does it; RESULT_OK then closes sign-in too.
     */
    public void onRegister(BaseServerRes<AuthRes> res) {
        if (res.isSuccess() && res.getResult() != null) {
            // The trimmed phone is saved under the "phone" key; only the member part of AuthRes is
            // stored.
            SharedPreferencesUtils.save(this, "phone", etPhoneNumber.getText().toString().trim());
            AccountManager.getInstance().getMemberPref().set(res.getResult().getMember());
            ToastUtils.show(this, R.string.sign_up_success);
            setResult(RESULT_OK);
            finish();
        } else {
            res.toastTipErrorMsg();
        }
    }

    /**
     * Success closes the screen without setting a result, so the caller gets RESULT_CANCELED.
     */
    public void onResetPassword(AbsServerRes res) {
        if (res.isSuccess()) {
            ToastUtils.show(this, R.string.reset_password_success);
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
