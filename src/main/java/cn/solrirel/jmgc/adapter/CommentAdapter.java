package cn.solrirel.jmgc.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.model.Comment;
import cn.solrirel.jmgc.viewHolder.CommentViewHolder;

import java.util.List;

/**
 * A list of comments, page by page: the comment screens' rows.
 */
public class CommentAdapter extends LoadMoreRecyclerAdapter<CommentViewHolder> {

    private final List<Comment> comments;

    public CommentAdapter(List<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public int getDataItemCount() {
        return comments.size();
    }

    @Override
    public void onBindDataViewHolder(CommentViewHolder holder, int position) {
        holder.bindView(comments.get(position));
    }

    @Override
    public CommentViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_comment, parent, false));
    }
}
