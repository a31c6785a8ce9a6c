/*
 * Shows a row of category tabs built from a Param list, a price field and a list of sub-parameters
 * for the selected tab, and lets the user edit or reset them. setCategories must run first: it
 * stores the list, inflates one tab per Param and selects the first. Each tab click goes through
 * onTabClicked, which restyles the old and new tab and calls refreshSubCategory to load the
 * selected Param's price into the field and reload the adapter. The adapter and the price watcher
 * both read and write selectedParam, so each edit lands on the current tab's Param.
 */
package cn.solrirel.jmgc.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solrirel.jmgc.JmgcApplication;
import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.model.Param;
import cn.solrirel.jmgc.model.SubParam;
import cn.solrirel.jmgc.viewHolder.LayoutViewHolder;
import cn.solrirel.jmgc.viewHolder.ParamViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class ParamEditView extends LinearLayout {

    private SubCategoryAdapter subCategoryAdapter;
    private EditText etPrice;
    private boolean init = false;
    /**
     * Edited in place: prices and sub-parameter values are written into these objects, and
     * getParamList returns this same list.
     */
    private Param.ParamsList paramList;
    private Param selectedParam;
    /**
     * Index of the selected tab in both paramList and tabViewList; it stays -1 until the first tab
     * is clicked, which lets onTabClicked skip unselecting a previous tab.
     */
    private int currentIndex = -1;
    /**
     * Tab views in the same order as paramList, so a position here is also a Param index.
     */
    private List<View> tabViewList = new ArrayList<>();
    private FlowLayout tabLayout;

    public ParamEditView(Context context) {
        super(context);
        initView(context);
    }

    public ParamEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ParamEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ParamEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Zeroes every Param's price and every SubParam's number and picked value, leaving names
     * alone. It then refreshes the field and list and restyles every tab so highlights match the
     * cleared data, with the current tab kept orange.
     */
    private void clearParam() {
        if (paramList != null) {
            for (Param param : paramList) {
                param.setPrice(0.0);
                for (SubParam subParam : param.getParameterDtoList()) {
                    subParam.setExtraValue("");
                    subParam.setNumber(0);
                }
            }
        }
        refreshSubCategory();
        for (int i = 0; i < tabViewList.size(); i++) {
            View view = tabViewList.get(i);
            if (i == currentIndex) {
                onTabSelected(view, i);
            } else {
                onTabUnselected(view, i);
            }
        }
    }

    /**
     * A tab is orange when it is current or its Param reports isValidate, otherwise gray;
     * unselecting a valid tab therefore leaves it orange.
     */
    private void configureTabCustomView(View tabView, boolean isCurrentTab, Param param) {
        TextView categoryTitle = (TextView) tabView.findViewById(R.id.param_name);
        categoryTitle.setText(param.getName());
        if (isCurrentTab || param.isValidate()) {
            categoryTitle.setBackgroundResource(R.drawable.bg_cor_frame_orange);
            categoryTitle.setTextColor(ContextCompat.getColor(JmgcApplication.getInstance(), R.color.colorPrimary));
        } else {
            categoryTitle.setBackgroundResource(R.drawable.bg_cor_frame_gray);
            categoryTitle.setTextColor(ContextCompat.getColor(JmgcApplication.getInstance(), R.color.textColorPrimary));
        }
    }

    private void initView(Context context) {
        if (init) {
            return;
        }
        init = true;
        initViewOnce(context);
    }

    /**
     * Builds one tab per Param and styles only the first as current. That first tab is clicked at
     * once, which sets currentIndex to 0 and selectedParam before the rest are added.
     */
    private void initViewDisplay() {
        for (int i = 0; i < paramList.size(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.tab_category, null);
            configureTabCustomView(tab, i == 0, paramList.get(i));
            tab.setTag(R.id.jmgc_object_index, i);
            tab.setOnClickListener(v -> onTabClicked(v, (int) v.getTag(R.id.jmgc_object_index)));
            tabLayout.addView(tab);
            if (i == 0) {
                // Runs before tab 0 is added to tabViewList; this works because currentIndex is
                // still -1, so onTabClicked does no lookup into the list.
                onTabClicked(tab, i);
            }
            tabViewList.add(tab);
        }
    }

    private void onTabClicked(View view, int index) {
        if (currentIndex != index) {
            if (currentIndex != -1) {
                onTabUnselected(tabViewList.get(currentIndex), currentIndex);
            }
            currentIndex = index;
            onTabSelected(view, index);
        }
    }

    private void onTabSelected(View tabView, int index) {
        selectedParam = paramList.get(index);
        configureTabCustomView(tabView, true, selectedParam);
        refreshSubCategory();
    }

    private void onTabUnselected(View tabView, int index) {
        configureTabCustomView(tabView, false, paramList.get(index));
    }

    private void refreshSubCategory() {
        // A price of exactly zero shows as an empty field, since String.valueOf(0.0) is "0.0";
        // 12.5 shows as "12.5", with the cursor then moved to position 4, the end.
        if (String.valueOf(selectedParam.getPrice()).equals("0.0")) {
            etPrice.setText("");
        } else {
            etPrice.setText(String.valueOf(selectedParam.getPrice()));
        }
        etPrice.setSelection(etPrice.getText().toString().length());
        // Reloads the whole list because selectedParam may now be a different Param with a
        // different number of rows.
        subCategoryAdapter.notifyDataSetChanged();
    }

    public Param.ParamsList getParamList() {
        return paramList;
    }

    /**
     * Subclasses can override this to inflate another layout, which must still provide the tabs,
     * recycler_view, price and clear ids used in initViewOnce.
     */
    protected int getViewId() {
        return R.layout.view_param_edit_wrap;
    }

    protected void initViewOnce(Context context) {
        LayoutInflater.from(context).inflate(getViewId(), this);

        tabLayout = (FlowLayout) findViewById(R.id.tabs);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        subCategoryAdapter = new SubCategoryAdapter();
        recyclerView.setAdapter(subCategoryAdapter);

        etPrice = (EditText) findViewById(R.id.price);

        findViewById(R.id.clear).setVisibility(VISIBLE);
        findViewById(R.id.clear).setOnClickListener(v -> clearParam());
    }

    /**
     * The list must have at least one entry because of get(0). Empty text, and a lone decimal point
     * typed first, are ignored by the watcher, so clearing the field keeps the last price.
     */
    public void setCategories(@NonNull Param.ParamsList paramList) {
        this.paramList = paramList;
        initViewDisplay();
        selectedParam = paramList.get(0);
        refreshSubCategory();
        // Attached after the first refresh. From then on each accepted change writes to whichever
        // Param is selected at that moment, including changes made by refreshSubCategory's own
        // setText calls.
        etPrice.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int count, int after) {
                if (!TextUtils.isEmpty(text) && !TextUtils.equals(text, ".")) {
                    selectedParam.setPrice(Double.valueOf(text.toString()));
                }
            }
        });
    }

    /**
     * Rows come from the selected Param's SubParam list; when that Param isForOther, one extra add
     * row follows them. Example: three SubParams with isForOther give four rows, position 3 being
     * the add row.
     */
    private class SubCategoryAdapter extends RecyclerView.Adapter {

        private int VIEW_TYPE_ITEM = 0;
        private int VIEW_TYPE_ADD = 1;

        @Override
        public int getItemCount() {
            // Zero rows until a Param is selected, so the adapter can be attached in initViewOnce
            // before setCategories runs.
            if (selectedParam != null) {
                return selectedParam.isForOther() ? selectedParam.getParameterDtoList().size() + 1 : selectedParam.getParameterDtoList().size();
            } else {
                return 0;
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (selectedParam.isForOther()) {
                return position < selectedParam.getParameterDtoList().size() ? VIEW_TYPE_ITEM : VIEW_TYPE_ADD;
            } else {
                return VIEW_TYPE_ITEM;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The add row has nothing to bind; its click handler is set once in
            // onCreateViewHolder.
            if (holder.getItemViewType() == VIEW_TYPE_ITEM) {
                ((ParamViewHolder) holder).bindView(selectedParam.getParameterDtoList().get(position), selectedParam.isForOther());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ITEM) {
                return new ParamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_category_item, parent, false));
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_category_item_add, parent, false);
                view.findViewById(R.id.category_add).setOnClickListener(v -> {
                    // Appends an empty SubParam to the selected Param, so the new row appears
                    // after the full reload and is part of getParamList's data.
                    selectedParam.getParameterDtoList().add(new SubParam());
                    notifyDataSetChanged();
                });
                return new LayoutViewHolder(view);
            }
        }
    }
}
