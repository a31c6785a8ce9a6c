/*
 * The four views are found once in the constructor by the ids company_logo, company_name,
 * company_person and company_call. Each bindView call overwrites them, so a recycled holder shows
 * the member bound last.
 */
package cn.solrirel.jmgc.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.model.Member;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Binds a supplier (a Member) into view_holder_supplier: logo, company name, contact person and
 * phone. A null member leaves the views as they are.
 */
public class SupplierInfoViewHolder extends RecyclerView.ViewHolder {
    private ImageView ivLogo;
    private TextView tvName;
    private TextView tvPerson;
    private TextView tvPhone;

    public SupplierInfoViewHolder(View itemView) {
        super(itemView);
        ivLogo = (ImageView) itemView.findViewById(R.id.company_logo);
        tvName = (TextView) itemView.findViewById(R.id.company_name);
        tvPerson = (TextView) itemView.findViewById(R.id.company_person);
        tvPhone = (TextView) itemView.findViewById(R.id.company_call);
    }

    public void bindView(Member memberPo) {
        // With null, a recycled holder keeps showing the previous member's data.
        if (memberPo != null) {
            // Glide loads the logo cropped to a circle; the default avatar shows while it loads
            // and when the load fails.
            Glide.with(itemView.getContext())
                    .load(memberPo.getCompanyLogo())
                    .placeholder(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar)
                    .bitmapTransform(new CropCircleTransformation(itemView.getContext()))
                    .into(ivLogo);
            tvName.setText(memberPo.getCompanyName());
            tvPerson.setText(memberPo.getCompanyPeople());
            // The phone view shows the member's contact type field.
            tvPhone.setText(memberPo.getContactType());
        }
    }
}
