/*
 * Shows the detail of one resource as a single RecyclerView list, and lets the user call the
 * contact phone, follow the place and submit an order. onCreate reads the resource id from the
 * intent and asks the presenter for the detail. The presenter answers through the public on...
 * callbacks, which store the resource, its parameter list and the supplier comments in activity
 * fields and refresh the adapter. DetailAdapter reads those shared fields to decide how many rows
 * exist and which holder each row uses: an optional picture banner, one row per parameter, then
 * price, place with remark, supplier, and a comment summary. Supplier comments are requested only
 * after a detail response succeeds, because that request needs the resource's member id.
 */
package cn.solrirel.jmgc;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solrirel.jmgc.dialog.OrderOptionsDialog;
import cn.solrirel.jmgc.fragment.MineFragment;
import cn.solrirel.jmgc.model.Order;
import cn.solrirel.jmgc.model.Param;
import cn.solrirel.jmgc.model.Pic;
import cn.solrirel.jmgc.model.Resource;
import cn.solrirel.jmgc.model.request.OrderSubmitReq;
import cn.solrirel.jmgc.model.response.AbsServerRes;
import cn.solrirel.jmgc.model.response.BaseServerRes;
import cn.solrirel.jmgc.model.response.CommentList;
import cn.solrirel.jmgc.presenter.ResourceDetailPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.ToastUtils;
import cn.solrirel.jmgc.view.DividerItemDecoration;
import cn.solrirel.jmgc.viewHolder.CommentViewHolder;
import cn.solrirel.jmgc.viewHolder.LayoutViewHolder;
import cn.solrirel.jmgc.viewHolder.SupplierInfoViewHolder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

/**
 * Nucleus builds a ResourceDetailPresenter for this activity from the annotation, and
 * getPresenter() returns it; the presenter calls the public on... methods below with server
 * results.
 */
