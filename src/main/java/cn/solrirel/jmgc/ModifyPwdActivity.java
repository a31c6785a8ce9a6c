/*
 * Reads the old and new passwords and prompts for whichever is empty. Otherwise it builds a
 * ModifyPwdReq with the signed-in member's id and sends it through ModifyPwdPresenter. The answer
 * returns through onEditPassword. That method sets RESULT_OK and closes on success, or shows the
 * server's error and keeps the form open.
 */
package cn.solrirel.jmgc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.solrirel.jmgc.model.request.ModifyPwdReq;
import cn.solrirel.jmgc.model.response.AbsServerRes;
import cn.solrirel.jmgc.presenter.ModifyPwdPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.ToastUtils;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

/**
 * Changes the signed-in member's password. RESULT_OK tells SettingActivity to sign the member out.
 */
@RequiresPresenter(ModifyPwdPresenter.class)
public class ModifyPwdActivity extends NucleusAppCompatActivity<ModifyPwdPresenter> {

    private EditText etOldPassword;
    private EditText etNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ActivityUtils.initToolbar(this, null, R.string.modify_pwd, true);
        etOldPassword = (EditText) findViewById(R.id.old_password);
        etNewPassword = (EditText) findViewById(R.id.new_password);
        findViewById(R.id.submit).setOnClickListener(view -> submit());
    }

    private void submit() {
        // Both fields are trimmed, so spaces around a password are not sent and a field of only
        // spaces counts as empty.
        String oldPassword = etOldPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        // The old password is checked first, so when both fields are empty only its prompt shows.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.show(this, R.string.input_old_password);
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.show(this, R.string.input_new_password);
        } else {
            ModifyPwdReq req = new ModifyPwdReq();
            // The member id is read at the moment of sending.
            req.setMemberId(AccountManager.getInstance().getCurrentMemberId());
            req.setOldPassword(oldPassword);
            req.setNewPassword(newPassword);
            getPresenter().submit(req);
        }
    }

    public void onEditPassword(AbsServerRes res) {
        if (res.isSuccess()) {
            ToastUtils.show(this, R.string.modify_pwd_success);
            // RESULT_OK is set only here; backing out or a failed change leaves the default
            // cancelled result.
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
