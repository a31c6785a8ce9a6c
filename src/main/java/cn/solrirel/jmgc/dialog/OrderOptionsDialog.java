/*
 * The constructor builds the dialog, finds the two date labels and the remark field in its custom
 * view, and fills the labels. The startDate and endDate fields are shared: each label's picker
 * callback writes one of them and redraws both labels, the positive button checks them, and the
 * getters return them. A caller constructs the dialog, calls show, and reads the getters inside
 * onConfirm, which runs only after a check passes.
 */
package cn.solrirel.jmgc.dialog;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.model.Resource;
import cn.solrirel.jmgc.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Date;

/**
 * Asks for the dates and a remark of an order for a resource. The dates start as the resource's
 * own, each picked day counts from its midnight, and the confirm listener runs only when the end
 * is not before the start; the getters then hold what was chosen.
 */
public class OrderOptionsDialog {
    private final Context context;
    private final MaterialDialog dialog;
    private final TextView tvStartDate;
    private final TextView tvEndDate;
    private final EditText etRemark;
    /**
     * Epoch milliseconds, as passed to new Date in showDates; 0 means no date is chosen yet.
     */
    private long startDate;
    private long endDate;

    public OrderOptionsDialog(Context context, Resource resource, View.OnClickListener onConfirm) {
        this.context = context;
        startDate = resource.getStartDate();
        endDate = resource.getEndDate();
        // autoDismiss(false) keeps the dialog open after any button press, so the negative button
        // has to dismiss it itself and a failed check on the positive button leaves it open for
        // another try.
        dialog = new MaterialDialog.Builder(context)
                .title(R.string.order_options)
                .customView(R.layout.dialog_order_options, true)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .autoDismiss(false)
                .onNegative((d, which) -> d.dismiss())
                .onPositive((d, which) -> {
                    // The checks run in this order and only the first failure shows a toast; equal
                    // dates pass, so a one-day order with start equal to end is accepted.
                    if (startDate == 0) {
                        ToastUtils.show(context, R.string.input_resource_start_date);
                    } else if (endDate == 0) {
                        ToastUtils.show(context, R.string.input_resource_end_date);
                    } else if (endDate < startDate) {
                        ToastUtils.show(context, R.string.order_end_before_start);
                    } else {
                        // The dialog is closed before the listener runs; the listener receives the
                        // positive button's view.
                        d.dismiss();
                        onConfirm.onClick(d.getActionButton(which));
                    }
                })
                .build();
        // The custom view exists only after build(), so the fields are looked up here, which lets
        // them stay final.
        View view = dialog.getCustomView();
        tvStartDate = (TextView) view.findViewById(R.id.order_start_date);
        tvEndDate = (TextView) view.findViewById(R.id.order_end_date);
        etRemark = (EditText) view.findViewById(R.id.order_remark);
        // The picker opens at the current value, and its callback stores the new day before
        // redrawing so both labels show the stored values.
        tvStartDate.setOnClickListener(v -> DayPicker.pick(context, startDate, day -> {
            startDate = day;
            showDates();
        }));
        tvEndDate.setOnClickListener(v -> DayPicker.pick(context, endDate, day -> {
            endDate = day;
            showDates();
        }));
        showDates();
    }

    private void showDates() {
        // A date of 0 is shown as empty text rather than formatted, which would show the start of
        // 1970.
        String format = context.getString(R.string.time_resource_format);
        tvStartDate.setText(context.getString(R.string.order_option_start,
                startDate == 0 ? "" : DateFormat.format(format, new Date(startDate))));
        tvEndDate.setText(context.getString(R.string.order_option_end,
                endDate == 0 ? "" : DateFormat.format(format, new Date(endDate))));
    }

    public void show() {
        dialog.show();
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    /**
     * Trimmed, so input of only spaces comes back as an empty string.
     */
    public String getRemark() {
        return etRemark.getText().toString().trim();
    }
}
