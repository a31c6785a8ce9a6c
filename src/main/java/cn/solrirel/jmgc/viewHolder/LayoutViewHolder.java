/*
 * Wraps a row view that needs no data binding, such as the add row.
 */
package cn.solrirel.jmgc.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LayoutViewHolder extends RecyclerView.ViewHolder {
    public LayoutViewHolder(View itemView) {
        super(itemView);
    }
}
