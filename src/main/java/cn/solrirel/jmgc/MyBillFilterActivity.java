/*
 * Keeps the chosen start and end as epoch milliseconds in two fields, each set through pickDay's
 * date dialog. On submit it packs them with TYPE_ALL into a BillFilterReq sent to MyBillActivity
 * as INTENT_BILL_FILTER. This screen stays open underneath, so the range can be changed and sent
 * again.
 */
package cn.solrirel.jmgc;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.widget.TextView;

import cn.solrirel.jmgc.model.request.BillFilterReq;
import cn.solrirel.jmgc.util.ActivityUtils;

import java.util.Calendar;

import rx.functions.Action1;

/**
 * Picks the days that the bills run from and to, then opens MyBillActivity with them. A day left
 * open is sent as 0, no limit; the end day counts to its last millisecond.
 */
public class MyBillFilterActivity extends AppCompatActivity {

    public static final String INTENT_BILL_FILTER = "INTENT_BILL_FILTER";

    /**
     * 0 until its day is picked.
     */
    private long startDate;
    private long endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_filter);
        ActivityUtils.initToolbar(this, null, R.string.bill_filter, true);
        TextView tvStartDate = (TextView) findViewById(R.id.start_date);
        TextView tvEndDate = (TextView) findViewById(R.id.end_date);
        // The start keeps the first millisecond of the picked day as pickDay gives it.
        tvStartDate.setOnClickListener(view -> pickDay(startDate, calendar -> {
            startDate = calendar.getTimeInMillis();
            tvStartDate.setText(DateFormat.format(getString(R.string.time_resource_format), startDate));
        }));
        tvEndDate.setOnClickListener(view -> pickDay(endDate, calendar -> {
            // Moving to the next day's start and taking one millisecond off gives the picked day
            // at 23:59:59.999 local time, so bills from the whole end day fall inside the range.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            endDate = calendar.getTimeInMillis() - 1;
            tvEndDate.setText(DateFormat.format(getString(R.string.time_resource_format), endDate));
        }));
        findViewById(R.id.submit).setOnClickListener(view -> {
            BillFilterReq req = new BillFilterReq();
            // Either value may still be 0 when that day was never picked.
            req.setStartDate(startDate);
            req.setEndDate(endDate);
            req.setType(BillFilterReq.TYPE_ALL);
            startActivity(new Intent(this, MyBillActivity.class).putExtra(INTENT_BILL_FILTER, req));
        });
    }

    /**
     * Hands the listener the first millisecond of the day picked.
     */
    private void pickDay(long current, Action1<Calendar> listener) {
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on the day last picked, or on today while none is. The end's stored
        // last millisecond still lies in its picked day, so it opens on that day.
        if (current != 0) {
            calendar.setTimeInMillis(current);
        }
        new DatePickerDialog(this, (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // clear() drops the current time of day, so the listener gets the picked day at
            // 00:00:00.000 local time.
            picked.clear();
            picked.set(year, month, day);
            listener.call(picked);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
