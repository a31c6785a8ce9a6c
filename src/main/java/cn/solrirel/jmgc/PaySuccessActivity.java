/*
 * Confirms a finished payment. On creation it shows the success layout and broadcasts
 * ACTION_SUCCESS, so any receiver registered for that action can react. Back and Up both open
 * MainActivity on page 1, with the extra "Orider" set to 1.
 */
package cn.solrirel.jmgc;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.solrirel.jmgc.util.ActivityUtils;

import nucleus.view.NucleusAppCompatActivity;

public class PaySuccessActivity extends NucleusAppCompatActivity {

    public static final String ACTION_SUCCESS = "cn.solrirel.jmgc.pay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ActivityUtils.initToolbar(this, null, R.string.pay_success, true);
        // The broadcast is sent from onCreate, so it goes out again each time the activity is
        // created anew.
        sendBroadcast(new Intent(ACTION_SUCCESS));
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra(MainActivity.ARG_PAGE, 1);
                intent.putExtra("Orider", 1);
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
        intent.putExtra("Orider", 1);
        startActivity(intent);
        onBackPressed();
        return true;
    }
}
