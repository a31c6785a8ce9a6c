/*
 * Shows one resource summary row (cover thumbnail, place, categories, params, start time and
 * price) and opens ResourceDetailActivity with the resource's id when the row is tapped. The click
 * reads the resource that bindView stored, so a row must be bound before it is clicked.
 */
package cn.solrirel.jmgc.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.ResourceDetailActivity;
import cn.solrirel.jmgc.model.Resource;

import com.bumptech.glide.Glide;

import java.util.Date;

public class ResourceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected Resource resource;
    public ImageView ivImage;
    public TextView tvLocation;
    public TextView tvCategories;
    public TextView tvItems;
    public TextView tvTime;
    public TextView tvPrice;

    /**
     * Taken from the item view and used for image loading, string lookups and starting the detail
     * activity.
     */
    protected Context context;

    public ResourceViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ivImage = (ImageView) itemView.findViewById(R.id.resource_image);
        tvLocation = (TextView) itemView.findViewById(R.id.resource_location);
        tvCategories = (TextView) itemView.findViewById(R.id.resource_categories);
        tvItems = (TextView) itemView.findViewById(R.id.resource_items);
        tvTime = (TextView) itemView.findViewById(R.id.resource_time);
        tvPrice = (TextView) itemView.findViewById(R.id.resource_price);

        itemView.setOnClickListener(this);
    }

    public void bindView(Resource resource) {
        this.resource = resource;
        Glide.with(context)
                .load(resource.getCoverThumb())
                .placeholder(R.mipmap.ic_logo)
                .error(R.mipmap.ic_logo)
                .centerCrop()
                .into(ivImage);
        tvLocation.setText(resource.getPlaceName());
        tvCategories.setText(resource.getCategoriesStr());
        tvItems.setText(resource.getParamsStr());
        // getStartDate goes to new Date(long), so it is read as milliseconds since the epoch.
        tvTime.setText(DateFormat.format(context.getString(R.string.time_resource_format), new Date(resource.getStartDate())));
        tvPrice.setText(context.getString(R.string.price_format, resource.getPrice()));
    }

    protected void jumpToDetailPage() {
        Intent intent = new Intent(context, ResourceDetailActivity.class);
        // The detail screen gets the id under the key INTENT_RESOURCE_ID.
        intent.putExtra("INTENT_RESOURCE_ID", resource.getId());
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The listener sits on the item view, so this branch runs only when the row's root view
        // carries the resource_view id.
        if (v.getId() == R.id.resource_view) {
            jumpToDetailPage();
        }
    }
}
