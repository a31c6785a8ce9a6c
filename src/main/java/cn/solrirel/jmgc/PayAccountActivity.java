/*
 * Asks for a payout account and its kind, then returns the trimmed account to the caller under a
 * key that names the kind.
 */
package cn.solrirel.jmgc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.ToastUtils;

/**
 * Picks the payout account of a verification: an Alipay account comes back as DATA_ALI_AC, a
 * WeChat one as DATA_WEC_AC.
 */
public class PayAccountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_account);
        ActivityUtils.initToolbar(this, null, R.string.pay_account, true);
        RadioGroup rgType = (RadioGroup) findViewById(R.id.account_type);
        EditText etAccount = (EditText) findViewById(R.id.account);
        findViewById(R.id.submit).setOnClickListener(view -> {
            // Blank or whitespace-only input shows a toast and keeps the screen open.
            String account = etAccount.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUtils.show(this, R.string.input_pay_account);
                return;
            }
            Intent data = new Intent();
            // Every checked id other than account_wechat picks the Alipay key, including no choice
            // at all (-1); so with nothing checked, the result is DATA_ALI_AC.
            data.putExtra(rgType.getCheckedRadioButtonId() == R.id.account_wechat ? "DATA_WEC_AC" : "DATA_ALI_AC", account);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
