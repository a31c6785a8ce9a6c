/*
 * Binds one SubParam row, lets the user edit its name, count and picked option, and writes each
 * change back into the SubParam. bindView must run before any click or count edit, since those
 * handlers use subParam without a null check. A count change is refused while the SubParam has
 * pick options but none chosen; then a toast shows and bindView restores the stored values.
 * Labels, unit and highlight colour follow the SubParam's own fields.
 */
package cn.solrirel.jmgc.viewHolder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.model.SubParam;
import cn.solrirel.jmgc.util.ConvertUtils;
import cn.solrirel.jmgc.util.ToastUtils;
import cn.solrirel.jmgc.view.TextChangeWatcher;

import com.afollestad.materialdialogs.MaterialDialog;

public class ParamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView tvCategoryName;
    private EditText etCategoryName;
    private EditText etCount;
    private TextView tvPick;
    private TextView tvUnit;

    private SubParam subParam;
    private boolean editable;

    public ParamViewHolder(View itemView) {
        super(itemView);

        tvCategoryName = (TextView) itemView.findViewById(R.id.param_name);
        etCategoryName = (EditText) itemView.findViewById(R.id.param_name_edit);
        // Before the first bind subParam is null, so early text events are skipped. After that
        // each change stores the trimmed name, and bindView's own setText triggers this too.
        etCategoryName.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (subParam != null) {
                    subParam.setName(etCategoryName.getText().toString().trim());
                    refreshDisplayColor();
                }
            }
        });

        etCount = (EditText) itemView.findViewById(R.id.param_num);
        etCount.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with options "A,B", none picked and a stored count of 0, typing 5 shows
                // the toast, and bindView sets the text back to "0". That nested event parses 0
                // and lands in the else branch, storing 0 again.
                int number = ConvertUtils.intFromString(s.toString().trim());
                if (number != 0 && number != subParam.getNumber()) {
                    if (cantInputNumberPickOptions()) {
                        ToastUtils.show(JmgcApplication.getInstance(), R.string.please_pick_param);
                    } else {
                        subParam.setNumber(number);
                    }
                    bindView(subParam, editable);
                } else {
                    // Zero or an unchanged value is stored without rebinding, which also keeps the
                    // rebind from recursing.
                    subParam.setNumber(number);
                    refreshDisplayColor();
                }
            }
        });

        tvPick = (TextView) itemView.findViewById(R.id.param_pick);
        tvUnit = (TextView) itemView.findViewById(R.id.unit);

        itemView.findViewById(R.id.num_min).setOnClickListener(this);
        itemView.findViewById(R.id.num_plus).setOnClickListener(this);
        tvPick.setOnClickListener(this);
    }

    /**
     * True only when the SubParam offers pick options and none has been picked; plus, minus and
     * typed counts are all blocked then.
     */
    private boolean cantInputNumberPickOptions() {
        return subParam != null && !TextUtils.isEmpty(subParam.getPickOptions()) && TextUtils.isEmpty(subParam.getExtraValue());
    }

    private void refreshDisplayColor() {
        // Label and edit field share one style: orange when the SubParam reports isValidate, gray
        // otherwise.
        if (!subParam.isValidate()) {
            tvCategoryName.setBackgroundResource(R.drawable.bg_cor_frame_gray);
            tvCategoryName.setTextColor(ContextCompat.getColor(JmgcApplication.getInstance(), R.color.textColorPrimary));
            etCategoryName.setBackgroundResource(R.drawable.bg_cor_frame_gray);
            etCategoryName.setTextColor(ContextCompat.getColor(JmgcApplication.getInstance(), R.color.textColorPrimary));
        } else {
            tvCategoryName.setBackgroundResource(R.drawable.bg_cor_frame_orange);
            tvCategoryName.setTextColor(ContextCompat.getColor(JmgcApplication.getInstance(), R.color.colorPrimary));
            etCategoryName.setBackgroundResource(R.drawable.bg_cor_frame_orange);
            etCategoryName.setTextColor(ContextCompat.getColor(JmgcApplication.getInstance(), R.color.colorPrimary));
        }
    }

    public void bindView(SubParam subParam, boolean editable) {
        this.subParam = subParam;
        this.editable = editable;
        // editable decides which of the two name views is shown: a plain label or an EditText.
        if (!editable) {
            tvCategoryName.setText(subParam.getName());
            tvCategoryName.setVisibility(View.VISIBLE);
            etCategoryName.setVisibility(View.GONE);
        } else {
            etCategoryName.setText(subParam.getName());
            tvCategoryName.setVisibility(View.GONE);
            etCategoryName.setVisibility(View.VISIBLE);
        }

        // The pick label shows the chosen option and otherwise turns INVISIBLE rather than GONE,
        // keeping its space.
        if (!TextUtils.isEmpty(subParam.getPickOptions())) {
            tvPick.setVisibility(View.VISIBLE);
            tvPick.setText(subParam.getExtraValue());
        } else {
            tvPick.setVisibility(View.INVISIBLE);
            tvPick.setText("");
        }

        if (TextUtils.isEmpty(subParam.getUnit())) {
            tvUnit.setVisibility(View.INVISIBLE);
        } else {
            tvUnit.setVisibility(View.VISIBLE);
            tvUnit.setText(subParam.getUnit());
        }

        // This setText fires the count watcher; when the text parses back to the stored number,
        // the watcher only recolours.
        etCount.setText(String.valueOf(subParam.getNumber()));
        etCount.setSelection(etCount.getText().toString().length());

        refreshDisplayColor();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.num_min) {
            if (cantInputNumberPickOptions()) {
                ToastUtils.show(JmgcApplication.getInstance(), R.string.please_pick_param);
            } else {
                subParam.numMin();
                bindView(subParam, editable);
            }
        } else if (v.getId() == R.id.num_plus) {
            if (cantInputNumberPickOptions()) {
                ToastUtils.show(JmgcApplication.getInstance(), R.string.please_pick_param);
            } else {
                subParam.numPlus();
                bindView(subParam, editable);
            }
        } else if (v.getId() == R.id.param_pick) {
            // Options are comma separated, so "Red,Blue" gives two choices. The list opens with
            // none preselected, and picking one stores it as the extra value and rebinds the row,
            // so count changes are allowed again.
            final String[] options = subParam.getPickOptions().split(",");
            new MaterialDialog.Builder(v.getContext())
                    .title(R.string.pick_param)
                    .items(options)
                    .itemsCallbackSingleChoice(-1, (dialog, itemView, which, text) -> {
                        subParam.setExtraValue(text.toString());
                        bindView(subParam, editable);
                        return true;
                    })
                    .dividerColorRes(R.color.colorDivider)
                    .canceledOnTouchOutside(true)
                    .autoDismiss(true)
                    .show();
        }
    }
}
