/*
 * Shows the logged-in user's interest resources as a paged list with pull-to-refresh and
 * load-more. RefreshLoadMoreUtil ties together the RecyclerView, InterestAdapter, presenter and
 * dataList, and the presenter's pages come back through onLoadData. Data is requested in onStart
 * and on pull-to-refresh, but only while a user is logged in. Each row opens ResourceListActivity
 * for that resource's city and place.
 */
package cn.solrirel.jmgc.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.ResourceListActivity;
import cn.solrirel.jmgc.adapter.LoadMoreRecyclerAdapter;
import cn.solrirel.jmgc.model.InterestResource;
import cn.solrirel.jmgc.model.response.BaseServerListPageRes;
import cn.solrirel.jmgc.presenter.InterestPresenter;
import cn.solrirel.jmgc.util.RefreshLoadMoreUtil;
import cn.solrirel.jmgc.util.ToastUtils;
import cn.solrirel.jmgc.view.DividerItemDecoration;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusSupportFragment;

@RequiresPresenter(value = InterestPresenter.class)
public class InterestFragment extends NucleusSupportFragment<InterestPresenter> implements ISwipeRefresh {

    private RecyclerView vRecyclerView;
    /**
     * The adapter reads dataList directly, and the same list is passed to the util in
     * onViewCreated, so both work on one list.
     */
    private RefreshLoadMoreUtil<InterestResource> refreshLoadMoreUtil = new RefreshLoadMoreUtil<>();
    private List<InterestResource> dataList = new ArrayList<>();

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recycler_view, container, false);
    }

    /**
     * Forwards each page response from the presenter to the util.
     */
    public void onLoadData(BaseServerListPageRes<InterestResource> res) {
        refreshLoadMoreUtil.onLoadData(res);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Logged-out users get no request, which leaves the list as it was.
        if (AccountManager.getInstance().isUserLogin()) {
            getPresenter().requestPageData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        vRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.divider));

        InterestAdapter interestAdapter = new InterestAdapter();
        vRecyclerView.setAdapter(interestAdapter);

        // Binding after setAdapter gives the util the same adapter instance that the RecyclerView
        // uses.
        refreshLoadMoreUtil.bindView(vRecyclerView, interestAdapter, getPresenter(), dataList, null);

    }

    @Override
    public void setSwipeRefresh(SwipeRefreshLayout swipeRefresh) {
        refreshLoadMoreUtil.setSwipeRefresh(swipeRefresh);

        // Replaces any earlier refresh listener on this layout; a null layout is only passed on to
        // the util.
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(() -> {
                if (AccountManager.getInstance().isUserLogin()) {
                    getPresenter().requestPageData();
                } else {
                    ToastUtils.show(getContext(), R.string.current_user_not_sign_in);
                    // Without a login no request is made, so the spinner is stopped here or it
                    // would keep spinning.
                    swipeRefresh.setRefreshing(false);
                }

            });
        }
    }



    /**
     * Adapter over dataList for the load-more base class; a null list counts as zero data items.
     */
    private class InterestAdapter extends LoadMoreRecyclerAdapter<InterestViewHolder> {

        @Override
        public int getDataItemCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public void onBindDataViewHolder(InterestViewHolder holder, int position) {
            holder.bindView(dataList.get(position));
        }

        @Override
        public InterestViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            final View holderView = LayoutInflater.from(getContext()).inflate(R.layout.view_holder_interest, parent, false);
            return new InterestViewHolder(holderView);
        }
    }

    /**
     * Row holder whose item is replaced on each bind, so the click listener, created once, always
     * uses the row's current resource.
     */
    private static class InterestViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage;
        private TextView tvFakePic;
        private TextView tvLocation;
        private TextView tvAddress;
        private TextView tvTime;

        private Context context;
        private InterestResource item;

        private InterestViewHolder(View itemView) {
            super(itemView);

            this.context = itemView.getContext();

            this.ivImage = (ImageView) itemView.findViewById(R.id.resource_image);
            this.tvFakePic = (TextView) itemView.findViewById(R.id.resource_fake_iv);
            this.tvLocation = (TextView) itemView.findViewById(R.id.resource_location);
            this.tvAddress = (TextView) itemView.findViewById(R.id.resource_place_address);
            this.tvTime = (TextView) itemView.findViewById(R.id.resource_time);

            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, ResourceListActivity.class);
                // Reads item at click time, which relies on bindView having already run for this
                // holder.
                intent.putExtra("INTENT_CITY_ID", item.getCityId());
                intent.putExtra("INTENT_PLACE_ID", item.getPlaceId());
                context.startActivity(intent);
            });

        }

        private void bindView(InterestResource item) {
            this.item = item;

            // With an image URL, shows the image with the logo as placeholder and error image.
            // Without one, shows the name's first character instead, so a name "Park" gives "P",
            // and an empty name gives blank text.
            if (!TextUtils.isEmpty(item.getUrl())) {
                this.ivImage.setVisibility(View.VISIBLE);
                this.tvFakePic.setVisibility(View.GONE);

                Glide.with(context)
                        .load(item.getUrl())
                        .placeholder(R.mipmap.ic_logo)
                        .error(R.mipmap.ic_logo)
                        .centerCrop()
                        .into(this.ivImage);
            } else {
                this.ivImage.setVisibility(View.GONE);
                this.tvFakePic.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getName())) {
                    this.tvFakePic.setText(item.getName().substring(0, 1));
                } else {
                    this.tvFakePic.setText("");
                }
            }

            this.tvLocation.setText(item.getName());
            this.tvAddress.setText(item.getAddress());
            // The time is always cleared, so recycled rows never keep an old value.
            this.tvTime.setText("");

        }
    }
}
