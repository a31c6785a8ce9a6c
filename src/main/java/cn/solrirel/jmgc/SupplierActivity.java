/*
 * Shows one supplier's profile. onCreate closes the screen when the id extra is missing, and
 * otherwise wires the header holder and the comments link before asking the presenter for the
 * member. onSupplierInfo binds the header, the address and introduction, and the picture row, or
 * shows the server's error toast. The thumbnails load the thumbnail URLs, while a tap sends the
 * list of full URLs to the gallery.
 */
package cn.solrirel.jmgc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solrirel.jmgc.model.Member;
import cn.solrirel.jmgc.model.Pic;
import cn.solrirel.jmgc.model.response.BaseServerRes;
import cn.solrirel.jmgc.presenter.SupplierPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.viewHolder.SupplierInfoViewHolder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

/**
 * The profile of the supplier INTENT_MEMBER_ID: its row as on the detail page, address,
 * introduction and pictures, and the way to all its comments.
 */
@RequiresPresenter(SupplierPresenter.class)
public class SupplierActivity extends NucleusAppCompatActivity<SupplierPresenter> {
    /**
     * 0 means no supplier was given.
     */
    private long supplierId;
    private SupplierInfoViewHolder supplierInfoViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier);
        ActivityUtils.initToolbar(this, null, R.string.supplier, true);

        supplierId = getIntent().getLongExtra("INTENT_MEMBER_ID", 0L);
        // Returning before the presenter call means no request is made for a missing id.
        if (supplierId == 0L) {
            finish();
            return;
        }
        View supplierInfo = findViewById(R.id.supplier_info);
        supplierInfo.findViewById(R.id.inner).setVisibility(View.VISIBLE);
        supplierInfoViewHolder = new SupplierInfoViewHolder(supplierInfo);
        findViewById(R.id.supplier_comments).setOnClickListener(v -> {
            Intent i = new Intent(this, SupplierCommentActivity.class);
            i.putExtra("INTENT_MEMBER_ID", supplierId);
            startActivity(i);
        });
        // Sent last, so supplierInfoViewHolder already exists when onSupplierInfo binds the
        // result.
        getPresenter().loadSupplierInfo(supplierId);
    }

    public void onSupplierInfo(BaseServerRes<Member> res) {
        if (res.isSuccess() && res.getResult() != null) {
            Member member = res.getResult();
            supplierInfoViewHolder.bindView(member);
            ((TextView) findViewById(R.id.supplier_address)).setText(member.getCompanyAddress());
            ((TextView) findViewById(R.id.supplier_intro)).setText(member.getIntroduction());
            displayPics(member);
        } else {
            res.toastTipErrorMsg();
        }
    }

    /**
     * One thumbnail per company picture; a tap shows them all full screen from that one.
     */
    private void displayPics(Member member) {
        LinearLayout picGroup = (LinearLayout) findViewById(R.id.supplier_pics);
        // Cleared first so a repeated answer replaces the row instead of adding to it; with no
        // picture list, the row stays empty.
        picGroup.removeAllViews();
        if (member.getMemberPicPos() == null) {
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        for (Pic pic : member.getMemberPicPos()) {
            urls.add(pic.getUrl());
        }
        // 96dp in pixels; at density 2.0 this is 192px. Width 0 with weight 1 splits the row
        // evenly, so three pictures each get a third of it.
        int height = (int) (96 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < urls.size(); i++) {
            ImageView imageView = new ImageView(this);
            picGroup.addView(imageView, new LinearLayout.LayoutParams(0, height, 1));
            Glide.with(this).load(member.getMemberPicPos().get(i).getThumbUrl())
                    .placeholder(R.mipmap.default_pic)
                    .error(R.mipmap.default_pic)
                    .centerCrop()
                    .into(imageView);
            // All listeners share the same urls list, which is already complete by the time any
            // tap can happen.
            imageView.setOnClickListener(v -> {
                Intent intent = new Intent(this, JmFulImageGalleryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("KEY_IMAGES", urls);
                bundle.putString("KEY_TITLE", getString(R.string.company_pic));
                intent.putExtras(bundle);
                startActivity(intent);
            });
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
