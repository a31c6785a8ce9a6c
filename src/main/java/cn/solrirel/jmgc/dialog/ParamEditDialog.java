package cn.solrirel.jmgc.dialog;

import android.content.Context;
import android.view.View;

import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.model.Param;
import cn.solrirel.jmgc.view.ParamEditView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The categories of a resource with their items and prices, edited in a ParamEditView. The edits
 * go straight into the list given; the listener reads it through getParamList when the user
 * confirms.
 */
public class ParamEditDialog {

    private final MaterialDialog dialog;
    private final ParamEditView paramEditView;

    public ParamEditDialog(Context context, Param.ParamsList paramsList, View.OnClickListener onConfirm) {
        paramEditView = new ParamEditView(context);
        paramEditView.setCategories(paramsList);

        dialog = new MaterialDialog.Builder(context)
                .title(R.string.input_resource_param)
                .customView(paramEditView, true)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive((d, which) -> onConfirm.onClick(d.getActionButton(DialogAction.POSITIVE)))
                .build();
    }

    public void show() {
        dialog.show();
    }

    public Param.ParamsList getParamList() {
        return paramEditView.getParamList();
    }
}
