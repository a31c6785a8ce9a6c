package cn.solrirel.jmgc.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * A list adapter whose data rows are followed by a loading row while the next page is on its way.
 * Subclasses supply the data rows, and the positions handed to them are data indexes.
 */
public abstract class LoadMoreRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept apart from the view types that subclasses return for their data rows.
     */
    private static final int VIEW_TYPE_LOADING = Integer.MIN_VALUE;

    private boolean hasMoreData;
    private boolean loading;

    public abstract int getDataItemCount();

    public abstract void onBindDataViewHolder(VH holder, int position);

    public abstract VH onCreateDataViewHolder(ViewGroup parent, int viewType);

    public int getDataItemViewType(int position) {
        return 0;
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    /**
     * Called when a page has arrived, so the loading row goes away too.
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        this.loading = false;
        notifyDataSetChanged();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getDataItemCount() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < getDataItemCount() ? getDataItemViewType(position) : VIEW_TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != VIEW_TYPE_LOADING) {
            return onCreateDataViewHolder(parent, viewType);
        }
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        progressBar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(progressBar) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != VIEW_TYPE_LOADING) {
            onBindDataViewHolder((VH) holder, position);
        }
    }
}
