/*
 * Shows a paged list of notice messages with pull-to-refresh. onViewCreated builds the
 * RecyclerView and adapter, then hands them to refreshLoadMoreUtil together with the presenter,
 * the shared dataList and the swipe layout. Page results that reach onLoadData are passed straight
 * to the same util. The adapter reads whatever the util has put into dataList. Data is requested
 * when the fragment starts and on each pull, but only while AccountManager reports a logged-in
 * user.
 */
package cn.solrirel.jmgc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solrirel.jmgc.AccountManager;
import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.adapter.LoadMoreRecyclerAdapter;
import cn.solrirel.jmgc.model.NoticeMsg;
import cn.solrirel.jmgc.model.response.BaseServerListPageRes;
import cn.solrirel.jmgc.presenter.MessagePresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.RefreshLoadMoreUtil;
import cn.solrirel.jmgc.util.ToastUtils;
import cn.solrirel.jmgc.view.DividerItemDecoration;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusSupportFragment;

/**
 * Nucleus creates a MessagePresenter for this view, and getPresenter returns it.
 */
@RequiresPresenter(MessagePresenter.class)
public class MessageFragment extends NucleusSupportFragment<MessagePresenter> {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RefreshLoadMoreUtil<NoticeMsg> refreshLoadMoreUtil = new RefreshLoadMoreUtil<>();
    /**
     * The adapter reads this field on every call, while refreshLoadMoreUtil was given the original
     * instance in bindView. Reassigning the field would leave the two looking at different lists.
     */
    private List<NoticeMsg> dataList = new ArrayList<>();

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    /**
     * Entry point for a page of results; the util decides how the page is applied to the list.
     */
    public void onLoadData(BaseServerListPageRes<NoticeMsg> res){
        refreshLoadMoreUtil.onLoadData(res);
    }

    /**
     * Runs every time the fragment starts, so returning to it requests page data again. With no
     * logged-in user nothing is requested and the list stays as it was.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (AccountManager.getInstance().isUserLogin()) {
            getPresenter().requestPageData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActivityUtils.initToolbar((AppCompatActivity) getActivity(), view, R.string.tab_message, false, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL
                , R.drawable.divider));
        NoticeMsgAdapter adapter = new NoticeMsgAdapter();
        recyclerView.setAdapter(adapter);
        refreshLoadMoreUtil.bindView(recyclerView, adapter, getPresenter(), dataList, swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The pull gesture has already turned the spinner on. In the not-logged-in branch no
            // request will arrive to turn it off, so it is stopped by hand.
            if (AccountManager.getInstance().isUserLogin() ) {
                getPresenter().requestPageData();
            } else {
                ToastUtils.show(getContext(), R.string.current_user_not_sign_in);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private class NoticeMsgViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivAvatar;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvContent;

        public NoticeMsgViewHolder(View view) {
            super(view);
            ivAvatar = (ImageView) view.findViewById(R.id.avatar);
            tvTitle = (TextView) view.findViewById(R.id.title);
            tvTime = (TextView) view.findViewById(R.id.time);
            tvContent = (TextView) view.findViewById(R.id.content);
        }

        public void bindView(NoticeMsg msg){
            // The avatar is the company logo of the message's member info. When that info is null,
            // Glide is given a null model and shows the launcher icon set as placeholder and error
            // image.
            Glide.with(itemView.getContext()).load(msg.getMemberPro()!=null ? msg.getMemberPro().getCompanyLogo() : null)
                    .bitmapTransform(new CropCircleTransformation(itemView.getContext()))
                    .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).centerCrop()
                    .into(ivAvatar);
            // getCreateTime is treated as epoch milliseconds by Date and formatted with the
            // pattern from the time_notice_format string resource.
            tvTime.setText(android.text.format.DateFormat.format(getString(R.string.time_notice_format),
                    new Date(msg.getCreateTime())));
            tvTitle.setText(msg.getTitle());
            tvContent.setText(msg.getContent());
        }
    }

    private class NoticeMsgAdapter extends LoadMoreRecyclerAdapter<NoticeMsgViewHolder> {

        @Override
        public int getDataItemCount() {
            // Reports 0 rows for a null list instead of throwing.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public void onBindDataViewHolder(NoticeMsgViewHolder holder, int position) {
            // The position indexes dataList directly.
            holder.bindView(dataList.get(position));
        }

        @Override
        public NoticeMsgViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false gives the row RecyclerView layout
            // params and leaves attaching to the RecyclerView.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_holder_notice_msg, parent, false);
            return new NoticeMsgViewHolder(view);
        }
    }
}