@RequiresPresenter(ResourceDetailPresenter.class)
public class ResourceDetailActivity extends NucleusAppCompatActivity<ResourceDetailPresenter> {
    /**
     * Null until the first successful detail response; the adapter reports zero rows and the order
     * button does nothing while it is null.
     */
    private Resource resource;
    /**
     * Taken from the resource on each detail response; null counts as zero parameter rows, and
     * submitOrder refuses to open the dialog while it is null.
     */
    private Param.ParamsList paramList;
    private DetailAdapter adapter;
    private long resourceId;
    /**
     * Kept in a field so the confirm callback can read the dates and remark from the same dialog
     * instance that was shown.
     */
    private OrderOptionsDialog orderOptionsDialog;
    /**
     * Stays null until a comment request succeeds; the comment row then shows its empty state.
     */
    private CommentList commentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reource_detail);
        ActivityUtils.initToolbar(this, null, R.string.resource_detail, true);

        // A missing extra falls back to 0, so both a missing id and an explicit 0 close the screen
        // without loading anything.
        resourceId = getIntent().getLongExtra("INTENT_RESOURCE_ID", 0L);

        if (resourceId == 0L) {
            finish();
        } else {
            initView();
        }
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_5dp));
        adapter = new DetailAdapter();
        recyclerView.setAdapter(adapter);

        // The request is sent after the adapter is attached, so the callback's
        // notifyDataSetChanged always has an adapter to refresh.
        getPresenter().getResourceDetail(resourceId);

        findViewById(R.id.phone_call).setOnClickListener(v -> {
            // Both a resource that has not loaded and an empty phone number end in the same toast.
            if (resource != null && !TextUtils.isEmpty(resource.getContactPhone())) {
                // With the permission already granted the call starts at once; otherwise the
                // system prompt is shown, and onRequestPermissionsResult places the call if the
                // user grants it.
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + resource.getContactPhone())));
                } else {
                    // Request code 0 is not checked in the result handler; only the first grant
                    // result matters there.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                }
            } else {
                ToastUtils.show(this, R.string.no_contact_phone);
            }
        });

        findViewById(R.id.submit_order).setOnClickListener(v -> {
            // A signed-out user is sent to sign in first; a signed-in user tapping before the
            // detail has loaded gets no response.
            if (AccountManager.getInstance().isUserLogin()) {
                if (resource != null) {
                    submitOrder();
                }
            } else {
                MineFragment.jumpToSignActivity(this);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the permission request was interrupted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // makeContactCall checks the permission again before firing ACTION_CALL.
            makeContactCall();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar's up arrow like the back key, and returning true marks the navigation
        // as handled.
        onBackPressed();
        return true;
    }

    /**
     * Success stores the resource and its parameters, rebuilds the list, then asks for the
     * supplier's comments by member id; failure only shows the server's error toast and leaves the
     * list as it was.
     */
    public void onResourceDetail(BaseServerRes<Resource> baseServerRes) {
        if (baseServerRes.isSuccess()) {
            resource = baseServerRes.getResult();
            paramList = resource.getParameterList();
            adapter.notifyDataSetChanged();

            getPresenter().getSupplierComment(resource.getMemberId());

        } else {
            baseServerRes.toastTipErrorMsg();
        }
    }

    /**
     * Flips the local focus flag instead of fetching the detail again; the refresh rebinds
     * PlaceViewHolder, which switches the focus label.
     */
    public void onFocus(AbsServerRes absServerRes) {
        if (absServerRes.isSuccess()) {
            resource.setFocus(true);
            adapter.notifyDataSetChanged();
        } else {
            absServerRes.toastTipErrorMsg();
        }
    }

    /**
     * A failed comment request is ignored without a toast, so the comment row keeps showing
     * whatever it showed before.
     */
    public void onSupplierComment(BaseServerRes<CommentList> commentListBaseServerRes) {
        if(commentListBaseServerRes.isSuccess()) {
            commentList = commentListBaseServerRes.getResult();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirror of onFocus: clears the local flag on success and refreshes the list so the label
     * returns to the add-focus text.
     */
    public void onCancelFocus(AbsServerRes absServerRes) {
        if (absServerRes.isSuccess()) {
            resource.setFocus(false);
            adapter.notifyDataSetChanged();
        } else {
            absServerRes.toastTipErrorMsg();
        }
    }

    /**
     * Used only after the permission prompt returns granted; the permission is checked once more
     * before the call intent is started.
     */
    private void makeContactCall() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + resource.getContactPhone())));
        }
    }

    /**
     * Opens the order dialog only when both the resource and its parameter list have loaded. On
     * confirm it builds the request from the resource, the current member id, and the start date,
     * end date and remark chosen in the dialog.
     */
    private void submitOrder() {
        if (resource != null && paramList != null) {
            orderOptionsDialog = new OrderOptionsDialog(this, resource, view -> {
                OrderSubmitReq orderSubmitReq = new OrderSubmitReq(resource,
                        AccountManager.getInstance().getCurrentMemberId(),
                        orderOptionsDialog.getStartDate(),
                        orderOptionsDialog.getEndDate(),
                        orderOptionsDialog.getRemark());

                getPresenter().submitOrder(orderSubmitReq);
            });
            orderOptionsDialog.show();
        }
    }

    /**
     * On success the new order, when the server returns one, is handed to PayActivity. This screen
     * finishes in both cases, so back from payment does not return here; failure keeps the screen
     * open and shows the error toast.
     */
    public void onSubmitOrder(BaseServerRes<Order> baseServerRes) {
        if (baseServerRes.isSuccess()) {
            ToastUtils.show(this, R.string.submit_order_success);
            if (baseServerRes.getResult() != null) {
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("INTENT_ORDER", baseServerRes.getResult());
                startActivity(intent);
            }
            finish();
        } else {
            baseServerRes.toastTipErrorMsg();
        }
    }

    /**
     * Row with the picture banner and up to eight thumbnails. Each thumbnail has a cover view on
     * top of it, and the thumbnail of the page being shown has its cover hidden. Tapping a cover
     * moves the banner to that page, and page changes move the uncovered slot through
     * setCurrentPic.
     */
    private class PicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ViewPager.OnPageChangeListener {
        private ConvenientBanner<Pic> vBanner;
        private ImageView[] ivResourcePics;
        private ImageView[] ivResourceCoverPics;

        /**
         * -1 means no page has been reported as selected yet, so every cover is shown.
         */
        private int selectIndex = -1;

        private PicViewHolder(View itemView) {
            super(itemView);
            vBanner = (ConvenientBanner<Pic>) itemView.findViewById(R.id.convenientBanner);
            // With looping off, banner positions equal list indexes, which is what lets a position
            // select the thumbnail slot with the same index.
            vBanner.setCanLoop(false);
            vBanner.setOnPageChangeListener(this);
            ivResourcePics = new ImageView[]{
                    (ImageView) itemView.findViewById(R.id.resource_pic_0),
                    (ImageView) itemView.findViewById(R.id.resource_pic_1),
                    (ImageView) itemView.findViewById(R.id.resource_pic_2),
                    (ImageView) itemView.findViewById(R.id.resource_pic_3),
                    (ImageView) itemView.findViewById(R.id.resource_pic_4),
                    (ImageView) itemView.findViewById(R.id.resource_pic_5),
                    (ImageView) itemView.findViewById(R.id.resource_pic_6),
                    (ImageView) itemView.findViewById(R.id.resource_pic_7)
            };
            ivResourceCoverPics = new ImageView[]{
                    (ImageView) itemView.findViewById(R.id.resource_pic_0_c),
                    (ImageView) itemView.findViewById(R.id.resource_pic_1_c),
                    (ImageView) itemView.findViewById(R.id.resource_pic_2_c),
                    (ImageView) itemView.findViewById(R.id.resource_pic_3_c),
                    (ImageView) itemView.findViewById(R.id.resource_pic_4_c),
                    (ImageView) itemView.findViewById(R.id.resource_pic_5_c),
                    (ImageView) itemView.findViewById(R.id.resource_pic_6_c),
                    (ImageView) itemView.findViewById(R.id.resource_pic_7_c)
            };

            // Starts hidden; bindView shows it only when the resource has pictures.
            itemView.setVisibility(View.GONE);
        }

        private void bindView() {
            // Hides the row when the resource or its picture list is missing or empty.
            if (resource != null && resource.getResourcesPicPoList() != null && !resource.getResourcesPicPoList().isEmpty()) {
                vBanner.setPageIndicator(new int[]{R.mipmap.index_point_unselected, R.mipmap.index_point_selected})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(i -> {
                    imageGallery();
                });
                // The banner pages get the full picture list on every bind; ImageHolderView loads
                // each page.
                vBanner.setPages(
                        new CBViewHolderCreator<ImageHolderView>() {
                            @Override
                            public ImageHolderView createHolder() {
                                return new ImageHolderView();
                            }
                        }, resource.getResourcesPicPoList());
                itemView.setVisibility(View.VISIBLE);

                List<Pic> pics = resource.getResourcesPicPoList();
                // Walks all eight slots whatever the picture count. For example, with 3 pictures
                // slots 0–2 get thumbnails and slots 3–7 and their covers are GONE.
                for (int i = 0; i < ivResourcePics.length; i++) {
                    if (i < pics.size()) {
                        Glide.with(itemView.getContext()).load(resource.getResourcesPicPoList().get(i).getThumbUrl())
                                .placeholder(R.mipmap.default_pic)
                                .error(R.mipmap.default_pic)
                                .centerCrop()
                                .into(ivResourcePics[i]);
                        ivResourcePics[i].setVisibility(View.VISIBLE);
                        // The selected thumbnail stays uncovered when the row is bound again.
                        ivResourceCoverPics[i].setVisibility(i == selectIndex ? View.INVISIBLE : View.VISIBLE);
                    } else {
                        ivResourcePics[i].setVisibility(View.GONE);
                        ivResourceCoverPics[i].setVisibility(View.GONE);
                    }
                    // The slot index is stored on the cover so onClick can tell which thumbnail
                    // was tapped.
                    ivResourceCoverPics[i].setTag(R.id.jmgc_object_index, i);
                    ivResourceCoverPics[i].setOnClickListener(this);
                }
            } else {
                itemView.setVisibility(View.GONE);
            }
        }

        /**
         * Collects the full-size URLs, not the thumbnail URLs, and opens the gallery with them
         * under the picture title.
         */
        private void imageGallery() {
            if (resource.getResourcesPicPoList() != null && !resource.getResourcesPicPoList().isEmpty()) {
                ArrayList<String> imgs = new ArrayList<>();
                for (Pic pic : resource.getResourcesPicPoList()) {
                    imgs.add(pic.getUrl());
                }

                Intent i = new Intent(ResourceDetailActivity.this, JmFulImageGalleryActivity.class);
                Bundle b = new Bundle();
                b.putStringArrayList("KEY_IMAGES", imgs);
                b.putString("KEY_TITLE", getString(R.string.resource_pic));
                i.putExtras(b);
                startActivity(i);
            }
        }

        /**
         * Moves the uncovered slot from the old index to the new one. For example, going from 2 to
         * 5 shows cover 2 again and hides cover 5; an unchanged index does nothing.
         */
        private void setCurrentPic(int index) {
            if (selectIndex != index) {
                // The cover of the previously selected thumbnail is shown again before the new one
                // is uncovered.
                // Pictures past the eighth have no thumbnail, so no cover is hidden for them.
                if (selectIndex != -1 && selectIndex < ivResourceCoverPics.length) {
                    ivResourceCoverPics[selectIndex].setVisibility(View.VISIBLE);
                }
                selectIndex = index;
                if (selectIndex < ivResourceCoverPics.length) {
                    ivResourceCoverPics[selectIndex].setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Only views tagged by bindView carry an index; any other click is ignored.
            if (view.getTag(R.id.jmgc_object_index) != null) {
                int index = (int) view.getTag(R.id.jmgc_object_index);
                vBanner.setcurrentitem(index);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The banner's page position is passed straight through as a slot index, which relies
            // on looping being off.
            setCurrentPic(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Row with the place name, address, sub-place, date range and a follow toggle.
     */
    private class PlaceViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPlaceName;
        private TextView tvPlaceAddress;
        private TextView tvSubPlace;
        private TextView tvStartDate;
        private TextView tvEndDate;
        private TextView tvFocus;

        private PlaceViewHolder(View itemView) {
            super(itemView);
            tvPlaceName = (TextView) itemView.findViewById(R.id.resource_place);
            tvPlaceAddress = (TextView) itemView.findViewById(R.id.resource_place_address);
            tvSubPlace = (TextView) itemView.findViewById(R.id.resource_sub_place);
            tvStartDate = (TextView) itemView.findViewById(R.id.resource_start_date);
            tvEndDate = (TextView) itemView.findViewById(R.id.resource_end_date);
            tvFocus = (TextView) itemView.findViewById(R.id.focus);

            // Whether to follow or unfollow depends on the resource's current flag; onFocus or
            // onCancelFocus updates that flag once the server answers.
            tvFocus.setOnClickListener(v -> {
                if (AccountManager.getInstance().isUserLogin()) {
                    if (!resource.isFocus()) {
                        getPresenter().addFocus(resource.getPlaceId());
                    } else {
                        getPresenter().cancelFocus(resource.getPlaceId());
                    }
                } else {
                    MineFragment.jumpToSignActivity(ResourceDetailActivity.this);
                }
            });
        }

        public void bindView() {
            tvPlaceName.setText(resource.getPlaceName());
            tvPlaceAddress.setText(resource.getPlaceAddress());
            tvSubPlace.setText(resource.getSubPlaceName());
            // Start and end are epoch milliseconds, formatted with the pattern from the
            // time_resource_format string.
            tvStartDate.setText(DateFormat.format(getString(R.string.time_resource_format), new Date(resource.getStartDate())));
            tvEndDate.setText(DateFormat.format(getString(R.string.time_resource_format), new Date(resource.getEndDate())));
            if (!resource.isFocus()) {
                tvFocus.setText(R.string.add_focus);
            } else {
                tvFocus.setText(R.string.has_focus);
            }
        }
    }

    /**
     * One row per parameter, showing its name, the parameter's toString text and the resource's
     * price.
     */
    private class ResourceItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCategory;
        private TextView tvParam;
        private TextView tvPrice;

        private ResourceItemViewHolder(View itemView) {
            super(itemView);
            tvCategory = (TextView) itemView.findViewById(R.id.resource_categories);
            tvParam = (TextView) itemView.findViewById(R.id.resource_param);
            tvPrice = (TextView) itemView.findViewById(R.id.resource_price);
        }

        public void bindView(Param param) {
            tvCategory.setText(param.getName());
            tvParam.setText(param.toString());
            tvPrice.setText(getString(R.string.price_format, resource.getPrice()));
        }
    }

    /**
     * Builds the rows from the activity's resource, paramList and commentList fields; the six
     * view-type constants also serve as the holder switch keys.
     */
    private class DetailAdapter extends RecyclerView.Adapter {
        private final int VIEW_HOLDER_PIC = 0;
        private final int VIEW_HOLDER_CAT = 1;
        private final int VIEW_HOLDER_PRICE = 2;
        private final int VIEW_HOLDER_PLACE_REMARK = 3;
        private final int VIEW_HOLDER_CONTACT = 4;
        private final int VIEW_HOLDER_COMMENT = 5;

        /**
         * A null parameter list counts as zero rows.
         */
        private int getParamSize() {
            return paramList != null ? paramList.size() : 0;
        }

        /**
         * Dereferences resource without a check; it is reached only when getItemCount is non-zero,
         * which already requires a loaded resource.
         */
        private boolean hasPic() {
            return resource.getResourcesPicPoList() != null && !resource.getResourcesPicPoList().isEmpty();
        }

        @Override
        public int getItemCount() {
            if (resource != null) {
                // The four fixed rows are price, place, supplier and comments, plus one for the
                // banner. For example, 3 parameters with pictures give 8 rows, and without
                // pictures 7.
                return hasPic() ? getParamSize() + 5 : getParamSize() + 4;
            } else {
                return 0;
            }
        }

        /**
         * With 3 parameters and pictures: 0 banner, 1–3 parameters, 4 price, 5 place, 6 supplier,
         * 7 comments. Without pictures every position shifts down by one: 0–2 parameters, 3 price,
         * and so on.
         */
        @Override
        public int getItemViewType(int position) {
            if (hasPic()) {
                if (position == 0) {
                    return VIEW_HOLDER_PIC;
                } else {
                    int paramSize = getParamSize();
                    // The paramSize > 0 guard keeps position 1 from being a parameter row when
                    // there are none; with zero parameters it falls through to price.
                    if (paramSize > 0 && position <= paramSize) {
                        return VIEW_HOLDER_CAT;
                    } else if (position == paramSize + 1) {
                        return VIEW_HOLDER_PRICE;
                    } else if (position == paramSize + 2) {
                        return VIEW_HOLDER_PLACE_REMARK;
                    } else if (position == paramSize + 3) {
                        return VIEW_HOLDER_CONTACT;
                    } else {
                        return VIEW_HOLDER_COMMENT;
                    }
                }
            } else {
                int paramSize = getParamSize();
                if (paramSize > 0 && position < paramSize) {
                    return VIEW_HOLDER_CAT;
                } else if (position == paramSize) {
                    return VIEW_HOLDER_PRICE;
                } else if (position == paramSize + 1) {
                    return VIEW_HOLDER_PLACE_REMARK;
                } else if (position == paramSize + 2) {
                    return VIEW_HOLDER_CONTACT;
                } else {
                    return VIEW_HOLDER_COMMENT;
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Uses the holder's own view type instead of working the position out again, so the
            // cast always matches what onCreateViewHolder built.
            switch (holder.getItemViewType()) {
                case VIEW_HOLDER_PIC:
                    PicViewHolder picViewHolder = (PicViewHolder) holder;
                    picViewHolder.bindView();
                    break;
                case VIEW_HOLDER_CAT:
                    if (getParamSize() > 0) {
                        ResourceItemViewHolder resourceItemViewHolder = (ResourceItemViewHolder) holder;
                        if (hasPic()) {
                            // With pictures, row 0 is the banner, so parameter index equals
                            // position minus one.
                            resourceItemViewHolder.bindView(paramList.get(position - 1));
                        } else {
                            resourceItemViewHolder.bindView(paramList.get(position));
                        }
                    }
                    break;
                case VIEW_HOLDER_PRICE:
                    // The price row uses a generic holder, so the text view is looked up on every
                    // bind.
                    TextView tvPrice = (TextView) holder.itemView.findViewById(R.id.price);
                    tvPrice.setText(getString(R.string.price_format, resource.getPrice()));
                    break;
                case VIEW_HOLDER_PLACE_REMARK:
                    PlaceViewHolder placeViewHolder = (PlaceViewHolder) holder;
                    placeViewHolder.bindView();
                    // The remark block is hidden entirely when the remark is empty, not left
                    // blank.
                    if (!TextUtils.isEmpty(resource.getRemark())) {
                        holder.itemView.findViewById(R.id.resource_note_group).setVisibility(View.VISIBLE);
                        TextView tvResourceNote = (TextView) holder.itemView.findViewById(R.id.resource_note);
                        tvResourceNote.setText(resource.getRemark());
                    } else {
                        holder.itemView.findViewById(R.id.resource_note_group).setVisibility(View.GONE);
                    }
                    break;
                case VIEW_HOLDER_CONTACT:
                    SupplierInfoViewHolder supplierViewHolder = (SupplierInfoViewHolder) holder;
                    supplierViewHolder.bindView(resource.getMemberPo());
                    break;
                // Only comment rows reach the default branch, since getItemViewType returns
                // nothing else after the contact type.
                default:
                    CommentWrapViewHolder commentWrapViewHolder = (CommentWrapViewHolder) holder;
                    commentWrapViewHolder.bindView();
                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_HOLDER_PIC:
                    return new PicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_pics, parent, false));
                case VIEW_HOLDER_CAT:
                    return new ResourceItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_resource_item, parent, false));
                case VIEW_HOLDER_PRICE:
                    return new LayoutViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_price, parent, false));
                case VIEW_HOLDER_PLACE_REMARK:
                    return new PlaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_place, parent, false));
                case VIEW_HOLDER_CONTACT:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_supplier, parent, false);
                    // Shows the inner section of the shared supplier layout, and makes the whole
                    // row open the supplier's page by member id.
                    view.findViewById(R.id.inner).setVisibility(View.VISIBLE);
                    view.setOnClickListener(v -> {
                        Intent i = new Intent(view.getContext(), SupplierActivity.class);
                        i.putExtra("INTENT_MEMBER_ID", resource.getMemberId());
                        ResourceDetailActivity.this.startActivity(i);
                    });
                    return new SupplierInfoViewHolder(view);
                default:
                    // Every type not matched above gets the comment summary row.
                    return new CommentWrapViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_comment_wrap, parent, false));
            }
        }

    }

    /**
     * Shows the supplier's first comment and the total count; tapping the row opens the full
     * comment list for the supplier's member id.
     */
    private class CommentWrapViewHolder extends CommentViewHolder {
        private TextView tvCommentTotal;
        private View commentItemDivider;
        private View commentItem;

        private CommentWrapViewHolder(View view) {
            super(view);
            tvCommentTotal = (TextView) view.findViewById(R.id.comment_count);
            commentItemDivider = view.findViewById(R.id.comment_item_divider);
            commentItem = view.findViewById(R.id.comment_item);
            view.setOnClickListener(v -> {
                if(ResourceDetailActivity.this.resource != null) {
                    Intent i = new Intent(view.getContext(), SupplierCommentActivity.class);
                    i.putExtra("INTENT_MEMBER_ID", resource.getMemberId());
                    ResourceDetailActivity.this.startActivity(i);
                }
            });
        }

        public void bindView() {
            // A missing result, missing list or empty list all show the no-comment text and hide
            // the single comment item.
            if (commentList == null || commentList.getList() == null || commentList.getList().isEmpty()) {
                commentItemDivider.setVisibility(View.GONE);
                commentItem.setVisibility(View.GONE);
                tvCommentTotal.setText(R.string.no_comment);
            } else {
                commentItemDivider.setVisibility(View.VISIBLE);
                commentItem.setVisibility(View.VISIBLE);
                // The base holder fills the single comment item from the first entry; the total
                // shown comes from the server's total, not from the list size.
                super.bindView(commentList.getList().get(0));
                tvCommentTotal.setText(itemView.getContext().getString(R.string.show_all_comment, commentList.getTotal()));
            }
        }
    }

    /**
     * The banner creates one of these per page through the creator in bindView; createView must
     * run before UpdateUI, because it sets the ImageView that UpdateUI loads the full-size picture
     * into.
     */
    private static class ImageHolderView implements Holder<Pic> {
        private ImageView imageView;

        @Override
        public void UpdateUI(Context context, int position, Pic data) {
            Glide.with(context).load(data.getUrl()).centerCrop().into(imageView);
        }

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }
    }
}
