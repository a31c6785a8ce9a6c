package cn.solrirel.jmgc.dialog;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.model.Order;
import cn.solrirel.jmgc.model.Param;
import cn.solrirel.jmgc.view.ParamEditView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Date;

/**
 * The supplier's terms for an order: the start and end dates and the parameters with their prices,
 * starting from the order's own. The listener reads them through the getters when the supplier
 * confirms.
 */
public class OrderConfirmDialog {

    public interface OnConfirmListener {
        void onConfirm(OrderConfirmDialog dialog);
    }

    private final Context context;
    private final MaterialDialog dialog;
    private final ParamEditView paramEditView;
    private final TextView tvStartDate;
    private final TextView tvEndDate;
    private long startDate;
    private long endDate;

    public OrderConfirmDialog(Context context, Param.ParamsList paramsList, Order order, OnConfirmListener listener) {
        this.context = context;
        this.startDate = order.getStartDate();
        this.endDate = order.getEndDate();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_confirm, null);
        tvStartDate = (TextView) view.findViewById(R.id.order_start_date);
        tvEndDate = (TextView) view.findViewById(R.id.order_end_date);
        tvStartDate.setOnClickListener(v -> DayPicker.pick(context, startDate, day -> {
            startDate = day;
            displayDates();
        }));
        tvEndDate.setOnClickListener(v -> DayPicker.pick(context, endDate, day -> {
            endDate = day;
            displayDates();
        }));
        displayDates();

        paramEditView = (ParamEditView) view.findViewById(R.id.param_edit);
        paramEditView.setCategories(paramsList);

        dialog = new MaterialDialog.Builder(context)
                .title(R.string.order_confirm_title)
                .customView(view, true)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive((d, which) -> listener.onConfirm(this))
                .build();
    }

    private void displayDates() {
        String format = context.getString(R.string.time_resource_format);
        tvStartDate.setText(context.getString(R.string.order_start_date, DateFormat.format(format, new Date(startDate))));
        tvEndDate.setText(context.getString(R.string.order_end_date, DateFormat.format(format, new Date(endDate))));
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

    public Param.ParamsList getParamList() {
        return paramEditView.getParamList();
    }
}
